/*
 * Adds one save call to the generic base operations over CustomerUserEntity keyed by Integer; it
 * takes a user, a customer id, a birthday, a sex and a star.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerUserEntity;

import java.util.Date;

public interface CustomerUserInterface extends BaseInterface<CustomerUserEntity, Integer> {

 BaseJsonVo saveCusertomerUserService(String user, String customerId, Date birthday,String sex,String star);
}
