/*
 * Works out the delivery options for a shopping cart and writes stock and delay flags back onto
 * the cart's lines. The address is checked first. If the order and address allow it, stock at the
 * front warehouse is then checked through an HTTP call to the old API. After that, the cart is
 * posted to the ERP delivery endpoint and its JSON reply is turned into dates, a default date and
 * per-product stock. The DeliverVo and the cart are changed in place and shared by every step. The
 * speed-up step must run before the ERP reply is parsed, because the parse reads inventory and
 * speedupInventory to decide what it may overwrite. The inventory codes used are -2 for cannot
 * deliver, -1 for unavailable or failed, 0 for no stock and 1 for available.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.deliver.DeliverDateVo;
import cc.mirifen.mall.entity.deliver.DeliverSoldProductVo;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.deliver.ProductFormVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.sales.MallFreeVO;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.iservice.deliver.DeliverNewErpInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Holds only injected collaborators and configuration values; each request builds its own
 * DeliverVo, so no per-request state lives on the instance.
 */
@Component
public class DeliverNewErpService extends BaseService implements DeliverNewErpInterface {
    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MallProductMapper mallProductMapper;
    @Autowired
    private MemcachedService memcachedService;
    /**
     * Used only to read a group-buy's duration in hours, which pushes back the start time sent to
     * the ERP for team-buy orders.
     */
    @Autowired
    private GrouponInterface grouponInterface; //拼团
    /**
     * Supplies the dictionary rows whose keys deliver_days and deliver_days_group set the day
     * window sent to the ERP.
     */
    @Autowired
    private DictionaryInterface dictionaryInterface;
    /**
     * The fixed path malldeliver/getJishudaProList is appended to this value without a separator,
     * so the configured host must end with a slash.
     */
    @Value("${mirifen.oldapi.domain}")
    private String oldApiHost;
    //ERP3.0
    @Value("${erp.orderDeliver.url}")
    private String orderDeliverUrl;

    /**
     * Creates an empty DeliverVo, lets getProductDeliverByErp fill it, logs the call time when it
     * exceeds 1000 ms, and logs the final JSON.
     */
    @Override
    public DeliverVo getDeliverByErp(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, int speedUp,int cacheType) {

        // Wall-clock timing covers the whole chain, including both possible remote calls.
        long startTime = System.currentTimeMillis();
        logger.info("****************进入新的获取配送日期方法getDeliverByErp**************************");
        DeliverVo deliverVo = new DeliverVo();
        getProductDeliverByErp(deliverVo, shoppingcartVO, addressVo, deliverDate,speedUp,cacheType);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        // Only slow calls are logged, so a normal request leaves no timing line.
        if (time > 1000) {
            logger.info("*************************cc.lechun.mall.service.deliver.getDeliverByErp.Time*************************time={}", time);
        }
        // Pretty-printed result log of what the caller receives.
        logger.info("[deliverVO] : " + JsonUtils.toJson(deliverVo, true));
        return deliverVo;
    }

    /**
     * 校验收货地址，可用时先尝试极速达，再调用ERP获取配送信息
     * @param deliverVo
     * @param shoppingcartVO
     * @param addressVo
     * @param deliverDate
     * @return
     */
    public DeliverVo getProductDeliverByErp(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, int speedUp,int cacheType) {
        // Logs every input as JSON before any check, so rejected requests can still be traced.
        logger.info("***********getProductDeliverByErp************deliverVo={},shoppingcartVO={},addressVo={},deliverDate={}", JSON.toJSONString(deliverVo), JSON.toJSONString(shoppingcartVO), JSON.toJSONString(addressVo), deliverDate);
        // A null address or an empty address id stops here with inventory -2 and nomalInventory 0;
        // no remote call is made.
        if (addressVo == null || StringUtils.isEmpty(addressVo.getAddrId())) {
            deliverVo.setNomalInventory(0);
            deliverVo.setInventory(-2);// 无法送达
            return deliverVo;
        }
        //门店配送地址不可用
        if(!addressVo.isEnable()){
            // An address marked not enabled gets inventory -1 instead of -2, so callers can tell a
            // disabled address from a missing one.
            deliverVo.setNomalInventory(0);
            deliverVo.setInventory(-1);
            return deliverVo;
        }

        // Long-period presale orders never try the speed-up path; they go straight to the ERP,
        // which later forces express transport for them.
        if(shoppingcartVO.getOrderSource()!=OrderSourceEnum.LONGPERIOD_BUY.getValue()){ //不走远期预售才可以走极速达
            //极速达
            if("1".equals(addressVo.getSpeedUp())){//商城门店可以做极速达  1-可以 0-不可以
                // With cacheType 1, the speed-up check always runs but never returns early, so the
                // ERP is still called. When no date was passed, the list can then hold both
                // today's speed-up entry and the ERP dates.
                if(cacheType == 1){//不需要缓存添加极速达时间
                    getSeepUpProductDeliverByErp(deliverVo, shoppingcartVO, addressVo, deliverDate);
                }else{
                    // In the other cache modes, speed-up is tried only when the requested date
                    // equals today's date string. Any other date, or an empty one, goes straight
                    // to the ERP.
                    if(DateUtils.date().equals(deliverDate)){//选择的是立即配送必须走此逻辑立即配送才可以用
                        //极速达逻辑有，则直接返回配送日期和信息
                        getSeepUpProductDeliverByErp(deliverVo, shoppingcartVO, addressVo, deliverDate);
                        // A speed-up hit sets inventory 1 and ends the request without calling the
                        // ERP. A miss leaves the vo as it was and falls through to the ERP.
                        if(deliverVo.getInventory()>0){//大于0表示有库存
                            return deliverVo;
                        }
                    }
                }
            }
        }


        // Returns the raw response body, or an empty string when a valid product has no barcode.
        String result = getDeliverByErpThr(shoppingcartVO, addressVo, deliverDate,cacheType);

        //ERP返回为空时视为无法送达
        if(StringUtils.isNotEmpty(result)){
            // Parses the ERP JSON into deliverVo and writes stock flags back onto the cart.
            getNoSeepUpProductDeliverByErp(deliverVo, shoppingcartVO, addressVo, deliverDate, result,cacheType);
            // A vo flagged as a failure is returned as it stands.
            if (deliverVo.isBaseSuccess() == false) {
                logger.info("******返回失败getNoSeepUpProductDeliverByErp******");
                return deliverVo;
            }
            if( deliverVo.getInventory()==1){
                return deliverVo;
            }else{
                logger.info("******返回失败getNoSeepUpProductDeliverByErp******");
                return deliverVo;
            }
        }else{
            // An empty ERP result, which includes the missing-barcode case, is treated as
            // undeliverable.
            deliverVo.setInventory(-2);// 无法送达
            return deliverVo;
        }
    }

