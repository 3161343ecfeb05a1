package cc.mirifen.mall.iservice.orderplan;

/**
 * The one-argument exists checks copyItemId alone. The two-argument form accepts either an order
 * id or a copyItemId.
 */
public interface MallOrderPlanInterface {

	/**
	 * 根据orderId/copyItemId和deliverType查询对应的计划是否存在
	 * @param orderId or copyItemId
	 * @param deliverType
	 */
	boolean exists(String orderId, int deliverType);

	/**
	 * 查询copyItemId对应的计划是否存在
	 * @param copyItemId
	 * @return
	 */
	boolean exists(String copyItemId);
}
