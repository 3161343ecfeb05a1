/*
 * Serves the mall home page under /index: product lists by navigation entry or coupon batch,
 * single item detail, home page counters with VIP info, and banner and picture lists. Each handler
 * asks CustomerLoginService for the platform id and, where needed, the current customer, then
 * calls the injected service interfaces and returns a BaseJsonVo. An absent customer is handled as
 * an anonymous visitor with an empty customer id. The picture endpoints share validCustomer, which
 * drops entries by VIP level and new-customer flag and can rewrite each entry's summary through
 * SpEL with a variable map. Apart from the injected services, the controller keeps no state
 * between requests.
 */
package cc.mirifen.mall.controller.index;

import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.common.enums.scrollpic.ScrollPicTypeEnum;
import cc.mirifen.common.enums.sync.DataSyncStatusEnum;
import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.math.MathUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.utils.common.SpELUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardTypeEnum;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallIndexPromotionVo;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicDetailEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartEntity;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.entity.vip.MallVipEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.deliver.DeliverInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.scrollpic.MallScrollPicDetailInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;
import cc.mirifen.mall.iservice.vip.MallVipConditionInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import com.github.pagehelper.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/index")
public class IndexController {

    private static final Logger log = LoggerFactory.getLogger(IndexController.class);

    @Autowired
    private MallIndexItemInterface indexItemInterface;
    @Autowired
    private CustomerLoginService customerLoginService;
    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;
    @Autowired
    private AccountBalanceInterface accountBalanceInterface;
    @Autowired
    private MallVipInterface vipInterface;
    /**
     * Supplies the per-customer product stock that getItemDetail shows as the speedup stock
     * number.
     */
    @Autowired
    private DeliverInterface deliverService;
    /**
     * Source of the picture lists for every scroll picture type, read by getScrollPicDetailList
     * and getImageTextLinkList.
     */
    @Autowired
    private MallScrollPicDetailInterface mallScrollPicDetailInterface;
    @Autowired
    private CustomerInterface customerInterface;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    MallDataSyncInterface syncInterface;

    /**
     * Looks up the coupon batch whose minimum use amount, discount and name are returned with a
     * coupon's product list.
     */
    @Autowired
    private CashticketBatchInterface cashticketBatchInterface;
    @Autowired
    private PrepayCardItemInterface cardItemInterface;
    @Autowired
    private PrepayCardBatchInterface cardBatchInterface;
    /**
     * Used by getItemDetail to fetch the customer's special total for a prepaid card type.
     */
    @Autowired
    private BalanceAccountInvoke balanceAccountInvoke;

    /**
     * Gives the quantity already in the cart for a card-bound item, copied onto the item detail.
     */
    @Autowired
    private MallShoppingcartInterface shoppingcartInterface;
    /**
     * Maps a VIP level to its condition record, from which getFirstPageCount reads the level name.
     */
    @Autowired
    private MallVipConditionInterface vipConditionInterface;


    /**
     * Lists products for a navigation item type and returns the service's own BaseJsonVo
     * unchanged. The last argument is fixed at 0. getTestIndexNavProductList passes the customer's
     * VIP level in that same position.
     */
    @RequestMapping("getIndexNavProductList")
    @ResponseBody
    public BaseJsonVo getIndexNavProductList(int itemType) throws AuthorizeException {
        int platformId = customerLoginService.getPlatFormId();
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        // An anonymous visitor is passed on as an empty string rather than null, so the service
        // always receives a String id.
        String customerId = "";
        if (customerDetailVo != null) {
            customerId = customerDetailVo.getCustomerId();
        }
        return indexItemInterface.getIndexNavProductList(platformId, customerId, itemType, 0);
    }

    /**
     * Unlike getIndexNavProductList, this wraps the service's view object in a success result
     * itself.
     */
    @RequestMapping("getProductListByIndexNav")
    @ResponseBody
    public BaseJsonVo getProductListByIndexNav(String indexNavId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        int platformId = customerLoginService.getPlatFormId();
        String customerId = "";
        if (customerDetailVo != null) {
            customerId = customerDetailVo.getCustomerId();
        }
        return BaseJsonVo.success(indexItemInterface.getIndexNavVo(indexNavId, customerId, platformId));
    }

