/*
 * Sends and checks SMS verification codes and logs each SMS that goes out. sendValidateCode makes
 * a four-digit code and stores it in Redis for 600 seconds under the key "type_mobile". Only when
 * that save succeeds does it send the SMS through sendSmsSaveLog and insert a customer-mobile
 * record. validateCode later reads the same key, so both methods must build it the same way.
 * findMobile lists the customer-mobile records for one number.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.customer.MobileValidateTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.utils.open.SmsUtil;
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
public class CustomerMobileService extends BaseService implements CustomerMobileInterface{
	@Autowired
	private CustomerMobileMapper customerMobileMapper;
	@Autowired
	private RedisService redisService;
	/**
	 * Reward written on customer-mobile records of the bindMobile type.
	 */
	public static int bindMobileReward=200;

	public final static int code_exp=600;
	/**
	 * 发送验证码
	 */
	@Transactional
	@Override
	public void sendValidateCode(String validateCodeType, String mobile,String customerId) {
		// 生成验证码
		String validateCode = RandomUtils.generateNumString(4);
		String msg="验证码: "+validateCode;

		// 验证码存入REDIS, 数据清理时间 600秒，10 分
		if(redisService.save(validateCodeType+"_"+mobile, validateCode, 600L)){
			// 发送短信验证码
			String sendStatus =sendSmsSaveLog(mobile, msg);
			
			CustomerMobileEntity customerMobileEntity=new CustomerMobileEntity();
			customerMobileEntity.setCustomerId(customerId);
			customerMobileEntity.setMobile(mobile);
			// The type string is compared with the enum constant's name. Only an exact
			// "bindMobile" records the reward of 200; any other type records 0.
			customerMobileEntity.setReward(validateCodeType.equals(MobileValidateTypeEnum.bindMobile.name())?bindMobileReward:0);
			customerMobileEntity.setVersionDetailId("");
			customerMobileEntity.setBindCode(validateCode);
			customerMobileEntity.setCreateTime(DateUtils.now());
			// Holds "1" when sendSmsSaveLog judged the send committed and "0" otherwise.
			customerMobileEntity.setSendStatus(sendStatus);
			customerMobileEntity.setType(validateCodeType);
			customerMobileMapper.insertSelective(customerMobileEntity);
		}

	}

	/**
	 * 发送短信&&保存短信日志
	 */
	@Transactional
	@Override
	public String sendSmsSaveLog(String mobile, String msg) {
		// 生成短信ID
		String msg_id=RandomUtils.generateId() + "";

		// 验证码发送
		String result = SmsUtil.sendSms(mobile, msg, msg_id);
		// 保存短信发送记录
		int commit_success = 0;
		// A reply counts as committed only when it is longer than 10 characters. For example, an
		// 8-character reply is logged as a failure.
		if(result !=null && !"".equals(result) && result.length()>10){
			commit_success =1;
		}
		// Message status is 2 on success and -1 on failure, while statusDesc keeps the raw 1 or 0.
		int send_status = 0;
		if (commit_success == 1) {//发送成功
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
		smsHistoryEntity.setStatusDesc(commit_success+"");
		smsHistoryEntity.setLastTime(DateUtils.now());//最后短信状态修改时间
		smsHistoryEntity.setMsgId(msg_id);
		smsHistoryEntity.setSmsId(msg_id);
		// The flag string joins the mobile, the full message text and today's date.
		smsHistoryEntity.setFlagStr("bindcode_"+mobile+"_"+msg+"_"+ DateUtils.date());//标志串
		smsHistoryEntity.setTempleteId("");
		customerMobileMapper.saveSmsHistory(smsHistoryEntity);
		return commit_success+"";
	}

	/**
	 * 验证验证码
	 */
	@Override
	public boolean validateCode(String validateCodeType, String mobile, String validateCode) {
		// 从REDIS读取
		String key=validateCodeType+"_"+mobile;

		Object code = redisService.get(key);
		if(code==null||StringUtils.isEmpty(code.toString())){
			return false;
		}
		// Only the submitted code is trimmed, so "1234 " matches a stored "1234". A match does not
		// remove the key, so the same code keeps passing until the Redis entry expires.
		return validateCode.trim().equals(code.toString());
	}

	// 某手机号对应的用户列
	@Override
	public List<CustomerMobileEntity> findMobile(String mobile) {
		CustomerMobileEntity customerMobileEntity=new CustomerMobileEntity();
		customerMobileEntity.setMobile(mobile);
		return customerMobileMapper.getList(customerMobileEntity);
	}
}
