/*
 * Serves customer lookups by reading customer records through the customer service and copying
 * matching properties into response DTOs. It also records share invitations by combining the
 * invite service with external-contact records. The lookups return a success wrapper, and an
 * unknown customer gives an empty DTO, not an error. Adding an invite follows a fixed order: a
 * repeated customer and bind-code pair is refused first, then at least one contact record is
 * required before the insert.
 */
package cc.mirifen.api;

import cc.mirifen.active.entity.active.QyInviteEntity;
import cc.mirifen.active.iservice.active.QyInviteInterface;
import cc.mirifen.cms.api.CustomerInfoApi;
import cc.mirifen.cms.dto.CustomerDetailDTO;
import cc.mirifen.cms.dto.CustomerInfoDTO;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.DistributorQiyeweixinExternalContactInterface;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CustomerInfoApiImpl implements CustomerInfoApi {

    @Autowired
    private CustomerInterface customerInterface;

    @Autowired
    private QyInviteInterface qyInviteInterface;

    @Autowired
    private DistributorQiyeweixinExternalContactInterface distributorQiyeweixinExternalContactInterface;

    /**
     * The base customer is read by id only when a detail exists, to take its new-customer flag.
     * After that, the detail's matching properties are copied onto the DTO.
     */
    @Override
    public BaseJsonVo<CustomerInfoDTO> getCustomerInfo(String customerId, Integer platformId) {
        CustomerInfoDTO customerInfoDTO = new CustomerInfoDTO();
        CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetail(customerId , platformId);
        if(customerDetailVo != null){
            CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
            customerInfoDTO.setIsNew(customerEntity.getIsNew());
            BeanUtils.copyProperties(customerDetailVo , customerInfoDTO);
        }
        return BaseJsonVo.success(customerInfoDTO);
    }

    /**
     * This is the same lookup as getCustomerInfo but without the second read, so the DTO holds
     * only properties copied from the detail.
     */
    @Override
    public BaseJsonVo<CustomerDetailDTO> getCustomer(String customerId, Integer platformId){
        CustomerDetailDTO customerDetailDTO = new CustomerDetailDTO();
        CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetail(customerId , platformId);
        if(customerDetailVo != null){
            BeanUtils.copyProperties(customerDetailVo , customerDetailDTO);
        }
        return BaseJsonVo.success(customerDetailDTO);
    }

    /**
     * The detail is found by open id instead of customer id. A missing customer still gives a
     * success holding an empty DTO.
     */
    @Override
    public BaseJsonVo<CustomerDetailDTO> getCustomerByOpenId(String openId){
        CustomerDetailDTO customerDetailDTO = new CustomerDetailDTO();
        CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetailByOpenid(openId);
        if(customerDetailVo != null){
            BeanUtils.copyProperties(customerDetailVo , customerDetailDTO);
        }
        return BaseJsonVo.success(customerDetailDTO);
    }


    /**
     * The detail is returned as a map of its properties through ObjectConvert.beanToMap, not as a
     * typed DTO.
     */
    @Override
    public BaseJsonVo getCustomerInfoByOpenId(String openId) {
        CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetailByOpenid(openId);
        return BaseJsonVo.success(ObjectConvert.beanToMap(customerDetailVo));
    }

    public BaseJsonVo addMamaInvite(String customerId,String bindcode) {

        QyInviteEntity param = new QyInviteEntity();
        param.setCustomerId(customerId);
        param.setBindCode(bindcode);
        // The query entity has only customer id and bind code set, so any match means that pair is
        // already recorded and nothing is inserted.
        List<QyInviteEntity> list = qyInviteInterface.getList(param);
        if(list!=null&&list.size()>0){
            return BaseJsonVo.error("该用户已经添加到了分享人");
        }

        DistributorQiyeweixinExternalContactEntity distributorParam = new DistributorQiyeweixinExternalContactEntity();
        distributorParam.setCustomerId(customerId);
        // Only customer id is set, so every contact row for the customer comes back. When there
        // are several, only the first is used below.
        List<DistributorQiyeweixinExternalContactEntity> distributorList = distributorQiyeweixinExternalContactInterface.getList(distributorParam);
        if(distributorList==null||distributorList.size()==0){
            return BaseJsonVo.error("该用户没有企业微信联系人的记录");
        }else{

            DistributorQiyeweixinExternalContactEntity entity = distributorList.get(0);
            QyInviteEntity inviteEntity = new QyInviteEntity();
            inviteEntity.setCustomerId(customerId);
            // The open id and qyWeixinUserid both come from that first contact row.
            inviteEntity.setCustomerOpenId(entity.getExternalUserid());
            inviteEntity.setQyWeixinUserid(entity.getQyWeixinUserid());
            inviteEntity.setBindCode(bindcode);
            // A new invite starts with an invite count of 3, no send result and the current time.
            inviteEntity.setInviteCount(3);
            inviteEntity.setSendResult(null);
            inviteEntity.setCreateTime(DateUtils.now());
            qyInviteInterface.insert(inviteEntity);

            return BaseJsonVo.success(null);
        }
    }

    @Override
    public BaseJsonVo removeCustomerCache(String customerId) {
        customerInterface.removeCache(customerId);
        return BaseJsonVo.success(null);
    }

}
