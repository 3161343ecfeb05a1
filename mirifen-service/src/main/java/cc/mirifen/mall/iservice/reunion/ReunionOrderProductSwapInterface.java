/*
 * Declares a service over reunion order product swap records keyed by Integer, which has the same
 * methods as the recovery service plus simple and prize queries and a save of product-type
 * selections.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductSwapEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductVO;
import cc.mirifen.mall.entity.reunion.SwapReunionProductTypeVO;

import java.util.List;
import java.util.Map;

public interface ReunionOrderProductSwapInterface extends BaseInterface<ReunionOrderProductSwapEntity, Integer>{

	List<ReunionOrderProductSwapEntity> getSwapProducts(String productId, String customerId);

	/**
	 * The simple variants return each row as a map from String to Integer instead of a whole
	 * entity.
	 */
	List<Map<String, Integer>> getSwapProductsSimple(String productId, String customerId);

	List<Map<String, Integer>> getSwapPrizeProductsSimple(String productId, String customerId);

	BaseJsonVo saveSwapList(String productId, String customerId, List<ReunionProductVO> reunionProductVOs);

	/**
	 * Takes SwapReunionProductTypeVO items rather than the flat ReunionProductVO list that
	 * saveSwapList takes.
	 */
	BaseJsonVo saveSelectSwapList(String productId, String customerId, List<SwapReunionProductTypeVO> swapProductTypeVOs);

	Integer getOrderSwapCount(Integer orderId);

	List<Map<String, Object>> getOrderProductVO(Integer id);

	int deleteOrderSwapProduct(Integer id);
	
	int resetSwapProduct(Integer orderId);
	
}
