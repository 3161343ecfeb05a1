/*
 * Serves the HTTP endpoints under /reunion for an activity keyed by bindCode. A customer creates a
 * plan (order), submits items to recover, picks items to swap and reads balance totals. Each
 * handler resolves the caller through customerLoginService, delegates to the injected reunion,
 * invite, QR code and dictionary services, and returns a BaseJsonVo. Many handlers return the
 * service's result unchanged; others assemble a map or view object from several lookups. Handlers
 * that take an order id check with isOwnOrder that the order belongs to the caller before acting,
 * and several accept only one fixed bindCode.
 */
package cc.mirifen.active.controller.reunion;

import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.enums.platform.PlatFormGroupEnum;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.qrcode.MiniQrcodeEntity;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveEntity;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveVo;
import cc.mirifen.mall.entity.reunion.ReunionIndexVo;
import cc.mirifen.mall.entity.reunion.ReunionInfoVo;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderVO;
import cc.mirifen.mall.entity.reunion.ReunionProductVO;
import cc.mirifen.mall.entity.reunion.SwapReunionProductTypeVO;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerOpenidInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.qrcode.MiniQrcodeInterface;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveInterface;
import cc.mirifen.mall.iservice.reunion.ReunionInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductRecoveryInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductSwapInterface;
import cc.mirifen.mall.iservice.reunion.ReunionProductInterface;
import cc.mirifen.mall.iservice.reunion.ReunionSiteInterface;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/reunion")
public class ReunionController {

    private static final Logger log = LoggerFactory.getLogger(ReunionController.class);

    /**
     * Supplies the platform id and the current customer. Callers pass false where they null-check
     * the result and true where they dereference it directly.
     */
    @Autowired CustomerLoginService customerLoginService;
    @Autowired CustomerInterface customerInterface;
    @Autowired CustomerOpenidInterface customerOpenidInterface;
    @Autowired ReunionOrderInterface reunionOrderInterface;
    @Autowired ReunionProductInterface reunionProductInterface;
    @Autowired ReunionCustomerLoveInterface reunionCustomerLoveInterface;
    @Autowired private ReunionInterface reunionInterface;
    @Autowired private ReunionOrderProductRecoveryInterface reunionOrderProductRecoveryInterface;
    @Autowired private ReunionOrderProductSwapInterface reunionOrderProductSwapInterface;
    @Autowired MiniQrcodeInterface miniQrcodeInterface;
    @Autowired ActiveInviteInterface activeInviteInterface;
    @Autowired private ReunionSiteInterface reunionSiteInterface;
    @Autowired private DictionaryInterface dictionaryInterface;

    /**
     * Passes bindCode and the paging values unchanged to the invite service with no validation,
     * and wraps whatever it returns as a success.
     */
    @RequestMapping("/getRankList")
    public BaseJsonVo getRankList(String bindCode , int pageSize , int currentPage) throws AuthorizeException {
        return BaseJsonVo.success(activeInviteInterface.getRankList(bindCode,pageSize,currentPage));
    }

    /**
     * 获取小程序二维码信息
     */
    @RequestMapping("/getMiniQrcodeBySence")
    public BaseJsonVo getMiniQrcodeBySence(Integer scene) throws AuthorizeException {
        // A missing scene is rejected before any login or database lookup.
        if(scene==null){
            return BaseJsonVo.error("无效的参数");
        }
        // Read here but used only for the orderDetail call below.
        int platformId = customerLoginService.getPlatFormId();

        Map<String,Object> map = new HashMap<>();

        // scene is the primary key of a mini-program QR code record; that record supplies both the
        // inviting customer id and the bindCode used for everything that follows.
        MiniQrcodeEntity miniQrcodeEntity = miniQrcodeInterface.selectByPrimaryKey(scene);
        if(miniQrcodeEntity==null) return BaseJsonVo.error("无效的参数");
        map.put("inviteId", miniQrcodeEntity.getCustomerId());

        // Reuses getReunionInfo in-process, so the cast holds only while that method wraps a
        // ReunionIndexVo. That call already sets the profile fields, hasAmount and orderStatus;
        // the lines below set them again for this path.
        ReunionIndexVo reunionIndexVo = (ReunionIndexVo) this.getReunionInfo(miniQrcodeEntity.getBindCode()).getValue();

        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        // With no logged-in customer the id stays empty, is still passed to getReunionOrder, and
        // the profile fields keep whatever getReunionInfo set.
        String customerId = "";
        if (customerDetailVo!=null){
            customerId = customerDetailVo.getCustomerId();
            reunionIndexVo.setHeadImageUrl(customerDetailVo.getHeadImageUrl());
            reunionIndexVo.setNickName(customerDetailVo.getNickName());
        }

        ReunionOrderEntity reunionOrderEntity = reunionOrderInterface.getReunionOrder(miniQrcodeEntity.getBindCode(), customerId);

        // When an order exists, hasAmount is replaced by the order detail's value, but only if
        // orderDetail succeeds. Otherwise the historical remain sum set by getReunionInfo is kept.
        if (reunionOrderEntity!=null){//已经生成
            reunionIndexVo.setOrderStatus(reunionOrderEntity.getOrderStatus());
            BaseJsonVo baseJsonVo = reunionOrderInterface.orderDetail(customerId, miniQrcodeEntity.getBindCode(), platformId, null);
            if(baseJsonVo.isSuccess()){
                reunionIndexVo.setHasAmount(((ReunionOrderVO)baseJsonVo.getValue()).getHasAmount());
            }
        }else{
            // 0 is the status reported when this customer has no order for the bindCode.
            reunionIndexVo.setOrderStatus(0);
        }

        // The response map carries three keys: inviteId from the QR record, reunionInfo and
        // bindCode.
        map.put("reunionInfo", reunionIndexVo);
        map.put("bindCode",miniQrcodeEntity.getBindCode());

        return BaseJsonVo.success(map);
    }

