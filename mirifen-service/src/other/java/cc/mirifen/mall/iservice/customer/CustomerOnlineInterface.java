/*
 * Declares customer online records: a paged list driven by the shared CustomerQueryVo, a save that
 * returns BaseJsonVo, and a boolean existence check by customer id.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerOnlineEntity;
import cc.mirifen.mall.entity.customer.CustomerQueryVo;

import com.github.pagehelper.PageInfo;

public interface CustomerOnlineInterface {

    public PageInfo<CustomerOnlineEntity> getCustomerList(CustomerQueryVo queryVo);

    public BaseJsonVo saveCustomerOnline(CustomerOnlineEntity online);

    public boolean checkIsExistOnline(String customerId);
}
