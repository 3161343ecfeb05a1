/*
 * MyBatis mapper for MallShoppingcartEntity with Integer keys. For each customer it lists cart
 * rows by sales type, finds one added product, deletes a product, sets check flags and removes
 * checked rows; it also has a GroupUserlDTO query.
 */
package cc.mirifen.mall.dao.shoppingcart;

import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.cms.dto.InteractionQueryDo;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallShoppingcartMapper extends BaseDao<MallShoppingcartEntity, Integer> {
	
	List<GroupUserlDTO> getGroupUserlList(InteractionQueryDo queryDo);
	
	/**
	 * checked is a Boolean and may be null, unlike the primitive check flags below.
	 */
	public List<MallShoppingcartEntity> getWechatCartByType(@Param("customerId") String customerId, @Param("salesType") int salesType, @Param("checked") Boolean checked);
	/**
	 * Returns null when no row matches; MyBatis raises an error if several rows match.
	 */
	MallShoppingcartEntity getAddProduct(@Param("customerId") String customerId, @Param("salesType") Integer salesType, @Param("salesId") String salesId, @Param("speedUp") String speedUp);
	
	int deleteCartProduct(@Param("customerId") String customerId, @Param("salesId") String salesId);
	void checkAll(@Param("customerId") String customerId, @Param("check") boolean check);
	void checkProduct(@Param("customerId") String customerId, @Param("salesId") String salesId, @Param("check") boolean check);
	int removeChecked(@Param("customerId") String customerId, @Param("checked") Boolean checked, @Param("isQuick") Integer isQuick);
	
}