    @RequestMapping("/getReunionInfo")
    public BaseJsonVo getReunionInfo(String bindCode) throws AuthorizeException {
        // The activity index view is fetched per platform, so the same bindCode can yield
        // different content on different platforms.
        int platformId = customerLoginService.getPlatFormId();

        ReunionIndexVo reunionIndexVo = reunionInterface.getReunionIndexVo(bindCode,platformId);

        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        String customerId = "";
        if (customerDetailVo!=null){
            customerId = customerDetailVo.getCustomerId();
            reunionIndexVo.setHeadImageUrl(customerDetailVo.getHeadImageUrl());
            reunionIndexVo.setNickName(customerDetailVo.getNickName());
        }

        BigDecimal historyRemainSum = reunionOrderInterface.getHistoryRemainSum(customerId);
        // A null history sum is reported as zero, so hasAmount set here is never null.
        reunionIndexVo.setHasAmount(historyRemainSum == null ? BigDecimal.ZERO :historyRemainSum);

        ReunionOrderEntity reunionOrderEntity = reunionOrderInterface.getReunionOrder(bindCode, customerId);

        // orderStatus mirrors the stored order, or 0 when none exists for this bindCode and
        // customer (including the empty id of an anonymous caller).
        if (reunionOrderEntity!=null){//已经生成
            reunionIndexVo.setOrderStatus(reunionOrderEntity.getOrderStatus());
        }else{
            reunionIndexVo.setOrderStatus(0);
        }

        return BaseJsonVo.success(reunionIndexVo);
    }

    /**
     * 保存计划定制站点
     * @param bindCode 活动编码
     * @param inviteId 邀请人ID
     * @return
     * @throws AuthorizeException
     */
    @Deprecated
    @RequestMapping("saveOrderSite")
    public BaseJsonVo saveOrderSite(String bindCode,Integer siteId,String inviteId,String province,String city,String area,String address) throws AuthorizeException {
        log.info("保存站点参数:bindCode={},siteId={},inviteId={},province={},city={},address={}",bindCode,siteId,inviteId,province,city,area);
        // Requires a logged-in customer; the full customer object, not just its id, goes to this
        // saveReunionOrder overload.
        CustomerDetailVo customer = customerLoginService.getCustomer(true);

        //根据参数定位地址类型
        Integer addressType = reunionSiteInterface.getAddressType(address,province,city,area,siteId);

        // addressType is derived from the address fields and siteId by the site service, then
        // stored with the order alongside siteId and inviteId.
        return reunionOrderInterface.saveReunionOrder(customer, bindCode, siteId,inviteId,addressType);
    }

