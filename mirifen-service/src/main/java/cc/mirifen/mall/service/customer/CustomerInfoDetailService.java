/*
 * Loads and saves one customer's detail record through the mapper, with a read-through cache keyed
 * by customerId in front of reads. The update path clears that cache entry, writes the record, and
 * then, when the submitted record has area, gender, birthday, industry and kid age all set, asks
 * the VIP service to complete the improve-info task for that customer.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerInfoDetailMapper;
import cc.mirifen.mall.entity.customer.CustomerInfoDetailEntity;
import cc.mirifen.mall.iservice.customer.CustomerInfoDetailInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import com.google.code.ssm.api.InvalidateSingleCache;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerInfoDetailService extends BaseService implements CustomerInfoDetailInterface {
    @Autowired
    private CustomerInfoDetailMapper customerInfoDetailMapper;
    @Autowired
    private MallVipInterface vipService;

    /**
     * Each customerId is cached separately for 7200 seconds, so a miss queries the database once
     * and later calls reuse the result.
     */
    @ReadThroughSingleCache(namespace = "getCustomerInfoDetail", expiration = 7200)
    @Override
    public CustomerInfoDetailEntity getCustomerInfoDetail(@ParameterValueKeyProvider String customerId) {
        return customerInfoDetailMapper.selectByPrimaryKey(customerId);
    }

    /**
     * Evicting the same key makes the next read go to the database and see the new values.
     */
    @InvalidateSingleCache(namespace = "getCustomerInfoDetail")
    @Override
    public CustomerInfoDetailEntity updateCustomerInfoDetail(@ParameterValueKeyProvider String customerId, CustomerInfoDetailEntity customerInfoDetailEntity) {
        // The id from the argument overrides any id in the submitted entity.
        customerInfoDetailEntity.setCustomerId(customerId);
        CustomerInfoDetailEntity customerInfoDetailEntity1 = customerInfoDetailMapper.selectByPrimaryKey(customerId);
        // Acts as an upsert: insert when no row exists, otherwise a selective update that leaves
        // columns with null fields unchanged.
        if(customerInfoDetailEntity1 == null)
            customerInfoDetailMapper.insertSelective(customerInfoDetailEntity);
        else
            customerInfoDetailMapper.updateByPrimaryKeySelective(customerInfoDetailEntity);

        try {
            // Completeness is judged only from fields in this request, not from values already
            // stored.
            if (StringUtils.isNotEmpty(customerInfoDetailEntity.getCustomerArea())
                    && customerInfoDetailEntity.getCustomerGender() != null
                    && StringUtils.isNotEmpty(customerInfoDetailEntity.getCustomerBirthday())
                    && StringUtils.isNotEmpty(customerInfoDetailEntity.getIndustry())
                    && customerInfoDetailEntity.getKidAge() != null) {
                BaseJsonVo result = vipService.finishTaskImproveInfo(customerId);
                logger.error("会员用户:{}完成任务:{}", customerId, result.getMessage());
            }
        } catch (Exception e) {
            // A failure in the task step is printed and not rethrown, so the write above stays and
            // the entity is still returned.
            e.printStackTrace();
        }
        return customerInfoDetailEntity;
    }
}