    /**
     * Same delegation as getIndexNavProductList, except that it calls getCustomer with true
     * instead of false.
     */
    @RequestMapping("getProductList")
    @ResponseBody
    public BaseJsonVo getProductList(int itemType) throws AuthorizeException {
        int platformId = customerLoginService.getPlatFormId();
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        String customerId = "";
        if (customerDetailVo != null) {
            customerId = customerDetailVo.getCustomerId();
        }

        return indexItemInterface.getIndexNavProductList(platformId, customerId, itemType, 0);
    }

    /**
     * Builds the product list for one customer coupon. The batch id is read from the coupon record
     * found by ticketCustomerId, and the discount and minimum amount come from that batch.
     */
    @RequestMapping("getProductListByTicketBatchId")
    @ResponseBody
    public BaseJsonVo getProductListByTicketBatchId(String ticketBatchId, Integer ticketCustomerId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        CashticketCustomerEntity cashticketCustomerEntity = cashticketCustomerInterface.getCashticketCustomer(ticketCustomerId);
        // Stops with an error before any batch lookup when no coupon record matches
        // ticketCustomerId, including when it is null and the service finds nothing.
        if (cashticketCustomerEntity == null) return BaseJsonVo.error("无效的优惠券");

        CashticketBatchEntity cashticketBatchEntity = cashticketBatchInterface.getCashticketBatch(cashticketCustomerEntity.getTicketBatchId());
        if (cashticketBatchEntity == null) return BaseJsonVo.error("无效的优惠券批次");

        Map<String, Object> map = new HashMap<>();
        map.put("list", indexItemInterface.getIndexNavProductListWithoutSpeedupNoLogin(customerLoginService.getPlatFormId(), customerDetailVo.getCustomerId(), 0, cashticketCustomerEntity.getTicketBatchId()));
        map.put("minUseamount", cashticketBatchEntity.getMinUseamount());
        map.put("ticketAmount", cashticketCustomerEntity.getTicketAmount());
        map.put("ticketAmount", cashticketCustomerEntity.getTicketAmount());
        // The batch discount amount divided by 10, with 2 passed as the remaining argument. For
        // example, 85 gives 8.5.
        map.put("discountMode", MathUtils.divBigDecimal(cashticketBatchEntity.getDiscountAmount(), 10, 2));
        map.put("useDesc", cashticketBatchEntity.getTicketBatchName());

        return BaseJsonVo.success(map);
    }


