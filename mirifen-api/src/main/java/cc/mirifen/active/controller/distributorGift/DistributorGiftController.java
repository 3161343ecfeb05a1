/*
 * Serves the gift endpoints that let a logged-in customer take part in an invite-gift activity
 * identified by bindCode. Customers can bind or authorise a mobile number, record an invite
 * without an order, read activity and inviter details, and claim cash-back codes or gifts. Most
 * calls go through InviteGiftContext, while saveMobile and several test endpoints call
 * DistributorGrowthActiveInterface directly. Every endpoint resolves the customer through
 * CustomerLoginService with login required, and the customer id always comes from the session,
 * even where a customerId parameter is accepted. The test-prefixed endpoints mirror others, some
 * with a fixed platform id of 1 or 4 instead of the session's.
 */
package cc.mirifen.active.controller.distributorGift;

import cc.mirifen.common.enums.customer.MobileValidateTypeEnum;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.controller.customer.CustomerController;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.ActiveGiftInviteInfoVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerMobileInterface;
import cc.mirifen.mall.iservice.distribution.DistributorGrowthActiveInterface;
import cc.mirifen.mall.service.distribution.inviteGift.InviteGiftContext;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("gift")
public class DistributorGiftController {

	private static final Logger log = LoggerFactory.getLogger(DistributorGiftController.class);

	/**
	 * Used by saveMobile and by test endpoints that call the growth-activity service directly
	 * instead of going through inviteGiftContext.
	 */
	@Autowired
	DistributorGrowthActiveInterface distributorGrowthActiveInterface;
	@Autowired
	CustomerLoginService customerLoginService;
	@Autowired
	private CustomerMobileInterface customerMobileInterface;
	/**
	 * Another controller injected so that authorMobile can reuse its bindMobileByMini handling of
	 * the incoming request and response.
	 */
	@Autowired
	private CustomerController customerController;
	@Autowired
	private CustomerInterface customerInterface;

	/**
	 * Entry point for most gift operations: recording invites, cash-back codes, invite details and
	 * claiming gifts.
	 */
	@Autowired
	InviteGiftContext inviteGiftContext;

	/**
	 * 没有订单时保存手机号
	 * @param bindCode
	 * @param mobile
	 * @param validateCode
	 * @return
	 * @throws AuthorizeException
	 * @throws IOException
	 */
	@RequestMapping("saveMobile")
	public BaseJsonVo saveMobile(String bindCode,String mobile,String validateCode) throws AuthorizeException, IOException {
		// The platform id is read before the customer and passed on to the invite update at the
		// end.
		int platformId = customerLoginService.getPlatFormId();
		CustomerDetailVo vo = customerLoginService.getCustomer(true);
		log.info("校验验证码, mobile:{}", mobile);
		// Codes are checked under the addressMobile validation type; a wrong code returns a
		// parameter error before anything is changed.
		if (!customerMobileInterface.validateCode(MobileValidateTypeEnum.addressMobile.name(), mobile, validateCode)) {
			return BaseJsonVo.paramError("验证码不正确");
		}

		CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
		//更新客户手机号
		BaseJsonVo baseJsonVo = customerInterface.bindMobile(mobile, customerDetailVo.getCustomerId(), "");
		if (!baseJsonVo.isSuccess()) {
			return baseJsonVo;
		}

		// Source is passed as an empty string, and the customer id is taken from the first lookup,
		// vo.
		return distributorGrowthActiveInterface.updateInviteWithoutOrder("", bindCode, vo.getCustomerId(), mobile, platformId);
	}

