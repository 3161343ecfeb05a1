/*
 * Declares distributor item operations keyed by Integer: saving a list of item view objects with a
 * MallUserEntity, reading one item view, initialising items for a distributor and a group, and a
 * paged item list filtered by an entity.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorItemEntity;
import cc.mirifen.mall.entity.distribution.DistributorItemEntityVo;
import cc.mirifen.mall.entity.user.MallUserEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface DistributorItemInterface extends BaseInterface<DistributorItemEntity, Integer> {

	public BaseJsonVo saveDistributorItem(List<DistributorItemEntityVo> distributorItemVo, MallUserEntity loginUser);

	/**
	 * Takes the distributor id as an Integer, while initDistributorItem takes it as a String, so
	 * callers convert between the two forms.
	 */
	public DistributorItemEntityVo getSingleDistributorItem(Integer distributorId);
	
	public BaseJsonVo initDistributorItem(String distributorId, Integer groupId);

	public PageInfo<DistributorItemEntity> getDistributorItemList(int pageNo, int pageSize, DistributorItemEntity distributorItem);
}