    /**
     * Returns the counters and flags for the home page header. Anonymous visitors get a fixed set
     * of zeros. Logged-in customers get coupon count, gift balance, subscription flag, order-count
     * flags and a VIP block.
     */
    @RequestMapping("getFirstPageCount")
    @ResponseBody
    public BaseJsonVo getFirstPageCount() throws AuthorizeException {
        BaseJsonVo baseJsonVo = BaseJsonVo.success("");

        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        Map<String, Object> map = new HashMap<>();
        if (customerDetailVo == null) {
            map.put("cashCount", 0);
            map.put("balance", 0);
            map.put("isSubscribe", 0);
            // The order count is fixed at 0, so the formulas below yield isNew 1, isNew2 0 and
            // isNew5 0, the same keys the logged-in branch computes.
            int orderCount = 0;
            map.put("isNew", orderCount == 0 ? 1 : 0);
            map.put("isNew2", orderCount == 2 ? 1 : 0);
            map.put("isNew5", orderCount == 5 ? 1 : 0);

            Map<String, Object> mapIsOpen = new HashMap<>();
            // Both branches send these same constant values. isin is an Integer while isopen is a
            // String, so clients receive different JSON types for the two keys.
            mapIsOpen.put("isin", 0); //0为早中晚，1为凌晨，2为界面暂停
            mapIsOpen.put("isopen", "0"); //0为暂停，1为正常开启
            mapIsOpen.put("message", "");
            map.put("isOpen", mapIsOpen);

            Map<String, Object> mapVip = new HashMap<>();
            mapVip.put("isVip", 0);
            mapVip.put("vipOrderCount", 0);
            mapVip.put("maxLevelOrderShort", 0);
            // The VIP day is still looked up for anonymous visitors. Their VIP block has a null
            // levelName and an empty task map, whereas a logged-in customer with no task gets
            // null.
            mapVip.put("vipDay", vipInterface.getMallVipDay());
            mapVip.put("levelName", null);

            Map<String, Object> vipTask = new HashMap<>();
            mapVip.put("vipTask", vipTask);

            map.put("vipInfo", mapVip);

            baseJsonVo.setValue(map);
            return baseJsonVo;
        }
        // Counts the customer's coupons, passing 1 as the second argument to the coupon service.
        map.put("cashCount", cashticketCustomerInterface.getCashticketCount(customerDetailVo.getCustomerId(), 1));
        map.put("balance", accountBalanceInterface.getGiftBalanceById(customerDetailVo.getCustomerId()));
        map.put("isSubscribe", customerDetailVo.getSubscribe());

        CustomerEntity customerEntity = customerInterface.getCustomer(customerDetailVo.getCustomerId());
        // A missing customer record or a null current order count both count as 0. For example, a
        // count of 2 gives isNew 0, isNew2 1 and isNew5 0.
        int orderCount = customerEntity == null ? 0 : customerEntity.getCurrentOrderCount() == null ? 0 : customerEntity.getCurrentOrderCount().intValue();
        map.put("isNew", orderCount == 0 ? 1 : 0);
        map.put("isNew2", orderCount == 2 ? 1 : 0);
        map.put("isNew5", orderCount == 5 ? 1 : 0);


        Map<String, Object> mapIsOpen = new HashMap<>();
        mapIsOpen.put("isin", 0); //0为早中晚，1为凌晨，2为界面暂停
        mapIsOpen.put("isopen", "0"); //0为暂停，1为正常开启
        mapIsOpen.put("message", "");
        map.put("isOpen", mapIsOpen);


        MallVipEntity vipEntity = vipInterface.getUserVipInfo(customerDetailVo.getCustomerId());
        // The VIP block starts as a map of the VIP entity's fields. The keys put below overwrite
        // same-named fields and are stored as Strings, unlike the Integer zeros of the anonymous
        // branch.
        Map<String, Object> mapVip = ObjectConvert.objectConvertToObjectMap(vipEntity);
        // isVip is "1" only for a positive level. A missing VIP record or level 0 gives "0".
        mapVip.put("isVip", String.valueOf(vipEntity == null ? 0 : vipEntity.getLevel() > 0 ? 1 : 0));
        mapVip.put("vipOrderCount", String.valueOf(orderCount));
        mapVip.put("maxLevelOrderShort", String.valueOf(vipInterface.getMaxLevelOrderShort(customerDetailVo.getCustomerId())));
        mapVip.put("vipDay", vipInterface.getMallVipDay());
        mapVip.put("isVipDay", vipInterface.isVipDayNow() ? "isvipday" : "notvipday");

        // Without a VIP record, level 0 is looked up, so a non-VIP customer still receives the
        // level name of the level-0 condition if one exists.
        MallVipConditionEntity search = vipConditionInterface.getVipConditionByLevel(vipEntity == null ? 0 : vipEntity.getLevel());
        mapVip.put("levelName", search != null ? search.getLevelName(): null);

        // An empty or null task map is sent as null, so the client needs only one check for "no
        // task".
        Map<String, Object> vipTask = vipInterface.pushCustomerTask(customerDetailVo.getCustomerId());
        if (vipTask != null) {
            if (vipTask.keySet().size() == 0) vipTask = null;
        } else {
            vipTask = null;
        }
        mapVip.put("vipTask", vipTask);

        map.put("vipInfo", mapVip);


        baseJsonVo.setValue(map);
        return baseJsonVo;
    }


    /**
     * Needs no customer; returns the navigation entries of the caller's platform.
     */
    @RequestMapping("getIndexNavList")
    @ResponseBody
    public BaseJsonVo getIndexNavList() throws AuthorizeException {
        int platformId = customerLoginService.getPlatFormId();
        return BaseJsonVo.success(indexItemInterface.getIndexNavList(platformId));
    }

