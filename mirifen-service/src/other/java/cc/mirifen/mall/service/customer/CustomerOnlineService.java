/*
 * Stores and queries the online customer-service record kept for each openId. saveCustomerOnline
 * evicts the memcached entry that checkIsExistOnline reads through, stamps the current time, and
 * then updates or inserts. checkIsExistOnline answers from that cache for up to 300 seconds before
 * going back to the mapper. getCustomerList pages the records newest first.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerOnlineMapper;
import cc.mirifen.mall.entity.customer.CustomerOnlineEntity;
import cc.mirifen.mall.entity.customer.CustomerQueryVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerOnlineInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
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
    public PageInfo<CustomerOnlineEntity> getCustomerList(CustomerQueryVo customerQueryVo) {
        // The page settings and the CREATE_TIME desc order apply to the next mapper call,
        // getCustomerOnlineList. Its own return value is ignored because the Page collects the
        // rows. currentPage and pageSize must be non-null.
        Page<CustomerOnlineEntity> page = PageHelper.startPage(customerQueryVo.getCurrentPage().intValue(), customerQueryVo.getPageSize().intValue());
        page.setOrderBy("CREATE_TIME desc");
        customerOnlineMapper.getCustomerOnlineList(customerQueryVo.getIsOnLine(),customerQueryVo.getOpenId(),customerQueryVo.getCustomerId());
        return page.toPageInfo();
    }


    @Override
    public BaseJsonVo saveCustomerOnline(CustomerOnlineEntity customerOnlineEntity) {
        CustomerOnlineEntity temp = new CustomerOnlineEntity();
        temp.setOpenId(customerOnlineEntity.getOpenId());
        Boolean result = false;
        //删除缓存

        removeCache(customerOnlineEntity);
        customerOnlineEntity.setCreateTime(DateUtils.now());
        // Existence is tested on openId alone, through temp, while the update itself goes through
        // updateByPrimaryKeySelective with the caller's entity.
        if (customerOnlineMapper.existsByEntity(temp) >= 1) {
            //修改
            result = customerOnlineMapper.updateByPrimaryKeySelective(customerOnlineEntity) > 0;
        } else {
            //新增
            result = customerOnlineMapper.insert(customerOnlineEntity) > 0;
        }
        return result ? BaseJsonVo.success("") : BaseJsonVo.error("保存在线客服失败");

    }

    /**
     * The answer is cached per openId for 5 minutes. With no record it is false; otherwise it is
     * true only when getDateDiff from createTime to now is not positive. saveCustomerOnline drops
     * the cached value for that openId.
     */
    @Override
    @ReadThroughSingleCache(namespace = "CustomerOnlineService.checkIsExistOnline", expiration = 300)
    public boolean checkIsExistOnline(@ParameterValueKeyProvider String openId) {
        boolean flag = false;
        CustomerOnlineEntity temp = new CustomerOnlineEntity();
        temp.setOpenId(openId);
        CustomerOnlineEntity single = customerOnlineMapper.getSingle(temp);
        if (single == null) {
            return flag;
        } else {
            //判断差值
            flag = (DateUtils.getDateDiff(single.getCreateTime(), DateUtils.now()) <= 0);

        }
            return flag;
        }

    /**
     * The namespace string must match the one on checkIsExistOnline, with the openId as key, or
     * the cached answer stays stale for up to 300 seconds. A null entity is skipped.
     */
    private void removeCache(CustomerOnlineEntity customerOnlineEntity) {
        if (customerOnlineEntity != null )  {
            memcachedService.delete("CustomerOnlineService.checkIsExistOnline",customerOnlineEntity.getOpenId());
        }
    }


}
