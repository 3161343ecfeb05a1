/*
 * Service contract for full-cut offers: finds the offers that apply to a shopping cart or a user,
 * checks one offer against its details and a cart, and saves, lists and loads offers or adds and
 * removes all products.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;
import cc.mirifen.mall.entity.sales.MallFullcutEntity;
import cc.mirifen.mall.entity.sales.MallFullcutEntityExtend;
import cc.mirifen.mall.entity.sales.MallFullcutVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface MallFullcutInterface {

	/**
	 * Two overloads, one taking the cart itself and the other a user ID.
	 */
	public BaseJsonVo getEnableFullcut(MallShoppingcartVO cart);

	public BaseJsonVo getEnableFullcut(String userId);

	/**
	 * Returns a plain boolean for whether the offer and its detail list match the given cart.
	 */
	public boolean checkFullcut(MallFullcutVo fullCut, List<MallFullcutDetailEntity> details, MallShoppingcartVO cart);

	public BaseJsonVo saveOrUpdateFullCutList(MallFullcutEntity fullCut, Integer type, String userId);

	public PageInfo getFullCutList(int pageNum, int pageSize, int status,String keyword,Integer type,Integer joinFull);

	public MallFullcutEntity getFullCutEntity(String id);

	public MallFullcutEntityExtend getMallFullcutEntityExtend(String id);

	public BaseJsonVo addFullCutAllColdProducts(String userId,int type);

	public BaseJsonVo delFullCutAllProducts(String userId);
	BaseJsonVo check(MallFullcutEntity entity) ;

}