    /**
     * Builds the ERP request from the cart, the address and dictionary settings, posts it as JSON,
     * and returns the response body unparsed for getNoSeepUpProductDeliverByErp.
     */
    public String getDeliverByErpThr(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate,int cacheType) {

        logger.info("++++++++cc.mirifen.mall.service.deliver.DeliverNewErpService.getDeliverByErpThr++++++++cacheType={}",cacheType);
        // With cacheType 1 the requested date is dropped, so earliestDeliverDate is sent as null.
        if(cacheType==1){
            deliverDate=null;//不需要缓存的去掉配送日期
        }

        // Start of the build window; it is moved later for team buys.
        Date dateTime = new Date();
        // Day window used when the dictionary has no deliver_days row.
        String buildDays="7";
        String sevenDays = "";
        String fiveDays = "";
        // Reads the valid dictionary rows with these fixed arguments and scans them for the two
        // delivery-day keys.
        List<DictionaryEntity> getValidDictionaryList=dictionaryInterface.getValidDictionaryList(1000, 200);
        if(getValidDictionaryList!=null&&getValidDictionaryList.size()>0){
            for (DictionaryEntity dictionaryEntity : getValidDictionaryList) {
                // If several rows share this key, the last one read wins, because each match
                // overwrites buildDays.
                if("deliver_days".equals(dictionaryEntity.getDictionaryKey())){
                    sevenDays=dictionaryEntity.getDictionaryName();
                    buildDays=sevenDays;
                }

                // Only stored here; it replaces buildDays further down, and only for team-buy
                // orders.
                if("deliver_days_group".equals(dictionaryEntity.getDictionaryKey())){
                    fiveDays=dictionaryEntity.getDictionaryName();
                }
            }
        }

        //拼团按成团时长推迟开始时间，并使用拼团的配送天数
        if (shoppingcartVO.getOrderSource() == OrderSourceEnum.TEAM_BUY.getValue()) {
            // Hours are converted to seconds. For example, a 24-hour group pushes the start by
            // 86400 seconds, so the ERP counts days from the next day. A null duration leaves the
            // start at now.
            Integer time = grouponInterface.getGrouponHourByBindCode(shoppingcartVO.getBindCode());
            if(time!=null){
                dateTime = DateUtils.getAddDateBySecond(dateTime, time * 60 * 60);
            }
            // An empty group-day value keeps whatever buildDays already holds.
            if(StringUtils.isNotEmpty(fiveDays)){
                buildDays=fiveDays;
            }
        }


        // The key names, including privinceName, are the field names the ERP request expects, so
        // they must not be renamed here alone.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("buildStartTime", DateUtils.formatDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
        // Integer.valueOf throws NumberFormatException if the dictionary value is not a whole
        // number. This aborts the request before any HTTP call.
        mapParam.put("buildDays", Integer.valueOf(buildDays));
        mapParam.put("privinceName", addressVo.getProvinceName());
        mapParam.put("cityName", addressVo.getCityName());
        mapParam.put("areaName", addressVo.getAreaName());
        mapParam.put("address", addressVo.getAddress());
        // Both a null and an empty requested date are sent as null.
        if (StringUtils.isEmpty(deliverDate)) {
            mapParam.put("earliestDeliverDate", null);
        } else {
            mapParam.put("earliestDeliverDate", deliverDate);
        }
        //配送方式
        int transportType = productInterface.getTransportType(shoppingcartVO);
        // Long-period presale always sends type 1 with ifLongTime 1. For other orders, type 1 is
        // sent as 13 and any other value is sent unchanged, all with ifLongTime 0.
        if(shoppingcartVO.getOrderSource()==OrderSourceEnum.LONGPERIOD_BUY.getValue()){//走远期预售走快递
            transportType = 1;
            mapParam.put("ifLongTime",1);
        }else{
            if (transportType == 1) {
                transportType = 13; //配送方式为1时传13
            }
            mapParam.put("ifLongTime",0);
        }
        logger.info("<><><><><>><><><><><><><cc.lechun.mall.service.deliver.DeliverNewErpService.getDeliverByErpThr<><><><><><><><><><><><><>transportType={}",transportType);
        // The ERP receives the transport type as a string, while the product service returns an
        // int.
        mapParam.put("deliverType", String.valueOf(transportType));


        // Filled only from valid pool products; each map becomes one entry of wxProductForms.
        JSONArray jsonArrayProduct = new JSONArray();
        String result="";
        // A null or empty pool means the wxProductForms key is left out of the request entirely.
        if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) { //商品池中
            for (MallProductVO productVO : shoppingcartVO.getProductsPool()) {
                if (productVO.getValid()) { //有效才处理
                    Map<String, Object> productMap = new HashMap<>();
                    productMap.put("barCode", productVO.getBarCode());
                    // One valid product without a barcode aborts the request with an empty string
                    // before the HTTP call, and the caller turns that into inventory -2.
                    if(StringUtils.isEmpty(productVO.getBarCode())){//条码为空直接返回空结果
                        return result;
                    }
                    productMap.put("proId", String.valueOf(productVO.getProId()));
                    productMap.put("productName", productVO.getProName());
                    // A product with neither a promotion id nor a promotion name sends its own
                    // cart count.
                    if (StringUtils.isEmpty(productVO.getPromotionId()) && StringUtils.isEmpty(productVO.getPromotionName())) { //如果不是赠品和组合促销产品则直接设置
                        productMap.put("productCount", String.valueOf(productVO.getCount()));
                    } else { //赠品和组合促销产品需要设置相差倍数
                        // A promotion product takes its count from the matching promotion. A
                        // single-product promotion sends that product's count. A group promotion
                        // sends member count times promotion count; for example, 2 per group with
                        // a promotion count of 3 sends 6. If nothing matches, no productCount key
                        // is written.
                        if (shoppingcartVO.getPromotions() != null && shoppingcartVO.getPromotions().size() > 0) {
                            for (MallPromotionVO vo : shoppingcartVO.getPromotions()) {
                                if (null != vo && vo.getPromotionId().equals(productVO.getPromotionId())) { //同一营销
                                    // productType is stored as a string and parsed each time; a
                                    // non-numeric value throws NumberFormatException.
                                    if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(vo.getProductType())) { //如果是单品
                                        if (vo.getProduct() != null && vo.getProduct().getProId().equals(productVO.getProId())) { //产品相等时
                                            productMap.put("productCount", String.valueOf(vo.getProduct().getCount()));
                                        }
                                    } else if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(vo.getProductType())) { //如果是组合
                                        if (vo.getGroup() != null) {
                                            for (MallProductVO proVO : vo.getGroup().getProductList()) {
                                                if (proVO.getProId().equals(productVO.getProId())) {
                                                    productMap.put("productCount", String.valueOf(proVO.getCount() * vo.getCount()));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else { //没有营销信息时直接使用商品数量
                            // A promotion-tagged product in a cart without promotions falls back
                            // to its own count.
                            productMap.put("productCount", String.valueOf(productVO.getCount()));
                        }
                    }
                    // Promotion fields are forwarded so the ERP reply can echo them;
                    // bulidSoldProduct later uses them to rename entries.
                    productMap.put("promotionId", productVO.getPromotionId());
                    productMap.put("promotionName", productVO.getPromotionName());
                    jsonArrayProduct.add(productMap);
                }
            }
            // Set only after the loop, so an early barcode return never reaches the HTTP call.
            mapParam.put("wxProductForms", jsonArrayProduct);
        }

        logger.info("*************************getProductDeliverByErp********************调用ERP3.0传递的参数*************mapParam={}，orderDeliverUrl={}", JSON.toJSONString(mapParam),orderDeliverUrl);

        long startTime = System.currentTimeMillis();
        // Posts the JSON to the ERP delivery URL from erp.orderDeliver.url. Whatever body comes
        // back, empty or not, is passed to the caller unchanged.
        result= HttpRequest.httpsPostByDeliver(orderDeliverUrl, JsonUtils.toJson(mapParam, false));
        long endTime=System.currentTimeMillis();
        long time = endTime - startTime;
        // Times only the HTTP post, separately from the whole-call timing in getDeliverByErp.
        if (time > 1000) {
            logger.info("*************************cc.lechun.mall.service.deliver.getDeliverByErpThr.Time*************************time={}", time);
        }

        logger.info("*************************getProductDeliverByErp********************调用ERP3.0返回的数据*************result={}", JSON.toJSONString(result));

        return result;
    }

    /**
     * 极速达（前置仓）配送处理
     *
     * @param deliverVo
     * @param shoppingcartVO
     * @param addressVo
     * @param deliverDate
     * @return
     */
    public DeliverVo getSeepUpProductDeliverByErp(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate) {
        // Decides whether the whole pool can be sent from the address's front warehouse today. On
        // success it fills deliverVo with the speed-up carrier and returns it.
        logger.info("*************************进入getSeepUpProductDeliverByErp***********");
        // Today's date entry; its inventory shows whether the front warehouse can cover the cart.
        DeliverDateVo deliverDateVo = new DeliverDateVo();
        deliverDateVo.setDeliverDate(DateUtils.date());
        deliverDateVo.setDeliverDateShow(DateUtils.getDateName(DateUtils.date()));
        if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
            // Inventory 1 only when every pool product has enough stock in the warehouse named by
            // speedUpWcId. An empty or null pool gives 0 without any remote call.
            if (getPrepositionCartProductsStock(addressVo.getSpeedUpWcId(), shoppingcartVO.getProductsPool()).isSuccess()) {
                deliverDateVo.setInventory(1);
            } else {
                deliverDateVo.setInventory(0);
            }
        } else { //商品池为空
            deliverDateVo.setInventory(0);
        }
        // Marked as a speed-up date whether or not stock was found.
        deliverDateVo.setSpeedUp(1);
        // Sort index and short weekday come from parsing today's date string as yyyy-MM-dd.
        deliverDateVo.setSort(DateUtils.getWeekIndexOfDate(DateUtils.getDateFromString(DateUtils.date(), "yyyy-MM-dd")));
        deliverDateVo.setWeek(DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(DateUtils.date(), "yyyy-MM-dd")));
        //未指定配送日期时把极速达日期加入可选日期列表
        if(StringUtils.isEmpty(deliverDate)){
            // Only when no date was requested is the entry added to the date list, and it is added
            // even when its inventory is 0.
            if(deliverVo.getDeliverDateVos()==null){
                deliverVo.setDeliverDateVos(new ArrayList<>());
            }

            deliverVo.getDeliverDateVos().add(deliverDateVo);

            // The date strings are yyyy-MM-dd, so comparing them as text orders them by date.
            deliverVo.getDeliverDateVos().sort((DeliverDateVo f1, DeliverDateVo f2) -> f1.getDeliverDate().compareTo(f2.getDeliverDate()));
        }

        if (deliverDateVo.getInventory() == 1) {
            // Id "0" and this carrier name mark a speed-up delivery. The cart-update helpers
            // compare against the same name string to leave delay fields alone.
            deliverVo.setDeliverId("0"); // 0 极速达
            deliverVo.setDeliverName("美团配送"); // 美团配送
            deliverVo.setDeliverDate(DateUtils.date());
            deliverVo.setDeliverDateShow("立即配送");

            deliverVo.setPickDate(DateUtils.date());
            // The speed-up cutoff is a fixed 22:00, not a value from the ERP.
            deliverVo.setDeliverEndTime("22:00");
            deliverVo.setDelay(0); //是否延迟 1 延迟0 不延迟

            // The warehouse id recorded is the speed-up one, not the kwId|edbStoreId pair the ERP
            // path uses.
            deliverVo.setDcId(addressVo.getSpeedUpWcId()); //极速达对应的仓库id
            deliverVo.setInventory(1);
            // The ERP parse reads speedupInventory 1 to keep overall inventory at 1 and to skip
            // rewriting per-product stock.
            deliverVo.setSpeedupInventory(1);
            // Only the plain products list is reset to no delay; pool, group and promotion lines
            // are not touched here.
            shoppingcartVO.getProducts().forEach(x -> { //极速达插入商品是否延长必须为无延长状态
                x.setDelay(false);
                x.setDelayDate(DateUtils.date());
                x.setDelayDays(0);
            });
        }

        return deliverVo;
    }


    /**
     * Reads the ERP reply. For status 200 with success true, it fills dates, the default date and
     * per-product stock. Success false, status 1000 and status 106 give -1. Any other status gets
     * a next-day fallback unless cacheType is 2.
     */
    public DeliverVo getNoSeepUpProductDeliverByErp(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, String result,int cacheType) {
        //处理result
        JSONObject jsonObject = JSON.parseObject(result);
        logger.info("*************************getNoSeepUpProductDeliverByErp***********jsonObject************jsonObject={}", jsonObject);
        // Status and success are read by direct casts, so the reply must carry them as an int and
        // a boolean.
        int status = (int) jsonObject.get("status");
        if (status == 200) {
            boolean success = (boolean) jsonObject.get("success");
            if (success == true) {
                JSONObject objectResult = (JSONObject) jsonObject.get("result");
                JSONObject deliverDates = null;
                JSONArray jsonArrayProduct = null;
                // dates maps keys of the form date|suffix to an int inventory per date.
                // wxProductForms holds per-product stock and delay.
                deliverDates = (JSONObject) objectResult.get("dates");
                jsonArrayProduct = (JSONArray) objectResult.get("wxProductForms");
                // A missing or empty deliverDates value clears the field. Otherwise it is parsed
                // into sold-product lists and normalised by bulidSoldProduct.
                if (objectResult.get("deliverDates") == null || "".equals(objectResult.get("deliverDates"))) {
                    deliverVo.setDeliverDates(null);
                } else {
                    deliverVo.setDeliverDates(JSONArray.parseArray(objectResult.get("deliverDates").toString(), DeliverSoldProductVo.class));
                    bulidSoldProduct(deliverVo.getDeliverDates());
                }
                String earliestPickupDate = (String) objectResult.get("earliestPickupDate");//最早取货时间
                String earliestDeliverDate = (String) objectResult.get("earliestDeliverDate");//最早的配送日期
                String finishTime = (String) objectResult.get("finishTime");//截单时间
                String weekSetPickup = (String) objectResult.get("weekSetPickup");//取货周期
                String deliverId = (String) objectResult.get("deliverId");
                String deliverName = (String) objectResult.get("deliverName");
                String kwId = (String) objectResult.get("kwId");
                String kwName = (String) objectResult.get("kwName");
                String edbStoreId = (String) objectResult.get("edbStoreId");
                // The warehouse id is kept as kwId|edbStoreId; for example, A1 and 9 give A1|9. A
                // missing part shows up as the text null.
                String kwAndEdbStoreId = kwId + "|" + edbStoreId;
                int deliverType = (int) objectResult.get("deliverType"); //配送方式
                // The ERP carrier is written only while inventory reads 0. After a successful
                // speed-up step it reads 1, so the speed-up carrier stays.
                if (deliverVo != null && deliverVo.getInventory() == 0) {
                    deliverVo.setDeliverId(deliverId);
                    deliverVo.setDeliverName(deliverName);
                    deliverVo.setDcId(kwAndEdbStoreId);
                }

                // Created when needed so that speed-up entries added earlier are kept and the ERP
                // dates are appended after them.
                if (deliverVo.getDeliverDateVos() == null) {
                    deliverVo.setDeliverDateVos(new ArrayList<>());
                }
                // With a dates object, each key becomes one date entry and the default delivery
                // date is chosen. Without one, the branch below applies earliest values directly.
                if (deliverDates != null) {
                    int inventory = 1;
                    for (String k : deliverDates.keySet()) {
                        DeliverDateVo deliverDateVo = new DeliverDateVo();
                        // Only the part before the first pipe is used as the date; for example,
                        // the key D|x gives D.
                        deliverDateVo.setDeliverDate(k.split("\\|")[0]);
                        deliverDateVo.setDeliverDateShow(DateUtils.getDateName(deliverDateVo.getDeliverDate()));
                        deliverDateVo.setInventory((int) deliverDates.get(k));
                        // The ERP's entry for today is also flagged as speed-up.
                        deliverDateVo.setSpeedUp(deliverDateVo.getDeliverDate().equals(DateUtils.date()) ? 1 : 0);
                        deliverDateVo.setSort(DateUtils.getWeekIndexOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                        deliverDateVo.setWeek(DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                        deliverVo.getDeliverDateVos().add(deliverDateVo);
                    }
                    // Normal stock counts as available only when the ERP sent an earliest delivery
                    // date.
                    int nomalInventory = 1;
                    if (StringUtils.isEmpty(earliestDeliverDate)) {
                        nomalInventory = 0;
                    }

                    // Either normal or speed-up stock makes the order available, so presale
                    // products can still be shown.
                    if (nomalInventory == 1 || deliverVo.getSpeedupInventory() == 1) {  //如果极速达有库存则需要设置有库存为 1 这样可以显示预售产品
                        inventory = 1;
                    } else {
                        inventory = 0;
                    }

                    // A requested date wins over the ERP's earliest date. Pickup date, cutoff,
                    // weekly pickup text and both inventory values are all set together here.
                    if (deliverVo != null && deliverVo.getInventory() == 0) { //如果dates有值 则需要设置默认配送日期
                        if (StringUtils.isNotEmpty(deliverDate)) {
                            deliverVo.setDeliverDate(deliverDate); //如果是传递了deliverDate设置deliverDate
                            deliverVo.setDeliverDateShow(DateUtils.getDateName(deliverDate)); //如果是传递了deliverDate设置deliverDate
                        } else {
                            deliverVo.setDeliverDate(earliestDeliverDate);
                            deliverVo.setDeliverDateShow(DateUtils.getDateName(earliestDeliverDate));
                        }

                        deliverVo.setPickDate(earliestPickupDate);
                        deliverVo.setDeliverEndTime(finishTime);
                        deliverVo.setDelay(0); //是否延迟 1 延迟0 不延迟
                        deliverVo.setNomalInventory(nomalInventory);
                        deliverVo.setInventory(inventory);
                        deliverVo.setDeliverWeekShow(weekSetPickup);
                    }

                    // Re-sorted because speed-up and ERP entries were appended separately.
                    deliverVo.getDeliverDateVos().sort((DeliverDateVo f1, DeliverDateVo f2) -> f1.getDeliverDate().compareTo(f2.getDeliverDate()));
                } else if (deliverVo != null && deliverVo.getInventory() == 0) {
                    deliverVo.setInventory(1);
                    deliverVo.setDeliverEndTime(finishTime);
                    deliverVo.setDeliverDate(earliestDeliverDate);
                    deliverVo.setPickDate(earliestPickupDate);
                    deliverVo.setDeliverDateShow(DateUtils.getDateName(earliestDeliverDate));
                    deliverVo.setDeliverEndTime(finishTime);
                    deliverVo.setDeliverWeekShow(weekSetPickup);
                }
                deliverVo.setDeliverDateVos(deliverVo.getDeliverDateVos());
                //商品池设置产品信息
                if (jsonArrayProduct != null && jsonArrayProduct.size() > 0) { //如果返回了商品信息
                    //极速达有库存时以极速达为准，不再处理
                    if (deliverVo.getSpeedupInventory() != 1) {
                        // Per-product stock is applied only when speed-up had no stock; otherwise
                        // the speed-up result already covers the cart.
                        List<DeliverProductVo> deliverProductVoList = JSON.parseArray(jsonArrayProduct.toJSONString(), DeliverProductVo.class);
                        logger.info("++++++++++++++++++++!!!!!!!!!!!!!getNoSeepUpProductDeliverByErp!!!!!!!!!!!!+++++++++++++++++++deliverProductVoList={}", JSON.toJSONString(deliverProductVoList));
                        if (deliverProductVoList != null && deliverProductVoList.size() > 0) {
                            // Used only to carry the list into gpListConvertCartVo.
                            DeliverEntity deliverEntity = new DeliverEntity();
                            List<GroupProductEntity> gpList = new ArrayList<>();
                            // Starts as in stock and is cleared as soon as any product check marks
                            // an item out.
                            int isInventory = 1;
                            int salseInt = 0;//标识是否已有商品无库存
                            deliverProductVoList.sort((DeliverProductVo f1, DeliverProductVo f2) -> String.valueOf(f1.getSalesCount()).compareTo(String.valueOf(f2.getSalesCount())));
                            for (DeliverProductVo deliverProductVo : deliverProductVoList) {
                                int proInventory = 1;
                                GroupProductEntity groupProductEntity = new GroupProductEntity();
                                // Delay days, delay date and sellable count come straight from the
                                // ERP row; the cart helpers compare cart counts with this count.
                                groupProductEntity.setDelay(deliverProductVo.getDelayDays());
                                groupProductEntity.setDelayDate(deliverProductVo.getDeliverDate());
                                groupProductEntity.setInventoryCount(deliverProductVo.getSalesCount());
                                groupProductEntity.setProductName(deliverProductVo.getProductName());
                                // A row without a barcode gets inventory -2 and no product id, so
                                // no cart line matches it later.
                                if (StringUtils.isNotEmpty(deliverProductVo.getBarCode())) {//只有商品有条形码才设置productId
                                    groupProductEntity.setProductId(deliverProductVo.getProId());
                                    //未指定配送日期且没有最早配送日期时判断库存
                                    if (StringUtils.isEmpty(deliverDate) && StringUtils.isEmpty(earliestDeliverDate)) {
                                        // Stock is judged per product only when no date was
                                        // requested and the ERP gave no earliest date; otherwise
                                        // each product stays at 1.
                                        if (deliverProductVo.getSalesCount() <= 0) {

                                            // Zero or negative sellable count marks this product
                                            // out and records that a product is already out.
                                            salseInt = 1;//该商品无库存
                                            proInventory = 0;
                                            isInventory = 0;
                                        } else if (salseInt == 0) {
                                            proInventory = 0;
                                            isInventory = 0;
                                        }
                                    }
                                    groupProductEntity.setInventory(proInventory);
                                } else {
                                    groupProductEntity.setInventory(-2); //商品没有条形码不进行处理
                                }
                                gpList.add(groupProductEntity);
                            }
                            logger.info("<><><><><><><><><><><>!!!!!!!!!!!!getNoSeepUpProductDeliverByErp!!!!!!!!!!<><><><><><><><><><>gpList={}", JSON.toJSONString(gpList));
                            // The overall inventory is replaced by the per-product result, which
                            // overrides the value chosen from the date data above.
                            deliverVo.setInventory(isInventory);
                            // The list is then copied onto the cart lines by gpListConvertCartVo.
                            deliverEntity.setGpList(gpList);
                            //将库存信息写回购物车
                            gpListConvertCartVo(deliverEntity.getGpList(), shoppingcartVO, deliverVo);
                        }
                    }
                }
            } else {
                logger.info("*************************getNoSeepUpProductDeliverByErp************调用erp3、0获取配送日期失败****success={},status={}", success, status);
                // A status 200 reply that reports failure is treated as unavailable.
                deliverVo.setInventory(-1);
            }
        } else if (status == 1000 || status == 106) {
            // These two status codes are also mapped to unavailable.
            deliverVo.setInventory(-1);
        } else {
            // Any other status gets a default with stock and delivery tomorrow: pickup today,
            // cutoff 20:00. cacheType 2 leaves the vo as it was.
            if (cacheType != 2) {//缓存类型不为2时设置默认配送日期
                deliverVo.setInventory(1);//默认有库存
                deliverVo.setDeliverEndTime("20:00");
                // Tomorrow is computed from the current time and formatted as yyyy-MM-dd.
                deliverVo.setDeliverDate(DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), 1), "yyyy-MM-dd"));
                deliverVo.setPickDate(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
                deliverVo.setDeliverDateShow(DateUtils.getDateName(deliverVo.getDeliverDate()));
            }
        }
        return deliverVo;
    }

    //整理每个配送日期的商品，营销商品以营销名称显示并按名称去重
    public void bulidSoldProduct(List<DeliverSoldProductVo> deliverDates) {
        // For each date, promotion rows are renamed to the promotion name with salesCount 0. The
        // list is then deduplicated by product name through a TreeSet, which keeps the first row
        // per name and sorts by name. For example, two rows from promotion P become one row named
        // P.
        if (deliverDates != null && deliverDates.size() > 0) {
            for (DeliverSoldProductVo deliverSoldProductVo : deliverDates) {
                List<ProductFormVo> productFormList = deliverSoldProductVo.getProductForms();
                if (productFormList != null && productFormList.size() > 0) {
                    for (Iterator<ProductFormVo> it = productFormList.iterator(); it.hasNext(); ) {
                        ProductFormVo productFormVo = it.next();
                        if (StringUtils.isNotEmpty(productFormVo.getPromotionId()) && StringUtils.isNotEmpty(productFormVo.getPromotionName())) {
                            productFormVo.setProductName(productFormVo.getPromotionName());
                            productFormVo.setSalesCount(0);
                        }
                    }
                }
                // Runs even for an empty list; the result is a new ArrayList.
                if (productFormList != null) {
                    List<ProductFormVo> productFormVos = productFormList.stream().collect(
                            Collectors.collectingAndThen(
                                    Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(t -> t.getProductName()))), ArrayList::new));
                    deliverSoldProductVo.setProductForms(productFormVos);
                }
            }

        }
        // Logged after the lists are rewritten in place.
        logger.info("deliverDates={}", JSON.toJSONString(deliverDates));
    }

