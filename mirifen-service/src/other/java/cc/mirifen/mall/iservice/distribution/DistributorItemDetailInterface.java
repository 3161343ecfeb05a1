/*
 * Declares item detail operations keyed by Integer. The paged list returns parent
 * DistributorItemEntity rows rather than details; the other two calls list the details of one item
 * id and delete one detail by id.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailEntity;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailQueryVo;
import cc.mirifen.mall.entity.distribution.DistributorItemEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface DistributorItemDetailInterface extends BaseInterface<DistributorItemDetailEntity, Integer> {

	PageInfo<DistributorItemEntity> getPageList(int pageNo, int pageSize, DistributorItemDetailQueryVo queryVo);

	List<DistributorItemDetailEntity> getDistributorItemDetail(Integer itemId);

	BaseJsonVo deleteDistributorItemDetail(Integer detailId);
}
