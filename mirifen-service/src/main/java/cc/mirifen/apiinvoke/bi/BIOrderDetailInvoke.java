/*
 * Queries and updates order data on the mirifen-bi service. It covers first-order dates,
 * last-order channels, order counts over a day window or by delivery type, and paid amounts. It
 * also covers paged order lists, binding orders to customers, sync triggers and express details.
 * Most lookups come in pairs, one keyed by phone and one by customerId, on separate paths, so
 * callers choose by the identifier they hold. Every argument is a request parameter rather than a
 * body. Each reply is a BaseJsonVo carrying a String, Integer, BigDecimal, PageInfo page, map,
 * list or untyped data.
 */
package cc.mirifen.apiinvoke.bi;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.bi.BIOrderDetailFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Mappings with method = POST still put their arguments in the query string. Mappings that set no
 * method go out as GET, such as the first-order date lookups, orderBindCustomer, the shiYaoJian
 * calls and getBIOrderCustomerId. Java names differ from wire names in places: orderId is sent as
 * orderMainNo and isAuto as type. BIOrderDetailFallback's factory is set to answer failures.
 */
@FeignClient(name = "mirifen-bi", url  = "", fallbackFactory = BIOrderDetailFallback.class, configuration = FeignConfig.class)
public interface BIOrderDetailInvoke {
    /**
     * 根据电话查询第一次下单时间
     * @param phone
     * @return
     */
    @RequestMapping("/order/getFirstOrderDateByPhone")
    BaseJsonVo<String> getFirstOrderDateByPhone(@RequestParam("phone") String phone);

    /**
     * 根据customerId查询第一次下单时间
     * @param customerId
     * @return
     */
    @RequestMapping("/order/getFirstOrderDateByCustomerId")
    BaseJsonVo<String> getFirstOrderDateByCustomerId(@RequestParam("customerId") String customerId);

    /**
     * 获取用户最近一次下单渠道
     * @param
     * @return 渠道代码
     */
    @RequestMapping(value = "/order/getChannelLastOrder", method = RequestMethod.POST)
    BaseJsonVo<String> getChannelLastOrder(@RequestParam("phone") String phone);

    /**
     * 获取用户最近一次下单渠道
     * @param
     * @return 渠道代码
     */
    @RequestMapping(value = "/order/getChannelLastOrderByPhone", method = RequestMethod.POST)
    BaseJsonVo<String> getChannelLastOrderByPhone(@RequestParam("phone") String phone);
    /**
     * 获取用户最近一次下单渠道
     * @param
     * @return 渠道代码
     */
    @RequestMapping(value = "/order/getChannelLastOrderByCustomerId", method = RequestMethod.POST)
    BaseJsonVo<String> getChannelLastOrderByCustomerId(@RequestParam("customerId") String customerId);

    /**
     * 获取订单号统计--电话修改
     * @param phone
     * @return
     */
    @RequestMapping(value = "/order/getOrderNumByPhone", method = RequestMethod.POST)
    BaseJsonVo<Integer> getOrderNumByPhone(@RequestParam("phone") String phone);
    /**
     * 获取订单号统计--userID修改
     * @param customerId
     * @return
     */
    @RequestMapping(value = "/order/getOrderNumByCustomerId", method = RequestMethod.POST)
    BaseJsonVo<Integer> getOrderNumByCustomerId(@RequestParam("customerId") String customerId);

    /**
     * 获取上次下单时间差--电话修改
     * @param phone
     * @return
     */
    @RequestMapping(value = "/order/getCustomerLastOrderDaysByPhone", method = RequestMethod.POST)
    BaseJsonVo<Integer> getCustomerLastOrderDaysByPhone(@RequestParam("phone") String phone);

    /**
     * 获取上次下单时间差--userID修改
     * @param customerId
     * @return
     */
    @RequestMapping(value = "/order/getCustomerLastOrderDaysByCustomerId", method = RequestMethod.POST)
    BaseJsonVo<Integer> getCustomerLastOrderDaysByCustomerId(@RequestParam("customerId") String customerId);

    /**
     * 根据电话查询流失风险标暨--电话修改
     * @param
     * @return 流失风险
     */
    @RequestMapping(value = "/order/getOrderNumByDay", method = RequestMethod.POST)
    BaseJsonVo<Integer> getOrderNumByDay(@RequestParam("phone") String phone,@RequestParam("day") int day);

    /**
     * 根据电话查询一个月内订单数或两个月内订单数
     * @param phone
     * @return
     */
    @RequestMapping(value = "/order/getOrderNumOfDayByPhone", method = RequestMethod.POST)
    BaseJsonVo<Integer> getOrderNumOfDayByPhone(@RequestParam("phone") String phone,@RequestParam("day") int day);

    /**
     * 根据customerId查询一个月内订单数或两个月内订单数
     * @param customerId
     * @return
     */
    @RequestMapping(value = "/order/getOrderNumOfDayByCustomerId", method = RequestMethod.POST)
    BaseJsonVo<Integer> getOrderNumOfDayByCustomerId(@RequestParam("customerId") String customerId,@RequestParam("day") int day);


