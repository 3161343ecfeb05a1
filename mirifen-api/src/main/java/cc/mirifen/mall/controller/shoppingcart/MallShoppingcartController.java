/*
 * Spring REST endpoints under "shoppingcart" that read, change and check a customer's cart by
 * passing work to the cart service. Most endpoints first set a missing shoppingType to "0", then
 * get the current customer from the login service. Count endpoints and cartList (when needLogin is
 * "0") give visitors who are not logged in an empty cart. Endpoints that change the cart do it in
 * a set order: apply the change, publish a BI_CART sync event, resolve the customer's default
 * address, then rebuild and return the whole cart. A failed service result is passed back as an
 * error carrying that service's message.
 */
package cc.mirifen.mall.controller.shoppingcart;

import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.web.IpUtil;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.reunion.ReunionProductInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.weixin.MiniApiInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("shoppingcart")
public class MallShoppingcartController {
    /**
     * Only cartCountWithSaleId and testcartList write to this logger, each logging the returned
     * cart value; cartList and testcartList also log the customer id and shoppingType.
     */
    private static final Logger log = LoggerFactory.getLogger(MallShoppingcartController.class);


    /**
     * Main cart service: empty-cart building, counts, full cart building, add, remove, check,
     * add-on products, recommendations and delivery dates.
     */
    @Autowired
    MallShoppingcartInterface cartService;

    @Autowired
    CustomerLoginService customerLoginService;          //登录基类

    @Autowired
    CustomerAddressInterface addressService;            //用户地址接口

    /**
     * Receives a BI_CART event for the customer after a successful add or remove, and after a
     * successful add-on product lookup.
     */
    @Autowired
    MallDataSyncInterface dataSyncInterface;

    /**
     * Resolves a sales id to its product type before addCart and addCartTest call the cart
     * service.
     */
    @Autowired
    MallIndexItemInterface indexItemInterface;

    @Autowired
    CustomerInterface customerInterface;

    @Autowired
    MiniApiInterface miniApiInterface;

    @Autowired
    MallOrderSyncInfoInterface mallOrderSyncInfoInterface;

    @Autowired
    ReunionProductInterface reunionProductInterface;

    @Autowired
    WeiXinBaseInterface weiXinBaseInterface;

    /**
     * Only the test endpoint calls this interface.
     */
    @Autowired
    PrepayCardInterface prepayCardInterface;

    /**
     * Returns the cart count for one sale id, wrapped again as success; when no one is logged in,
     * the empty cart's value is returned instead.
     */
    @RequestMapping("cartCountWithSaleId")
    public BaseJsonVo cartCountWithSaleId(HttpServletRequest request, String saleId, @Nullable String shoppingType) throws Exception {
        // A null or empty shoppingType becomes "0", the ordinary mall according to the parameter
        // notes in this class; "1" is the group-buy mall.
        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }
        // The false flag lets a visitor with no login reach this point; the null customer is
        // handled on the next line rather than ending the request.
        CustomerDetailVo customer = this.customerLoginService.getCustomer(false);
        if (customer == null) {
            // The empty cart's value is taken out and wrapped again as success, so anonymous
            // callers get a normal response and not an authorisation error.
            BaseJsonVo cartSR = this.cartService.buildEmptyCart();
            return BaseJsonVo.success(cartSR.getValue());
        }

        BaseJsonVo cartSR = this.cartService.buildCartCountWithSaleId(customer.getPlatformId(), customer.getCustomerId(), saleId, shoppingType);

