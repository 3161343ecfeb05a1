/*
 * Answers whether a customer appears in the external contact records, looked up by mobile,
 * consignee phone, customer id, or buyer id with mobile as fallback; each check turns a mapper
 * count or list into a Boolean.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.QiyeweixinExternalContactMapper;
import cc.mirifen.mall.entity.distribution.QiyeweixinExternalContactEntity;
import cc.mirifen.mall.iservice.distribution.QiyeweixinExternalContactInterface;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class QiyeweixinExternalContactService extends BaseService<QiyeweixinExternalContactEntity, Integer> implements QiyeweixinExternalContactInterface {

    @Resource
    private QiyeweixinExternalContactMapper qiyeweixinExternalContactMapper;

    @Override
    public Boolean isQyCustomer(String mobile) {
        Integer i = qiyeweixinExternalContactMapper.isQyCustomer(mobile);
        // A null count is treated the same as zero, giving false.
        return i != null && i > 0;
    }

    @Override
    public Boolean isQyCustomerByConsigneePhone(String mobile) {
        Integer i = qiyeweixinExternalContactMapper.isQyCustomerByConsigneePhone(mobile);
        return i != null && i > 0;
    }

    @Override
    public Boolean isQyCustomerByCustomerId(String customerId) {
        QiyeweixinExternalContactEntity param = new QiyeweixinExternalContactEntity();
        param.setCustomerId(customerId);
        List<QiyeweixinExternalContactEntity> list = qiyeweixinExternalContactMapper.getList(param);
        return list != null && list.size() > 0;
    }

    @Override
    public Boolean isQyCustomerNew(String mobile, String buyerId) {
        // The buyer id is tried first and the mobile only when that finds nothing; an empty value
        // skips its query, so two empty arguments give false without any query.
        if (StringUtils.isNotEmpty(buyerId) && qiyeweixinExternalContactMapper.getBuyerIdIsQWUser(buyerId) > 0) {
            return true;
        }
        return StringUtils.isNotEmpty(mobile) && qiyeweixinExternalContactMapper.getMobileIsQWUser(mobile) > 0;
    }
}
