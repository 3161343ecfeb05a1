/*
 * Answers paid-membership queries by order number. It finds the paid VIP record, builds a
 * MembershipOrder from the record's customer and dates, asks VipRefundService for the remaining
 * refund rate, and returns the record's fields plus that rate as a MallVipTimeDTO. The second
 * method refunds the membership and then disables the free items tied to the same order.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.vip.MallVipTimeEntity;
import cc.mirifen.mall.entity.vip.MembershipOrder;
import cc.mirifen.mall.iservice.customer.CustomerFreeInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.service.vip.refund.VipRefundService;
import cc.mirifen.mallapi.api.CustomerVipApi;
import cc.mirifen.mallapi.dto.vip.MallVipTimeDTO;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description : 会员信息接口
 */
@RestController
public class CustomerVipAPiService implements CustomerVipApi {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private VipRefundService vipRefundService;
    @Autowired
    private MallVipInterface vipInterface;
    @Autowired
    CustomerFreeInterface customerFreeInterface;


    /**
     * 根据订单号获取会员信息
     * @param orderMainNo
     * @return
     */
    @Override
    public BaseJsonVo getVipInfoByOrderMainNo(String orderMainNo) {

        MallVipTimeEntity mallVipTimeEntity = vipInterface.getPayedVipRecord(orderMainNo);
        if(mallVipTimeEntity == null){
            // An order with no paid VIP record returns a success result whose payload is a notice
            // text, not an error. The success flag alone therefore does not tell a hit from a
            // miss.
            return BaseJsonVo.success("不是购买付费会员订单，请检查");
        }
        MembershipOrder order = new MembershipOrder();
        order.setOrderNo(orderMainNo);
        order.setCustomerId(mallVipTimeEntity.getCustomerId());
        order.setEndDate(getLocalDate(mallVipTimeEntity.getEndTime()));
        order.setStartDate(getLocalDate(mallVipTimeEntity.getBeginTime()));

        BigDecimal remainRate = vipRefundService.getRefund(order);

        MallVipTimeDTO mallVipTimeDTO = new MallVipTimeDTO();
        // The rate is set after the property copy, so the computed refund rate is the value
        // returned.
        BeanUtils.copyProperties(mallVipTimeEntity,mallVipTimeDTO);
        mallVipTimeDTO.setRate(remainRate);
        logger.info("订单：{},退款比例:{}",orderMainNo,remainRate);
        return BaseJsonVo.success(mallVipTimeDTO);
    }

    @Override
    public BaseJsonVo refundVip(String orderMainNo){
        vipInterface.refundVip(orderMainNo);
        customerFreeInterface.disableFreeByOrderMainNo(orderMainNo);
        return BaseJsonVo.success("");
    }

    private LocalDate getLocalDate(Date date) {
        // The conversion uses the JVM default zone, so the calendar day depends on the server: an
        // instant at 23:30 UTC becomes the next day under UTC+8. A null date throws here.
        Instant instant = date.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        LocalDate localDate = localDateTime.toLocalDate();
        return localDate;
    }
}
