package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerAdCookieEntity;

/**
 * 
* 广告cookie客户操作接口
 */
public interface CustomerAdCookieInterface extends BaseInterface<CustomerAdCookieEntity, Integer>{

	/**
	 * 
	* @Title: saveAdCookieCustomerInfo
	* @param customerId
	* @param source
	* @param type 
	* @param cookieFlag
	* @param customerId2
	* @param message 
	* @return：BaseJsonVo
	 */
	public BaseJsonVo saveAdCookieCustomerInfo(String customerId, String source, String type, Integer cookieFlag, Integer customerId2, String message);

	/**
	 * 
	* @Title: checkAdCustomter
	* @param cookie
	* @param sourceType
	* @return：BaseJsonVo<CustomerAdCookieEntity>
	 */
	public BaseJsonVo<CustomerAdCookieEntity> checkAdCustomter(String cookie, Integer sourceType);
	/**
	 * 
	* @Title: createDatasource
	* @param source
	* @param customerId
	* @param userId
	* @param cookie
	* @param type
	* @return：BaseJsonVo<Boolean>
	 */
	public BaseJsonVo<Boolean> createDatasource(Integer source, Integer customerId, String userId, String cookie, String type);
	
}