    /**
     * Returns one item's detail priced for the customer's VIP level, which is 0 when there is no
     * VIP record or the level is null. When the service succeeds, the detail is decorated
     * according to itemType. Products get speedup and stock fields. Products and promotions both
     * get prepaid-card prices, the card total and the cart quantity when a bind code or card type
     * is supplied. Any other itemType is returned as the service produced it.
     */
    @RequestMapping("getItemDetail")
    @ResponseBody
    public BaseJsonVo getItemDetail(String itemId, int itemType, Integer isQuick, String bindCode, Integer cardType) throws AuthorizeException {

        if (StringUtils.isEmpty(itemId)) return BaseJsonVo.paramError("无效的参数");

        // A missing isQuick defaults to 0 and is later written to the product as the string "0".
        if (isQuick == null) isQuick = 0;
        BaseJsonVo baseJsonVo = BaseJsonVo.success("");


        // Anonymous visitors reach the VIP lookup and the item service with an empty customer id.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        String customerId = "";
        if (customerDetailVo != null) {
            customerId = customerDetailVo.getCustomerId();
        }
        MallVipEntity vipEntity = vipInterface.getUserVipInfo(customerId);
        baseJsonVo = indexItemInterface.getItemDetail(customerId, itemId, itemType, vipEntity == null ? 0 : vipEntity.getLevel() == null ? 0 : vipEntity.getLevel());
        // Failed service results are returned as they are, without any of the decoration below.
        if (baseJsonVo.isSuccess()) {
            if (itemType == SalesTypeEnum.SALES_PRODUCT.getValue()) {
                // The cast relies on the service returning a MallIndexProductVo whenever itemType
                // is the product sales type.
                MallIndexProductVo vo = (MallIndexProductVo) baseJsonVo.getValue();
                vo.setSpeedUp(String.valueOf(isQuick));

                int productStock = deliverService.getProductStock(customerId, vo.getProductId());
                vo.setSpeedupStockNum(productStock);

                // The card pricing block runs when either a non-empty bind code or a card type is
                // present.
                if(StringUtils.isNotEmpty(bindCode) || cardType != null){
                    // The card item is matched by bind code, item type and item id. When it
                    // exists, its sale value and origin price replace the item's card prices.
                    PrepayCardItemEntity cardItemEntity = cardItemInterface.getCardItemEntityByBindCode(bindCode,itemType,itemId);
                    if(cardItemEntity != null) {
                        vo.setSaleValue(cardItemEntity.getSaleValue());
                        vo.setCardOriginPrice(cardItemEntity.getOriginPrice());

                        // A bind code longer than two characters is treated as the yogurt card
                        // type. A shorter one is parsed as the card type number, for example "12"
                        // becomes 12. Such a short code must be numeric, because Integer.valueOf
                        // throws NumberFormatException otherwise.
                        BaseJsonVo<BigDecimal> jsonVo = balanceAccountInvoke.getSpecialTotal(customerId,bindCode.length()>2? PrepayCardTypeEnum.yogurt_card.getValue():Integer.valueOf(bindCode));

                        // The total sale value is set only when the balance call succeeds.
                        // Otherwise the field keeps whatever the item service put there.
                        if(jsonVo.isSuccess()){
                            vo.setTotalSaleValue(jsonVo.getValue());
                        }

                        MallShoppingcartEntity shoppingcartEntity = shoppingcartInterface.getShoppingCart(customerId,itemId,SalesTypeEnum.SALES_PRODUCT.getValue(), bindCode);
                        if(shoppingcartEntity != null) {
                            vo.setQuantity(shoppingcartEntity.getQuantity());
                        }
                    }
                    // These minimum-count rules depend only on the bind code, so they apply even
                    // when no card item was found. The new cold card code sets 99 and the new
                    // normal card code sets 59.
                    if(Objects.equals(bindCode,String.valueOf(PrepayCardTypeEnum.new_card_Cold.getValue()))){
                        vo.setLimitMinCount(99);
                    }
                    else if(Objects.equals(bindCode,String.valueOf(PrepayCardTypeEnum.new_card_Nomal.getValue()))){
                        vo.setLimitMinCount(59);
                    }
                }

            }
            else if (itemType == SalesTypeEnum.SALES_PROMOTION.getValue()) {
                // Promotions take the card sale value as the card fact price and get no speedup or
                // stock fields. Otherwise they follow the same card steps as products.
                MallIndexPromotionVo vo = (MallIndexPromotionVo) baseJsonVo.getValue();

                if(StringUtils.isNotEmpty(bindCode) || cardType != null) {
                    PrepayCardItemEntity cardItemEntity = cardItemInterface.getCardItemEntityByBindCode(bindCode,itemType,itemId);
                    if (cardItemEntity != null) {
                        vo.setCardFactPrice(cardItemEntity.getSaleValue());
                        vo.setCardOriginPrice(cardItemEntity.getOriginPrice());

                        BaseJsonVo<BigDecimal>  jsonVo = balanceAccountInvoke.getSpecialTotal(customerId,bindCode.length()>2?PrepayCardTypeEnum.yogurt_card.getValue():Integer.valueOf(bindCode));

                        if(jsonVo.isSuccess()){
                            vo.setTotalSaleValue(jsonVo.getValue());
                        }

                        MallShoppingcartEntity shoppingcartEntity = shoppingcartInterface.getShoppingCart(customerId,itemId,SalesTypeEnum.SALES_PROMOTION.getValue(),bindCode);
                        if(shoppingcartEntity != null) {
                            vo.setQuantity(shoppingcartEntity.getQuantity());
                        }
                    }
                    if(Objects.equals(bindCode,String.valueOf(PrepayCardTypeEnum.new_card_Cold.getValue()))){
                        vo.setLimitMinCount(99);
                    }
                    else if(Objects.equals(bindCode,String.valueOf(PrepayCardTypeEnum.new_card_Nomal.getValue()))){
                        vo.setLimitMinCount(59);
                    }
                }
            }
        }
        return baseJsonVo;
    }

