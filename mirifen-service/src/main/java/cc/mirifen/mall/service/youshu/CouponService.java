/*
 * Reports coupon activity to the YouShu reporting API: batch definitions (from a batch entity or a
 * batch view object), a customer receiving a coupon, and a customer consuming one. Each method
 * builds a request bean with a one-element coupon list and a data source id from getOrderSource.
 * It then serializes the bean to JSON, signs with app_id and app_secret, and posts to baseUrl
 * through YouShuCouponAPI. Exceptions thrown inside each try block are logged and not rethrown, so
 * a failed report does not break the caller's flow.
 */
package cc.mirifen.mall.service.youshu;

import cc.mirifen.common.enums.cashticket.CashDiscountModeEnum;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchVo;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

import weixin.popular.api.YouShuCouponAPI;
import weixin.popular.bean.advertisement.YouShuBaseResult;
import weixin.popular.bean.youshu.coupon.ConsumeCustomerCoupon;
import weixin.popular.bean.youshu.coupon.CouponData;
import weixin.popular.bean.youshu.coupon.CustomerCoupon;
import weixin.popular.util.JsonUtil;

/**
 * Spring bean that relies on logger, baseUrl, app_id and app_secret inherited from YouShuBase.
 */
@Component
public class CouponService extends YouShuBase{

    /**
     * Builds the batch report before the try block, so an exception while reading the entity
     * reaches the caller instead of being logged.
     */
    public void addCoupon(CashticketBatchEntity cashticketBatchEntity) {
        CouponData couponData = new CouponData();
        String orderSource = getOrderSource(DataSource.active_info.getName());  // 接口标识： 卡卷上报接口
        couponData.setDataSourceId(orderSource);
        CouponData.CouponInfo couponInfo = new CouponData.CouponInfo();
        couponInfo.setCoupon_name(cashticketBatchEntity.getTicketBatchName());
        // A discount mode equal to manjian gives sub type 1; any other value gives 2.
        // getDiscountMode() must be non-null, since intValue() is called on it.
        couponInfo.setCoupon_sub_type(Objects.equals(Integer.valueOf(CashDiscountModeEnum.manjian.getValue()), Integer.valueOf(cashticketBatchEntity.getDiscountMode().intValue()))? 1:2);
        couponInfo.setExternal_coupon_id(cashticketBatchEntity.getTicketBatchId());
        couponInfo.setAmount_minimum(cashticketBatchEntity.getAmountMin());
        // Sub type 1 sends the batch amount as the coupon value. Sub type 2 sends the discount
        // amount, and because the sub type is always 1 or 2, the else-if branch always runs when
        // the first does not.
        if (couponInfo.getCoupon_sub_type() == 1) {
            couponInfo.setAmount_coupon(cashticketBatchEntity.getAmount());
        } else if (couponInfo.getCoupon_sub_type() == 2){
            // intValue() keeps only the integer part, so a discount amount of 8.5 would be
            // reported as 8. The maximum discount is fixed at 10000 for every batch.
            couponInfo.setDiscount_coupon(new BigDecimal(cashticketBatchEntity.getDiscountAmount().intValue()));
            couponInfo.setMax_discount_amount(new BigDecimal(10000));
        }
        List<CouponData.CouponInfo> list  = new ArrayList<>();
        list.add(couponInfo);
        couponData.setCoupons(list );
        couponData.setDataSourceId(orderSource);

        try {
            String data = JsonUtil.toJSONString(couponData);
            // The signed string is passed as the second argument of the API call, after baseUrl.
            String url = ZhlsApiSignature.sign(app_id, app_secret);  // 聚合接口调用者sign
            YouShuBaseResult youShuBaseResult = YouShuCouponAPI.addCoupon(baseUrl, url, data);
            logger.info("卡券:{},上报卡券信息:{},msg={}", new Object[]{cashticketBatchEntity.getTicketBatchName(), data, youShuBaseResult.toString()});
        } catch (Exception e) {
            logger.error("有数卡券上报出错:", e);
        }
    }

    /**
     * Uses the same mapping as the entity overload, but the JSON serialization also happens
     * outside the try block.
     */
    public void addCoupon(CashticketBatchVo cashticketBatchVo) {
        CouponData couponData = new CouponData();
        String orderSource = getOrderSource(DataSource.active_info.getName());  // 卡卷上报
        couponData.setDataSourceId(orderSource);
        CouponData.CouponInfo couponInfo = new CouponData.CouponInfo();
        couponInfo.setCoupon_name(cashticketBatchVo.getTicketBatchName());
        couponInfo.setCoupon_sub_type(Objects.equals(Integer.valueOf(CashDiscountModeEnum.manjian.getValue()), Integer.valueOf(cashticketBatchVo.getDiscountMode().intValue()))? 1:2);
        couponInfo.setExternal_coupon_id(cashticketBatchVo.getTicketBatchId());
        couponInfo.setAmount_minimum(cashticketBatchVo.getAmountMin());
        if (couponInfo.getCoupon_sub_type() == 1) {
            couponInfo.setAmount_coupon(cashticketBatchVo.getAmount());
        } else if (couponInfo.getCoupon_sub_type() == 2){
            couponInfo.setDiscount_coupon(new BigDecimal(cashticketBatchVo.getDiscountAmount().intValue()));
            couponInfo.setMax_discount_amount(new BigDecimal(10000));
        }
        List<CouponData.CouponInfo> list  = new ArrayList<>();
        list.add(couponInfo);
        couponData.setCoupons(list );

        // Serialization errors here propagate to the caller; only the signing and posting below
        // are caught.
        String data = JsonUtil.toJSONString(couponData);
        try {
            String url = ZhlsApiSignature.sign(app_id, app_secret);  // 聚合接口调用者sign
            YouShuBaseResult youShuBaseResult = YouShuCouponAPI.addCoupon(baseUrl, url, data);
            logger.info("卡券:{},上报卡券信息:{},msg={}", new Object[]{cashticketBatchVo.getTicketBatchName(), data, youShuBaseResult.toString()});
        } catch (Exception e){
            logger.error("有数卡券上报出错:",e);
        }
    }

