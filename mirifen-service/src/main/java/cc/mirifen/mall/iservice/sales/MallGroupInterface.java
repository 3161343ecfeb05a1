/*
 * Declares product group operations outside the shared base interface: reading groups and their
 * products, building group view objects for a customer, checking a group, updating a limit count
 * and paging group lists for display.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;

import java.util.List;
import java.util.Map;
import com.github.pagehelper.PageInfo;
import cc.mirifen.mall.entity.sales.MallGroupProductVo;

public interface MallGroupInterface {

	int getGroupDeliveryType(String groupCode);

	List<MallProductGroupEntity> findEnnableGroup(Integer retailTrader);

	/**
	 * The two buildGroupVO overloads differ only by promotionId, and only the one without it
	 * declares a BaseJsonVo typed to MallGroupVO.
	 */
	BaseJsonVo buildGroupVO(String customerId, Integer customerType, String promotionId, Boolean showPrice);

	Map<String, List<String>> getGroupPicUrlMap(String logoCode);

	BaseJsonVo<MallGroupVO> buildGroupVO(String customerId, Integer customerType, Boolean showPrice);

	/**
	 * Takes a MallGroupVO, the type that the typed buildGroupVO overload returns.
	 */
	BaseJsonVo checkGroup(MallGroupVO groupVO);

	/**
	 * Takes a customer id and an int count, and returns an int.
	 */
	int updateLimitCountByPrimaryKey(String customerId, int count);

	/**
	 * Returns raw Map rows without type parameters, so callers must cast the values they read.
	 */
	List<Map> findRecommendGroups(Integer customerType);

	MallProductGroupEntity getGroup(String groupId);

	BaseJsonVo buildIndexGroupVo(String categoryId, String customerId);

	List<MallGroupProductEntity> getGroupProducts(String groupCode);

	List<MallSelectDataVo> getOptionGroupList(Integer type);

	/**
	 * 获取上架商品组列表
	 * 
	 * @return
	 */
	public List<MallProductGroupEntity> getOnProductGroupList();

	/**
	 * 获取商品组的分页列表
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param group
	 * @return
	 */
	public PageInfo getGroupList(int pageIndex, int pageSize, MallProductGroupEntity group);

	/**
	 * 获取商品组中的商品列表_显示
	 * 
	 * @param groupId
	 * @return
	 */
	List<MallGroupProductVo> getGroupProductList(String groupId);
}