        // Only the success branch is logged; on failure, the service's error message is passed
        // back in a new error result.
        if (cartSR.isSuccess()) {
            log.info("=-=-=-=-=-=-=-=购物车数量返回参数======={}", cartSR.getValue());
            return BaseJsonVo.success(cartSR.getValue());
        }
        return BaseJsonVo.error(cartSR.getError_msg());
    }

    /**
     * Unlike cartCountWithSaleId, the service result is returned directly, so the client sees
     * whatever success or error shape buildCartCount produces.
     */
    @RequestMapping("cartCount")
    public BaseJsonVo cartCount(HttpServletRequest request,String shoppingType) throws Exception {
        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }
        CustomerDetailVo customer = this.customerLoginService.getCustomer(false);
        if (customer == null) {
            BaseJsonVo cartSR = this.cartService.buildEmptyCart();
            return BaseJsonVo.success(cartSR.getValue());
        }

        return this.cartService.buildCartCount(customer.getPlatformId(), customer.getCustomerId(),shoppingType);
    }


    /**
     * Same pattern as cartCount, but it calls buildCartListCount, the same call addCart uses to
     * fill its "cartListCount" key.
     */
    @RequestMapping("cartListCount")
    public BaseJsonVo cartListCount(HttpServletRequest request,String shoppingType) throws Exception {
        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }
        CustomerDetailVo customer = this.customerLoginService.getCustomer(false);
        if (customer == null) {
            BaseJsonVo cartSR = this.cartService.buildEmptyCart();
            return BaseJsonVo.success(cartSR.getValue());
        }

        return this.cartService.buildCartListCount(customer.getPlatformId(), customer.getCustomerId(),shoppingType);
    }

    /**
     * 查询购物车列表
     *
     * @param request
     * @param areaId                区域id
     * @param address               用户选择的地址id: 0 为查询所有地址
     * @param needLogin             是否需要登陆:0 否, 1 是
     * @param isQuick               是否显示免邮快递费
     * @param shoppingType:0、普通商城；1、团购商城
     * @return 查询购物车结果
     */
    @RequestMapping("cartList")
    public BaseJsonVo cartList(HttpServletRequest request, String areaId, String address, String needLogin, Boolean isQuick,String shoppingType) throws Exception {
        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }
        // The false flag allows a null customer, and needLogin decides what happens next.
        CustomerDetailVo customer = this.customerLoginService.getCustomer(false);
        // Only needLogin exactly "0" gives an anonymous caller an empty cart; any other value,
        // including null or "1", makes the next branch throw. For example, needLogin=null with no
        // login throws AuthorizeException.
        if (customer == null && "0".equals(needLogin)) {
            BaseJsonVo cartSR = this.cartService.buildEmptyCart();
            return BaseJsonVo.success(cartSR.getValue());
        } else if (customer == null && !"0".equals(needLogin)) {
            throw new AuthorizeException("用户未登陆");
        }

        // Both null-customer cases have returned or thrown by this point, so customer is non-null
        // here.
        log.info("用户:{}输入参数:{}",customer.getCustomerId(),shoppingType);

        // The address is chosen from areaId, the selected address id and the client IP; the
        // resolved address is what buildCart uses for delivery-related pricing.
        CustomerAddressVo addressVo = this.addressService.getCustomerDefaultAddress(customer.getCustomerId(), areaId, address, IpUtil.getCliectIp(request), null);
        return this.cartService.buildCart(customer.getPlatformId(), customer.getCustomerId(), addressVo, isQuick,shoppingType);
    }

    /**
     * 查询购物车列表
     *
     * @param request
     * @param areaId                区域id
     * @param address               用户选择的地址id: 0 为查询所有地址
     * @param needLogin             是否需要登陆:0 否, 1 是
     * @param isQuick               是否显示免邮快递费
     * @param shoppingType:0、普通商城；1、团购商城
     * @return 查询购物车结果
     */
    @RequestMapping("testcartList")
    public BaseJsonVo testcartList(HttpServletRequest request, String customerId,String areaId, String address, String needLogin, Boolean isQuick, String shoppingType) throws Exception {

        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }
        CustomerDetailVo customer = this.customerLoginService.getCustomer(true);
        customerId = customer.getCustomerId();
        log.info("用户:{}输入参数:{}",customerId,shoppingType);
        if(StringUtils.isEmpty(customerId)){
            customerId = "10003355426914989387638";
        }
        CustomerAddressVo addressVo = this.addressService.getCustomerDefaultAddress(customerId, areaId, address, IpUtil.getCliectIp(request), null);
        BaseJsonVo cartSR = this.cartService.buildCart(customer.getPlatformId(), customerId, addressVo, isQuick,shoppingType);
        if (cartSR.isSuccess()) {
            log.info("=-=-=-=-=-=-=-=购物车返回参数======={}", cartSR.getValue());
            return BaseJsonVo.success(cartSR.getValue());
        }
        return BaseJsonVo.error(cartSR.getError_msg());
    }

    /**
     * 验证购物车
     *
     * @param request
     * @param checkType               验证类型
     * @param salesId                ""：查询所有销售信息进行验证 <br/>
     *                                有销售信息：查询一条销售信息进行验证
     * @param shoppingType:0、普通商城；1、团购商城
     * @return 查询购物车结果
     */
    @RequestMapping("checkCart")
    public BaseJsonVo checkCart(HttpServletRequest request, Integer checkType, String salesId, String areaId, String address,String shoppingType) throws Exception {

        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }
        CustomerDetailVo customer = this.customerLoginService.getCustomer(true);
        BaseJsonVo result = this.cartService.checkCart(customer.getPlatformId(), customer.getCustomerId(), checkType, salesId,shoppingType);
        if(result.isSuccess()) {
            int[] transportType = {1};

            CustomerAddressVo addressVo = this.addressService.getCustomerDefaultAddress(customer.getCustomerId(), areaId, address, IpUtil.getCliectIp(request), null);
            // The rebuilt cart is always built with isQuick false.
            BaseJsonVo cartSR = this.cartService.buildCart(customer.getPlatformId(), customer.getCustomerId(), addressVo, false,shoppingType);
            if(cartSR.isSuccess()) {
                return BaseJsonVo.success(cartSR.getValue());
            }
            return BaseJsonVo.error(cartSR.getError_msg());
        }
        return BaseJsonVo.error(result.getError_msg());
    }


    /**
     * 加入购物车
     *
     * @param salesId         销售信息ID
     * @param activeNo        活动流水号:非活动为0
     * @param quantity        购买数量
     * @param areaId          区域id
     * @param address         用户选择的地址id: 0 为查询所有地址
     * @param isQuick         是否显示免邮快递费
     * @param shoppingType:0、普通商城；1、团购商城
     * @return 返回购物车列表
     */
    @RequestMapping("addCart")
    public BaseJsonVo addCart(HttpServletRequest request, String salesId, String activeNo, Integer quantity
            , String areaId, String address, Boolean isQuick,String shoppingType) throws AuthorizeException, Exception {

        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }

        // Login is checked before the quantity check, so an anonymous caller with quantity 0 still
        // fails authorisation.
        CustomerDetailVo customer = this.customerLoginService.getCustomer(true);

        // A null or zero quantity returns success with an empty string and leaves the cart
        // unchanged; a negative quantity is not caught here and goes on to the service.
        if (quantity == null || quantity == 0) {
            return BaseJsonVo.success("");
        }

        //商品类型
        Integer salesType = this.indexItemInterface.getProductType(salesId);
        if (salesType == null) {
            return BaseJsonVo.error("商品类型不正确");
        }

        BaseJsonVo addResult = this.cartService.addCart(customer.getPlatformId(), customer.getCustomerId(), salesType, salesId, activeNo, quantity, isQuick,shoppingType);
        if (addResult.isSuccess()) {
            // The sync event is sent only after a successful add and before the cart is rebuilt;
            // its return value is not checked, so it does not affect the response.
            this.dataSyncInterface.producerData(customer.getCustomerId(), DataSyncTypeEnum.BI_CART, "购物车同步");

            CustomerAddressVo addressVo = this.addressService.getCustomerDefaultAddress(customer.getCustomerId(), areaId, address, IpUtil.getCliectIp(request), null);
            BaseJsonVo cartSR = this.cartService.buildCart(customer.getPlatformId(), customer.getCustomerId(), addressVo, isQuick,shoppingType);

            if(cartSR.isSuccess()) {

                // The cast assumes buildCart returns a Map. Putting the count into this same
                // object is what makes it appear in cartSR.getValue(), which is returned below.
                Map<String, Object> map = (Map<String, Object>) cartSR.getValue();
                BaseJsonVo cartListCountSR = this.cartService.buildCartListCount(customer.getPlatformId(), customer.getCustomerId(),shoppingType);

                // If the list count fails, the "cartListCount" key is simply left out and the cart
                // is still returned as success.
                if (cartListCountSR.isSuccess()) {

                    map.put("cartListCount", cartListCountSR.getValue());
                }

                return BaseJsonVo.success(cartSR.getValue());
            }
            return BaseJsonVo.error(cartSR.getError_msg());
        }
        return BaseJsonVo.error(addResult.getError_msg());
    }

    /**
     * 加入购物车（测试）
     *
     * @param salesId         销售信息ID
     * @param activeNo        活动流水号:非活动为0
     * @param quantity        购买数量
     * @param areaId          区域id
     * @param address         用户选择的地址id: 0 为查询所有地址
     * @param isQuick         是否显示免邮快递费
     * @param shoppingType:0、普通商城；1、团购商城
     * @return 返回购物车列表
     */
    @RequestMapping("addCartTest")
    public BaseJsonVo addCartTest(HttpServletRequest request, String salesId, String activeNo, Integer quantity
            , String areaId, String address, Boolean isQuick,String shoppingType) throws AuthorizeException, Exception {

        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }

        CustomerDetailVo customer = this.customerLoginService.getCustomer(true);

        if (quantity == null || quantity == 0) {
            return BaseJsonVo.success("");
        }

        //商品类型
        Integer salesType = this.indexItemInterface.getProductType(salesId);
        if (salesType == null) {
            return BaseJsonVo.error("商品类型不正确");
        }

        BaseJsonVo addResult = this.cartService.addCart(customer.getPlatformId(), customer.getCustomerId(), salesType, salesId, activeNo, quantity, isQuick,shoppingType);
        if (addResult.isSuccess()) {
            this.dataSyncInterface.producerData(customer.getCustomerId(), DataSyncTypeEnum.BI_CART, "购物车同步");

            CustomerAddressVo addressVo = this.addressService.getCustomerDefaultAddress(customer.getCustomerId(), areaId, address, IpUtil.getCliectIp(request), null);
            BaseJsonVo cartSR = this.cartService.buildCart(customer.getPlatformId(), customer.getCustomerId(), addressVo, isQuick,shoppingType);

            if(cartSR.isSuccess()) {

                Map<String, Object> map = (Map<String, Object>) cartSR.getValue();
                BaseJsonVo cartListCountSR = this.cartService.buildCartListCount(customer.getPlatformId(), customer.getCustomerId(),shoppingType);

                if (cartListCountSR.isSuccess()) {

                    map.put("cartListCount", cartListCountSR.getValue());
                }

                return BaseJsonVo.success(cartSR.getValue());
            }
            return BaseJsonVo.error(cartSR.getError_msg());
        }
        return BaseJsonVo.error(addResult.getError_msg());
    }

    /**
     * 再次购买：目前只校验登录，直接返回成功
     *
     * @param orderMainNo 主订单号
     * @param orderNo     订单号
     * @param clearStatus
     * @return 空结果
     */
    @RequestMapping("repurchase")
    @ResponseBody
    public BaseJsonVo repurchase(String orderMainNo, String orderNo, Integer clearStatus) throws AuthorizeException {

        // The returned customer is discarded; the call is made so the login rule is enforced.
        this.customerLoginService.getCustomer(true);

        return BaseJsonVo.success("");
    }

    /**
     * 删除购物车商品
     *
     * @param request
     * @param salesId      销售信息ID
     * @param areaId       区域id
     * @param address      用户选择的地址id: 0 为查询所有地址
     * @param isQuick      是否显示免邮快递费
     * @param shoppingType:0、普通商城；1、团购商城
     * @return 返回剩余购物车商品信息
     */
    @RequestMapping("removeCartProduct")
    public BaseJsonVo removeCartProduct(HttpServletRequest request, String salesId, String areaId, String address, Boolean isQuick,String shoppingType) throws AuthorizeException, Exception {

        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }


        CustomerDetailVo customer = this.customerLoginService.getCustomer(true);
        BaseJsonVo removeResult = this.cartService.removeCartProduct(customer.getCustomerId(), salesId,shoppingType);

        if (removeResult.isSuccess()) {
            // The BI_CART event follows a successful removal, in the same order as addCart.
            this.dataSyncInterface.producerData(customer.getCustomerId(), DataSyncTypeEnum.BI_CART, "购物车同步");
            int[] transportType = {1};

            CustomerAddressVo addressVo = this.addressService.getCustomerDefaultAddress(customer.getCustomerId(), areaId, address, IpUtil.getCliectIp(request), null);
            // The isQuick parameter is accepted, but the cart is rebuilt with false.
            BaseJsonVo cartSR = this.cartService.buildCart(customer.getPlatformId(), customer.getCustomerId(), addressVo, false,shoppingType);
            if(cartSR.isSuccess()) {
                return BaseJsonVo.success(cartSR.getValue());
            }

            return BaseJsonVo.error(cartSR.getError_msg());
        }
        return BaseJsonVo.error(removeResult.getError_msg());
    }

    /**
     * 删除购物车失效商品
     *
     * @param request
     * @param areaId       区域id
     * @param address      用户选择的地址id: 0 为查询所有地址
     * @param shoppingType:0、普通商城；1、团购商城
     * @return 返回剩余购物车商品信息
     */
    @RequestMapping("removeCartInvalid")
    public BaseJsonVo removeCartInvalid(HttpServletRequest request, String areaId, String address,String shoppingType) throws AuthorizeException, Exception {

        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }

        CustomerDetailVo customer = this.customerLoginService.getCustomer(true);
        // Here the platform id is passed along with the customer id, unlike removeCartProduct.
        BaseJsonVo removeResult = cartService.removeCartInvalid(customer.getPlatformId(), customer.getCustomerId(),shoppingType);

        if (removeResult.isSuccess()) {
            this.dataSyncInterface.producerData(customer.getCustomerId(), DataSyncTypeEnum.BI_CART, "购物车同步");
            int[] transportType = {1};

            CustomerAddressVo addressVo = this.addressService.getCustomerDefaultAddress(customer.getCustomerId(), areaId, address, IpUtil.getCliectIp(request), null);
            BaseJsonVo cartSR = this.cartService.buildCart(customer.getPlatformId(), customer.getCustomerId(), addressVo, false,shoppingType);

            if(cartSR.isSuccess()) {
                return BaseJsonVo.success(cartSR.getValue());
            }
            return BaseJsonVo.error(cartSR.getError_msg());
        }
        return BaseJsonVo.error(removeResult.getError_msg());
    }

    /**
     * 根据标识情况，查询自制或套件类商品
     *
     * @param selfMadeType 标识:1自制、2套件, 可不传,查询所有商品
     * @param shoppingType:0、普通商城；1、团购商城
     * @return 返回自制套件产品列表
     */
    @RequestMapping("addOnProducts")
    public BaseJsonVo addOnProducts(Integer selfMadeType,String shoppingType) throws AuthorizeException {

        if(StringUtils.isEmpty(shoppingType)){
            shoppingType = "0";
        }

        CustomerDetailVo customer = this.customerLoginService.getCustomer(true);

        BaseJsonVo products = this.cartService.findAddOnProducts(customer.getPlatformId(), customer.getCustomerId(), selfMadeType, shoppingType);
        if (products.isSuccess()) {
            // A successful lookup also publishes a BI_CART sync event, even though the cart itself
            // is not changed here.
            this.dataSyncInterface.producerData(customer.getCustomerId(), DataSyncTypeEnum.BI_CART, "购物车同步");
            return BaseJsonVo.success(products.getValue());
        }
        return BaseJsonVo.error(products.getError_msg());
    }


    /**
     * 购物车页面推荐
     *
     * @return 返回推荐商品
     */
    @RequestMapping("findRecommends")
    public BaseJsonVo findRecommends() throws AuthorizeException {

        CustomerDetailVo customer = this.customerLoginService.getCustomer(true);

        List<Object> sales = this.cartService.findRecommends(customer.getPlatformGroupId(),"0");
        // Both a null result and an empty list give success with a message and a null value, so
        // having no recommendations never reaches the client as an error.
        if (sales != null && sales.size() > 0) {
            return BaseJsonVo.success(sales);
        }
        return BaseJsonVo.success("无推荐商品", null);
    }

    @RequestMapping("test2")
    public BaseJsonVo test2() {

        return cartService.buildShoppingcartProducts("10003355426914989387638", false,"1451443000458219520");
    }

    @RequestMapping("test")
    public BaseJsonVo test(Integer platFormId,String content,String orderMainNo,String orderNo,String type, String editHistoryId) {
        return  prepayCardInterface.testDecodeDouOrder(orderNo);
    }

    @RequestMapping("getDeliverDateList")
    public BaseJsonVo getDeliverDateList(String itemId,Integer productType,Integer quantity) throws AuthorizeException {

        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        int platformId = customerLoginService.getPlatFormId();
        return  cartService.getDeliverDateList(platformId,customerDetailVo.getCustomerId(),itemId,productType,quantity,"0");
    }


}