    /**
     * Every product must match a warehouse row whose proid equals its id and whose count, parsed
     * from a string, is at least its cart count. For example, a stock of 3 against a cart count of
     * 5 fails. The first failing product returns an error naming it, and an empty product list
     * succeeds.
     */
    @Override //校验商品在前置仓的库存是否足够
    public BaseJsonVo getPrepositionCartProductsStock(String kwid, List<MallProductVO> productVos) { //供极速达使用
        //获取极速达实际库存池
        BaseJsonVo kwJson = getPrepositionProducts(kwid);
        if (kwJson.isSuccess()) {
            List<Map<String, Object>> kwProductList = (List<Map<String, Object>>) kwJson.getValue();
            Boolean speedUp = true;
            for (MallProductVO pro : productVos) {
                // findAny over a parallel stream only reports whether some row qualifies, so
                // neither row order nor which row matched affects the result.
                Optional<Map<String, Object>> stockMatch = kwProductList.parallelStream().filter(kwPro -> (pro.getProId().equals(kwPro.get("proid")) && Integer.valueOf((String) kwPro.get("count")) >= pro.getCount())).findAny();
                if (!stockMatch.isPresent()) {
                    return BaseJsonVo.error("商品" + pro.getProName() + "(" + pro.getProId() + ")在前置仓" + kwid + "库存不足");
                }
            }
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.error("获取前置仓商品错误");
        }
    }