	/**
	 * 没有订单,授权手机号
	 * @return
	 * @throws AuthorizeException
	 * @throws IOException
	 */
	@RequestMapping("authorMobile")
	public BaseJsonVo authorMobile(HttpServletRequest request, HttpServletResponse response, String bindCode) throws AuthorizeException, IOException {
		int platformId = customerLoginService.getPlatFormId();
		CustomerDetailVo customer = customerLoginService.getCustomer(true);
		CustomerEntity customerNew= new CustomerEntity();

		// The iv parameter decides the path. When present, a new number is bound from the
		// mini-program request; when absent, the customer's stored mobile is used.
		String iv = request.getParameter("iv");
		if (StringUtils.isNotEmpty(iv)) {
			BaseJsonVo baseJsonVo = customerController.bindMobileByMini(request, response);
			if (!baseJsonVo.isSuccess()) {
				return baseJsonVo;
			}
			//更换手机号，所以将CustomerDetailVo转换为CustomerEntity
			customerNew = (CustomerEntity) baseJsonVo.getValue();
			customer.setMobile(customerNew.getMobile());
		}

		// Stops here when there is neither a stored nor a newly bound mobile, so the invite is
		// never recorded without a number.
		if (StringUtils.isEmpty(customer.getMobile())) {
			return BaseJsonVo.error("请先授权手机号!");
		}
		//send gift
		inviteGiftContext.updateInviteWithoutOrder("", bindCode, customer.getCustomerId(), customer.getMobile(), platformId);

		return BaseJsonVo.success(customer.getMobile());
	}



	/**
	 * 后台给用户发送邀请
	 *
	 * @param bindCode
	 * @param source
	 * @param customerId
	 * @return
	 */
	@RequestMapping("testUpdateInviteWithoutOrder")
	public BaseJsonVo testUpdateInviteWithoutOrder(String bindCode,String source,String customerId) throws AuthorizeException {
		// The customerId parameter is replaced by the session customer's id, so only the logged-in
		// customer is affected.
		customerId = customerLoginService.getCustomer(true).getCustomerId();
		// Mobile is empty and the platform id is fixed at 4, while source comes from the request.
		BaseJsonVo baseJsonVo = inviteGiftContext.updateInviteWithoutOrder(source, bindCode, customerId, "", 4);
		return baseJsonVo;
	}

	/**
	 * 没有订单时保存手机号
	 *
	 * @param bindCode
	 * @param mobile
	 * @param validateCode
	 * @return
	 * @throws AuthorizeException
	 * @throws IOException
	 */
	@RequestMapping("testsaveMobile")
	public BaseJsonVo testsaveMobile(String bindCode, String mobile, String validateCode) throws AuthorizeException, IOException {

		CustomerDetailVo customer = customerLoginService.getCustomer(true);
		// Same code check as saveMobile, but the mobile is not bound to the customer first, and
		// the platform id is fixed at 1.
		if (!customerMobileInterface.validateCode(MobileValidateTypeEnum.addressMobile.name(), mobile, validateCode)) {
			return BaseJsonVo.paramError("验证码不正确");
		}
		return distributorGrowthActiveInterface.updateInviteWithoutOrder("",bindCode, customer.getCustomerId(), mobile, 1);
	}


