/*
 * Declares a service over reunion order product recovery records keyed by Integer, which queries,
 * saves lists of product views, counts, deletes and resets them.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductRecoveryEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductVO;

import java.util.List;

public interface ReunionOrderProductRecoveryInterface extends BaseInterface<ReunionOrderProductRecoveryEntity, Integer>{
	
	List<ReunionOrderProductRecoveryEntity> getRecoveryProducts(String customerId, String orderId);
	
	BaseJsonVo saveRecoveryList(String productId, String customerId, List<ReunionProductVO> reunionProductVOs);
	
	Integer getOrderRecoveryCount(Integer primaryKey);
	
	int deleteOrderRecoveryProduct(Integer id);
	
	/**
	 * Takes the order id as an Integer, while getRecoveryProducts takes it as a String.
	 */
	int resetRecoveryProduct(Integer orderId);
}