    /**
     * Posts kw_id as a form field to the old API and returns the entries of its proList array as
     * maps. The caller reads proid and count from each map.
     */
    @Override //前置仓
    public BaseJsonVo getPrepositionProducts(@ParameterValueKeyProvider(order = 0) String kwId) {

        logger.info(">>>>>>>>>>>>>>>>查询的是这个库的库存:" + kwId);
        //调用老服务产品库存，url固定
        Map<String, String> map = new HashMap<>();
        // The path is fixed and appended directly to the configured host.
        String productUrl =oldApiHost + "malldeliver/getJishudaProList";
        map.put("kw_id", kwId);
        HttpRequest prodRequest = new HttpRequest(productUrl, map);
        prodRequest.setMethod("POST");
        // 30-second connect timeout for the old API call.
        prodRequest.setConnectTimeout(30000);
        String prodResult = "";
        prodResult = HttpComponentUtil.execute(prodRequest); //调用老服务
        logger.info("getProductStock, 调用getJishudaProList的参数【" + kwId + "】，返回值 ：" + prodResult);

        List<Map<String, Object>> kwProductList = new ArrayList<>();

        //解析返回来的商品池
        if (StringUtils.isNotBlank(prodResult)) {
            JSONObject prodObject = JSON.parseObject(prodResult);
            List<Object> prodInfo = new ArrayList<>();
            prodInfo = prodObject.getJSONArray("proList");
            List<String> proids = new ArrayList<>();
            if (prodInfo != null && prodInfo.size() > 0) {
                int i = 0;
                for (Object objectPro : prodInfo) {
                    i++;
                    // Each JSON array element is cast to a Map and added as it stands.
                    Map<String, Object> ret = (Map<String, Object>) objectPro;
                    kwProductList.add(ret);
                }
            }
        }
        return BaseJsonVo.success(kwProductList);
    }

