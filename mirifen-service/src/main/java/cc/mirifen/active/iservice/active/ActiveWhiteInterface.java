package cc.mirifen.active.iservice.active;

/**
 * 活动白名单接口
 */
public interface ActiveWhiteInterface {

	/**
	 * 用户是否在白名单内
	 * @param customerId
	 * @param customerType
	 * @return
	 */
	boolean existsWhiteList(String customerId, int customerType);
}
