/*
 * Saves the online-service record for each openid and answers whether an openid counts as online.
 * checkIsExistOnline caches its answer in memcached for 300 seconds, keyed by openid.
 * saveCustomerOnline therefore evicts that entry before it updates or inserts, so the next check
 * reads the new record.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerOnlineMapper;
import cc.mirifen.mall.entity.customer.CustomerOnlineEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerOnlineInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerOnlineService extends BaseService implements CustomerOnlineInterface {

    @Autowired
    private CustomerOnlineMapper customerOnlineMapper;

    @Autowired
    private CustomerInterface customerService;

    @Autowired
    private MemcachedService memcachedService;

    @Override
    public BaseJsonVo saveCustomerOnline(CustomerOnlineEntity customerOnlineEntity) {
        CustomerOnlineEntity temp = new CustomerOnlineEntity();
        temp.setOpenId(customerOnlineEntity.getOpenId());
        Boolean result = false;
        // The namespace and key here must match the cache annotation on checkIsExistOnline. If
        // they don't, a stale answer can survive for up to 300 seconds.
        removeCache(customerOnlineEntity);
        // Existence is checked by openid alone, but the update then goes by the primary key
        // carried in the passed entity.
        if(customerOnlineMapper.existsByEntity(temp) >= 1) {
            result = customerOnlineMapper.updateByPrimaryKeySelective(customerOnlineEntity) > 0;
        } else {
            result = customerOnlineMapper.insert(customerOnlineEntity) > 0;
        }
        return result ? BaseJsonVo.success("") : BaseJsonVo.error("保存在线客服失败");
    }

    @Override
    @ReadThroughSingleCache(namespace = "CustomerOnlineService.checkIsExistOnline", expiration = 300)
    public boolean checkIsExistOnline(@ParameterValueKeyProvider String openId) {
        boolean flag = false;
        CustomerOnlineEntity temp = new CustomerOnlineEntity();
        temp.setOpenId(openId);
        CustomerOnlineEntity single = customerOnlineMapper.getSingle(temp);
        if(single == null) return flag;
        // The openid is online only when a record exists and DateUtils.getDateDiff from its create
        // time to now is 0 or less. With no record, the result is false.
        flag = DateUtils.getDateDiff(single.getCreateTime(), DateUtils.now()) <= 0;
        return flag;
    }

    /**
     * A null entity skips eviction.
     */
    private void removeCache(CustomerOnlineEntity customerOnlineEntity){
        if(customerOnlineEntity != null){
            memcachedService.delete("CustomerOnlineService.checkIsExistOnline",customerOnlineEntity.getOpenId());
        }
    }
}