	/**
	 * 四散开门红  返现
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("getRechangCode")
	public BaseJsonVo getRechangCode(String bindCode) throws AuthorizeException {

		CustomerDetailVo customer = customerLoginService.getCustomer(true);


		// Only bindCode and the session customer id reach the context.
		return inviteGiftContext.getRechangCode(bindCode, customer.getCustomerId());
	}

	/**
	 * 四散开门返现
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("testgetRechangCode")
	public BaseJsonVo testgetRechangCode(String bindCode) throws AuthorizeException {

		return inviteGiftContext.getRechangCode(bindCode, customerLoginService.getCustomer(true).getCustomerId());
	}

	/**
	 * 用户领取现金券
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("setRechange")
	public BaseJsonVo setRechange(String bindCode, String rechangeCode) throws AuthorizeException {
		CustomerDetailVo customer = customerLoginService.getCustomer(true);

		// The mobile comes from the session customer, not from the request.
		return inviteGiftContext.setRechange(bindCode, rechangeCode, customer.getMobile(), customer.getCustomerId());
	}

	/**
	 * 用户领取现金券
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("testsetRechange")
	public BaseJsonVo testsetRechange(String bindCode, String rechangeCode) throws AuthorizeException {
		CustomerDetailVo customer = customerLoginService.getCustomer(true);
		return inviteGiftContext.setRechange(bindCode, rechangeCode, customer.getMobile(), customer.getCustomerId());
	}

	/**
	 * 获取活动及邀请人信息
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("getActiveGiftInviteInfoVo")
	public BaseJsonVo getActiveGiftInviteInfoVo(String bindCode) throws AuthorizeException {
		int platformId = customerLoginService.getPlatFormId();
		CustomerDetailVo customer = customerLoginService.getCustomer(true);

		BaseJsonVo<ActiveGiftInviteInfoVo> baseJsonVo = inviteGiftContext.getActiveGiftInviteInfoVo(bindCode, customer.getCustomerId(), platformId);
		// The mobile is filled in only on success: it takes the session customer's mobile, or an
		// empty string when none is bound, so a customer with no mobile gets mobile "" rather than
		// null.
		if (baseJsonVo.isSuccess()) {
			baseJsonVo.getValue().setMobile(StringUtils.isNotEmpty(customer.getMobile()) ? customer.getMobile() : "");
		}
		return baseJsonVo;
	}

	/**
	 * 获取活动及邀请人信息
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("testgetActiveGiftInviteInfoVo")
	public BaseJsonVo testgetActiveGiftInviteInfoVo(String bindCode) throws AuthorizeException {
		int platformId = customerLoginService.getPlatFormId();
		// Unlike getActiveGiftInviteInfoVo, the result is returned without filling in the mobile.
		return inviteGiftContext.getActiveGiftInviteInfoVo(bindCode, customerLoginService.getCustomer(true).getCustomerId(), platformId);
	}

	/**
	 * 获取领取信息
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("getActiveGiftTakedInfoVo")
	public BaseJsonVo getActiveGiftTakedInfoVo(String source, String bindCode) throws AuthorizeException {
		// The platform id is fetched but not passed on; only source, bindCode and the customer id
		// reach the context.
		customerLoginService.getPlatFormId();
		CustomerDetailVo customer = customerLoginService.getCustomer(true);

		return inviteGiftContext.getActiveGiftTakedInfoVo(source, bindCode, customer.getCustomerId());
	}

	/**
	 * 获取领取信息
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("testgetActiveGiftTakedInfoVo")
	public BaseJsonVo testgetActiveGiftTakedInfoVo(String source, String bindCode, String customerId) throws AuthorizeException {
		customerId = customerLoginService.getCustomer(true).getCustomerId();

		return inviteGiftContext.getActiveGiftTakedInfoVo(source, bindCode, customerId);
	}


	/**
	 * 用户领取现金券
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("takedGift")
	public BaseJsonVo takedGift(String source, String bindCode) throws AuthorizeException {
		customerLoginService.getPlatFormId();
		CustomerDetailVo customer = customerLoginService.getCustomer(true);

		return inviteGiftContext.takedGift(source, bindCode, customer.getCustomerId());
	}

	/**
	 * 用户领取现金券
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("testtakedGift")
	public BaseJsonVo testtakedGift(String source, String bindCode, String customerId) throws AuthorizeException {
		customerId = customerLoginService.getCustomer(true).getCustomerId();

		customerLoginService.getPlatFormId();
		return inviteGiftContext.takedGift(source, bindCode, customerId);
	}

	/**
	 * 用户领取现金券
	 *
	 * @return
	 */
	@RequestMapping("testSendFreeCash")
	public BaseJsonVo testSendFreeCash(Integer cashticketId, String customerId) throws AuthorizeException {
		customerId = customerLoginService.getCustomer(true).getCustomerId();
		// Sends the cash ticket to the session customer, with the platform id fixed at 4.
		return distributorGrowthActiveInterface.sendCash(customerId,cashticketId,4);
	}

	/**
	 * 后台模拟用户绑定代理商并支付订单成功
	 *
	 * @return
	 * @throws AuthorizeException
	 */
	@RequestMapping("testUpdateInvite")
	public BaseJsonVo testUpdateInvite(String bindCode,String orderNo,String customerId) throws AuthorizeException {
		customerId = customerLoginService.getCustomer(true).getCustomerId();

		// Records a paid order against the invite for the session customer; no platform id is
		// passed.
		return distributorGrowthActiveInterface.updateInvite(bindCode,customerId,orderNo);
	}

	@RequestMapping("testSetInviteOrder")
	public BaseJsonVo testSetInviteOrder(String bindCode,String orderNo,String customerId,String source) throws AuthorizeException {
		customerId = customerLoginService.getCustomer(true).getCustomerId();

		// Source comes first in this call's argument order, and the platform id is fixed at 1.
		return distributorGrowthActiveInterface.setInviteOrder(source,bindCode,customerId,orderNo,1);
	}

}
