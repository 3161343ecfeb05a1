/*
 * Builds and sends WeChat notices for coupons that a customer has claimed and for coupons that are
 * about to expire. The expiry run loads customer coupons by end date and reads each one's batch.
 * It sends a notice only when the batch is visible to the user, then stores the send flags back on
 * the customer coupon row. Send failures are caught and logged, and are never thrown to callers.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.constants.message.MessageActionConstants;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketCustomerMapper;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketNoticeInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class CashticketNoticeService extends BaseService implements CashticketNoticeInterface {
    @Autowired
    private MessageInterface messageInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private CashticketCustomerMapper cashticketCustomerMapper;
    @Autowired
    private CashticketBatchInterface cashticketBatchInterface;
    @Autowired
    private RedisService redisService;

    /**
     * 推送优惠券领取消息
     * @param customerId 客户id
     * @param ticketName 优惠名称
     * @param createTime 优惠创建时间
     */
    @Override
    @Async
    public void sendMessage(String customerId, String ticketName, Date createTime, Date endTime, String remark) {
        // The method runs asynchronously, so the caller gets no result. Any failure can only be
        // logged here.
        try{
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("ticketName",ticketName);
            paramsMap.put("createTime",DateUtils.formatDate(createTime,"yyyy-MM-dd"));
            paramsMap.put("endTime",DateUtils.formatDate(endTime,"yyyy-MM-dd"));
            // A blank batch remark is replaced with a default reminder text.
            paramsMap.put("notice", StringUtils.isNotEmpty(remark)?remark:"请及时使用噢");
            messageInterface.sendWechatMessage(MessageActionConstants.cashTakedNotice,customerId,paramsMap);
        }catch (Exception e){
            e.printStackTrace();
            logger.error("推送优惠券领取消息失败,customerId={},ticketName={},remark={},platformId=",customerId,ticketName,remark);
        }

    }

    /**
     * 发送优惠券过期提醒
     */
    @Override
    public BaseJsonVo sendExpireMessage(Date date) {
        // Each row returned is one customer coupon whose end time matches the given date.
        List<CashticketCustomerEntity> list = cashticketCustomerMapper.getCashticketListByEndDate(date);
        if(list.size()>0){
            for(CashticketCustomerEntity cashticketCustomerEntity : list){
                try{
                    // The flag is only written to the database by the update at the end of this
                    // iteration. If the batch lookup, the send or the update throws, the row stays
                    // unchanged and the loop moves on to the next coupon.
                    cashticketCustomerEntity.setSendExpireMessage(1);
                    CashticketBatchEntity cashticketBatchEntity = cashticketBatchInterface.getCashticketBatch(cashticketCustomerEntity.getTicketBatchId());
                    // The default of 1 means a batch hidden from users counts as successful
                    // without any message being sent.
                    int sendSuccess = 1;
                    //判断是否是用户可见
                    if( cashticketBatchEntity.getUserVisible() == 1){
                       BaseJsonVo baseJsonVo = sendExpireMessage(cashticketCustomerEntity.getCustomerId(),
                                cashticketBatchEntity.getTicketBatchName(),
                                cashticketCustomerEntity.getEndTime(),
                                cashticketBatchEntity.getRemark(),
                                cashticketBatchEntity.getAmount());
                        // A successful result from the message service is stored as 1, and any
                        // failure is stored as 0.
                        sendSuccess = baseJsonVo.isSuccess()?1:0;
                    }

                    cashticketCustomerEntity.setSendTacketSuccess(sendSuccess);
                    // The selective update writes only the non-null fields of the entity,
                    // including the two flags set above.
                    cashticketCustomerMapper.updateByPrimaryKeySelective(cashticketCustomerEntity);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // The result is success even when some or all individual sends failed.
        return BaseJsonVo.success("");
    }

    /**
     * 发送优惠券过期消息
     */
    @Override
    public BaseJsonVo sendExpireMessage(String customerId, String ticketName, Date endTime, String remark,BigDecimal amount) {
        try{
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("ticketName",ticketName);
            paramsMap.put("endTime",DateUtils.formatDate(endTime,"yyyy-MM-dd"));
            paramsMap.put("notice",remark);
            // The amount is sent in its plain decimal form, for example 10.50 becomes "10.50". A
            // null amount throws, and that case ends in the error result below.
            paramsMap.put("amount",amount.toString());
            // The message service's own result is passed back, so the caller can see the real
            // success or failure.
            return  messageInterface.sendWechatMessage(MessageActionConstants.cashExpireNotice,customerId,paramsMap);
        }catch (Exception e){
            e.printStackTrace();
            logger.error("推送优惠券过期消息失败,customerId={},ticketName={},remark={}",customerId,ticketName,remark);

        }
        // Reached only when building or sending the message threw an exception.
        return BaseJsonVo.error("推送失败");

    }
}
