/*
 * Sends numeric verification codes by SMS, checks them later, and lists the send records for a
 * mobile. The code is kept in Redis under the key type_mobile with an expiry, and validation reads
 * that same key, so both calls must pass the same type and mobile. Each send also writes an SMS
 * history row and a customer-mobile row holding the code, the type and any bind reward.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.customer.MobileValidateTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.open.SmsUtil;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerMobileMapper;
import cc.mirifen.mall.entity.customer.CustomerMobileEntity;
import cc.mirifen.mall.entity.customer.SmsHistoryEntity;
import cc.mirifen.mall.iservice.customer.CustomerMobileInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustomerMobileService  extends BaseService  implements CustomerMobileInterface{

    @Autowired
    private CustomerMobileMapper customerMobileMapper;
    @Autowired
    private RedisService redisService;

    /**
     * This reward is recorded only when the send is for binding a mobile; every other type records
     * 0.
     */
    public static int bindMobileReward=200;//绑定手机号的奖励
    /**
     * Expiry passed to the Redis save for each stored code.
     */
    public static final int code_exp=1800;//验证码过期时间

    @Override
    @Transactional
    public void sendValidateCode(String validateCodeType, String mobile, String customerId) {
        String validateCode = RandomUtils.generateNumString(4);// 生成四位验证码
        String msg = "验证码: " + validateCode;
        // If the Redis save reports failure, nothing is sent or logged. The Redis write is not
        // undone if the database inserts below roll back.
        if (redisService.save(validateCodeType + "_" + mobile, validateCode, code_exp)){
            //发短信
            String sendStatus = sendSmsSaveLog(mobile, msg);
            //保存日志
            CustomerMobileEntity customerMobileEntity = new CustomerMobileEntity();
            customerMobileEntity.setCustomerId(customerId);
            customerMobileEntity.setMobile(mobile);
            // The match is on the enum constant's name, so the type string must equal it exactly;
            // for example, "bindMobile" records 200.
            customerMobileEntity.setReward(validateCodeType.equals(MobileValidateTypeEnum.bindMobile.name()) ? bindMobileReward : 0);
            customerMobileEntity.setVersionDetailId("");
            customerMobileEntity.setBindCode(validateCode);
            customerMobileEntity.setCreateTime(DateUtils.now());
            customerMobileEntity.setSendStatus(sendStatus);
            customerMobileEntity.setType(validateCodeType);
            customerMobileMapper.insertSelective(customerMobileEntity);
        }
    }

    @Override
    @Transactional
    public String sendSmsSaveLog(String mobile, String msg) {
        String msg_id = IDGenerate.getUniqueIdStr();
        // A response longer than 10 characters counts as accepted, and a null, empty or shorter
        // reply counts as a failure.
        String result = SmsUtil.sendSms(mobile,msg,msg_id);
        int commit_success = 0;
        if(result!=null && !"".equals(result)&&result.length()>10){
            commit_success = 1;
        }
        int send_status = 0;
        if(commit_success==1){
            // Accepted sends are logged with status 2 and description "1"; failed ones are logged
            // with -1 and "0".
            send_status = 2;
        }else{
            send_status = -1;
        }

        SmsHistoryEntity smsHistoryEntity = new SmsHistoryEntity();
        smsHistoryEntity.setVid("10000");
        smsHistoryEntity.setUid(RandomUtils.generateId()+"");
        smsHistoryEntity.setMsisdn(mobile);
        smsHistoryEntity.setMsg(msg);
        smsHistoryEntity.setCreateTime(DateUtils.now());
        smsHistoryEntity.setMsgStatus(send_status);
        smsHistoryEntity.setStatusDesc( commit_success+"");
        smsHistoryEntity.setLastTime(DateUtils.now());
        smsHistoryEntity.setMsgId(msg_id);
        // The same generated ID is stored as both the message ID and the SMS ID, which ties the
        // history row to the provider call.
        smsHistoryEntity.setSmsId(msg_id);
        smsHistoryEntity.setFlagStr("bindcode_"+ mobile + "_" + msg + "_" + DateUtils.date());
        smsHistoryEntity.setTempleteId("");
        customerMobileMapper.saveSmsHistory(smsHistoryEntity);
        // Returns "1" or "0", which the sender stores as the send status of the customer-mobile
        // row.
        return commit_success+"";
    }

    @Override
    public boolean validateCode(String validateCodeType, String mobile, String validateCode) {
        String key = validateCodeType + "_" + mobile;
        Object code = redisService.get(key);
        if (code == null || StringUtils.isEmpty(code.toString())) {
            return false;
        } else {
            // The submitted code is trimmed but the stored one is not; for example, " 4821 "
            // matches a stored "4821".
            return validateCode.trim().equals(code.toString());
        }
    }

    @Override
    public List<CustomerMobileEntity> findMobile(String mobile) {
        CustomerMobileEntity customerMobileEntity = new CustomerMobileEntity();
        customerMobileEntity.setMobile(mobile);
        // Only the mobile is set on the probe entity, so records of any type or customer for that
        // number can match.
        return  customerMobileMapper.getList(customerMobileEntity);
    }

}