    /**
     * 保存活动计划
     * @param bindCode 活动编码
     * @param inviteId 邀请人ID
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("saveOrder")
    public BaseJsonVo saveOrder(String bindCode,String inviteId) throws AuthorizeException {
        log.info("保存回收计划参数:bindCode={},inviteId={}",bindCode,inviteId);
        // One fixed bindCode is refused with an "activity ended" message before the login lookup,
        // so such requests never reach the order service.
        if("1442321054454779905".equals(bindCode)) return BaseJsonVo.error("活动结束啦~");
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // Creation is delegated entirely to the service, which receives only the customer id,
        // bindCode and inviteId and decides what happens if an order already exists.
        return reunionOrderInterface.saveReunionOrder(customer.getCustomerId(), bindCode,inviteId);
    }

    /**
     * 获取回收列表
     * @param orderId 用户计划ID
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("recoveryList")
    public BaseJsonVo recoveryList(Integer orderId) throws AuthorizeException {
        // The existence check comes first so an unknown id gets the specific "cannot find plan"
        // message instead of the generic permission error.
        ReunionOrderEntity reunionOrderEntity = reunionOrderInterface.selectByPrimaryKey(orderId);
        if (reunionOrderEntity==null) return BaseJsonVo.error("无法获取用户计划，请重新扫物流条形码码或填写用户手机号/物流单号");
        // isOwnOrder loads the order again by id and compares its customer id with the caller's.
        if(!isOwnOrder(customerLoginService.getCustomer(true),orderId)) return BaseJsonVo.error("无权操作");

        Map<String,Object> map = new HashMap<>();//返回集合对象

        // Supplies the recoveryTitle and recoveryDesc texts shown above the list.
        ReunionInfoVo reunionInfoVo = reunionInterface.getReunionInfoVo(reunionOrderEntity.getBindCode());
        //回收列表信息
        BaseJsonVo<List<ReunionProductVO>> rst = reunionProductInterface.recoveryList(reunionOrderEntity.getBindCode(),reunionOrderEntity.getCustomerId());
        // siteAddress is always returned as null by this handler.
        map.put("siteAddress",null);
        // Both the list and all amounts below use the order's own bindCode and customer id, not
        // request parameters.
        map.put("recoveryList",rst.getValue());
        map.put("recoveryTitle",reunionInfoVo.getRecoveryTitle());
        map.put("recoveryDesc",reunionInfoVo.getRecoveryDesc());


        //回收总额
        map.put("recoveryAmount",(reunionOrderEntity!=null && reunionOrderEntity.getLoveRecoveryAmount()!=null) ? reunionOrderEntity.getLoveRecoveryAmount() : BigDecimal.ZERO);
        //分享积分
        ReunionCustomerLoveEntity customerLoveEntity = (ReunionCustomerLoveEntity)reunionCustomerLoveInterface.customerLove(reunionOrderEntity.getCustomerId()).getValue();
        // customerShareAmount and customerRemainAmout (key spelled as the client reads it) fall
        // back to zero when no love record exists. totalAmount then sums recovery, share and
        // remain, e.g. 30 + 5 + 2.5 = 37.5.
        map.put("customerShareAmount", customerLoveEntity!=null?customerLoveEntity.getLoveShare() : BigDecimal.ZERO);
        //混合剩余
        map.put("customerRemainAmout", customerLoveEntity!=null?customerLoveEntity.getLoveRemain() : BigDecimal.ZERO);
        //共计
        map.put("totalAmount",((BigDecimal)map.get("recoveryAmount")).add((BigDecimal)map.get("customerShareAmount")).add((BigDecimal)map.get("customerRemainAmout")));
        //历史余额
        BigDecimal remainSum = reunionOrderInterface.getHistoryRemainSum(reunionOrderEntity.getCustomerId());
        // The history remain sum is passed through as returned, without the zero fallback that
        // getReunionInfo applies.
        map.put("remainAmount", remainSum);

        return BaseJsonVo.success(map);
    }

    /**
     * 获取兑换品列表
     * @param bindCode 活动编码
     * @throws AuthorizeException
     */
    @RequestMapping("swapList")
    public BaseJsonVo swapList(String bindCode) throws AuthorizeException {
        // Login is resolved before the bindCode check, so an anonymous caller fails on login even
        // with a valid bindCode.
        CustomerDetailVo customer = customerLoginService.getCustomer(true);

        // Only one fixed bindCode passes; an empty value and any other code get the same "cannot
        // get current activity" error.
        if(StringUtils.isEmpty(bindCode)||!"1866011285374504961".equals(bindCode))return BaseJsonVo.error("无法获取当期活动，请重新进入活动首页");
        ReunionOrderEntity reunionOrderEntity = reunionOrderInterface.getReunionOrder(bindCode,customer.getCustomerId());
        // A swap list needs an existing order, because the service computes it against that
        // order's amounts.
        if(reunionOrderEntity==null)return BaseJsonVo.error("没有制订计划，请先定制计划后再试");
        //兑换品
        log.info("查看兑换品参数，bindcode={}",bindCode);
        // The swap list depends on both the customer and the order entity.
        List<SwapReunionProductTypeVO> list = reunionProductInterface.getSwapList(bindCode,customer.getCustomerId(),reunionOrderEntity);
        log.info("查看兑换品结果，list={}", JsonUtils.toJson(list,false));

        // Provides exchangeTitle and exchangeDesc for the page header.
        ReunionInfoVo reunionInfoVo = reunionInterface.getReunionInfoVo(bindCode);

        Map<String,Object> map = new HashMap<>();

        map.put("swapList",list);
        map.put("swapTitle",reunionInfoVo.getExchangeTitle());
        map.put("swapDesc",reunionInfoVo.getExchangeDesc());
        //回收总额
        map.put("recoveryAmount",reunionOrderEntity.getLoveRecoveryAmount()==null ? BigDecimal.ZERO : reunionOrderEntity.getLoveRecoveryAmount());
        //兑换总额
        map.put("swapAmount",reunionOrderEntity.getLoveSwapAmount() == null ? BigDecimal.ZERO : reunionOrderEntity.getLoveSwapAmount());
        //分享爱心值
        ReunionCustomerLoveEntity customerLoveEntity = (ReunionCustomerLoveEntity) reunionCustomerLoveInterface.customerLove(customer.getCustomerId()).getValue();
        // Unlike recoveryList, the love record and its share and remain values are used directly,
        // with no zero fallback.
        map.put("customerShareAmount",customerLoveEntity.getLoveShare());
        map.put("customerRemainAmout",customerLoveEntity.getLoveRemain());
        //预存爱心令
        BigDecimal sum = reunionOrderInterface.getHistoryRemainSum(customer.getCustomerId());
        // Under the same key name as in recoveryList, totalAmount here holds the history remain
        // sum, not a computed total.
        map.put("totalAmount",sum);

        // Looks up the TAO_KEY dictionary entry for the MIRIFEN platform group with the value 60
        // as passed; taoKey is added to the map only when the entry exists.
        DictionaryEntity tao_key = dictionaryInterface.getDictionary(PlatFormGroupEnum.MIRIFEN.getValue(), 60, "TAO_KEY");
        if(tao_key!=null)map.put("taoKey",tao_key.getDictionaryName());
        return BaseJsonVo.success(map);
    }

