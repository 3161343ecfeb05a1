/*
 * Works out delivery dates and stock status for a shopping cart and an address by sending the cart
 * to an external ERP delivery endpoint, turning its JSON reply into a DeliverVo, and marking the
 * cart's items. getProductDeliverByErp is the entry point: it rejects a missing or disabled
 * address, may first try a same-day speed-up path backed by a warehouse stock lookup, then builds
 * the request in getDeliverByErpThr and parses the reply in getNoSeepUpProductDeliverByErp.
 * Parsing rebuilds the date list around a stop-delivery window read from the dictionary, and
 * copies each product's stock, delay and sold-out state onto the cart's products, groups,
 * promotions and free items. One DeliverVo is passed through every step and changed in place, so
 * the inventory value one step leaves decides what the next step does.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.utils.thread.ThreadPool;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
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
import cc.mirifen.mall.entity.shoppingcart.SaleOutTypeEnum;
import cc.mirifen.mall.iservice.deliver.DeliverNewErpInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.shoppingcart.ShoppingcartSoldoutRecordInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DeliverNewErpService extends BaseService implements DeliverNewErpInterface {

    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private GrouponInterface grouponInterface;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private ShoppingcartSoldoutRecordInterface soldoutRecordInterface;

    /**
     * Has an empty default, so the property may be left unset; the value is prefixed to the
     * warehouse stock-list path in getPrepositionProducts.
     */
    @Value("${mirifen.oldapi.domain:}")
    private String oldApiHost;

    /**
     * Has no default, so the property must be defined for this bean to be created; every ERP
     * delivery request in getDeliverByErpThr is posted to this URL.
     */
    @Value("${erp.orderDeliver.url}")
    private String orderDeliverUrl;

    /**
     * Delegates unchanged to getProductDeliverByErp, which holds all of the logic.
     */
    @Override
    public DeliverVo getDeliverByErp(MallShoppingcartVO shoppingcartVO,CustomerAddressVo addressVo, String deliverDate, int speedUp,int cacheType) {
        return getProductDeliverByErp(shoppingcartVO,addressVo, deliverDate, speedUp,cacheType);
    }

    /**
     * 调用erp3.0接口获取送货日期
     * @param shoppingcartVO
     * @param addressVo
     * @param deliverDate
     * @param speedUp
     * @return
     */
    public DeliverVo getProductDeliverByErp(MallShoppingcartVO shoppingcartVO,CustomerAddressVo addressVo, String deliverDate, int speedUp,int cacheType) {
        // The returned inventory codes used in this class are -2 (no address or no ERP result), -1
        // (area not served or ERP failure), 0 (out of stock), 1 (deliverable) and 2 (presale or
        // out of stock when cacheType is 1).
        DeliverVo deliverVo = new DeliverVo();
        logger.info("***********getProductDeliverByErp************deliverVo={},shoppingcartVO={},addressVo={},deliverDate={}",
                JSON.toJSONString(deliverVo),JSON.toJSONString(shoppingcartVO),JSON.toJSONString(addressVo),deliverDate);
        // A null address returns at once with inventory -2 and normal inventory 0, and no remote
        // call is made.
        if (addressVo == null) {
            deliverVo.setNomalInventory(0);
            deliverVo.setInventory(-2);
            return deliverVo;
        }

        // A disabled area returns inventory -1 without calling the ERP, so the page can show that
        // the area is not served.
        if (addressVo.isEnable() == false) {
            deliverVo.setNomalInventory(0);
            deliverVo.setInventory(-1);
            logger.info("区能不能配送呢？{}:isEnabled-false", addressVo.getAreaName());
            return deliverVo;
        }

        // Long-period orders never take the speed-up path; for the other orders it is used only
        // when the address carries speed-up flag "1".
        if (shoppingcartVO.getOrderSource() != OrderSourceEnum.LONGPERIOD_BUY.getValue()) {
            if ("1".equals(addressVo.getSpeedUp())) {
                // With cacheType 1 the speed-up result is kept in deliverVo but is not returned
                // early, so the ERP call below still runs and its parsing sees the speed-up
                // inventory and speedupInventory values.
                if(cacheType==1) {//订单表预售单查询 first
                    getSeepUpProductDeliverByErp(deliverVo, shoppingcartVO, addressVo, deliverDate);
                }else{//预售单接口 slave
                    // For other cacheTypes speed-up is tried only when the requested date equals
                    // today's date string, and a speed-up hit (inventory 1) skips the ERP call
                    // entirely.
                    if(DateUtils.date().equals(deliverDate)){
                        getSeepUpProductDeliverByErp(deliverVo, shoppingcartVO, addressVo, deliverDate);
                        if (deliverVo.getInventory() > 0) {
                            return deliverVo;
                        }
                    }

                }
            }
        }

        // getDeliverByErpThr returns an empty string when a valid cart product has no bar code,
        // and that case falls through to inventory -2 below.
        String result = getDeliverByErpThr(shoppingcartVO,addressVo, deliverDate,cacheType);
        if (StringUtils.isNotEmpty(result)) {
            getNoSeepUpProductDeliverByErp(deliverVo, shoppingcartVO, addressVo, deliverDate, result,cacheType);
            // A DeliverVo marked as failed is returned as is, skipping the presale and
            // out-of-stock rewrites below.
            if(deliverVo.isBaseSuccess() == false)
            {
                logger.info("******返回失败getNoSeepUpProductDeliverByErp******{}",deliverVo.getBaseErrMsg() );
                return deliverVo;
            }
            logger.info("cacheType={},Inventory={},orderSource={},deliverDateVos={}",
                    cacheType,deliverVo.getInventory(),shoppingcartVO.getOrderSource(),JSONObject.toJSONString(deliverVo.getDeliverDateVos(), false));

            // 预售单展示处理
            if(deliverVo.getInventory() == 1){
                // The presale window defaults to 5 and is replaced by the integer in the
                // "sale_out_days" entry of dictionary group 1000/200; a value that is not a number
                // makes Integer.valueOf throw NumberFormatException.
                int day=5;
                List<DictionaryEntity> getValidDictionaryList = dictionaryInterface.getValidDictionaryList(1000, 200);
                if (CollectionUtils.isNotEmpty(getValidDictionaryList)) {
                    for (DictionaryEntity dictionaryEntity : getValidDictionaryList) {
                        if (Objects.equals("sale_out_days",dictionaryEntity.getDictionaryKey())) {
                            day = Integer.valueOf(dictionaryEntity.getDictionaryName());
                            break;
                        }
                    }
                }

                if(CollectionUtils.isNotEmpty(deliverVo.getDeliverDateVos())) {
                    // Looks only at the first day-1 dates, or fewer if the list is shorter; with 5
                    // that is 4 dates. If any of them is in stock, the presale result is
                    // returned as is.
                    List<DeliverDateVo> temp = deliverVo.getDeliverDateVos().subList(0, Math.min(day - 1, deliverVo.getDeliverDateVos().size()));
                    if(temp.stream().anyMatch(t -> t.getInventory() == 1)){
                        return deliverVo;
                    }
                    // Only reached when none of the first day-1 dates is in stock, e.g. with day 5
                    // and dates whose stock reads 0,0,0,0,1 the fifth date is outside the window,
                    // so the result is reshaped as a presale.
                    List<DictionaryEntity> list = dictionaryInterface.getValidDictionaryList(shoppingcartVO.getPlatFormGroupId(), 20);
                    // The text of the entry with key "11" in the platform group's dictionary
                    // becomes the inventory message; if there is no such entry the message is left
                    // as it was.
                    if(list.stream().filter(d->Objects.equals(d.getDictionaryKey(),"11")).findFirst().isPresent()){
                        deliverVo.setInventoryMessage(list.stream().filter(d->Objects.equals(d.getDictionaryKey(),"11")).findFirst().get().getDictionaryName());
                    }
                    // cacheType 1 reports presale as inventory 2; other cacheTypes keep inventory
                    // 1 but still lose the chosen date, pick date and the per-date list below.
                    if (cacheType == 1){
                        deliverVo.setInventory(2);
                    }
                    deliverVo.setDeliverDate("");
                    deliverVo.setDeliverDateShow("");
                    deliverVo.setPickDate("");
                    deliverVo.setDeliverDates(Collections.emptyList());
                }
            }

            // 常温商品缺货处理
            if(deliverVo.getInventory() == 0){
                // Inventory 0 here means no deliverable date was found; the dates are cleared and
                // the result becomes 2 for cacheType 1, otherwise 1.
                logger.info("常温商品缺货处理逻辑....");
                deliverVo.setDeliverDate("");
                deliverVo.setDeliverDateShow("");
                deliverVo.setPickDate("");
                if (cacheType == 1){
                    deliverVo.setInventory(2);
                }else{
                    deliverVo.setInventory(1);
                }
                deliverVo.setDeliverDates(Collections.emptyList());
            }

        } else {
            // Inventory -2 signals that no ERP reply was obtained, including the case where a
            // product without a bar code stopped the request.
            deliverVo.setInventory(-2);
        }
        return deliverVo;
    }

    /**
     * Builds the request map for the ERP delivery endpoint (start time, number of days, address,
     * delivery type, products), posts it as JSON and returns the raw reply text.
     */
    @Override
    public String getDeliverByErpThr(MallShoppingcartVO shoppingcartVO,CustomerAddressVo addressVo, String deliverDate,int cacheType) {

        logger.info("++++++++cc.mirifen.mall.service.deliver.DeliverNewErpService.getDeliverByErpThr++++++++cacheType={}",cacheType);

        // cacheType 1 ignores the requested date, so earliestDeliverDate is sent as null and the
        // ERP chooses the earliest date itself.
        if(cacheType == 1) {
            deliverDate=null;
        }

        Date dateTime = new Date();

        // The number of days to build starts at 7, is replaced by "deliver_days" from dictionary
        // group 1000/200, and for team-buy orders by "deliver_days_group" when that entry is not
        // empty.
        String buildDays=7+"";
        String sevenDays = "";
        String fiveDays = "";
        List<DictionaryEntity> getValidDictionaryList = dictionaryInterface.getValidDictionaryList(1000, 200);
        if (CollectionUtils.isNotEmpty(getValidDictionaryList)) {
            for (DictionaryEntity dictionaryEntity : getValidDictionaryList) {
                if ("deliver_days".equals(dictionaryEntity.getDictionaryKey())) {
                    sevenDays = dictionaryEntity.getDictionaryName();
                    buildDays=sevenDays;
                }
                if ("deliver_days_group".equals(dictionaryEntity.getDictionaryKey())) {
                    fiveDays = dictionaryEntity.getDictionaryName();
                }
            }
        }
        // For team-buy orders the start time moves forward by the groupon's hour count, e.g. 24
        // hours gives 24*60*60 = 86400 seconds later.
        if (shoppingcartVO.getOrderSource() == OrderSourceEnum.TEAM_BUY.getValue()) {
            Integer time = grouponInterface.getGrouponHourByBindCode(shoppingcartVO.getBindCode());
            if (time != null) {
                dateTime = DateUtils.getAddDateBySecond(dateTime, time * 60 * 60);
            }
            if(StringUtils.isNotEmpty(fiveDays)) {
                buildDays = fiveDays;
            }
        }

        Map<String, Object> mapParam = new HashMap<>();

        //停止配送 start
        String stopDeliver = "";
        // Both window bounds default to instants taken after dateTime, so with no window
        // configured the check below can match only if they coincide to the millisecond, and then
        // dateTime keeps the same instant.
        Date startDate = new Date();
        Date endDate = new Date();
        // The transport type decides whether the stop-delivery window applies (type 2 skips it)
        // and, after remapping below, which deliverType is sent.
        int transportType = productInterface.getTransportType(shoppingcartVO);
        //transportType为2时不执行停配期的判断
        if(transportType != 2){
            List<DictionaryEntity> getValidDictionaryStopDeliverList = dictionaryInterface.getValidDictionaryList(1000, 202);
            if (getValidDictionaryStopDeliverList != null  && getValidDictionaryStopDeliverList.size() > 0) {
                logger.info("=++++++++++++++++++++++++++++++getValidDictionaryStopDeliverList+++++++++++++++++++getValidDictionaryStopDeliverList={}",
                              JSON.toJSONString(getValidDictionaryStopDeliverList));
                // Only the first entry of dictionary group 1000/202 is read; its name holds the
                // window as two dot-separated dates joined by one dash, since split("-") takes
                // arr[0] as the start and arr[1] as the end.
                stopDeliver = getValidDictionaryStopDeliverList.get(0).getDictionaryName();

                logger.info("=++++++++++++++++++++++++++++++getValidDictionaryStopDeliverList+++++++++++++++++++stopDeliver={}",stopDeliver);
                if (StringUtils.isNotEmpty(stopDeliver)) {

                    String[] arr = stopDeliver.split("-");
                    String startStr = arr[0].replace(".", "-");
                    String endStr = arr[1].replace(".", "-");

                    startDate = DateUtils.getDateFromString(startStr, "yyyy-MM-dd");
                    endDate = DateUtils.getDateFromString(endStr, "yyyy-MM-dd");
                }
            }
            // A start time inside the window, bounds included, moves to the window's end date at
            // midnight, so the ERP builds dates from the end of the stop period.
            if(startDate.getTime() <= dateTime.getTime() &&dateTime.getTime() <= endDate.getTime()){
                dateTime = endDate;
            }
        }
        //停止配送 end


        if (shoppingcartVO.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()) {
            // Long-period orders always send transport type 1, ifLongTime 1 and 7 build days,
            // overriding the dictionary and team-buy values set above.
            transportType = 1;
            mapParam.put("ifLongTime", 1);
            //长期配送区间默认7天
            buildDays = "7";
        } else {
            // For other orders transport type 1 is sent as 13; any other value is sent unchanged.
            if (transportType == 1) {
                transportType = 13;
            }

            mapParam.put("ifLongTime", 0);
        }
        mapParam.put("buildStartTime", DateUtils.formatDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
        // buildDays has to hold a number here; a non-numeric dictionary value makes
        // Integer.valueOf throw.
        mapParam.put("buildDays", Integer.valueOf(buildDays));
        mapParam.put("privinceName", addressVo.getProvinceName());
        mapParam.put("cityName", addressVo.getCityName());
        mapParam.put("areaName", addressVo.getAreaName());
        mapParam.put("address", addressVo.getAddress());

        // An empty requested date is still sent as an explicit null entry in the map.
        if (StringUtils.isEmpty(deliverDate)) {
            mapParam.put("earliestDeliverDate", null);
        } else {
            mapParam.put("earliestDeliverDate", deliverDate);
        }
        logger.info("<><><><><>><><><><><><><cc.lechun.mall.service.deliver.DeliverNewErpService.getDeliverByErpThr<><><><><><><><><><><><><>transportType={}",transportType);
        mapParam.put("deliverType", String.valueOf(transportType));

        JSONArray jsonArrayProduct = new JSONArray();
        String result = "";
        // Only valid products are sent; a valid product without a bar code stops the whole call
        // and returns the empty result, which the caller treats as no reply.
        if (CollectionUtils.isNotEmpty(shoppingcartVO.getProductsPool())) {
            for (MallProductVO productVO : shoppingcartVO.getProductsPool()) {
                if (productVO.getValid()) {
                    Map<String,Object> productMap = new HashMap<>();
                    productMap.put("barCode",productVO.getBarCode());
                    if(StringUtils.isEmpty(productVO.getBarCode())){
                        return result;
                    }
                    productMap.put("proId",String.valueOf(productVO.getProId()));
                    productMap.put("productName",productVO.getProName());

                    // A product with neither promotion id nor promotion name sends its own count;
                    // a promotion product takes its count from the matching promotion below.
                    if(StringUtils.isEmpty(productVO.getPromotionId()) && StringUtils.isEmpty(productVO.getPromotionName())){
                        productMap.put("productCount",String.valueOf(productVO.getCount()));
                    }else{
                        //活动商品需在此处再次校验需要下单的商品带出特定数量
                        if(shoppingcartVO.getPromotions() != null && shoppingcartVO.getPromotions().size() > 0){
                            for(MallPromotionVO vo : shoppingcartVO.getPromotions()){
                                if(vo != null && vo.getPromotionId().equals(productVO.getPromotionId())){
                                    //单品
                                    if(SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(vo.getProductType())){
                                        if(vo.getProduct() != null && vo.getProduct().getProId().equals(productVO.getProId())){
                                            productMap.put("productCount",String.valueOf(vo.getProduct().getCount()));
                                        }
                                    }else if(SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(vo.getProductType())){
                                        if(vo.getGroup() != null){
                                            for (MallProductVO proVO : vo.getGroup().getProductList()) {
                                                if(proVO.getProId().equals(productVO.getProId())){
                                                    productMap.put("productCount",String.valueOf(proVO.getCount()*vo.getCount()));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }else{
                            productMap.put("productCount",String.valueOf(productVO.getCount()));
                        }
                    }

                    productMap.put("promotionId",productVO.getPromotionId());
                    productMap.put("promotionName",productVO.getPromotionName());
                    jsonArrayProduct.add(productMap);
                }
            }

            // The product list is attached only when the pool is not empty; otherwise the request
            // carries no wxProductForms key.
            mapParam.put("wxProductForms",jsonArrayProduct);
        }

        logger.info("*************************getProductDeliverByErp********************调用ERP3.0传递的参数*************mapParam={}，orderDeliverUrl={}",
                       JSON.toJSONString(mapParam),orderDeliverUrl);
        long startTime = System.currentTimeMillis();
        // The whole map is sent as one JSON body; calls that take more than 1000 ms are logged
        // with their duration.
        result = HttpRequest.httpsPostByDeliver(orderDeliverUrl, JsonUtils.toJson(mapParam, false));
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1000) {
            logger.info("*************************cc.lechun.mall.service.deliver.getDeliverByErpThr.Time*************************time={}",time);
        }
        logger.info("*************************getProductDeliverByErp********************调用ERP3.0返回的数据*************result={}",
              JSON.toJSONString(result));
        return result;
    }

    /**
     * Builds one entry for today and, if the speed-up warehouse holds enough of every pool
     * product, fills deliverVo for immediate delivery from that warehouse.
     */
    public DeliverVo getSeepUpProductDeliverByErp(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate) {

        logger.info("*************************进入getSeepUpProductDeliverByErp***********");
        DeliverDateVo deliverDateVo = new DeliverDateVo();
        deliverDateVo.setDeliverDate(DateUtils.date());
        deliverDateVo.setDeliverDateShow(DateUtils.getDateName(DateUtils.date()));
        // Stock counts as present only when the pool is not empty and
        // getPrepositionCartProductsStock succeeds for the address's speed-up warehouse; an empty
        // pool gives inventory 0.
        if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0 &&
                getPrepositionCartProductsStock(addressVo.getSpeedUpWcId(), shoppingcartVO.getProductsPool()).isSuccess()) {
            deliverDateVo.setInventory(1);
        } else {
            deliverDateVo.setInventory(0);
        }
        deliverDateVo.setSpeedUp(1);
        deliverDateVo.setSort(DateUtils.getWeekIndexOfDate(DateUtils.getDateFromString(DateUtils.date(), "yyyy-MM-dd")));
        deliverDateVo.setWeek(DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(DateUtils.date(), "yyyy-MM-dd")));

        // Today's entry is added to the date list only when no date was requested, and the list is
        // kept sorted by date string.
        if(StringUtils.isEmpty(deliverDate)) {
            if (deliverVo.getDeliverDateVos() == null) {
                deliverVo.setDeliverDateVos(new ArrayList<>());
            }
            deliverVo.getDeliverDateVos().add(deliverDateVo);
            deliverVo.getDeliverDateVos().sort((f1, f2) -> f1.getDeliverDate().compareTo(f2.getDeliverDate()));
        }
        // On a hit, deliverId "0", end time 22:00 and the warehouse id are set; speedupInventory 1
        // later keeps the ERP parsing from lowering inventory and from running the per-product
        // stock marking.
        if (deliverDateVo.getInventory() == 1) {
            deliverVo.setDeliverId("0");
            deliverVo.setDeliverName("美团配送");
            deliverVo.setDeliverDate(DateUtils.date());
            deliverVo.setDeliverDateShow("立即配送");
            deliverVo.setPickDate(DateUtils.date());
            deliverVo.setDeliverEndTime("22:00");
            deliverVo.setDelay(0);
            deliverVo.setDcId(addressVo.getSpeedUpWcId());
            deliverVo.setInventory(1);
            deliverVo.setSpeedupInventory(1);
            // Only the products list is cleared of delay; pool, groups and promotions are left as
            // they are.
            shoppingcartVO.getProducts().forEach(MallProductVo -> {
                MallProductVo.setDelay(false);
                MallProductVo.setDelayDate(DateUtils.date());
                MallProductVo.setDelayDays(0);
            });
        }
        return deliverVo;
    }

    /**
     * 解析erp3.0返回的配送信息
     *
     * @param deliverVo
     * @param shoppingcartVO
     * @param addressVo
     * @param deliverDate
     * @return
     */
    public DeliverVo getNoSeepUpProductDeliverByErp(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, String result,int cacheType) {
        // The reply is parsed with ordered fields so that the "dates" map keeps the ERP's key
        // order, which removeStopDeliver relies on when it reads the last key.
        LinkedHashMap<String,Object> jsonMap= JSON.parseObject(result,LinkedHashMap.class, Feature.OrderedField);
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.putAll(jsonMap);
        logger.info("*************************getNoSeepUpProductDeliverByErp***********jsonObject************jsonObject={}",jsonObject);
        // Status 200 with success true is parsed fully; 200 with success false and statuses 1000
        // or 106 give inventory -1; any other status falls back to a default date unless cacheType
        // is 2.
        int status = (int) jsonObject.get("status");
        if (status == 200) {
            boolean success = (boolean) jsonObject.get("success");
            //成功
            if (success) {
                JSONObject objectResult = (JSONObject) jsonObject.get("result");
                JSONObject deliverDates = null;
                JSONArray jsonArrayProduct = null;
                // "dates" maps keys starting with a yyyy-MM-dd date to a stock flag, while
                // "deliverDates" lists per-date product forms; handleSoldOut later changes the
                // same "dates" object in place, so its marks reach removeStopDeliver.
                deliverDates = (JSONObject) objectResult.get("dates");
                jsonArrayProduct = (JSONArray) objectResult.get("wxProductForms");

                //配送日期
                if (objectResult.get("deliverDates") == null) {
                    deliverVo.setDeliverDates(null);
                } else {
                    deliverVo.setDeliverDates(JSONArray.parseArray(objectResult.get("deliverDates").toString(), DeliverSoldProductVo.class));
                    bulidSoldProduct(deliverVo.getDeliverDates());
                }

                // The sold-out type passed to the recorder stays HAS_SALE_OUT unless handleSoldOut
                // rewrote the reply; then it is PART_SALE_OUT for cacheType 1 and SALE_OUT_ORDER
                // for cacheType 2.
                int saleOutType = SaleOutTypeEnum.HAS_SALE_OUT.getValue();
                boolean saleOutFlag = false;
                logger.info("before-handleSoldOut:{}",JsonUtils.toJson(objectResult, false));
                saleOutFlag = handleSoldOut(objectResult);
                if(cacheType==1 && saleOutFlag){
                    saleOutType = SaleOutTypeEnum.PART_SALE_OUT.getValue();
                }

                if(cacheType==2 && saleOutFlag){
                    saleOutType = SaleOutTypeEnum.SALE_OUT_ORDER.getValue();
                }
                logger.info("after-handleSoldOut:{}",JsonUtils.toJson(objectResult, false));
                // earliestPickupDate and earliestDeliverDate may have been filled in by
                // handleSoldOut just above.
                String earliestPickupDate = (String) objectResult.get("earliestPickupDate");
                String earliestDeliverDate = (String) objectResult.get("earliestDeliverDate");
                String finishTime = (String) objectResult.get("finishTime");
                String weekSetPickup = (String) objectResult.get("weekSetPickup");
                String deliverId = (String) objectResult.get("deliverId");
                String deliverName = (String) objectResult.get("deliverName");
                String kwId = (String) objectResult.get("kwId");
                String edbStoreId = (String) objectResult.get("edbStoreId");
                // "days" is the gap between pickup and delivery, used to derive the pickup date
                // and to shift dates in the stop window; these numeric fields must be present or
                // the int casts fail.
                int agingDays = (int) objectResult.get("days");
                int buildDays = (int) objectResult.get("buildDays");
                String kwAndEdbStoreId = kwId + "|" + edbStoreId;
                int ifLongTime = (int) objectResult.get("ifLongTime");

                // Carrier and warehouse are copied only while inventory is still 0, i.e. the
                // speed-up path did not already fill them.
                if (deliverVo != null && deliverVo.getInventory() == 0) {
                    deliverVo.setDeliverId(deliverId);
                    deliverVo.setDeliverName(deliverName);
                    deliverVo.setDcId(kwAndEdbStoreId);
                }
                if (deliverVo.getDeliverDateVos() == null) {
                    deliverVo.setDeliverDateVos(new ArrayList<>());
                }

                if (deliverDates != null) {
                    int inventory = 1;

                    //移除停配期门店不支持的送货缩短期日期 停配期前后
                    this.removeStopDeliver(deliverVo,deliverDates,agingDays,buildDays,ifLongTime);
                    // The earliest delivery date becomes the first entry with inventory 1, after
                    // the list is sorted by date.
                    deliverVo.getDeliverDateVos().sort((f1, f2) -> f1.getDeliverDate().compareTo(f2.getDeliverDate()));
                    for(DeliverDateVo deliverDateVo : deliverVo.getDeliverDateVos()){
                        if(deliverDateVo.getInventory() == 1){
                            earliestDeliverDate = deliverDateVo.getDeliverDate();
                            break;
                        }
                    }

                    int nomalInventory = 1;
                    // With no in-stock date and no ERP earliest date, normal inventory is 0;
                    // otherwise pickup becomes delivery minus aging days, e.g. a delivery day D
                    // with days 2 gives pickup D-2.
                    if (StringUtils.isEmpty(earliestDeliverDate)) {
                        nomalInventory = 0;
                    } else {
                        Date earliestDeliverDateTime = DateUtils.getDateFromString(earliestDeliverDate, "yyyy-MM-dd");
                        earliestDeliverDateTime = DateUtils.getAddDateByDay(earliestDeliverDateTime, -agingDays);
                        earliestPickupDate = DateUtils.formatDate(earliestDeliverDateTime, "yyyy-MM-dd");
                    }
                    // A speed-up hit keeps inventory 1 even when no normal date is available.
                    if (nomalInventory == 1 || deliverVo.getSpeedupInventory() == 1) {
                        inventory = 1;
                    }else{
                        inventory = 0;
                    }
                    //预售提货配送日期
                    if (deliverVo != null && deliverVo.getInventory() == 0) {
                        if(StringUtils.isNotEmpty(deliverDate)) {
                            deliverVo.setDeliverDate(deliverDate);
                            deliverVo.setDeliverDateShow(DateUtils.getDateName(deliverDate));
                        }else{
                            deliverVo.setDeliverDate(earliestDeliverDate);
                            deliverVo.setDeliverDateShow(DateUtils.getDateName(earliestDeliverDate));
                        }
                        deliverVo.setPickDate(earliestPickupDate);
                        deliverVo.setDeliverEndTime(finishTime);
                        deliverVo.setDelay(0);
                        deliverVo.setNomalInventory(nomalInventory);
                        //库存
                        deliverVo.setInventory(inventory);
                        deliverVo.setDeliverWeekShow(weekSetPickup);
                    }

                    deliverVo.getDeliverDateVos().sort((f1, f2) -> f1.getDeliverDate().compareTo(f2.getDeliverDate()));


                } else if (deliverVo != null && deliverVo.getInventory() == 0) {
                    deliverVo.setInventory(1);
                    deliverVo.setDeliverEndTime(finishTime);
                    deliverVo.setDeliverDate(earliestDeliverDate);
                    deliverVo.setPickDate(earliestPickupDate);
                    deliverVo.setDeliverDateShow(DateUtils.getDateName(earliestDeliverDate));
                    deliverVo.setDeliverEndTime(finishTime);
                    deliverVo.setDeliverWeekShow(weekSetPickup);
                }

                //配送商品
                if (jsonArrayProduct != null && jsonArrayProduct.size() > 0 && deliverVo.getSpeedupInventory() != 1) {
                    List<DeliverProductVo> deliverProductVoList = JSON.parseArray(jsonArrayProduct.toJSONString(), DeliverProductVo.class);
                    logger.info("deliverProductVoList={}",JSON.toJSONString(deliverProductVoList));
                    if (CollectionUtils.isNotEmpty(deliverProductVoList)) {
                        DeliverEntity deliverEntity = new DeliverEntity();
                        List<GroupProductEntity> gpList = new ArrayList<>();
                        int isInventory = 1;
                        int salseInt = 0;
                        deliverProductVoList.sort((f1, f2) -> String.valueOf(f1.getSalesCount()).compareTo(String.valueOf(f2.getSalesCount())));//按照库存进行排序 正序
                        for (DeliverProductVo deliverProductVo : deliverProductVoList) {

                            // Each ERP product form becomes a GroupProductEntity carrying its
                            // delay days and date, remaining stock and requested quantity.
                            int proInventory=1;
                                GroupProductEntity groupProductEntity = new GroupProductEntity();
                                groupProductEntity.setDelay(deliverProductVo.getDelayDays());
                                groupProductEntity.setDelayDate(deliverProductVo.getDeliverDate());
                                groupProductEntity.setInventoryCount(deliverProductVo.getSalesCount());
                                groupProductEntity.setProductName(deliverProductVo.getProductName());
                                groupProductEntity.setQuantity(deliverProductVo.getProductCount());

                            // Forms without a bar code get inventory -2 and no product id, so they
                            // match no cart item when the cart is marked.
                            if (StringUtils.isNotEmpty(deliverProductVo.getBarCode())) {
                                groupProductEntity.setProductId(deliverProductVo.getProId());
                                //配送日期为空 === 供应商品缺货
                                if (StringUtils.isEmpty(deliverDate) && StringUtils.isEmpty(earliestDeliverDate)) {
                                    if (deliverProductVo.getSalesCount() <= 0) {
                                        salseInt = 1;
                                        isInventory = 0;
                                        proInventory = 0;
                                    } else if (salseInt == 0) {
                                        isInventory = 0;
                                        proInventory = 0;
                                    }
                                }
                                // A product counts as in stock only when it has a delivery date
                                // and positive sales count, e.g. count 3 with a date gives 1,
                                // count 0 or no date gives 0.
                                groupProductEntity.setInventory(StringUtils.isEmpty(deliverProductVo.getDeliverDate()) ? 0 : deliverProductVo.getSalesCount()>0 ? 1 : 0);
                            }else{
                                groupProductEntity.setInventory(-2);
                            }
                            gpList.add(groupProductEntity);
                        }
                        logger.info("gpList={},cacheType={}",JSON.toJSONString(gpList),cacheType);
                        // This overwrites the inventory chosen from the dates above: 1 unless the
                        // no-date branch ran for some product.
                        deliverVo.setInventory(isInventory);
                        deliverEntity.setGpList(gpList);
                        // Copies each entity's stock and delay onto matching cart items and may
                        // record the out-of-stock products.
                        gpListConvertCartVo(deliverEntity.getGpList(), shoppingcartVO, deliverVo, addressVo,saleOutType);
                    }
                }
            } else {
                //失败 页面给出提示
                logger.info("*************************getNoSeepUpProductDeliverByErp************调用erp3。0获取配送日期失败****success={},status={}",success,status);
                deliverVo.setInventory(-1);
            }
            // Every status-200 reply returns here, whether parsing succeeded or set inventory -1.
            return deliverVo;
        } else if (status == 1000 || status==106) {
            //没有可以配送的dc 页面给出提示（该地址无可配送dc）
            deliverVo.setInventory(-1);
            return deliverVo;
        } else{
            // For an unknown status and any cacheType except 2, delivery defaults to tomorrow with
            // pickup today, end time 20:00 and inventory 1.
            if(cacheType != 2){
                deliverVo.setInventory(1);
                deliverVo.setDeliverEndTime("20:00");
                deliverVo.setDeliverDate(DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(),1),"yyyy-MM-dd"));
                deliverVo.setPickDate(DateUtils.formatDate(new Date(),"yyyy-MM-dd"));
                deliverVo.setDeliverDateShow(DateUtils.getDateName(deliverVo.getDeliverDate()));
            }
            return deliverVo;
        }
    }

    // 没有最早提货日期且返回10个配送日期时，取第8个日期作为最早配送日期，并把后3个日期标记为可配送后移除
    private boolean handleSoldOut(JSONObject result){
         // The rewrite fires only when there is no earliest pickup date and exactly ten date
         // entries; a list of any other length is left untouched and false is returned.
         JSONObject clone = result.clone();
         boolean saleOutFlag = false;
        if((result.get("earliestPickupDate") == null || StringUtils.isEmpty((String)result.get("earliestPickupDate")))
                && result.get("deliverDates") != null){
            List<DeliverSoldProductVo> deliverDates = JSONArray.parseArray(result.get("deliverDates").toString(), DeliverSoldProductVo.class);
            if(deliverDates!=null && deliverDates.size() == 10){
                logger.info("handleSoldOut-begin");
                // The eighth entry (index 7) supplies both dates from its first product form, and
                // these dates are written onto every product form in wxProductForms.
                String deliverDate = deliverDates.get(7).getProductForms().get(0).getDeliverDate();
                String pickupDate = deliverDates.get(7).getProductForms().get(0).getPickupDate();
                result.put("earliestPickupDate",pickupDate);
                result.put("earliestDeliverDate",deliverDate);

                saleOutFlag = true;
                //配送商品
                JSONArray jsonArrayProduct = (JSONArray) result.get("wxProductForms");
                List<DeliverProductVo> deliverProductVoList = JSON.parseArray(jsonArrayProduct.toJSONString(), DeliverProductVo.class);
                deliverProductVoList.forEach(deliverProductVo -> {
                    deliverProductVo.setPickupDate(pickupDate);
                    deliverProductVo.setDeliverDate(deliverDate);
                });
                result.put("wxProductForms",JSONArray.toJSON(deliverProductVoList));

                JSONObject dates = (JSONObject)result.get("dates");
                String time7 = deliverDates.get(7).getTime();
                String time8 = deliverDates.get(8).getTime();
                String time9 = deliverDates.get(9).getTime();
                // Every "dates" key that starts with the time of entries 7, 8 or 9 is set to 1,
                // marking those days as in stock.
                dates.keySet().forEach(key -> {
                    if (key.startsWith(time7) || key.startsWith(time8) || key.startsWith(time9)) {
                        dates.put(key, 1);
                    }
                });
                // Entries are removed from the highest index down so earlier removals do not shift
                // the positions still to be removed, leaving seven entries.
                deliverDates.remove(9);
                deliverDates.remove(8);
                deliverDates.remove(7);
                result.put("deliverDates",JSONArray.toJSON(deliverDates));
                logger.info("handleSoldOut-out：{}",JsonUtils.toJson(result, false));
            }
        }
        return saleOutFlag;
    }

    //移除停配期门店不支持的送货缩短期日期 停配期前后
    private void removeStopDeliver(DeliverVo deliverVo,JSONObject deliverDates,int agingDays,int buildDays,int ifLongTime){
        // The window is read again from dictionary group 1000/202 using the same dot-and-dash
        // format as in getDeliverByErpThr, but here it is applied whatever the transport type.
        List<DictionaryEntity> getValidDictionaryList = dictionaryInterface.getValidDictionaryList(1000, 202);
        {
            //停止配送 start
            String stopDeliver="";
            boolean isStopDeliver = false;
            Date startDate = new Date();
            Date endDate = new Date();

            if (CollectionUtils.isNotEmpty(getValidDictionaryList)) {
                stopDeliver = getValidDictionaryList.get(0).getDictionaryName();
            }
            if (StringUtils.isNotEmpty(stopDeliver)) {
                isStopDeliver = true;
                String[] arr = stopDeliver.split("-");
                String startStr = arr[0].replace(".", "-");
                String endStr = arr[1].replace(".", "-");

                startDate = DateUtils.getDateFromString(startStr, "yyyy-MM-dd");
                endDate = DateUtils.getDateFromString(endStr, "yyyy-MM-dd");
            }
            // n counts the in-window dates already moved for non-long-period orders, so each one
            // lands one day after the previous one.
            int n = 0;
            logger.info("停配日期前的deliverDates：{}",JsonUtils.toJson(deliverDates, false));
            for(String k:deliverDates.keySet()){
                DeliverDateVo deliverDateVo = new DeliverDateVo();
                if(isStopDeliver) {
                    // Each key's date is the part before the first "|", parsed at midnight, so
                    // both window bounds are inclusive.
                    Date deliverTime = DateUtils.getDateFromString(k.split("\\|")[0], "yyyy-MM-dd");
                    //停配期内的送货日期：顺延到停配期之后
                    if (startDate.getTime() <= deliverTime.getTime() && deliverTime.getTime() <= endDate.getTime()){
                        // Long-period dates jump by whole cycles of buildDays past the gap to the
                        // end, e.g. 10 days to the end with buildDays 7: 10/7 = 1.43, (int)(2.43)
                        // = 2, so the date moves 14 days.
                        if(ifLongTime == 1){//长期配送起始日期是停配期
                            int addInt = 0;
                            double daysDouble = (endDate.getTime() - deliverTime.getTime()) / (24 * 60 * 60 * 1000);//有多少天在配送区间内
                            double daysDiff = daysDouble / buildDays;
                            addInt = (int) (daysDiff+1);
                            addInt = addInt*buildDays;
                            deliverDateVo.setDeliverDate(DateUtils.formatDate(DateUtils.getAddDateByDay(deliverTime, addInt), "yyyy-MM-dd"));
                        }else{
                            logger.info("停配了：{}",k);
                            // The last key in reply order is taken as the latest date; moved dates
                            // start agingDays after it, or after the window end if that key is
                            // earlier, e.g. agingDays 2 gives last+2, then last+3.
                            int key = deliverDates.keySet().size()-1;
                            List<String> keyList = new ArrayList<>(deliverDates.keySet());
                            String lastKey = keyList.get(key);
                            Date deliverTimeLast = DateUtils.getDateFromString(lastKey.split("\\|")[0], "yyyy-MM-dd");
                            if(deliverTimeLast.getTime()>=endDate.getTime()) { //最后一个送货日期 >= 停配结束日期
                                deliverDateVo.setDeliverDate(DateUtils.formatDate(DateUtils.getAddDateByDay(deliverTimeLast, agingDays + n), "yyyy-MM-dd"));
                                logger.info("看这里1：deliverTimeLast={},agingDays={},n={}",DateUtils.formatDate(deliverTimeLast, "yyyy-MM-dd"),agingDays,n);
                                logger.info("看这里结束1：deliverDateVo={}",JsonUtils.toJson(deliverDateVo, false));
                            }else{
                                deliverDateVo.setDeliverDate(DateUtils.formatDate(DateUtils.getAddDateByDay(endDate, agingDays + n), "yyyy-MM-dd"));
                                logger.info("看这里2：endDate={},agingDays={},n={}",DateUtils.formatDate(endDate, "yyyy-MM-dd"),agingDays,n);
                                logger.info("看这里结束2：deliverDateVo={}",JsonUtils.toJson(deliverDateVo, false));
                            }
                            n++;
                        }
                        deliverDateVo.setDeliverDateShow(DateUtils.getDateName(deliverDateVo.getDeliverDate()));
                        // Moved dates are always reported in stock, whatever the ERP's flag for
                        // the original key.
                        deliverDateVo.setInventory(1);
                        deliverDateVo.setSpeedUp(deliverDateVo.getDeliverDate().equals(DateUtils.date())?1:0);
                        deliverDateVo.setSort(DateUtils.getWeekIndexOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                        deliverDateVo.setWeek(DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                    }

                    //停配期外的送货日期：直接使用erp的返回值
                    if (deliverTime.getTime() > endDate.getTime() || deliverTime.getTime() < startDate.getTime()){
                        deliverDateVo.setDeliverDate(k.split("\\|")[0]);
                        deliverDateVo.setDeliverDateShow(DateUtils.getDateName(deliverDateVo.getDeliverDate()));
                        deliverDateVo.setInventory((Integer)deliverDates.get(k));
                        deliverDateVo.setSpeedUp(deliverDateVo.getDeliverDate().equals(DateUtils.date())?1:0);
                        deliverDateVo.setSort(DateUtils.getWeekIndexOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                        deliverDateVo.setWeek(DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                    }
                }else{
                    //没有停配期时：使用erp的返回值
                    deliverDateVo.setDeliverDate(k.split("\\|")[0]);
                    deliverDateVo.setDeliverDateShow(DateUtils.getDateName(deliverDateVo.getDeliverDate()));
                    deliverDateVo.setInventory((Integer)deliverDates.get(k));
                    deliverDateVo.setSpeedUp(deliverDateVo.getDeliverDate().equals(DateUtils.date())?1:0);
                    deliverDateVo.setSort(DateUtils.getWeekIndexOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                    deliverDateVo.setWeek(DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                }
                // Entries are added only when they have a date, so a key with no usable date never
                // reaches the list.
                if(StringUtils.isNotEmpty(deliverDateVo.getDeliverDate())){
                    deliverVo.getDeliverDateVos().add(deliverDateVo);
                }
            }
        }
        logger.info("停配日期后的deliverDates：{}",JsonUtils.toJson(deliverVo.getDeliverDateVos(), false));
    }

    /**
     * 分销部组套商品清单去重
     *
     * @param deliverDates
     */
    public void bulidSoldProduct(List<DeliverSoldProductVo> deliverDates) {
        if (deliverDates != null && deliverDates.size() > 0) {
            for (DeliverSoldProductVo deliverSoldProductVo : deliverDates) {
                List<ProductFormVo> productFormList = deliverSoldProductVo.getProductForms();
                if (productFormList != null && productFormList.size() > 0) {
                    Iterator<ProductFormVo> it = productFormList.iterator();
                    while (it.hasNext()) {
                        ProductFormVo productFormVo = it.next();
                        if(StringUtils.isNotEmpty(productFormVo.getPromotionId()) && StringUtils.isNotEmpty(productFormVo.getPromotionName())){
                            productFormVo.setProductName(productFormVo.getPromotionName());
                            productFormVo.setSalesCount(0);
                        }
                    }
                    // The TreeSet keeps the first form for each name and returns the forms sorted
                    // by name, e.g. two members of one promotion become a single entry.
                    List<ProductFormVo> productFormVos = productFormList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(t -> t.getProductName()))), ArrayList::new));//去重
                    deliverSoldProductVo.setProductForms(productFormVos);
                }
            }
        }
        logger.info("deliverDates={}", JSON.toJSONString(deliverDates));
    }

    /**
     * 前置仓库存验证
     * @param kwid
     * @param productVos
     * @return
     */
    @Override
    public BaseJsonVo getPrepositionCartProductsStock(String kwid, List<MallProductVO> productVos) {
        // The lookup always reports success, so the error branch below is reached only if that
        // changes; an empty list fails on the first product, while an empty productVos succeeds.
        BaseJsonVo kwJson = getPrepositionProducts(kwid);
        if (kwJson.isSuccess()) {
            List<Map<String, Object>> kwProductList = (List<Map<String, Object>>) kwJson.getValue();
            Boolean kwIsEnough = true;
            for (MallProductVO pro : productVos) {
                Optional<Map<String, Object>> aa1 = kwProductList.parallelStream().filter(kwPro
                        -> pro.getProId().equals(kwPro.get("proid")) && Integer.valueOf(String.valueOf(kwPro.get("count"))) >= pro.getCount()).findAny();
                if (!aa1.isPresent()) {
                    return BaseJsonVo.error("商品" + pro.getProName() +"("+pro.getProId()+")"+ "在前置仓" + kwid + "库存不足");
                }
            }
        } else {
            return BaseJsonVo.error( "获取前置仓商品错误");
        }
        return BaseJsonVo.success( "");
    }

    /**
     * 获取前置仓商品
     * @param kwId
     * @return
     */
    @Override
    public BaseJsonVo getPrepositionProducts(@ParameterValueKeyProvider(order = 0) String kwId) {
        logger.info(">>>>>>>>>>>>>>>>查询的是这个库的库存:" + kwId);
        Map<String, String> map = new HashMap<>();
        String productUrl = oldApiHost + "malldeliver/getJishudaProList";
        map.put("kw_id", kwId);
        HttpRequest prodRequest = new HttpRequest(productUrl, map);
        prodRequest.setMethod("POST");
        prodRequest.setConnectTimeout(30000);
        String prodResult = "";
        prodResult = HttpComponentUtil.execute(prodRequest);
        logger.info("getProductStock, 调用getJishudaProList的参数【" + kwId + "】，返回值 ：" + prodResult);
        List<Map<String, Object>> kwProductList = new ArrayList<>();
        // A blank reply or a missing or empty "proList" still returns success, with an empty list.
        if (StringUtils.isNotBlank(prodResult)) {
            JSONObject prodObject = JSON.parseObject(prodResult);
            List<Object> prodInfo = new ArrayList<>();
            prodInfo = prodObject.getJSONArray("proList");
            List<DeliverProductVo> productVoList = new ArrayList<>();
            if (prodInfo != null && prodInfo.size() > 0) {
                int i = 0;
                for (Object objectPro : prodInfo) {
                    i++;
                    Map<String, Object> ret = (Map<String, Object>) objectPro;
                    kwProductList.add(ret);
                }
            }
        }
        return BaseJsonVo.success(kwProductList);
    }

    /**
     * groupProductEntity转shoppingcartVo
     *
     * @param gpList
     * @param shoppingcartVO
     * @param deliverVo
     */
    private void gpListConvertCartVo(List<GroupProductEntity> gpList, MallShoppingcartVO shoppingcartVO, DeliverVo deliverVo, CustomerAddressVo addressVo,int saleOutType) {

        //记录缺货商品
        if (gpList.stream().anyMatch(groupProductEntity -> groupProductEntity.getInventory() == 0)) {
            ThreadPool.services.execute(new Runnable() {
                @Override
                public void run() {
                    logger.info("开始保存缺货日志0");
                    soldoutRecordInterface.recode(gpList, shoppingcartVO, deliverVo, addressVo,saleOutType);
                }
            });
        }

        // Each entity is matched by product id against pool, products, groups, promotions and free
        // items; in each list only the first matching product is updated.
        for (GroupProductEntity g : gpList) {
            if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
                List<MallProductVO> productVOs = shoppingcartVO.getProductsPool().stream().filter(p -> p.getProId().equals(g.getProductId())).collect(Collectors.toList());
                if (productVOs.size() > 0) {
                    MallProductVO productVO=productVOs.get(0);
                    getProductVoDeliver(productVO, g, deliverVo);
                }
            }
            if (shoppingcartVO.getProducts() != null && shoppingcartVO.getProducts().size() > 0) {
                List<MallProductVO> productVOs = shoppingcartVO.getProducts().stream().filter(p -> p.getProId().equals(g.getProductId())).collect(Collectors.toList());
                if (productVOs.size() > 0) {
                    MallProductVO productVO=productVOs.get(0);
                    getProductVoDeliver(productVO, g, deliverVo);
                }
            }
            if (shoppingcartVO.getGroups()!= null && shoppingcartVO.getGroups().size() > 0) {
                // A group match updates the member product and then the group's combined flags.
                for(MallGroupVO group : shoppingcartVO.getGroups()) {
                    List<MallProductVO> productVOs = group.getProductList().stream().filter(p -> p.getProId().equals(g.getProductId())).collect(Collectors.toList());
                    if (productVOs.size() > 0) {
                        MallProductVO productVO = productVOs.get(0);
                        getProductVoDeliver(productVO, g, deliverVo);
                        getGroupVoDeliver(group, productVO, g, deliverVo);
                    }
                }
            }
            if (shoppingcartVO.getPromotions()!= null && shoppingcartVO.getPromotions().size() > 0) {
                for (MallPromotionVO p : shoppingcartVO.getPromotions()) {
                    // A single-product promotion updates its product and the promotion; a group
                    // promotion updates its group and the promotion, but not the member product
                    // itself.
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
            // Free items get only sold-out and short flags, never delay data.
            if (shoppingcartVO.getFrees()!= null && shoppingcartVO.getFrees().size() > 0) {
                for (MallFreeVO f : shoppingcartVO.getFrees()) {
                    List<MallProductVO> productVOs = f.getProductList();
                    productVOs = productVOs.stream().filter(p -> p.getProId().equals(g.getProductId())).collect(Collectors.toList());
                    if (productVOs.size() > 0) {
                        MallProductVO productVO=productVOs.get(0);
                        getFreeVoDeliver(f, productVO, g, deliverVo);
                    }
                }
            }
        }
    }

    /**
     * 商品
     *
     * @param productVO
     * @param g
     * @param deliverVo
     */
    private void getProductVoDeliver(MallProductVO productVO,GroupProductEntity g,DeliverVo deliverVo){
        if(productVO != null) {
            if (deliverVo.getInventory() == 0) {
                productVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                productVO.setShort(g.getInventoryCount() < 5);
            }else{
                productVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                productVO.setShort(g.getInventoryCount() < 5);
            }
            productVO.setStockCount(g.getInventoryCount());
            // Delay data is skipped when the speed-up path set the carrier name, since that path
            // already cleared delays on the products.
            if(!"美团配送".equals(deliverVo.getDeliverName())){
                productVO.setDelay(g.getDelay()>0);
                productVO.setDelayDays(g.getDelay());
                productVO.setDelayDate(g.getDelayDate());
            }
        }
    }

    /**
     * 组合商品
     *
     * @param groupVO
     * @param productVO
     * @param g
     * @param deliverVo
     */
    private void getGroupVoDeliver(MallGroupVO groupVO,MallProductVO productVO,GroupProductEntity g,DeliverVo deliverVo){
        if(productVO != null) {

            if (groupVO.getSoldOut() == null || !groupVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    groupVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                } else {
                    groupVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                }
            }
            // Short is set from stock only when deliverVo inventory is 0; otherwise it becomes
            // false unless it was already true.
            if(groupVO.getShort() == null || !groupVO.getShort()){
                if (deliverVo.getInventory() == 0) {
                    groupVO.setShort(g.getInventoryCount() < 5);
                } else {
                    groupVO.setShort(false);
                }
            }
            if(!"美团配送".equals(deliverVo.getDeliverName())) {
                if(groupVO.getDelay() == null || !groupVO.getDelay()) {
                    groupVO.setDelay(g.getDelay() > 0);
                }
                // The group keeps the largest member delay and its date, e.g. member delays 1 and
                // 3 leave 3.
                if(groupVO.getDelayDays() == null || groupVO.getDelayDays() < g.getDelay()) {
                    groupVO.setDelayDays(g.getDelay());
                    groupVO.setDelayDate(g.getDelayDate());
                }
            }
        }
    }

    /**
     * 活动（组合）
     *
     * @param promotionVO
     * @param groupVO
     * @param g
     * @param deliverVo
     */
    private void getPromotionVoDeliver(MallPromotionVO promotionVO,MallGroupVO groupVO,GroupProductEntity g,DeliverVo deliverVo){
        if(groupVO != null) {

            if(promotionVO.getSoldOut() == null || !promotionVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setSoldOut(g.getInventory() == 0 || groupVO.getCount() > g.getInventoryCount());
                } else {
                    promotionVO.setSoldOut(g.getInventory() == 0 || groupVO.getCount() > g.getInventoryCount());
                }
            }
            if(promotionVO.getShort() == null || !promotionVO.getShort()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setShort(g.getInventoryCount() < 5);
                } else {
                    promotionVO.setShort(false);
                }
            }
            if(!"美团配送".equals(deliverVo.getDeliverName())) {
                if(promotionVO.getDelay() == null || !promotionVO.getDelay()){
                    promotionVO.setDelay(g.getDelay() > 0);
                }
                if(promotionVO.getDelayDays() == null || promotionVO.getDelayDays() < g.getDelay()){
                    promotionVO.setDelayDays(g.getDelay());
                    promotionVO.setDelayDate(g.getDelayDate());
                }
            }
        }
    }

    /**
     * 活动（单品）
     *
     * @param promotionVO
     * @param productVO
     * @param g
     * @param deliverVo
     */
    private void getPromotionVoDeliver(MallPromotionVO promotionVO,MallProductVO productVO,GroupProductEntity g,DeliverVo deliverVo){
        if(productVO != null) {
            if(promotionVO.getSoldOut() == null || !promotionVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                } else {
                    promotionVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                }
            }
            if(promotionVO.getShort() == null || !promotionVO.getShort()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setShort(g.getInventoryCount() < 5);
                } else {
                    promotionVO.setShort(false);
                }
            }
            if(!"美团配送".equals(deliverVo.getDeliverName())) {
                if(promotionVO.getDelay() == null || !promotionVO.getDelay()) {
                    promotionVO.setDelay(g.getDelay() > 0);
                }
                if(promotionVO.getDelayDays() == null || promotionVO.getDelayDays() < g.getDelay()) {
                    promotionVO.setDelayDays(g.getDelay());
                    promotionVO.setDelayDate(g.getDelayDate());
                }
            }
        }
    }

    /**
     * 赠品
     *
     * @param freeVO
     * @param productVO
     * @param g
     * @param deliverVo
     */
    private void getFreeVoDeliver(MallFreeVO freeVO,MallProductVO productVO,GroupProductEntity g,DeliverVo deliverVo){
        if(productVO != null) {
            if (freeVO.getSoldOut() == null || !freeVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    freeVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                } else {
                    freeVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());
                }
            }
            if(freeVO.getShort() == null || !freeVO.getShort()) {
                if (deliverVo.getInventory() == 0) {
                    freeVO.setShort(g.getInventoryCount() < 5);
                } else {
                    freeVO.setShort(false);
                }
            }
        }
    }
}