    /**
     * For each stock entry, finds cart lines with the same product id in the pool, plain products,
     * groups, promotions and frees. Within a single list only the first match is updated. A
     * product that appears in several collections is updated in each of them.
     */
    private void gpListConvertCartVo(List<GroupProductEntity> gpList, MallShoppingcartVO shoppingcartVO, DeliverVo deliverVo) { //共性代码是商品  营销（单品+组合+赠品）组合中的单品赠品
        logger.info("~~~~~~~~~~~~~~~~进入gpListConvertCartVo的参数~~~~~~~~~~~~~~~~~~~~~~~gpList={},shoppingcartVO={},deliverVo={}", JSON.toJSONString(gpList), JSON.toJSONString(shoppingcartVO), JSON.toJSONString(deliverVo));
        for (GroupProductEntity g : gpList) {
            if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
                // Only the first pool line with this id is updated.
                List<MallProductVO> productVOs = shoppingcartVO.getProductsPool().stream().filter(c -> c.getProId().equals(g.getProductId())).collect(Collectors.toList());
                if (productVOs.size() > 0) {
                    getProductVoDeliver(productVOs.get(0), g, deliverVo);
                }
            }
            if (shoppingcartVO.getProducts() != null && shoppingcartVO.getProducts().size() > 0) {
                List<MallProductVO> productVOs = shoppingcartVO.getProducts().stream().filter(c -> c.getProId().equals(g.getProductId())).collect(Collectors.toList());
                if (productVOs.size() > 0) {
                    getProductVoDeliver(productVOs.get(0), g, deliverVo);
                }
            }
            // For groups, both the member product and the group's combined flags are updated.
            if (shoppingcartVO.getGroups() != null && shoppingcartVO.getGroups().size() > 0) {
                for (MallGroupVO group : shoppingcartVO.getGroups()) {
                    List<MallProductVO> productVOs = group.getProductList().stream().filter(c -> c.getProId().equals(g.getProductId())).collect(Collectors.toList());
                    if (productVOs.size() > 0) {
                        MallProductVO productVO = productVOs.get(0);
                        getProductVoDeliver(productVO, g, deliverVo);
                        getGroupVoDeliver(group, productVO, g, deliverVo);
                    }
                }
            }
            // Single-product promotions update the product and then the promotion. Group
            // promotions update the group and then the promotion, using the group's count.
            if (shoppingcartVO.getPromotions() != null && shoppingcartVO.getPromotions().size() > 0) {
                for (MallPromotionVO p : shoppingcartVO.getPromotions()) {
                    if (p.getProduct() != null && p.getProduct().getProId().equals(g.getProductId())) {
                        getProductVoDeliver(p.getProduct(), g, deliverVo);
                        getPromotionVoDeliver(p, p.getProduct(), g, deliverVo);
                    }
                    if (p.getGroup() != null) {
                        List<MallProductVO> productVOs = p.getGroup().getProductList().stream().filter(c -> c.getProId().equals(g.getProductId())).collect(Collectors.toList());
                        if (productVOs.size() > 0) {
                            MallProductVO productVO = productVOs.get(0);
                            getGroupVoDeliver(p.getGroup(), productVO, g, deliverVo);
                            getPromotionVoDeliver(p, p.getGroup(), g, deliverVo);
                        }
                    }
                }
            }
            // Frees get only sold-out and short flags, through getFreeVoDeliver.
            if (shoppingcartVO.getFrees() != null && shoppingcartVO.getFrees().size() > 0) {
                for (MallFreeVO f : shoppingcartVO.getFrees()) {
                    List<MallProductVO> productVOs = f.getProductList();
                    productVOs = productVOs.stream().filter(c -> c.getProId().equals(g.getProductId())).collect(Collectors.toList());
                    if (productVOs.size() > 0) {
                        MallProductVO productVO = productVOs.get(0);
                        getFreeVoDeliver(f, productVO, g, deliverVo);
                    }
                }
            }
        }
    }

    //单品处理  赠品单品同样处理
    private void getProductVoDeliver(MallProductVO productVO, GroupProductEntity g, DeliverVo deliverVo) {
        // A line is sold out when the stock row is marked out or the cart count exceeds the
        // sellable count, and short when the sellable count is below 5. For example, count 3 with
        // stock 4 gives not sold out but short.
        if (productVO != null) {
            //售罄
            if (deliverVo.getInventory() == 0) {
                productVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                productVO.setShort(g.getInventoryCount() < 5);
            } else {
                //每个商品都只有 有/没有 两种状态
                productVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount()); // Inventory=0 商品为售罄
                productVO.setShort(g.getInventoryCount() < 5); // 库存数小于5件
            }
            // The stock count is always copied, whatever the carrier.
            productVO.setStockCount(g.getInventoryCount());

            //非立即配送
            if (!"美团配送".equals(deliverVo.getDeliverName())) {
                //延期
                productVO.setDelay(g.getDelay() > 0);
                // Delay fields are skipped for the speed-up carrier name, so the no-delay values
                // set by the speed-up step remain.
                productVO.setDelayDays(g.getDelay());
                productVO.setDelayDate(g.getDelayDate());
            }
        }
    }

    //组合处理
    private void getGroupVoDeliver(MallGroupVO groupVO, MallProductVO productVO, GroupProductEntity g, DeliverVo deliverVo) {
        // Group flags only escalate. Once soldOut is true, later members cannot clear it. Short is
        // recomputed only while it is false. Delay days keep the largest member value; for
        // example, members with 1 and 3 days leave 3 and the 3-day date.
        if (productVO != null) {
            //售罄
            if (groupVO.getSoldOut() == null || !groupVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    //每个商品相同的setSoldOut，组合中有一个商品为售罄即是为售罄
                    groupVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                } else {
                    groupVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                }
            }
            //已标记库存紧张时不需要重新设置
            if (groupVO.getShort() == null || !groupVO.getShort()) {
                // Short is computed only while overall inventory is 0; otherwise it is set to
                // false.
                if (deliverVo.getInventory() == 0) {
                    groupVO.setShort(g.getInventoryCount() < 5);
                } else {
                    groupVO.setShort(false);
                }
            }

            //非立即配送
            if (!"美团配送".equals(deliverVo.getDeliverName())) {
                //延期
                if (groupVO.getDelay() == null || groupVO.getDelay() == false) {
                    // Stays true once any member has a delay.
                    groupVO.setDelay(g.getDelay() > 0);
                }
                //多个商品取天数最大的
                if (groupVO.getDelayDays() == null || groupVO.getDelayDays() < g.getDelay()) {
                    // The delay date moves together with the larger day count, so it always
                    // belongs to the member with the longest delay.
                    groupVO.setDelayDays(g.getDelay());
                    groupVO.setDelayDate(g.getDelayDate());
                }
            }
        }
    }

    //营销处理
    private void getPromotionVoDeliver(MallPromotionVO promotionVO, MallGroupVO groupVO, GroupProductEntity g, DeliverVo deliverVo) {
        // Same rules as the group helper, but the promotion's sold-out check compares the group's
        // count with the member's sellable count.
        if (groupVO != null) {
            //每个营销型组合商品都设置为一致的
            //售罄
            if (promotionVO.getSoldOut() == null || !promotionVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setSoldOut(g.getInventory() == 0 || groupVO.getCount() > g.getInventoryCount());
                } else {
                    promotionVO.setSoldOut(g.getInventory() == 0 || groupVO.getCount() > g.getInventoryCount());
                }
            }
            if (promotionVO.getShort() == null || !promotionVO.getShort()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setShort(g.getInventoryCount() < 5);
                } else {
                    promotionVO.setShort(false);
                }
            }

            //非立即配送
            if (!"美团配送".equals(deliverVo.getDeliverName())) {
                //延期
                if (promotionVO.getDelay() == null || promotionVO.getDelay() == false) {
                    promotionVO.setDelay(g.getDelay() > 0);
                }

                //多个商品取天数最大的
                if (promotionVO.getDelayDays() == null || promotionVO.getDelayDays() < g.getDelay()) {
                    promotionVO.setDelayDays(g.getDelay());
                    promotionVO.setDelayDate(g.getDelayDate());
                }
            }
        }
    }

    //营销类型商品处理
    private void getPromotionVoDeliver(MallPromotionVO promotionVO, MallProductVO productVO, GroupProductEntity g, DeliverVo deliverVo) {
        // Promotion variant for a single product: it compares the product's count and follows the
        // same escalation and longest-delay rules.
        if (productVO != null) {
            //每个营销的单品都设置为一致的
            //售罄
            if (promotionVO.getSoldOut() == null || !promotionVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                } else {
                    promotionVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                }
            }
            if (promotionVO.getShort() == null || !promotionVO.getShort()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setShort(g.getInventoryCount() < 5);
                } else {
                    promotionVO.setShort(false);
                }
            }

            //非立即配送
            if (!"美团配送".equals(deliverVo.getDeliverName())) {
                //延期
                if (promotionVO.getDelay() == null || promotionVO.getDelay() == false) {
                    promotionVO.setDelay(g.getDelay() > 0);
                }

                //多个商品取天数最大的
                if (promotionVO.getDelayDays() == null || promotionVO.getDelayDays() < g.getDelay()) {
                    promotionVO.setDelayDays(g.getDelay());
                    promotionVO.setDelayDate(g.getDelayDate());
                }
            }
        }
    }

    //赠品处理
    private void getFreeVoDeliver(MallFreeVO freeVO, MallProductVO productVO, GroupProductEntity g, DeliverVo deliverVo) {
        // Frees get only sticky sold-out and short flags; delay fields are never set for them.
        if (productVO != null) {
            //售罄
            if (freeVO.getSoldOut() == null || !freeVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    //每个商品相同的setSoldOut，有一个商品为售罄即是为售罄
                    freeVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                } else {
                    freeVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                }
            }
            //已标记库存紧张时不需要重新设置
            if (freeVO.getShort() == null || !freeVO.getShort()) {
                if (deliverVo.getInventory() == 0) {
                    freeVO.setShort(g.getInventoryCount() < 5);
                } else {
                    freeVO.setShort(false);
                }
            }
        }
    }

}