    /**
     * 保存回收品
     * @param orderId 用户计划ID
     * @throws AuthorizeException
     */
    @RequestMapping("saveOrderRecoveryProducts")
    public BaseJsonVo saveOrderRecoveryProducts(Integer orderId, String items,String inviteId) throws AuthorizeException, UnsupportedEncodingException {
        // inviteId is only logged by this handler and is not passed to the save call.
        log.info("保存回收商品 orderId : {},items={},inviteId={}",orderId, items,inviteId);
        ReunionOrderEntity reunionOrderEntity = reunionOrderInterface.selectByPrimaryKey(orderId);
        if (reunionOrderEntity==null) return BaseJsonVo.error("无法获取用户计划，请重新扫物流条形码码或填写用户手机号/物流单号");
        // Ownership is checked after existence, as in recoveryList, so a foreign order id yields
        // "no permission".
        if(!isOwnOrder(customerLoginService.getCustomer(true),orderId)) return BaseJsonVo.error("无权操作");

        // items is URL-decoded once more as UTF-8 on top of normal request decoding. A '+' becomes
        // a space, and a malformed percent escape makes URLDecoder throw IllegalArgumentException.
        items = URLDecoder.decode(items,"utf-8");

        // A single JSON object is wrapped into an array, e.g. {"id":1} becomes [{"id":1}]. Input
        // already starting with '[' is left as is.
        if (!items.startsWith("[")) {
            items = "[" + items + "]";
        }
        List<ReunionProductVO> recovery = JsonUtils.getListByArray(ReunionProductVO.class, items);
        // A null parse result or an empty array is refused before anything is saved.
        if (recovery == null || recovery.size() == 0){
            return BaseJsonVo.error("请选择回收品!");
        }

        // Saves under the order's stored customer id and bindCode, so the recovery list always
        // attaches to the order that was checked.
        return reunionOrderProductRecoveryInterface.saveRecoveryList(reunionOrderEntity.getCustomerId(),reunionOrderEntity.getBindCode(), recovery);
    }


