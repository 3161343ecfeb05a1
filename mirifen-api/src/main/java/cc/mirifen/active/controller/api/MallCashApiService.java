/*
 * Implements the MallCashApi contract as a REST controller for cash tickets. Batch and ticket
 * lookups go straight to the mappers and are turned into a map or a CashticketDTO, while sending,
 * async sending and expiry notices are delegated to the service interfaces. The seven-argument
 * sendCashticket and sendCashticketMq treat an 11-character customerId as a mobile number and
 * resolve it to a customer id within the platform group of platFormId before delegating. The
 * checkActive overload and sendCashticketByTicketBatchId pass customerId on unchanged.
 */
package cc.mirifen.active.controller.api;

import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.cashticket.CashticketBatchMapper;
import cc.mirifen.mall.dao.cashticket.CashticketMapper;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketNoticeInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mallapi.api.MallCashApi;
import cc.mirifen.mallapi.dto.cash.CashticketDTO;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MallCashApiService implements MallCashApi {
    private static final Logger logger = LoggerFactory.getLogger(MallCashApiService.class);
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private PlatFormInterface platFormInterface;
    @Autowired
    private CashticketNoticeInterface cashticketNoticeInterface;
    @Autowired
    private CashticketMapper cashticketMapper;
    @Resource
    private CashticketBatchMapper cashticketBatchMapper;
    @Override
    public BaseJsonVo<Map<String, Object>> getCashBatch(String batchId) {
        CashticketBatchEntity cashticketBatchEntity = cashticketBatchMapper.selectByPrimaryKey(batchId);
        if (cashticketBatchEntity != null) {
            // Every property of the batch entity becomes a map entry keyed by property name, so
            // the response holds whatever fields the entity has.
            Map<String, Object> map = BeanUtils.beanToMap(cashticketBatchEntity);
            return BaseJsonVo.success(map);
        } else {
            return BaseJsonVo.error("批次不存在");
        }
    }

    @Override
    public BaseJsonVo<CashticketDTO> getCashByTicketNo(String ticketNo) {
        // This is a query by example with only ticketNo set; getSingle is expected to return the
        // one matching row or null.
        CashticketEntity query = new CashticketEntity();
        query.setTicketNo(ticketNo);
        CashticketEntity cashticket = cashticketMapper.getSingle(query);
        if (cashticket == null) {
            return BaseJsonVo.error("优惠券不存在");
        }
        CashticketDTO cashticketDTO = new CashticketDTO();
        // Spring copies only properties that have matching names and compatible types; entity
        // fields missing from the DTO are left out of the response.
        org.springframework.beans.BeanUtils.copyProperties(cashticket, cashticketDTO);
        return BaseJsonVo.success(cashticketDTO);
    }

    @Override
    public BaseJsonVo sendExpireMessage(Date date) {
        // Which tickets count as expiring relative to date is decided entirely by the notice
        // service.
        return cashticketNoticeInterface.sendExpireMessage(date);
    }

    @Override
    public BaseJsonVo sendCashticketByTicketBatchId(String customerId, String ticketBatchId, Integer platFormId) {
        return activeCashticketInterface.sendCashticketByTicketBatchId(customerId, ticketBatchId, platFormId);
    }

    @Override
    public BaseJsonVo sendCashticket(String customerId, String bindCode, double amount, String versionDetailId,
                                     Integer platFormId, boolean isSendMessage, boolean writeLog) {

        // Length alone decides the case. "13800000000" has 11 characters and is looked up as a
        // mobile number, while a null, empty or other-length value is passed on as a customer id.
        if(StringUtils.isNotEmpty(customerId) && customerId.length() == 11) {
            // The platform id is first mapped to its group id, because customers are looked up by
            // mobile within a platform group.
            CustomerEntity customerEntity = customerInterface.getCustomerByMobile(customerId, platFormInterface.getPlatFormGroupId(platFormId));
            if (customerEntity == null) {
                logger.error("手机号{}绑定的用户为空,优惠券不发放", customerId);
                // The method returns here without calling sendTicket4Base, and the message text is
                // carried in a success-built response.
                return BaseJsonVo.success("优惠券发放失败,用户未绑定手机号");
            }
            // The mobile number is replaced with the real customer id, so everything below works
            // with an id only.
            customerId = customerEntity.getCustomerId();
        }
        return activeCashticketInterface.sendTicket4Base(customerId, bindCode, amount, versionDetailId, platFormId, isSendMessage, writeLog, null, "");
    }

    @Override
    public BaseJsonVo sendCashticket(String customerId, String bindCode, double amount, String versionDetailId,
                                     Integer platFormId, boolean isSendMessage, boolean writeLog, boolean checkActive) {

        // Unlike the overload above, no mobile-number lookup happens here, so the caller must
        // supply a customer id.
        return activeCashticketInterface.sendTicket4Base(customerId, bindCode, amount, versionDetailId, platFormId, isSendMessage, writeLog, checkActive, null, "");
    }

    @Override
    public BaseJsonVo sendCashticketMq(String customerId, String bindCode, String versionDetailId, Integer platFormId, boolean isSendMessage, boolean writeLog) {
        // Same mobile rule as above: an unresolved number is logged and nothing is sent.
        if(StringUtils.isNotEmpty(customerId) && customerId.length() == 11)
        {
            CustomerEntity customerEntity = customerInterface.getCustomerByMobile(customerId, platFormInterface.getPlatFormGroupId(platFormId));
            if (customerEntity != null)
                customerId = customerEntity.getCustomerId();
            else {
                logger.info("手机号{}绑定的用户为空,优惠券不发放", customerId);
                return BaseJsonVo.success("优惠券发放失败,用户未绑定手机号");
            }
        }
        // Any return value from this call is ignored. The reply below only confirms that the
        // request was handed on, not that a ticket was issued.
        activeCashticketInterface.sendTicket4BaseAsynchronous(customerId, bindCode, versionDetailId, platFormId, isSendMessage, writeLog);
        return BaseJsonVo.success("消息推送成功");
    }
}
