/*
 * Wraps a remote balance API for a customer's stored-value account: reading the usable balance,
 * paying and cancelling orders, refunds, gift and manual top-ups, and manual deductions. Nearly
 * every method makes one balanceApi call, then evicts the customer's cache through
 * customerInterface, and only then checks the response. Because of that order, the cache is
 * cleared even when the call fails. Read failures in getGiftBalanceById give zero, while failed
 * writes throw a RuntimeException carrying the API message. Amounts go in and out as BigDecimal in
 * yuan; useGiftBalance alone reports cents.
 */
package cc.mirifen.mall.service.accountBalance;

import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.balance.dto.UserBalanceDTO;
import cc.mirifen.balance.dto.UserBalanceDetailDTO;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.util.SpringContextUtil;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class AccountBalanceService extends  BaseService implements AccountBalanceInterface {
	@Value("${mirifen.oldwealth.domain}")
	private   String balanceHost;
	@Value("${mirifen.oldwealth.domain1}")
	private   String balanceHost1;

	/**
	 * Used to resolve a customer from a sign and to evict that customer's cache after each balance
	 * API call.
	 */
	@Autowired
	private CustomerInterface customerInterface;
	@Autowired
	private ActiveQrcodeInterface qrcodeService;
    /**
     * Remote balance client that every balance read and change in this class goes through.
     */
    @Autowired
    private BalanceAccountInvoke balanceApi;
    /**
     * 查询可用余额
     */
    @Override
    public BigDecimal getGiftBalanceById(String customerId) {
        // The cache is evicted before the result is checked, so even a failed read clears it.
        BaseJsonVo<UserBalanceDTO> userBalance = balanceApi.getUserBalance(customerId);
        logger.info(JsonUtils.toJson(userBalance, true));
        //清缓存
        customerInterface.removeCache(customerId);

        // A null or unsuccessful response gives 0 instead of an exception, so callers see a failed
        // read as an empty balance.
        if (userBalance == null || !userBalance.isSuccess()) {
            logger.error("获取用户余额失败，返回0[" + customerId + "]:" + (userBalance == null ? "" : userBalance.getMessage()));
            return new BigDecimal(0);
        }

        return userBalance.getValue().getUsableTotalBalance();
    }
   
    /**
	 * 查询礼金卡余额
	 * @param sign
	 * @return
	 */
	@Override
	public BigDecimal getGiftBalanceBySign(String sign) {
		// The looked-up customer is used directly, so the sign must resolve to an existing
		// customer.
		CustomerEntity customer=customerInterface.getCustomerBySign(sign);
		return getGiftBalanceById(customer.getCustomerId());
	} 
	/**
	 * 减礼金卡余额
	 */
	@Override
	public BaseJsonVo useGiftBalance(String customerId, String orderMainNo, BigDecimal amount) {
        BaseJsonVo result = BaseJsonVo.success("");
        // The compare is done on doubles against the balance read above; a failed read counts as
        // 0. Example: balance 10.00 and amount 12.50 return the insufficient-balance error without
        // calling payOrder.
        if (getGiftBalanceById(customerId).doubleValue() < amount.doubleValue()) {
            result.setError("余额小于支付金额，无法支付");
            return result;
        }
        BaseJsonVo<BalanceChangeDTO> balanceChange = balanceApi.payOrder(customerId, orderMainNo, amount);
        //清缓存
        customerInterface.removeCache(customerId);

        // A failed payment throws rather than returning an error result, unlike the
        // insufficient-balance case above.
        if (!balanceChange.isSuccess()) {
            throw new RuntimeException(balanceChange.getMessage());
        }
        Map<String, Object> wealth = new HashMap<>();

        // Each amount becomes integer cents, and intValue drops any fraction. Example: 12.345
        // becomes 1234.5 and then 1234. The map holds the remaining usable total, the stored, free
        // and gift-card parts of this change, and the balance detail id as thirdTradeNo.
        wealth.put("wealth", balanceChange.getValue().getUserBalanceDetail().getUserBalance().getUsableTotalBalance().multiply(new BigDecimal(100)).intValue()); //剩余总可用余额，单位分不保留小数点
        wealth.put("store", balanceChange.getValue().getStoreBalanceChange().multiply(new BigDecimal(100)).intValue());  //储值 单位分不保留小数点
        wealth.put("present", balanceChange.getValue().getFreeBalanceChange().multiply(new BigDecimal(100)).intValue()); //赠送  单位分不保留小数点
        wealth.put("card", balanceChange.getValue().getGiftBalanceChange().multiply(new BigDecimal(100)).intValue()); //礼金卡   单位分不保留小数点
        wealth.put("thirdTradeNo", balanceChange.getValue().getDetailId()); //余额流水id
        result.setValue(wealth);
        return result;
	}
	/**
	 * 取消购买订单时，退礼金卡余额 
	 */
    @Override
    public BaseJsonVo cancelGiftBalance(String customerId, String orderMainNo, BigDecimal amount) {
	  // The amount is only logged; the cancel call sends just the customer and order number, so
	  // the API sets the sum returned.
	  logger.info("[取消订单退余额]["+orderMainNo+"]["+amount);
	  BaseJsonVo<BalanceChangeDTO> balanceChange = balanceApi.cancleOrder(customerId, orderMainNo);
      //清缓存
      customerInterface.removeCache(customerId);

      if (!balanceChange.isSuccess()) {
          throw new RuntimeException(balanceChange.getMessage());
      }
      return BaseJsonVo.success("");
	}
    /**
     * 订单退款退余额
     */
    @Override
    public BaseJsonVo refundOrder(PayInputEntity inputEntity,String opName) {
   	  logger.info("订单退款退余额|"+inputEntity.getOrderMainNo());
		// Any RuntimeException, from the API call or from the failure check, is logged with the
		// order number and rethrown unchanged.
		try {
			BaseJsonVo<BalanceChangeDTO> balanceChange= balanceApi.refundOrder(inputEntity.getCustomerId(),inputEntity.getOrderMainNo(), inputEntity.getRefundAmount(),opName);
            //清缓存
            customerInterface.removeCache(inputEntity.getCustomerId());

            if (!balanceChange.isSuccess()) {
                throw new RuntimeException(balanceChange.getMessage());
            }
		} catch (RuntimeException e) {
			logger.error("订单|"+inputEntity.getOrderMainNo()+"|退款失败",e);
			throw e;
		}
	  return BaseJsonVo.success("");
	}

    @Override
    public BaseJsonVo recharge(String customerId, int amount, String changeType, String remark, boolean isSendMsg) {
        return null;
    }

    /**
     * 评价赠送
     */
    @Override
    public BaseJsonVo rechargeByEvaluate(String customerId, String orderMainNo, Integer changeWealth) throws IOException {
    		// Calls activeCharge through the Spring bean rather than on this, so proxy-applied
    		// behaviour on that bean also runs.
    		AccountBalanceService service=(AccountBalanceService) SpringContextUtil.getBean(this.getClass());
			// changeWealth is in cents and is turned into yuan. Example: 250 becomes 2.5. Dividing
			// any integer by 100 ends exactly, so the unscaled divide does not throw. The order
			// number is sent as the remark, and the notice is always on.
			return service.activeCharge(customerId,new BigDecimal(changeWealth.intValue()).divide(new BigDecimal(100)), "评价赠送", true, "评价成功，赠送", orderMainNo);
    }
    
    @Override
    public BaseJsonVo mergeAccount(String sourceId, String targetId) throws IOException {
        BaseJsonVo result =  new BaseJsonVo();
        
        result.setError("合并失败");
        return result;
    }
    
    /**
     * 购物码绑定送礼金，暂未实现
     * @param customerId
     * @param bindCode
     * @return
     */
	@Override
	public BaseJsonVo activeCharge(String customerId, String bindCode) {
	     BaseJsonVo sr = new BaseJsonVo();
	     sr.setError("方法为实现");
	     return sr;
	}

    /**
     * 购物码绑定送礼金，送指定余额
     * @param customerId
     * @param increaseAmount
     * @param detailSubTypeDesc
     * @param notice
     * @param noticeText
     * @param remark
     * @return
     */
	@Override
	public BaseJsonVo activeCharge(String customerId,BigDecimal increaseAmount, String detailSubTypeDesc,Boolean notice,String noticeText,String remark){
        // Only an explicit FALSE turns the notice off; a null notice counts as true.
        BaseJsonVo<BalanceChangeDTO> balanceChange = balanceApi.activeCharge(customerId, increaseAmount, detailSubTypeDesc, !Boolean.FALSE.equals(notice), noticeText, remark);
        //清缓存
        customerInterface.removeCache(customerId);
        if (!balanceChange.isSuccess()) {
            throw new RuntimeException(balanceChange.getMessage());
        }
        return BaseJsonVo.success("");
    }
	/**
	 * 获取用户的余额详情
	 */
	@Override
	public BaseJsonVo getUserBalanceDetail(String customerId) {
		   // The API value is wrapped in a fresh result; a failure throws after the cache is
		   // evicted.
		   BaseJsonVo sr = new BaseJsonVo();
	        BaseJsonVo<UserBalanceDetailDTO> userBalanceDetail = balanceApi.getUserBalanceDetail(customerId);
	        //清缓存
	        customerInterface.removeCache(customerId);

	        if (!userBalanceDetail.isSuccess()) {
	            throw new RuntimeException(userBalanceDetail.getMessage());
	        }
	        sr.setValue(userBalanceDetail.getValue());
	        return sr;
	}

	/**
	 * 退款
	 *
	 * @param customerId 用户Id
	 * @param orderMainNo 充值订单号
	 * @param operator 操作人userId
	 * @return
	 */
	@Override
	public BaseJsonVo<BalanceChangeDTO> refundCharge(String customerId, String orderMainNo, String operator) {
		BaseJsonVo<BalanceChangeDTO> balanceChange = balanceApi.refundCharge(customerId, orderMainNo, operator);
        //清缓存
        customerInterface.removeCache(customerId);

        if (!balanceChange.isSuccess()) {
            throw new RuntimeException(balanceChange.getMessage());
        }
		// Returns the API response itself, not a rewrapped copy.
		return balanceChange;
	}
	
	/**
	 * 手动增加可用余额
	 *
	 * @param customerId       用户customerId
	 * @param increaseAmount   增加金额
	 * @param operator       操作人userId
	 * @param detailSubTypeDesc 交易子类别描述
	 * @return
	 */
	@Override
	public BaseJsonVo increaseManual(String customerId, BigDecimal increaseAmount, String operator,
			String detailSubTypeDesc) {
		
		  // Same pattern as reduceManual: call, evict cache, throw on failure, wrap the change
		  // DTO.
		  BaseJsonVo sr = new BaseJsonVo();
	        BaseJsonVo<BalanceChangeDTO> balanceChange = balanceApi.increaseManual(customerId, increaseAmount, operator, detailSubTypeDesc);
	        //清缓存
	        customerInterface.removeCache(customerId);

	        if (!balanceChange.isSuccess()) {
	            throw new RuntimeException(balanceChange.getMessage());
	        }
	        sr.setValue(balanceChange.getValue());
	        return sr;
	}
	
	/**
	 * 手动扣除可用余额
	 *
	 * @param customerId       用户customerId
	 * @param reduceAmount   扣除金额
	 * @param operator       操作人userId
	 * @param detailSubTypeDesc 交易子类别描述
	 * @return
	 */
	@Override
	public BaseJsonVo reduceManual(String customerId, BigDecimal reduceAmount, String operator,
			String detailSubTypeDesc) {
		
		  BaseJsonVo sr = new BaseJsonVo();
	        BaseJsonVo<BalanceChangeDTO> balanceChange = balanceApi.reduceManual(customerId, reduceAmount, operator, detailSubTypeDesc);
	        //清缓存
	        customerInterface.removeCache(customerId);

	        if (!balanceChange.isSuccess()) {
	            throw new RuntimeException(balanceChange.getMessage());
	        }
	        sr.setValue(balanceChange.getValue());
	        return sr;
	}

    @Override
    public BaseJsonVo<BalanceChangeDTO> cardRefund(String cardNo, String orderMainNo, BigDecimal refundAmount, String operator) {
        // Passes the API result back unchanged, without a success check or cache eviction, so the
        // caller must check isSuccess.
        return balanceApi.refundSpecialCardOrder(cardNo, orderMainNo, refundAmount, operator);
    }
}
