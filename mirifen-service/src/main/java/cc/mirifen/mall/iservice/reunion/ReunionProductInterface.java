/*
 * Declares a service over reunion products keyed by Integer, which builds recovery and swap lists
 * for a customer and order and checks whether an activity can be joined or a plan created or
 * edited.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductVO;
import cc.mirifen.mall.entity.reunion.SwapReunionProductTypeVO;

import java.util.List;

public interface ReunionProductInterface extends BaseInterface<ReunionProductEntity, java.lang.Integer>{

	BaseJsonVo<List<ReunionProductVO>> recoveryList(String orderId, String customerId);

	List<ReunionProductVO> swapList(String productId, String customerId, ReunionOrderEntity order);

	/**
	 * Takes the same arguments as swapList but returns SwapReunionProductTypeVO items, the type
	 * that saveSelectSwapList in the swap service accepts.
	 */
	List<SwapReunionProductTypeVO> getSwapList(String productId, String customerId, ReunionOrderEntity order);

	BaseJsonVo activeIsCanJoin(String customerId);

	BaseJsonVo checkCreatePlan(String orderId);

	BaseJsonVo checkEditPlan(String orderId);
	
	List<ReunionProductVO> getOrderProductVO(Integer id);
}
