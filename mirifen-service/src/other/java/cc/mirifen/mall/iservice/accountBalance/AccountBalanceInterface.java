package cc.mirifen.mall.iservice.accountBalance;

import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.pay.PayInputEntity;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Most money values here are BigDecimal, but recharge takes an int amount, so callers must convert
 * and drop any fraction themselves. rechargeByEvaluate and mergeAccount declare IOException, which
 * callers must catch or pass on. activeCharge is overloaded: the two-argument form takes only user
 * and trade number, while the six-argument form also carries amount, record, send flag and card.
 */
public interface AccountBalanceInterface {

    /**
     * 根据openId获取用户的赠送金点
     * @param openId
     */
    BigDecimal getGiftBalanceBySign(String openId);

    /**
     * 根据id获取用户的赠送金点
     * @param userId
     * @return
     */
    BigDecimal getGiftBalanceById(String userId);

    /**
     * 使用赠送余额
     * @param userId
     * @param orderNo
     * @param wantUseAmount
     * @return
     */
    BaseJsonVo useGiftBalance(String userId, String orderNo, BigDecimal wantUseAmount);

    /**
     * 取消使用赠送余额
     * @param userId
     * @param orderNo
     * @param giftUseAmount
     * @return
     */
    BaseJsonVo cancelGiftBalance(String userId, String orderNo, BigDecimal giftUseAmount);

    /**
     * 申请退款，执行余额退款
     * @param payInput
     * @param refundReturnData
     * @return
     */
    BaseJsonVo refundOrder(PayInputEntity payInput, String refundReturnData);

    /**
     * 充值
     * @param userId
     * @param amount
     * @param recordId
     * @return
     */
    BaseJsonVo recharge(String userId, int amount, String recordId, String remark, boolean sendMessage);

    /**
     * 评价后送赠送金
     * @param orderNo
     * @param userId
     */
    BaseJsonVo rechargeByEvaluate(String orderNo, String userId, Integer isNewUser) throws IOException;

    /**
     * 合并赠送金账户
     * @param fromUserId
     * @param toUserId
     * @return
     */
    BaseJsonVo mergeAccount(String fromUserId, String toUserId) throws IOException;

    /**
     * 激活礼品卡余额
     * @return
     */
    BaseJsonVo activeCharge(String userId, String trade_no);

    /**
     * 激活卡项
     * @param userId
     * @param amount
     * @param recordId
     * @param isSend
     * @param trade_no
     * @return
     */
    BaseJsonVo activeCharge(String userId, BigDecimal amount, String recordId, Boolean isSend, String trade_no, String cardId);

    /**
     * 用户余额和赠送金
     * @param userId
     * @return
     */
    BaseJsonVo getUserBalanceDetail(String userId);

    /**
     * 已使用余额回退，订单取消
     * @param userId
     * @return
     */
    BaseJsonVo<BalanceChangeDTO> refundCharge(String userId,String orderNo,String batchId);

    /**
     * cms 增加余额
     * @param userId
     * @return
     */
    BaseJsonVo increaseManual(String userId, BigDecimal amount, String trade_no,String tradeBatch);

    /**
     * cms 减余额
     * @param userId
     * @return
     */
    BaseJsonVo reduceManual(String userId, BigDecimal amount, String trade_no,String tradeBatch);

    /**
     * 卡项-退款
     * @param userId
     * @param cardId
     * @param amount
     * @param orderNo
     * @return
     */
    BaseJsonVo<BalanceChangeDTO> cardRefund(String userId, String cardId, BigDecimal amount, String orderNo);
}