    /**
     * Reports that a customer received a coupon, identifying the user by the given mini program
     * appId and openId.
     */
    public void getCoupon(CashticketCustomerEntity cashticketCustomerEntity,String appId ,String openId) {
        CustomerCoupon customerCoupon = new CustomerCoupon();
        String orderSource = getOrderSource(DataSource.active_info.getName());
        customerCoupon.setDataSourceId(orderSource);
        List<CustomerCoupon.CustomerCouponInfo> coupons = new ArrayList<>();
        CustomerCoupon.CustomerCouponInfo customerCouponInfo = new CustomerCoupon.CustomerCouponInfo();
        customerCouponInfo.setExternal_coupon_id(cashticketCustomerEntity.getTicketBatchId());
        // The coupon code is the string form of the ticket customer id, so that id must be
        // non-null. The same code is sent by consume, which links the two reports.
        customerCouponInfo.setCoupon_code(cashticketCustomerEntity.getTicketCustomerId().toString()); // 卡卷对象ID
        // The get time is the decimal string of the create time's getTime() value.
        customerCouponInfo.setGet_time(String.valueOf(cashticketCustomerEntity.getCreateTime().getTime()));  // 时间戳
        CustomerCoupon.UserInfo user = new CustomerCoupon.UserInfo();
        user.setMiniprogram_appid(appId);
        user.setOpen_id(openId);
        customerCouponInfo.setUser(user);
        coupons.add(customerCouponInfo);
        customerCoupon.setCoupons(coupons);
        try {
            String url = ZhlsApiSignature.sign(app_id, app_secret);
            // Unlike addCoupon, both signing and serialization happen inside the try block. Only
            // the bean building above can throw to the caller.
            String data = JsonUtil.toJSONString(customerCoupon);
            YouShuBaseResult youShuBaseResult =  YouShuCouponAPI.getCoupon(baseUrl, url, data);
            logger.info("卡券id:{},上报领取卡券信息:{},msg={}", new Object[]{cashticketCustomerEntity.getTicketCustomerId(), data, youShuBaseResult.toString()});
        } catch (Exception e) {
            logger.error("有数领取卡券上报出错:", e);
        }
    }

    /**
     * Reports consumption of a received coupon. The whole body, including field reads, is inside
     * the try block, so a missing used time or id is logged instead of thrown.
     */
    public void consume(CashticketCustomerEntity cashticketCustomerEntity,String appId ,String openId) {
        try {
            logger.info( "开始上报用户:{}优惠券:{} appId:{},核销",openId,cashticketCustomerEntity.getOrderMainNo(),appId);
            ConsumeCustomerCoupon consumeCustomerCoupon = new ConsumeCustomerCoupon();
            String orderSource = getOrderSource(DataSource.active_info.getName());
            consumeCustomerCoupon.setDataSourceId(orderSource);
            ConsumeCustomerCoupon.CustomerCouponInfo customerCouponInfo = new ConsumeCustomerCoupon.CustomerCouponInfo();
            // The consume time comes from getUsedTime(), so the coupon must already be marked
            // used, or the resulting exception goes to the catch block.
            customerCouponInfo.setConsume_time(String.valueOf(cashticketCustomerEntity.getUsedTime().getTime()));
            customerCouponInfo.setCoupon_code(cashticketCustomerEntity.getTicketCustomerId().toString()); // 券码
            // external_coupon_id and coupon_code match the values sent by getCoupon for the same
            // ticket customer.
            customerCouponInfo.setExternal_coupon_id(cashticketCustomerEntity.getTicketBatchId());
            List<ConsumeCustomerCoupon.CustomerCouponInfo> couponList = new ArrayList<>();
            ConsumeCustomerCoupon.UserInfo userInfo = new ConsumeCustomerCoupon.UserInfo();
            userInfo.setMiniprogram_appid(appId);
            userInfo.setOpen_id(openId);
            customerCouponInfo.setUser(userInfo);
            couponList.add(customerCouponInfo);
            consumeCustomerCoupon.setCoupons(couponList);
            String url = ZhlsApiSignature.sign(app_id, app_secret);
            String data = JsonUtil.toJSONString(consumeCustomerCoupon);
            YouShuBaseResult youShuBaseResult =  YouShuCouponAPI.consume(baseUrl, url, data);
            // Logs the ticket customer id and the API return code, not the JSON payload.
            logger.info("卡券id:{},上报核销卡券信息:{},msg={}", new Object[]{cashticketCustomerEntity.getTicketCustomerId(), youShuBaseResult.getRetcode()});
        } catch (Exception e){
            logger.error("有数领取卡券上报出错:",e);
        }
    }
}