    /**
     * 获取业务员维护下支付金额
     * @param
     * @return 支付金额
     */
    @RequestMapping(value = "/order/getOrderPayAmountByPhone", method = RequestMethod.POST)
    BaseJsonVo<BigDecimal> getOrderPayAmountByPhone(@RequestParam("phone") String phone);
    /**
     * 获取业务员维护下支付金额
     * @param
     * @return 支付金额
     */
    @RequestMapping(value = "/order/getOrderPayAmountByCustomerId", method = RequestMethod.POST)
    BaseJsonVo<BigDecimal> getOrderPayAmountByCustomerId(@RequestParam("customerId") String customerId);

    /**
     * 根据电话获取不同类型的发货订单数
     * @param phone
     * @return 订单数量
     */
    @RequestMapping(value = "/order/getOrderNumByPhoneAndDeliverType", method = RequestMethod.POST)
    BaseJsonVo<Integer> getOrderNumByPhoneAndDeliverType(@RequestParam("phone") String phone,@RequestParam("deliveType") String deliveType);
    /**
     * 根据customerId获取不同类型的发货订单数
     * @param customerId
     * @return 订单数量
     */
    @RequestMapping(value = "/order/getOrderNumByCustomerIdAndDeliverType", method = RequestMethod.POST)
    BaseJsonVo<Integer> getOrderNumByCustomerIdAndDeliverType(@RequestParam("customerId") String customerId,@RequestParam("deliveType") String deliveType);

    /**
     * 分页获取订单信息
     * @param date
     * @param
     * @return 订单列表
     */
    @RequestMapping(value = "/order/getOrderDetailList", method = RequestMethod.POST)
    BaseJsonVo<PageInfo<Map<String, Object>>> getOrderDetailList(@RequestParam("pageSize") int pageSize,@RequestParam("currentPage") int currentPage,@RequestParam("date") String date,@RequestParam("phone") String phone,@RequestParam("customerId") String customerId);

    /**
     * Like getOrderNumByDay, this call pairs phone with an int day window, but it returns a map
     * instead of a count. Because day is a primitive int, it is always sent and cannot be null,
     * unlike phone.
     */
    @RequestMapping(value = "/order/getMostProvince", method = RequestMethod.POST)
    BaseJsonVo<Map<String, Object>> getMostProvince(@RequestParam("phone") String phone,@RequestParam("day") int day);

    /**
     * The method takes no arguments, so it is a POST with an empty query. The reply carries a list
     * of string-to-string maps that callers read by key.
     */
    @RequestMapping(value = "/order/getCanRecommendOrder", method = RequestMethod.POST)
    BaseJsonVo<List<Map<String,String>>> getCanRecommendOrder();

    /**
     * The Date goes out as a query parameter, so its text form is whatever this client's parameter
     * conversion produces, and the BI side must be able to parse it. The untyped reply leaves
     * callers to cast its data.
     */
    @RequestMapping(value = "/order/getCustomerOrderList", method = RequestMethod.POST)
    BaseJsonVo getCustomerOrderList(@RequestParam("date") Date date);

    /**
     * 订单绑定客户
     * @param customerId
     * @param phone
     * @param orderId
     * @param isAuto 0 自动 1手动
     * @return
     */
    @RequestMapping("/order/orderBindCustomer")
    BaseJsonVo orderBindCustomer(@RequestParam("customerId") String customerId, @RequestParam("phone") String phone,
                                  @RequestParam("orderMainNo") String orderId, @RequestParam("type") Integer isAuto);

    /**
     * 药检同步订单接口
     * @return
     */

    @RequestMapping("/order/shiYaoJianOrderCheck")
    BaseJsonVo shiYaoJianOrderCheck();

    /**
     * 药检订单移出接口
     * @return
     */

    @RequestMapping("/order/shiYaoJianOrderTransfer")
    BaseJsonVo shiYaoJianOrderTransfer();

    /**
     * 外部订单绑定的商城客户 customerId
     */
    @RequestMapping("/order/getBIOrderCustomerId")
    BaseJsonVo getBIOrderCustomerId(@RequestParam("orderNo") String orderNo);

    /**
     * This call POSTs customerId and returns an Integer day count, the same shape as
     * getCustomerLastOrderDaysByCustomerId but on a different path. Switching a caller between the
     * two changes which endpoint answers.
     */
    @RequestMapping(value = "/order/getCustomerLastOrderDays",method = RequestMethod.POST)
    BaseJsonVo<Integer> getCustomerLastOrderDays(@RequestParam("customerId")String customerId);

    /**
     * 用户可绑定的订单
     */
    @RequestMapping(value = "/order/getBindOrder", method = RequestMethod.POST)
    BaseJsonVo getBindOrder(@RequestParam("customerId") String customerId);

    /**
     * 用户订单信息及物流信息
     */
    @RequestMapping(value = "/order/getOrderInfoAndExpressInfo", method = RequestMethod.POST)
    BaseJsonVo getOrderInfoAndExpressInfo(@RequestParam("customerId") String customerId, @RequestParam("orderNo") String orderNo);
}