    /**
     * Returns four picture lists keyed banner, ggw, ksrk and kpt. When userType equals 1, the VIP
     * picture types are returned unfiltered. Any other value, including null through
     * Objects.equals, gives the main page types filtered by validCustomer.
     */
    @RequestMapping("getScrollPicDetailList")
    @ResponseBody
    public BaseJsonVo getScrollPicDetailList(Integer userType) throws AuthorizeException {
        int platFormId = customerLoginService.getPlatFormId();
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        CustomerEntity customerEntity = null;
        MallVipEntity mallVipEntity = null;
        if (customerDetailVo != null) {
            customerEntity = customerInterface.getCustomer(customerDetailVo.getCustomerId());
            mallVipEntity = vipInterface.getUserVipInfoBycustomerId(customerDetailVo.getCustomerId());
        }

        HashMap replace_map = new HashMap();
        // Default value of the indexPageVipDesc variable used in summaries. A customer with a
        // non-zero VIP level instead gets the level text, for example V3 for level 3.
        replace_map.put("indexPageVipDesc", "<b>福利</b>发放中");
        if (mallVipEntity != null && mallVipEntity.getLevel() != null && mallVipEntity.getLevel() != 0)
            replace_map.put("indexPageVipDesc", "会员等级<b>V" + mallVipEntity.getLevel() + "</b>");

        List<MallScrollPicDetailEntity> rs_banner = new ArrayList<>();
        List<MallScrollPicDetailEntity> rs_ggw = new ArrayList<>();
        List<MallScrollPicDetailEntity> rs_ksrk = new ArrayList<>();
        List<MallScrollPicDetailEntity> rs_kp = new ArrayList<>();

        if(Objects.equals(userType,Integer.valueOf(1))){
            rs_banner = mallScrollPicDetailInterface.getVailMallScrollPicDetailList(platFormId, ScrollPicTypeEnum.vip_mainPageBanner.getValue());
            rs_ggw = mallScrollPicDetailInterface.getVailMallScrollPicDetailList(platFormId, ScrollPicTypeEnum.vip_mainPageGGW.getValue());
            rs_ksrk = mallScrollPicDetailInterface.getVailMallScrollPicDetailList(platFormId, ScrollPicTypeEnum.vip_mainPageKSRK.getValue());
            rs_kp = mallScrollPicDetailInterface.getVailMallScrollPicDetailList(platFormId, ScrollPicTypeEnum.vip_mainPageKP.getValue());

        }else{
            rs_banner = mallScrollPicDetailInterface.getVailMallScrollPicDetailList(platFormId, ScrollPicTypeEnum.mainPageBanner.getValue());
            rs_banner = validCustomer(rs_banner, customerEntity, mallVipEntity, replace_map);

            rs_ggw = mallScrollPicDetailInterface.getVailMallScrollPicDetailList(platFormId, ScrollPicTypeEnum.mainPageGGW.getValue());
            rs_ggw = validCustomer(rs_ggw, customerEntity, mallVipEntity, replace_map);

            rs_ksrk = mallScrollPicDetailInterface.getVailMallScrollPicDetailList(platFormId, ScrollPicTypeEnum.mainPageKSRK.getValue());
            rs_ksrk = validCustomer(rs_ksrk, customerEntity, mallVipEntity, replace_map);

            rs_kp = mallScrollPicDetailInterface.getVailMallScrollPicDetailList(platFormId, ScrollPicTypeEnum.mainPageKP.getValue());
            rs_kp = validCustomer(rs_kp, customerEntity, mallVipEntity, replace_map);
        }


        // The list built from the KP picture types is sent under the key kpt.
        Map<String, List<MallScrollPicDetailEntity>> map = new HashMap<>();
        map.put("banner", rs_banner);
        map.put("ggw", rs_ggw);
        map.put("ksrk", rs_ksrk);
        map.put("kpt", rs_kp);
        return BaseJsonVo.success(map);
    }