    @RequestMapping("importOrderRecoveryProducts")
    public BaseJsonVo importOrderRecoveryProducts(@RequestParam("mobileOrBillwayNoOrOpenId") String mobileOrBillwayNoOrOpenId,@RequestBody String items) {
        // This import is bound to one fixed bindCode and does not consult the login service.
        String bindCode = "1866011285374504961";
        log.info("保存回收商品 mobileOrBillwayNoOrOpenId : {},items={}",mobileOrBillwayNoOrOpenId, items);
        // The identifier is first tried as an openId; only if no openId record matches is it
        // treated as a mobile number or waybill number.
        CustomerOpenidEntity cusParam = new CustomerOpenidEntity();
        cusParam.setOpenId(mobileOrBillwayNoOrOpenId);
        List<CustomerOpenidEntity> list = customerOpenidInterface.getList(cusParam);
        ReunionOrderEntity reunionOrderEntity;
        if(list!=null&&list.size()!=0){
            // With several openId matches, the first returned record decides the customer.
            CustomerOpenidEntity customerOpenidEntity = list.get(0);
            reunionOrderEntity = reunionOrderInterface.getReunionOrder(bindCode,customerOpenidEntity.getCustomerId());
            if(reunionOrderEntity==null){
                // A missing order is created with no inviter. It is then re-read because
                // saveReunionOrder returns a BaseJsonVo rather than the entity.
                BaseJsonVo b = reunionOrderInterface.saveReunionOrder(customerOpenidEntity.getCustomerId(), bindCode, null);
                if(!b.isSuccess())return b;
                reunionOrderEntity=reunionOrderInterface.getReunionOrder(bindCode,customerOpenidEntity.getCustomerId());
            }
        }else {
            // On success the service result's value is an Integer order id, which is cast and then
            // loaded.
            BaseJsonVo b = reunionOrderInterface.getReunionOrderByMobileOrBillwayNo(mobileOrBillwayNoOrOpenId);
            if(!b.isSuccess())return b;
            Integer orderId = (Integer) b.getValue();
            log.info("保存回收商品 orderId={},items={}",orderId,items);
            reunionOrderEntity = reunionOrderInterface.selectByPrimaryKey(orderId);
        }

        // Both branches can still end with no order, for example if the re-read after creation
        // finds nothing.
        if (reunionOrderEntity==null) return BaseJsonVo.error("无法获取用户计划，请重新扫物流条形码码或填写用户OPENID/手机号/物流单号");

        // The body is used as received, with no URL decoding; a single object is wrapped into an
        // array as in saveOrderRecoveryProducts.
        if (!items.startsWith("[")) items = "[" + items + "]";
        List<ReunionProductVO> recovery = JsonUtils.getListByArray(ReunionProductVO.class, items);
        if (recovery == null || recovery.size() == 0) return BaseJsonVo.error("请选择回收品!");
        return reunionOrderProductRecoveryInterface.saveRecoveryList(reunionOrderEntity.getCustomerId(),reunionOrderEntity.getBindCode(), recovery);

    }

    /**
     * 保存特产选择列表如果已经存在则更新
     * @param bindCode 活动编码
     * @throws AuthorizeException
     */
    @RequestMapping("saveOrderSwapProducts")
    public BaseJsonVo saveOrderSwapProducts(String bindCode, String items) throws AuthorizeException, UnsupportedEncodingException {
        log.info("bindCode : {},items={}",bindCode, items);

        // Decoding and wrapping follow the same rules as saveOrderRecoveryProducts.
        items = URLDecoder.decode(items,"utf-8");
        if (!items.startsWith("[")) {
            items = "[" + items + "]";
        }
        List<SwapReunionProductTypeVO> swap = JsonUtils.getListByArray(SwapReunionProductTypeVO.class, items);
        log.info("swap : {}",JsonUtils.toJson(swap,false));
        // An empty selection is refused before the login lookup, so it fails the same way for
        // anonymous and logged-in callers.
        if (swap == null || swap.size() == 0){
            return BaseJsonVo.error("请选择特产!");
        }

        CustomerDetailVo customer = customerLoginService.getCustomer(true);

        // The request's bindCode is passed unchecked; unlike swapList, no fixed-code restriction
        // or order-existence check happens here.
        return reunionOrderProductSwapInterface.saveSelectSwapList(customer.getCustomerId(),bindCode, swap);
    }

    /**
     * 获取用户计划
     * @param bindCode 活动编码
     * @param inviteId 邀请人ID
     * @throws AuthorizeException
     */
    @RequestMapping("orderDetail")
    public BaseJsonVo orderDetail(String bindCode,String inviteId) throws AuthorizeException {
        log.info("the-orderDetail param:bindCode={},inviteId={}",bindCode,inviteId);
        // Any bindCode other than the fixed one is refused with an "activity ended" message before
        // login is resolved.
        if(!"1866011285374504961".equals(bindCode))return BaseJsonVo.error("第四期活动结束啦~");

        int platformId = customerLoginService.getPlatFormId();

        CustomerDetailVo customer = customerLoginService.getCustomer(true);

        // inviteId is forwarded to the service together with the platform id from the login
        // service.
        return reunionOrderInterface.orderDetail(customer.getCustomerId(), bindCode, platformId, inviteId);
    }


    /**
     * 获取配送时间以及运费
     * @param addrId 地址ID
     */
    @RequestMapping("getDateAndFee")
    public BaseJsonVo getDateAndFee(String addrId)  {
        // A direct pass-through to the reunion service, with no login lookup or parameter checks.
        return reunionInterface.getDateAndFee(addrId);
    }



    /**
     * 确认计划
     * @param orderId 用户计划ID
     * @param inviteId 邀请人ID
     * @throws AuthorizeException
     */
    @RequestMapping("ensureOrder")
    public BaseJsonVo ensureOrder(String inviteId,Integer orderId,String arriveTime,String addrId) throws AuthorizeException {
        // Every call gets the same error telling the user no appointment is needed. No parameter
        // is read and no service is called; testEnsureOrder is the handler that reaches
        // reunionOrderInterface.ensureOrder.
        return BaseJsonVo.error("无需预约，请直接联系客服");
    }

