/*
 * Checks the mallapi contracts other services use for customers, coupons, VIP periods and
 * enterprise-WeChat contacts. It calls the API beans taken from the Spring context directly and
 * also posts forms over HTTP. Each test makes its own logged-in customers and derives row ids from
 * a customer's `sign`, so rows from different tests do not collide. Results are read back from the
 * database.
 */
package cc.mirifen.mallapi;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.AreaCityProvinceVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mallapi.api.AddressApi;
import cc.mirifen.mall.controller.api.CustomerInfoAPiService;
import cc.mirifen.mallapi.api.CustomerMobileApi;
import cc.mirifen.mallapi.api.CustomerVipApi;
import cc.mirifen.mallapi.dto.vip.MallVipTimeDTO;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import weixin.popular.bean.user.User;

/** The mallapi contracts other services call: customers, coupons, VIP and enterprise-WeChat checks (jobs "mall-api:"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class MallApiTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    /** POSTs the form (name, value, ...) with c's headers; the JSON body */
    private Map post(LoggedInCustomer c, String path, String... form) {
        LinkedMultiValueMap<String, String> body = new LinkedMultiValueMap<>();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return rest.postForObject(path, new HttpEntity<>(body, c.headers), Map.class);
    }

    @Test
    public void customerLookupMobileBindingAndRegion() throws Exception {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        CustomerInfoAPiService info = ctx.getBean(CustomerInfoAPiService.class); // the mall's own, not its Feign client
        assertEquals(200, info.getCustomerInfoByID(c.customerId).getStatus());
        assertEquals(200, info.getCustomerInfoByToken(c.sign).getStatus());
        // A token that matches no customer must give an error, not an empty customer.
        assertEquals("不存在的用户", post(c, "/customerInfoApi/getCustomerInfoByToken", "token", "x" + c.sign).get("error"));

        // Takes the last 9 characters of the sign, so the sign must have at least 9. A sign ending
        // in 123456789 gives 15123456789.
        String mobile = "15" + c.sign.substring(c.sign.length() - 9);
        assertEquals(200, ctx.getBean(CustomerMobileApi.class).bindMobile(mobile, c.customerId).getStatus());
        assertEquals(mobile, jdbc.queryForObject("SELECT mobile FROM customer WHERE customer_id = ?", String.class, c.customerId));

        BaseJsonVo region = ctx.getBean(AddressApi.class).getProvinceCityAreaByAreaId(110101); // a seeded area
        assertEquals("北京市", ((AreaCityProvinceVo) region.getValue()).getProvinceName());
        // An unseeded area id is reported with the id in the error text.
        assertEquals("未查到areaId:110103", ctx.getBean(AddressApi.class).getProvinceCityAreaByAreaId(110103).getError());
        // The same lookup over HTTP returns the city name in the JSON value.
        assertEquals("北京市", ((Map) post(c, "/addressApi/getProvinceCityAreaByAreaId", "areaId", "110101").get("value")).get("cityName"));
    }

    @Test
    public void couponsForOtherServices() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // The batch id comes from the customer's sign, so each run has its own batch.
        String batch = "TB" + c.sign;
        jdbc.update("INSERT INTO cashticket_batch (ticket_batch_id, ticket_batch_name, amount, create_type, discount_mode, discount_amount, quantity, already_quantity,"
                + " period_type, days, min_useamount, platform_group_id, ticket_type, user_visible, status, user_tack_count, use_type, create_time)"
                + " VALUES (?, 'test', 10, 2, 0, 0, 0, 0, 2, 7, 0, 1000, 0, 0, 1, 0, 0, NOW())", batch);
        Map sent = post(c, "/cashApi/sendCashticketByTicketBatchId", "customerId", c.customerId, "ticketBatchId", batch, "platFormId", "1");
        assertEquals(sent.toString(), 200, sent.get("status"));
        // `queryForObject` throws unless exactly one code of this batch was activated once.
        String no = jdbc.queryForObject("SELECT ticket_no FROM cashticket WHERE ticket_batch_id = ? AND activtion_count = 1", String.class, batch);
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM cashticket_customer WHERE customer_id = ? AND ticket_batch_id = ?", Integer.class, c.customerId, batch));
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM cashticket WHERE ticket_batch_id = ? AND activtion_count = 0", Integer.class, batch)); // one code made for one send
        // A batch id prefixed with "x" matches nothing and must give the not-found error.
        assertEquals("批次不存在", post(c, "/cashApi/getCashBatch", "batchId", "x" + batch).get("error"));
        // The id is built from the sign. No step shown binds a mobile to it, so the send must fail
        // with the unbound-phone message in `value`.
        Map unbound = post(c, "/cashApi/sendCashticket", "customerId", "1" + c.sign.substring(c.sign.length() - 10), "bindCode", "b", "amount", "0",
                "versionDetailId", "", "platFormId", "1", "isSendMessage", "false", "writeLog", "false");
        assertEquals("优惠券发放失败,用户未绑定手机号", unbound.get("value"));
    }

    @Test
    public void paidVipRefundRateAndRefundAndEnterpriseWeChatCheck() {
        LoggedInCustomer owner = new LoggedInCustomer(ctx, null), friend = new LoggedInCustomer(ctx, null);
        String order = "TVO" + owner.sign;
        // The paid period begins 10 days back and ends 20 ahead, so 20 of its 30 days remain.
        jdbc.update("INSERT INTO mall_vip_time (customer_id, source_order_main_no, vip_no, status, vip_type, super_vip_type, level, period, period_unit, begin_time, end_time, create_time)"
                + " VALUES (?, ?, ?, 1, 3, 3, 1, 1, 2, NOW() - INTERVAL 10 DAY, NOW() + INTERVAL 20 DAY, NOW())", owner.customerId, order, order);
        int mainId = jdbc.queryForObject("SELECT id FROM mall_vip_time WHERE source_order_main_no = ?", Integer.class, order);
        // The friend's period points at the paid period through `parent_id`. A refund of the order
        // therefore has to reach it too.
        jdbc.update("INSERT INTO mall_vip_time (customer_id, vip_no, status, vip_type, super_vip_type, level, parent_id, begin_time, end_time, create_time)"
                + " VALUES (?, ?, 1, 3, 4, 1, ?, NOW(), NOW() + INTERVAL 20 DAY, NOW())", friend.customerId, "c" + order, mainId);
        CustomerVipApi vipApi = ctx.getBean(CustomerVipApi.class);
        MallVipTimeDTO vip = (MallVipTimeDTO) vipApi.getVipInfoByOrderMainNo(order).getValue();
        assertEquals(0.67, vip.getRate().doubleValue(), 0.001); // 10 of 30 days used
        assertEquals(owner.customerId, vip.getCustomerId()); // the period itself too (it answered only the rate)
        // An order number with no paid period answers with a message in `value`, not a DTO.
        assertEquals("不是购买付费会员订单，请检查", vipApi.getVipInfoByOrderMainNo("x" + order).getValue());
        vipApi.refundVip(order);
        // Both the paid period and the friend's child period must end with status 0, giving a
        // count of 2.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM mall_vip_time WHERE (id = ? OR parent_id = ?) AND status = 0", Integer.class, mainId, mainId));

        jdbc.update("INSERT INTO qiyeweixin_external_contact (customer_id, mobile, buyer_id, create_time) VALUES (?, ?, ?, NOW())", owner.customerId, "M" + order, "B" + order);
        // A contact is found by mobile alone or by buyer id alone; an empty value for the other
        // does not block the match.
        assertEquals(true, post(owner, "/qyCustomerApi/isQyCustomer", "mobile", "M" + order, "buyerId", "").get("value"));
        assertEquals(true, post(owner, "/qyCustomerApi/isQyCustomer", "mobile", "", "buyerId", "B" + order).get("value"));
        assertEquals(false, post(owner, "/qyCustomerApi/isQyCustomer", "mobile", "x" + order, "buyerId", "x").get("value"));
    }

    /** a refund leaves the customer's running and ended periods as they were */
    @Test
    public void vipRefundKeepsTheOtherPeriodsTimes() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // Each row's begin and end come as day offsets from now.
        String order = "TVR" + c.sign, insert = "INSERT INTO mall_vip_time (customer_id, source_order_main_no, status, vip_type, super_vip_type, level, period, period_unit,"
                + " begin_time, end_time, create_time) VALUES (?, ?, 1, 3, 3, 1, 1, 2, NOW() + INTERVAL ? DAY, NOW() + INTERVAL ? DAY, NOW())";
        // An ended period (-60 to -30 days), a running one (-10 to 20) and the refunded one (20 to
        // 50) that follows them.
        jdbc.update(insert, c.customerId, "e" + order, -60, -30);
        jdbc.update(insert, c.customerId, "r" + order, -10, 20);
        jdbc.update(insert, c.customerId, order, 20, 50);
        ctx.getBean(CustomerVipApi.class).refundVip(order);
        // Only the ended and running periods begin more than 9 days ago. A count of 2 with status
        // 1 means the refund left both active and did not move their begin times.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM mall_vip_time WHERE customer_id = ? AND status = 1 AND begin_time < NOW() - INTERVAL 9 DAY",
                Integer.class, c.customerId));
    }

    /** Other services read these over HTTP: the answers must carry the customer and the coupon. */
    @Test
    public void customerAndCouponLookupsAnswerOverHttp() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        assertEquals(c.customerId, ((Map) post(c, "/customerInfoApi/getCustomerInfoByID", "customerId", c.customerId).get("value")).get("customerId"));
        String no = "TN" + c.sign;
        // A bare coupon row with batch "b" and nothing else set.
        jdbc.update("INSERT INTO cashticket (ticket_no, ticket_batch_id, status, activtion_count) VALUES (?, 'b', 0, 0)", no);
        assertEquals("b", ((Map) post(c, "/cashApi/getCashByTicketNo", "ticketNo", no).get("value")).get("ticketBatchId"));
    }

    /** A customer the mall makes on a WeChat follow is a normal one: other services find it by its openid. */
    @Test
    public void customerMadeOnFollowIsFoundByOpenId() throws Exception {
        // "oT" plus `nanoTime` padded to 26 digits gives a 28-character openid unique to this run.
        String openId = String.format("oT%026d", System.nanoTime());
        User user = new User();
        user.setOpenid(openId);
        user.setUnionid("u" + openId);
        user.setSubscribe(1);
        ctx.getBean(CustomerInterface.class).addCustomer4Wechat(1, openId, "", "", "", user, "", "");
        // The openid goes in the query string and the POST has no body or login headers.
        Map found = rest.postForObject("/customerInfoApi/getCustomerInfoByOpenID?openid={o}", null, Map.class, openId);
        // The found customer must answer with status 200, like any other customer.
        assertEquals(found.toString(), 200, found.get("status"));
    }
}