    /**
     * Returns the pictures of the requested type, filtered for the current customer. Passing a
     * null replacement map leaves summaries untouched.
     */
    @RequestMapping("getImageTextLinkList")
    @ResponseBody
    public BaseJsonVo getImageTextLinkList(int picType) throws AuthorizeException {
        int platFormId = customerLoginService.getPlatFormId();
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        CustomerEntity customerEntity = null;
        MallVipEntity mallVipEntity = null;
        if (customerDetailVo != null) {
            customerEntity = customerInterface.getCustomer(customerDetailVo.getCustomerId());
            mallVipEntity = vipInterface.getUserVipInfo(customerDetailVo.getCustomerId());
        }

        List<MallScrollPicDetailEntity> ls = mallScrollPicDetailInterface.getVailMallScrollPicDetailList(platFormId, picType);
        ls = validCustomer(ls, customerEntity, mallVipEntity, null);
        return BaseJsonVo.success(ls);
    }


    /**
     * Filters picture entries for one viewer and returns a new list. Null or empty input is
     * returned as it is. A scrollType of 0 shows to everyone. A scrollType of 1 needs a VIP level
     * other than 0, and 2 needs level 0. Any other non-zero scrollType only needs a VIP record
     * with a level. userType works the same way against the customer's isNew flag, requiring 1 or
     * 0 respectively. For example, an entry with scrollType 2 and userType 1 shows to a level-0
     * member whose isNew is 1, and is dropped for anonymous visitors.
     */
    private List<MallScrollPicDetailEntity> validCustomer(List<MallScrollPicDetailEntity> rs, CustomerEntity customerEntity, MallVipEntity mallVipEntity, HashMap replace_map) {
        if (rs != null && rs.size() > 0) {
            rs = rs.stream().filter(mallScrollPicDetailEntity -> {

                // The summary is rewritten on the entity itself before the visibility checks, so
                // entries that are filtered out are also modified.
                if (replace_map != null && replace_map.size() > 0)
                    mallScrollPicDetailEntity.setSummary(replaceVariable(mallScrollPicDetailEntity.getSummary(), replace_map));

                if (mallScrollPicDetailEntity.getScrollType() != 0) {
                    if (mallVipEntity == null || mallVipEntity.getLevel() == null)
                        return false;
                    else {
                        if (mallScrollPicDetailEntity.getScrollType() == 1) {
                            if (mallVipEntity.getLevel() == 0)
                                return false;
                        } else if (mallScrollPicDetailEntity.getScrollType() == 2) {
                            if (mallVipEntity.getLevel() != 0) return false;
                        }
                    }
                }

                if (mallScrollPicDetailEntity.getUserType() != 0) {
                    if (customerEntity == null)
                        return false;
                    else {
                        if (mallScrollPicDetailEntity.getUserType() == 1) {
                            if (customerEntity.getIsNew() != 1) return false;
                        } else if (mallScrollPicDetailEntity.getUserType() == 2) {
                            if (customerEntity.getIsNew() != 0) return false;
                        }
                    }
                }
                return true;
            }).collect(Collectors.toList());
        }
        return rs;
    }

