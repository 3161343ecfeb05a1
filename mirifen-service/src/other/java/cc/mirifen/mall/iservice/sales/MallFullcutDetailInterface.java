/*
 * Service contract for the products inside a full-cut offer: lists them whole or paged for a
 * productFullcutId, saves, deletes, checks a product's membership and saves a sort order.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface MallFullcutDetailInterface {

	public List<MallFullcutDetailEntity> getFullcutDetails(String productFullcutId);

	public PageInfo getFullCutDetailList(int pageNum, int pageSize, String productFullcutId);

	public BaseJsonVo saveMallFullcutDetail(MallFullcutDetailEntity productDetail);

	/**
	 * Deletes by product ID rather than by detail ID.
	 */
	public BaseJsonVo deleteMallFullcutDetail(String ProductId);

	public BaseJsonVo checkGroup(String productFullcutId);

	public boolean isExistsDetail(String productId);

	BaseJsonVo saveFullProductSort(MallFullcutDetailEntity detailEntity);
}
