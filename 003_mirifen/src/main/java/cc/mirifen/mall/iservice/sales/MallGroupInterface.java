package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;

import java.util.List;
import java.util.Map;

/**
 * Does not extend BaseInterface; every member is declared here.
 */
public interface MallGroupInterface {

	int getGroupDeliveryType(String groupCode);

	List<MallProductGroupEntity> findEnnableGroup(Integer retailTrader);

	/**
	 * This differs from the three-argument buildGroupVO only by promotionId; that overload returns
	 * a typed BaseJsonVo and this one does not.
	 */
	BaseJsonVo buildGroupVO(String customerId, Integer customerType, String promotionId, Boolean showPrice);

	Map<String, List<String>> getGroupPicUrlMap(String logoCode);

	BaseJsonVo<MallGroupVO> buildGroupVO(String customerId, Integer customerType, Boolean showPrice);

	BaseJsonVo checkGroup(MallGroupVO groupVO);

	/**
	 * The count parameter is a primitive int, so it cannot be null.
	 */
	int updateLimitCountByPrimaryKey(String customerId, int count);

	/**
	 * Returns raw Map elements with no type arguments.
	 */
	List<Map> findRecommendGroups(Integer customerType);

	MallProductGroupEntity getGroup(String groupId);

	BaseJsonVo buildIndexGroupVo(String categoryId, String customerId);

	List<MallGroupProductEntity> getGroupProducts(String groupCode);

	List<MallSelectDataVo> getOptionGroupList(Integer type);
}