    /**
     * 获取用户计划列表
     * @param type 计划状态
     * @throws AuthorizeException
     */
    @RequestMapping("orderList")
    public BaseJsonVo orderList(Integer type) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // type is passed through as the status filter; the customer's nickname goes along with the
        // id.
        return reunionOrderInterface.orderList(type,customer.getCustomerId(),customer.getNickName());
    }

    @RequestMapping("testOrderList")
    public BaseJsonVo testOrderList(Integer type) throws AuthorizeException {
        // Same call as orderList, but with a fixed literal nickname in place of the customer's
        // own.
        BaseJsonVo rst = reunionOrderInterface.orderList(type, customerLoginService.getCustomer(true).getCustomerId(),"测试用户");
        return rst;
    }


    /**
     * 获取我的计划
     * @param bindCode 活动编码
     * @throws AuthorizeException
     */
    @RequestMapping("myOrder")
    public BaseJsonVo myOrder(String bindCode) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);

        // Uses the platform id stored on the customer rather than
        // customerLoginService.getPlatFormId().
        BaseJsonVo rst = reunionOrderInterface.myOrder(customer.getPlatformId(), customer.getCustomerId(),customer.getNickName(), bindCode);

        return rst;
    }

    /**
     * 关闭我的计划
     * @param orderId 用户计划ID
     * @throws AuthorizeException
     */
    @RequestMapping("closeOpenOrder")
    public BaseJsonVo closeOpenOrder(Integer orderId) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // isOwnOrder also returns false for an id with no order, so unknown ids get "no
        // permission" rather than a not-found error.
        if(!isOwnOrder(customer,orderId)) return BaseJsonVo.error("无权操作");
        BaseJsonVo rst = reunionOrderInterface.closeOpenOrder(orderId);
        return rst;
    }

    /**
     * 获取进度条信息
     * @param bindCode 活动编码
     * @throws AuthorizeException
     */
    @RequestMapping("progressBarInfo")
    public BaseJsonVo progressBarInfo(String bindCode) throws AuthorizeException {
        // Returns only the exchange-reward part of the activity info.
        return BaseJsonVo.success(reunionInterface.getReunionInfoVo(bindCode).getExchangeRewardInfoVo());
    }
    /**
     * 获取分享信息
     * @param bindCode 活动编码
     * @throws AuthorizeException
     */
    @RequestMapping("shareData")
    public BaseJsonVo shareData(String bindCode) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);

        // Share data is scoped to both the caller and the bindCode.
        return reunionCustomerLoveInterface.shareData(customer.getCustomerId(),bindCode);

    }

    @RequestMapping("customerLove")
    public BaseJsonVo customerLove(String bindCode) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // A failed love lookup is returned unchanged; only success is converted to the view
        // object.
        BaseJsonVo rst = reunionCustomerLoveInterface.customerLove(customer.getCustomerId());
        if(rst.isSuccess()){
            ReunionCustomerLoveEntity reunionCustomerLoveEntity = (ReunionCustomerLoveEntity)rst.getValue();
            ReunionCustomerLoveVo reunionCustomerLoveVo = new ReunionCustomerLoveVo();
            // Spring's BeanUtils.copyProperties copies the readable properties whose names and
            // types match writable ones on the view object.
            BeanUtils.copyProperties(reunionCustomerLoveEntity,reunionCustomerLoveVo);
            ReunionOrderEntity reunionOrderEntity = reunionOrderInterface.getReunionOrder(bindCode, customer.getCustomerId());
            // recoverAmount is set from the order for this bindCode; without an order this method
            // leaves it as the copy left it.
            if (reunionOrderEntity!=null){//回收的价值
                reunionCustomerLoveVo.setRecoverAmount(reunionOrderEntity.getLoveRecoveryAmount());
            }
            return BaseJsonVo.success(reunionCustomerLoveVo);
        }
        return rst;
    }

    @RequestMapping("testCustomerLove")
    public BaseJsonVo testCustomerLove() throws AuthorizeException {
        // Returns the raw love entity without the view conversion or recovery amount added by
        // customerLove.
        BaseJsonVo rst = reunionCustomerLoveInterface.customerLove(customerLoginService.getCustomer(true).getCustomerId());
        return rst;
    }

    @RequestMapping("/TestGetReunionInfo")
    public BaseJsonVo TestGetReunionInfo(String bindCode) throws AuthorizeException {
        // Platform 4 is fixed here instead of coming from the login service, and no login lookup
        // happens.
        int platformId = 4;

        ReunionIndexVo reunionIndexVo = reunionInterface.getReunionIndexVo(bindCode,platformId);
        // The profile fields are filled with fixed literal text, not customer data.
        reunionIndexVo.setHeadImageUrl("customerDetailVo.getHeadImageUrl()");
        reunionIndexVo.setNickName("customerDetailVo.getNickName()");

        return BaseJsonVo.success(reunionIndexVo);
    }

    @RequestMapping("getShareData")
    public BaseJsonVo getShareData(String bindCode) throws AuthorizeException {
        // Does the same as shareData in one expression.
        BaseJsonVo rst = reunionCustomerLoveInterface.shareData(customerLoginService.getCustomer(true).getCustomerId() , bindCode);
        return rst;
    }

    @RequestMapping("/testGetMiniQrcode")
    public BaseJsonVo testGetMiniQrcode(String bindCode) throws AuthorizeException {
        // Passes platform 4, the caller's id, bindCode and the value 300 to the QR service and
        // wraps its result as a success.
        return BaseJsonVo.success(miniQrcodeInterface.getQrcodePath(4,customerLoginService.getCustomer(true).getCustomerId(),bindCode,300));
    }

    @RequestMapping("/getReunionStatusInfoVo")
    public BaseJsonVo getReunionStatusInfoVo(String bindCode) throws AuthorizeException {
        return BaseJsonVo.success(reunionInterface.getReunionStatusInfoVo(bindCode));
    }

    @RequestMapping("/saveActiveInvite")
    public BaseJsonVo saveActiveInvite(String inviteId,String bindCode) throws AuthorizeException {
        // Builds a minimal customer view with only the caller's id, platform 4 and the MIRIFEN
        // group, rather than passing the login object through.
        CustomerDetailVo customerDetailVo = new CustomerDetailVo();
        customerDetailVo.setCustomerId(customerLoginService.getCustomer(true).getCustomerId());
        customerDetailVo.setPlatformId(4);
        customerDetailVo.setPlatformGroupId(PlatFormGroupEnum.MIRIFEN.getValue());

        activeInviteInterface.saveActiveInvite(inviteId,bindCode,customerDetailVo);

        // Reports success with an empty string regardless of what saveActiveInvite did, unless it
        // threw.
        return BaseJsonVo.success("");
    }

    @RequestMapping("/setActiveInviteSuccess")
    public BaseJsonVo setActiveInviteSuccess(String inviteId,String bindCode) throws AuthorizeException {
        // Same minimal customer view as saveActiveInvite.
        CustomerDetailVo customerDetailVo = new CustomerDetailVo();
        customerDetailVo.setCustomerId(customerLoginService.getCustomer(true).getCustomerId());
        customerDetailVo.setPlatformId(4);
        customerDetailVo.setPlatformGroupId(PlatFormGroupEnum.MIRIFEN.getValue());

        activeInviteInterface.setActiveInviteSuccess(inviteId,bindCode,customerDetailVo);

        return BaseJsonVo.success("");
    }

    @RequestMapping("/getInviteList")
    public BaseJsonVo getInviteList(String inviteId,String bindCode) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = new CustomerDetailVo();
        customerDetailVo.setCustomerId("10003355426914989387638");
        customerDetailVo.setPlatformId(4);
        customerDetailVo.setPlatformGroupId(PlatFormGroupEnum.MIRIFEN.getValue());

        // Returns the first page, ten entries, of the rank list for bindCode.
        return BaseJsonVo.success(activeInviteInterface.getRankList(bindCode,10,1));
    }
    /**
     * 以下为测试接口
     */
    @RequestMapping("/getReunionOrder")
    public BaseJsonVo getReunionOrder(String mobileOrBillwayNo) throws AuthorizeException{
        // Resolves an order by mobile or waybill number without requiring login; on success the
        // value is the order id.
        return reunionOrderInterface.getReunionOrderByMobileOrBillwayNo(mobileOrBillwayNo);
    }

    @RequestMapping("testSwapList")
    public BaseJsonVo testSwapList(String bindCode) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // Unlike swapList, any non-empty bindCode is accepted here.
        if(StringUtils.isEmpty(bindCode))return BaseJsonVo.error("无法获取当期活动，请重新进入活动首页");
        ReunionOrderEntity reunionOrderEntity = reunionOrderInterface.getReunionOrder(bindCode,customer.getCustomerId());
        if(reunionOrderEntity==null)return BaseJsonVo.error("没有制订计划，请先定制计划后再试");
        //兑换品
        return BaseJsonVo.success(reunionProductInterface.getSwapList(bindCode, customer.getCustomerId(),reunionOrderEntity));
    }


    @RequestMapping("/testRecordInvite")
    public BaseJsonVo testRecordInvite(String bindCode,String inviteId,String customerId) throws AuthorizeException {
        CustomerDetailVo loginCustomer = customerLoginService.getCustomer(true);
        // customerId must equal the logged-in customer's id; otherwise the request is refused.
        if(!loginCustomer.getCustomerId().equals(customerId)) return BaseJsonVo.error("无权操作");
        CustomerDetailVo customerDetailVo = new CustomerDetailVo();
        customerDetailVo.setCustomerId(customerId);
        customerDetailVo.setPlatformId(4);
        customerDetailVo.setPlatformGroupId(PlatFormGroupEnum.MIRIFEN.getValue());
        // The invite is recorded through the order service, not through activeInviteInterface as
        // saveActiveInvite does.
        return reunionOrderInterface.saveActiveInvite(inviteId,bindCode,customerDetailVo);
    }

    @RequestMapping("testEnsureOrder")
    public BaseJsonVo testEnsureOrder(String inviteId,Integer orderId,String customerId,String exchangeTime,String mobile) throws AuthorizeException {
        log.info(" 确认计划参数 orderId={},inviteId={}",orderId, inviteId);
        CustomerDetailVo loginCustomer = customerLoginService.getCustomer(true);
        // Requires both that customerId is the caller's own id and that the order belongs to the
        // caller.
        if(!loginCustomer.getCustomerId().equals(customerId) || !isOwnOrder(loginCustomer,orderId)) return BaseJsonVo.error("无权操作");
        CustomerDetailVo customerDetailVo = new CustomerDetailVo();
        customerDetailVo.setCustomerId(customerId);
        customerDetailVo.setPlatformId(4);
        customerDetailVo.setPlatformGroupId(PlatFormGroupEnum.MIRIFEN.getValue());
        // Confirmation runs with a minimal customer view on platform 4 in the MIRIFEN group.
        BaseJsonVo rst =reunionOrderInterface.ensureOrder(customerDetailVo, orderId, inviteId);
        return rst;
    }

    @RequestMapping("/getTestOrderDetail")
    public BaseJsonVo getTestOrderDetail(String inviteId,String bindCode) throws AuthorizeException {
        // Platform 4 is fixed; the caller's inviteId is not forwarded, and null is passed in its
        // place.
        return reunionOrderInterface.orderDetail(customerLoginService.getCustomer(true).getCustomerId(), bindCode, 4,null);
    }

    @RequestMapping("/getTestSwapProduct")
    public BaseJsonVo getTestSwapProduct(String bindCode) throws AuthorizeException {
        // Returns the recovery product list for bindCode and the caller.
        BaseJsonVo<List<ReunionProductVO>> rst = reunionProductInterface.recoveryList(bindCode, customerLoginService.getCustomer(true).getCustomerId());
        return rst;
    }

    /**
     * 顺丰快递单测试接口
     */
    @RequestMapping("testSFExpress")
    public BaseJsonVo testSFExpress(String customerId,String bindcode) throws AuthorizeException {
        // The caller may only request an SF waybill for their own customer id.
        if(!customerLoginService.getCustomer(true).getCustomerId().equals(customerId)) return BaseJsonVo.error("无权操作");
        return reunionOrderInterface.callSFExpress(customerId,bindcode);
    }

    /**
     * 京东快递单生成
     */
    @RequestMapping("testJDExpress")
    public BaseJsonVo testJDExpress(String customerId,String bindcode) throws AuthorizeException {
        // Same identity check as testSFExpress before requesting a JD waybill.
        if(!customerLoginService.getCustomer(true).getCustomerId().equals(customerId)) return BaseJsonVo.error("无权操作");
        return reunionOrderInterface.callJDExpress(customerId,bindcode);
    }

    /**
     * 京东取消预约
     */
    @RequestMapping("cancleJDExpress")
    public BaseJsonVo cancleJDExpress(String waybillCode){
        // Cancels by waybill code alone, with no login or ownership check in this handler.
        return reunionOrderInterface.cancleJDExpress(waybillCode);
    }

    /**
     * 修改用户预约运单时间
     */
    @RequestMapping("modifyReunionOrderArriveTime")
    public BaseJsonVo modifyReunionOrderArriveTime(Integer orderId ,String selectTime) throws AuthorizeException {
        // Missing input is refused before login is resolved.
        if(orderId==null||StringUtils.isEmpty(selectTime)) return BaseJsonVo.error("请输入时间");
        // Ownership is checked before the arrival time is changed.
        if(!isOwnOrder(customerLoginService.getCustomer(true),orderId)) return BaseJsonVo.error("无权操作");
        return reunionOrderInterface.modifyReunionOrderArriveTime(orderId,selectTime);
    }

    /**
     * Loads the order by id, so callers that already loaded it query twice. A missing order yields
     * false, and customer and its id must be non-null because both are dereferenced.
     */
    private boolean isOwnOrder(CustomerDetailVo customer, Integer orderId) {
        ReunionOrderEntity order = reunionOrderInterface.selectByPrimaryKey(orderId);
        return order != null && customer.getCustomerId().equals(order.getCustomerId());
    }
}