    /**
     * A null or empty summary becomes an empty string. Any other summary is evaluated by SpELUtils
     * with the given variable map.
     */
    private String replaceVariable(String str, HashMap map) {
        if (StringUtil.isEmpty(str)) return "";
        return SpELUtils.readExpr(str, map);
    }

    /**
     * Answers with a constant success value and touches no service.
     */
    @RequestMapping("health")
    @ResponseBody
    public BaseJsonVo health() throws AuthorizeException {
        return BaseJsonVo.success("success");
    }

    @RequestMapping("dic")
    @ResponseBody
    public BaseJsonVo dic()throws AuthorizeException{
        // Reads the valid dictionary entries for the argument pair 1 and 8.
        return BaseJsonVo.success(dictionaryInterface.getValidDictionaryList(1,8));
    }

    /**
     * Turns the numeric bill type and sync status into enum constants through their names, then
     * triggers the sync consumer. Each number must map to an existing constant name, because
     * Enum.valueOf throws for a name that matches none.
     */
    @RequestMapping("consumer")
    @ResponseBody
    public BaseJsonVo consumer(int billType,int synchroStatus) throws AuthorizeException {
        return syncInterface.consumerData(DataSyncTypeEnum.valueOf(DataSyncTypeEnum.getName(billType)), DataSyncStatusEnum.valueOf(DataSyncStatusEnum.getName(synchroStatus)));
    }



    /**
     * Same lookup as getProductListByIndexNav, but it requires a logged-in customer. It returns an
     * error with an empty message when there is none.
     */
    @RequestMapping("getTestProductListByIndexNav")
    @ResponseBody
    public BaseJsonVo getTestProductListByIndexNav(String indexNavId) throws AuthorizeException {
        int platformId = customerLoginService.getPlatFormId();
        BaseJsonVo.error("");
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        if (customerDetailVo == null) return BaseJsonVo.error("");
        String customerId = customerDetailVo.getCustomerId();
        return BaseJsonVo.success(indexItemInterface.getIndexNavVo(indexNavId, customerId, platformId));
    }

    /**
     * Lists navigation products priced for the logged-in customer's VIP level. The platform is
     * taken from the login service.
     */
    @RequestMapping("getTestIndexNavProductList")
    @ResponseBody
    public BaseJsonVo getTestIndexNavProductList(int itemType, int platformId,int vipLevel) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        if (customerDetailVo == null) return BaseJsonVo.error("");
        MallVipEntity vipEntity = vipInterface.getUserVipInfo(customerDetailVo.getCustomerId());
        return indexItemInterface.getIndexNavProductList(customerLoginService.getPlatFormId(), customerDetailVo.getCustomerId(), itemType, vipEntity == null || vipEntity.getLevel() == null ? 0 : vipEntity.getLevel());
    }
    /**
     * Returns 1 when dictionary group 1000/220 holds an entry with key "version" and name "1",
     * otherwise 0.
     */
    @RequestMapping("updateMiniVersion")
    @ResponseBody
    public BaseJsonVo updateMiniVersion()  {
        List<DictionaryEntity> dictionaryEntities = dictionaryInterface.getValidDictionaryList(1000, 220);
        if(dictionaryEntities.stream().filter(c->c.getDictionaryKey().equals("version")&&c.getDictionaryName().equals("1")).count()>0){
            return BaseJsonVo.success(1);
        }else{
            return BaseJsonVo.success(0);
        }
    }

    /**
     * Builds a small order map and then throws a checked Exception with an empty message. No
     * BaseJsonVo is returned, and the response depends on the framework's exception handling.
     */
    @RequestMapping("trackTest")
    @ResponseBody
    public BaseJsonVo trackTest() throws Exception {
        Map map = new HashMap<>();
        map.put("orderMainNo", "1234567890");
        map.put("orderAmount", 123.5);
        throw  new Exception("");
    }


}
