/*
 * Service contract for product sales counts: lists records whole or paged, adds a product, saves
 * info together with the acting user, reads a product's sales number, deletes, and checks or
 * updates sales numbers per site.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallProductSalesEntity;
import cc.mirifen.mall.entity.sales.MallProductSalesEntityVo;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface MallProductSalesInterface {
	List<MallProductSalesEntityVo> getProductSalesList(MallProductSalesEntityVo entity);

	PageInfo getProductSalesListByPage(int pageIndex, int pageSize, MallProductSalesEntityVo entity);

	void addProduct(String productId);

	int saveProductInfo(MallProductSalesEntity entity, MallUserEntity user);

	int getProductSalesNumByProId(MallProductSalesEntity entity);

	void deleteProductSalesByProId(MallProductSalesEntity entity);
	/**
	 * checkSalesNum and the first update overload both take a map of String keys to Integer
	 * quantities plus a site ID.
	 */
	BaseJsonVo checkSalesNum(Map<String, Integer> productNumMap,Integer siteId);
	BaseJsonVo updateProductSalesNumByProId(Map<String, Integer> productNumMap, Integer siteId);

	/**
	 * These overloads take product VOs or order group products instead of a map, with the Boolean
	 * add flag choosing whether counts go up or down.
	 */
	BaseJsonVo updateProductSalesNumByProId(List<MallProductVO> products, Boolean add, Integer siteId);

	BaseJsonVo updateProductSalesNumByOrderGroupProducts(List<MallOrderGroupProductEntity> orderGroupProducts, Boolean add, Integer siteId);
}
