/*
 * Declares ad-source operations over CustomerAdCookieEntity keyed by Integer: creating a data
 * source for an openId with a type, daily value and ver string, listing sources by type, and
 * saving a daily time per type.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerAdCookieEntity;

public interface CustomerAdCookieInterface extends BaseInterface<CustomerAdCookieEntity, Integer> {

    BaseJsonVo<Boolean> createDatasource(Integer type,Integer daily,String ver,String openId);

    BaseJsonVo getAdSourceList(Integer type);

    BaseJsonVo saveAdDayTime(Integer daily, Integer type);
}
