/*
 * Works out delivery dates and per-item stock flags for a shopping cart and a customer address,
 * and wraps the calls that find a front warehouse for an address and read its stock. There are two
 * routes. getDeliverByErp posts the address and pool items to the ERP endpoint, parses the reply
 * into a DeliverVo, and may then add a same-day speed entry. The getDeliver overloads go either
 * through getDeliverNew, which combines a local sales-count check with a warehouse stock check, or
 * through the four-argument form, which posts to the old API host and hands over the product list
 * through a memcached key. Both remote parsers end in gpListConvertCartVo, which writes sold-out,
 * short and delay flags back into the cart objects the caller passed in, so the cart is changed in
 * place. Warehouse lookups are cached in memcached per area and address hash, and stock reads
 * build on that lookup.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallDeliverMapper;
import cc.mirifen.mall.dao.kw.SysKwMapper;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.deliver.DeliverDateVo;
import cc.mirifen.mall.entity.deliver.DeliverFreightVo;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.deliver.MallDeliverEntity;
import cc.mirifen.mall.entity.item.IndexItemEntity;
import cc.mirifen.mall.entity.item.IndexNavVo;
import cc.mirifen.mall.entity.kw.SysKwEntity;
import cc.mirifen.mall.entity.sales.MallFreeVO;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.deliver.DeliverFreightInterface;
import cc.mirifen.mall.iservice.deliver.DeliverInterface;
import cc.mirifen.mall.iservice.item.MallBuildPageInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductSalesInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Works out delivery dates and stock flags for a cart and an address, either from the ERP delivery
 * endpoint (the getDeliverByErp family) or from the old API host (the getDeliver family), and
 * wraps the front-warehouse (前置仓) calls used for speed delivery. Results are written into a
 * DeliverVo. The inventory codes set here are 1 available, 0 sold out, -1 address not deliverable
 * or remote lookup failed, and -2 no address chosen.
 */
@Component
public class DeliverService extends BaseService implements DeliverInterface {
    /**
     * Base URL of the old API. Paths such as "malldeliver/getdelivernew" are appended with no
     * separator, so the configured value has to end with its own slash for the URLs to be well
     * formed.
     */
    @Value("${mirifen.oldapi.domain}")
    private String oldApiHost;

    @Autowired
    private DeliverFreightInterface freightInterface;
    /**
     * Shared by two unrelated uses: the four-argument getDeliver stores the cart's product list
     * under a one-off key, and getPrepositionKW caches warehouse ids and failure markers under the
     * "SPEEDUP_GET_KW_" prefix.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private MallPromotionInterface promotionInterface;
    /**
     * getTransportType gives one transport type for the whole cart. It feeds the ERP deliverType,
     * the NORMAL_CHAIN label choice and the TRANSPORT_TYPE of every converted entry.
     */
    @Autowired
    private MallProductInterface productInterface;
    /**
     * Looked up once per promotion in convertToGroupProduct to fill promotionProductId.
     */
    @Autowired
    private MallPromotionProductInterface promotionProductInterface;

    /**
     * findOrders returns every sub-order under a main order number, and the warehouse order create
     * and cancel calls loop over that list.
     */
    @Autowired
    private MallOrderInterface mallOrderInterface;
    /**
     * Warehouse records by id. ispreposition equal to 1 marks a front warehouse, and only those
     * get remote order calls.
     */
    @Autowired
    private SysKwMapper sysKwMapper;
    /**
     * platformConvertChannel maps the cart's platform id to a channel. A result of "0" as text
     * stops the old-API lookup with a base error.
     */
    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    /**
     * Gives the customer's default address for the stock reads. Its exceptions are caught and
     * treated as no address.
     */
    @Autowired
    private CustomerAddressInterface addressService;
    @Autowired
    private MallBuildPageInterface buildPageInterface;
    /**
     * checkSalesNum decides the normal result in getNomalDeliver. Only its success flag is read.
     */
    @Autowired
    private MallProductSalesInterface productSalesService;
    @Autowired
    private MallDeliverMapper deliverMapper;
    @Autowired
    private MallProductMapper mallProductMapper;
    /**
     * ERP delivery endpoint. It is posted to with httpsPostByDeliver, while the old-API calls go
     * through HttpRequest or HttpComponentUtil.
     */
    @Value("${erp.orderDeliver.url}")
    private String orderDeliverUrl;

    /**
     * @param shoppingcartVO
     * @param addressVo
     * @return deliverVO 数据对象
     * @Title: getDeliverByErp
     * @Description: 通过erp配送接口获得配送日期
     */
    @Override
    public DeliverVo getDeliverByErp(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, int speedUp) {
        logger.info("****************进入新的获取配送日期方法getDeliverByErp**************************");
        // A fresh DeliverVo is made on each call, so no dates or flags carry over between calls.
        // The speedUp argument is not passed on in a way that changes the result.
        DeliverVo deliverVo = new DeliverVo();
        getProductDeliverByErp(deliverVo, shoppingcartVO, addressVo, deliverDate, speedUp);
        return deliverVo;
    }


    /**
     * Fills the given deliverVo and returns the same instance. A missing address or addrId gives
     * -2 before any remote call, and an empty ERP reply gives -1. The speed check runs only after
     * the normal step succeeded and the address speedUp is "1", and never for long-period orders.
     */
    public DeliverVo getProductDeliverByErp(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, int speedUp) {
        logger.info("***********getProductDeliverByErp************deliverVo={},shoppingcartVO={},addressVo={},deliverDate={}", JSON.toJSONString(deliverVo), JSON.toJSONString(shoppingcartVO), JSON.toJSONString(addressVo), deliverDate);

        if (addressVo == null || StringUtils.isEmpty(addressVo.getAddrId())) {
            // nomalInventory is cleared along with the -2, so a caller reading only the normal
            // flag also sees nothing to deliver.
            deliverVo.setNomalInventory(0);
            deliverVo.setInventory(-2);
            return deliverVo;
        }

        // The raw ERP body is fetched once and handed to the parser below as text. The speed step
        // makes its own warehouse stock call and does not reuse this reply.
        String result = getDeliverByErpThr(shoppingcartVO, addressVo);
        if (StringUtils.isNotEmpty(result)) {
            getNoSeepUpProductDeliverByErp(deliverVo, shoppingcartVO, addressVo, deliverDate, result);
            // A base error, or the -1 the parser sets on a reply that is not success with status
            // 200, ends the call here, so the speed step never runs after a failed ERP lookup.
            if (!deliverVo.isBaseSuccess() || Integer.valueOf(-1).equals(deliverVo.getInventory())) {
                logger.info("******返回失败getNoSeepUpProductDeliverByErp******");
                return deliverVo;
            }
            // Compared as text, so only the exact string "1" starts the speed check. "0", null and
            // any other value keep the ERP result as it is.
            if ("1".equals(addressVo.getSpeedUp())) {

                if (shoppingcartVO.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()) {
                    return deliverVo;
                }
                //获取极速达状态
                getSeepUpProductDeliverByErp(deliverVo, shoppingcartVO, addressVo, deliverDate);
            }
            return deliverVo;
        } else {
            // No dates, header or item flags are set for an empty reply, and the -1 is the only
            // signal to the caller.
            deliverVo.setInventory(-1);
            return deliverVo;
        }
    }


    /**
     * Builds and posts the ERP request and returns the raw body. Callers treat an empty string as
     * failure. Only productsPool items are sent. With an empty pool the wxProductForms key is left
     * out.
     */
    public String getDeliverByErpThr(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo) {
        // These key names are the request contract with the ERP endpoint, so renaming any of them
        // changes what the remote side receives.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("privinceName", addressVo.getProvinceName());
        mapParam.put("cityName", addressVo.getCityName());
        mapParam.put("areaName", addressVo.getAreaName());
        mapParam.put("address", addressVo.getAddress());
        // One type for the whole cart, not one per product. The branch below may change it before
        // it is sent.
        int transportType = productInterface.getTransportType(shoppingcartVO);
        // The long-period override runs after getTransportType, so long-period orders always send
        // deliverType 1. Other carts whose type is 1 send 13. All other types pass through
        // unchanged.
        if (shoppingcartVO.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()) {
            transportType = 1;
        } else if (transportType == 1) {
            transportType = 13;
        }
        mapParam.put("deliverType", String.valueOf(transportType));
        JSONArray jsonArrayProduct = new JSONArray();
        if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
            shoppingcartVO.getProductsPool().forEach(productVO -> {
                Map<String, Object> productMap = new HashMap<>();
                // Only barcode, name and count are sent for each pool item. Price and product id
                // stay on the local side, and the reply is later matched back by proId.
                productMap.put("barCode", productVO.getBarCode());
                productMap.put("productName", productVO.getProName());
                // Counts are sent as strings, not numbers.
                productMap.put("productCount", String.valueOf(productVO.getCount()));
                jsonArrayProduct.add(productMap);
            });
            mapParam.put("wxProductForms", jsonArrayProduct);
        }
        logger.info("*************************getProductDeliverByErp********************调用ERP3.0传递的参数*************mapParam={}，orderDeliverUrl={}", JSON.toJSONString(mapParam), orderDeliverUrl);

        String result = "";
        // The map becomes a JSON string in the POST body. Any non-empty reply counts as a result
        // here, and getNoSeepUpProductDeliverByErp then has to parse it as JSON.
        result = HttpRequest.httpsPostByDeliver(orderDeliverUrl, JsonUtils.toJson(mapParam, false));
        logger.info("*************************getProductDeliverByErp********************调用ERP3.0返回的数据*************result={}", JSON.toJSONString(result));
        return result;
    }

    /**
     * Adds one same-day entry to a date list that getNoSeepUpProductDeliverByErp has already set.
     * It is only reached after that call succeeded, so the list is not null. Dates are zero-padded
     * yyyy-MM-dd strings, so string order is calendar order, and the re-sort puts today's entry in
     * its place.
     */
    public DeliverVo getSeepUpProductDeliverByErp(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate) {
        logger.info("*************************进入getSeepUpProductDeliverByErp***********");
        // Today's entry is keyed by DateUtils.date(), the same yyyy-MM-dd text the parser compares
        // against when it marks today's ERP entry.
        DeliverDateVo deliverDateVo = new DeliverDateVo();
        deliverDateVo.setDeliverDate(DateUtils.date());
        deliverDateVo.setDeliverDateShow(DateUtils.getDateName(DateUtils.date()));

        if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
            // Inventory is 1 only when every pool product has enough stock in the speed warehouse.
            // An empty pool counts as 0.
            if (getPrepositionCartProductsStock(addressVo.getSpeedUpWcId(), shoppingcartVO.getProductsPool()).isSuccess()) {
                deliverDateVo.setInventory(1);
            } else {
                deliverDateVo.setInventory(0);
            }
        } else {
            deliverDateVo.setInventory(0);
        }

        // The entry is marked as a speed date even when its inventory is 0, so a consumer must
        // read inventory to know whether it can be picked.
        deliverDateVo.setSpeedUp(1);
        deliverDateVo.setSort(DateUtils.getWeekIndexOfDate(DateUtils.getDateFromString(DateUtils.date(), "yyyy-MM-dd")));
        deliverDateVo.setWeek(DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(DateUtils.date(), "yyyy-MM-dd")));
        // If the ERP dates already contain today, the list now holds two entries for today, and
        // both have speedUp 1.
        deliverVo.getDeliverDateVos().add(deliverDateVo);
        // List.sort is stable, so when the ERP already had today, its entry stays ahead of the one
        // added here.
        deliverVo.getDeliverDateVos().sort((f1, f2) -> f1.getDeliverDate().compareTo(f2.getDeliverDate()));

        // The header switches to immediate delivery only when stock is there and the caller asked
        // for no date or for today. A requested later date keeps the date the ERP chose.
        if (deliverDateVo.getInventory() == 1 && (StringUtils.isEmpty(deliverDate) || (DateUtils.date()).equals(deliverDate))) {
            // Everything in this block overwrites what the ERP step wrote, including dcId, which
            // becomes the address's speed warehouse id.
            deliverVo.setDeliverId("0");
            deliverVo.setDeliverName("美团配送");
            deliverVo.setDeliverDate(DateUtils.date());
            deliverVo.setDeliverDateShow("立即配送");
            deliverVo.setPickDate(DateUtils.date());
            // The fixed end time and zero delay replace the ERP finishTime and delay for the
            // immediate option.
            deliverVo.setDeliverEndTime("22:00");
            deliverVo.setDelay(0);
            deliverVo.setDcId(addressVo.getSpeedUpWcId());
            // Inventory is forced to 1 here even if the ERP step set nomalInventory to 0, because
            // the immediate option alone makes the order deliverable.
            deliverVo.setInventory(1);
            deliverVo.setSpeedupInventory(1);
        }
        return deliverVo;
    }

    /***
     *   @Title: getNoSeepUpProductDeliverByErp
     *   @Description:非极速达处理
     * @param deliverVo
     * @param shoppingcartVO
     * @param addressVo
     * @param deliverDate
     * @param result
     * @return
     */
    public DeliverVo getNoSeepUpProductDeliverByErp(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, String result) {
        // The reply must hold a boolean "success" and an integer "status". If either is missing or
        // has another type, the cast throws, and nothing in this method catches it.
        JSONObject jsonObject = JSON.parseObject(result);
        logger.info("*************************getNoSeepUpProductDeliverByErp***********jsonObject************jsonObject={}", jsonObject);

        boolean success = (boolean) jsonObject.get("success");
        int status = (int) jsonObject.get("status");
        // A new list is built on each call. Further down it replaces whatever list the vo held,
        // even when the reply has no dates and the list stays empty.
        List<DeliverDateVo> deliverDateVos = new ArrayList<>();
        if (success && status == 200) {
            // The casts below throw ClassCastException when a field has another JSON type. For
            // example, a numeric kwId arrives as a number and fails the String cast. A missing
            // "result" throws a NullPointerException on the next line.
            JSONObject objectResult = (JSONObject) jsonObject.get("result");
            JSONObject deliverDates = (JSONObject) objectResult.get("dates");
            JSONArray jsonArrayProduct = (JSONArray) objectResult.get("wxProductForms");
            String earliestPickupDate = (String) objectResult.get("earliestPickupDate");
            String earliestDeliverDate = (String) objectResult.get("earliestDeliverDate");
            String finishTime = (String) objectResult.get("finishTime");
            String weekSetPickup = (String) objectResult.get("weekSetPickup");
            String deliverId = (String) objectResult.get("deliverId");
            String kwId = (String) objectResult.get("kwId");
            String kwName = (String) objectResult.get("kwName");
            String edbStoreId = (String) objectResult.get("edbStoreId");
            if (deliverDates != null) {
                // The list is sorted by date after the loop, so the key order of the JSON object
                // does not matter.
                for (String k : deliverDates.keySet()) {
                    DeliverDateVo deliverDateVo = new DeliverDateVo();
                    // Only the text before the first '|' of a key is used as the date, so
                    // "yyyy-MM-dd|x" becomes "yyyy-MM-dd". A key without '|' is used whole.
                    deliverDateVo.setDeliverDate(k.split("\\|")[0]);
                    deliverDateVo.setDeliverDateShow(DateUtils.getDateName(deliverDateVo.getDeliverDate()));

                    // Here the value must be a JSON integer. In getDeliver the same kind of map
                    // arrives as strings and is parsed.
                    deliverDateVo.setInventory((int) deliverDates.get(k));
                    // Only today's entry is marked as a speed-delivery date.
                    deliverDateVo.setSpeedUp(deliverDateVo.getDeliverDate().equals(DateUtils.date()) ? 1 : 0);
                    // sort holds the week index and week the short weekday name, both computed
                    // from the parsed date part of the key.
                    deliverDateVo.setSort(DateUtils.getWeekIndexOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                    deliverDateVo.setWeek(DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                    deliverDateVos.add(deliverDateVo);
                }
                // deliverId and dcId both come from the reply. kwId becomes dcId further down, and
                // the speed step may replace it.
                deliverVo.setDeliverId(deliverId);
                // A date from the caller overrides the ERP's earliest delivery date. Pickup date
                // and end time still come from the ERP.
                if (StringUtils.isNotEmpty(deliverDate)) {
                    deliverVo.setDeliverDate(deliverDate);
                    deliverVo.setDeliverDateShow(DateUtils.getDateName(deliverDate));
                } else {
                    deliverVo.setDeliverDate(earliestDeliverDate);
                    deliverVo.setDeliverDateShow(DateUtils.getDateName(earliestDeliverDate));
                }

                // Pickup date and end time are always the ERP's, even when the caller's date
                // replaced the delivery date above.
                deliverVo.setPickDate(earliestPickupDate);
                deliverVo.setDeliverEndTime(finishTime);
                deliverVo.setDelay(0);
                deliverVo.setDcId(kwId);
                int nomalInventory = 1;
                if (StringUtils.isEmpty(earliestDeliverDate)) {
                    nomalInventory = 0; //没有配送日期则显示全部售罄
                }
                deliverVo.setNomalInventory(nomalInventory);
                // speedupInventory ends at 1 only when the address speedUp is not "0" and the
                // products pool is empty. Any pool product sets it to 0.
                int speedupInventory = 1;
                if ("0".equals(addressVo.getSpeedUp())) {
                    speedupInventory = 0;
                }

                if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
                    speedupInventory = 0;
                }
                deliverVo.setSpeedupInventory(speedupInventory);
                // Overall inventory is 0 only when neither flag is 1. For example, normal 0 with
                // speed 1 gives 1.
                int inventory = 1;
                if (nomalInventory != 1 && speedupInventory != 1) {
                    inventory = 0;
                }
                deliverVo.setInventory(inventory);
                // The weekday text shown to the user is the ERP's weekSetPickup value passed
                // through unchanged.
                deliverVo.setDeliverWeekShow(weekSetPickup);
                deliverDateVos.sort((f1, f2) -> f1.getDeliverDate().compareTo(f2.getDeliverDate()));
            } else {
                // Without a "dates" object only the header dates and texts are copied. deliverId,
                // dcId and every inventory flag are left as the vo had them, and the caller's -1
                // check then decides with those values.
                deliverVo.setDeliverDate(earliestDeliverDate);
                deliverVo.setPickDate(earliestPickupDate);
                deliverVo.setDeliverDateShow(DateUtils.getDateName(earliestDeliverDate));
                deliverVo.setDeliverEndTime(finishTime);
                deliverVo.setDeliverWeekShow(weekSetPickup);
            }
            deliverVo.setDeliverDateVos(deliverDateVos);

            // Product rows are only read when a non-empty "wxProductForms" array came back.
            // Without it no cart flags change.
            if (jsonArrayProduct != null && jsonArrayProduct.size() > 0) {
                // The array is serialized and parsed again to map each element onto
                // DeliverProductVo by field name.
                List<DeliverProductVo> deliverProductVoList = JSON.parseArray(jsonArrayProduct.toJSONString(), DeliverProductVo.class);
                logger.info("++++++++++++++++++++!!!!!!!!!!!!!getNoSeepUpProductDeliverByErp!!!!!!!!!!!!+++++++++++++++++++deliverProductVoList={}", JSON.toJSONString(deliverProductVoList));
                if (deliverProductVoList != null && deliverProductVoList.size() > 0) {
                    // The DeliverEntity only carries gpList into gpListConvertCartVo. None of its
                    // other fields are filled on this route.
                    DeliverEntity deliverEntity = new DeliverEntity();
                    List<GroupProductEntity> gpList = new ArrayList<>();
                    for (DeliverProductVo deliverProductVo : deliverProductVoList) {
                        //配送商品信息
                        GroupProductEntity groupProductEntity = new GroupProductEntity();
                        // The ERP field delayDays becomes delay and deliverDate becomes delayDate.
                        // salesCount becomes inventoryCount, which the flag methods compare with
                        // wanted counts and with 5.
                        groupProductEntity.setDelay(deliverProductVo.getDelayDays());
                        groupProductEntity.setDelayDate(deliverProductVo.getDeliverDate());
                        groupProductEntity.setInventoryCount(deliverProductVo.getSalesCount());//库存
                        groupProductEntity.setProductName(deliverProductVo.getProductName());

                        // Rows without a barcode get -2 and no productId. Because of this,
                        // gpListConvertCartVo matches them to no cart item. A row with a barcode
                        // is 1 when salesCount > 0, otherwise 0.
                        if (StringUtils.isNotEmpty(deliverProductVo.getBarCode())) {
                            groupProductEntity.setProductId(deliverProductVo.getProId());
                            if (deliverProductVo.getSalesCount() > 0) {
                                groupProductEntity.setInventory(1);
                            } else {
                                groupProductEntity.setInventory(0);
                            }
                        } else {
                            groupProductEntity.setInventory(-2);
                        }
                        gpList.add(groupProductEntity);
                    }
                    deliverEntity.setGpList(gpList);
                    // The flags are written into the objects of shoppingcartVO, so the caller's
                    // cart comes back changed.
                    gpListConvertCartVo(deliverEntity.getGpList(), shoppingcartVO, deliverVo);
                }
            }
            return deliverVo;
        } else {
            logger.info("*************************getNoSeepUpProductDeliverByErp************调用erp3。0获取配送日期失败****success={},status={}", success, status);
            // Base success is not touched on this failure, so callers tell it apart only by
            // inventory -1.
            deliverVo.setInventory(-1);
        }
        return deliverVo;
    }

    @Override
    public DeliverVo getDeliver(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo) {
        // The overloads without a date pass an empty date with isCurrentDate true. speedUp -1 asks
        // for both normal and speed results.
        return getDeliverNew(shoppingcartVO, addressVo, "", true, -1);
    }

    @Override
    public DeliverVo getDeliver(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, int speedUp) {
        return getDeliverNew(shoppingcartVO, addressVo, "", true, speedUp);
    }

    @Override
    public DeliverVo getDeliver(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, Date deliverDate, int speedUp) {
        // The Date is formatted as yyyy-MM-dd, the format every date comparison in this class
        // uses.
        return getDeliverNew(shoppingcartVO, addressVo, DateUtils.formatDate(deliverDate, "yyyy-MM-dd"), false, speedUp);
    }

    //正常订单全部数据
    private DeliverVo getDeliverNew(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, boolean isCurrentDate, int speedUp) {
        DeliverVo deliverVo = new DeliverVo();
        // Only -1, 0 and 1 have cases. Any other speedUp value matches none of them and returns an
        // empty DeliverVo.
        switch (speedUp) {
            case -1:
                getNomalDeliver(deliverVo, shoppingcartVO, addressVo, deliverDate, isCurrentDate);
                // This call must stay after getNomalDeliver. Its fields replace the normal ones
                // only when speed delivery passes its checks.
                getDeliverSpeedup(deliverVo, shoppingcartVO, addressVo, deliverDate, isCurrentDate);
                break;
            case 0:
                getNomalDeliver(deliverVo, shoppingcartVO, addressVo, deliverDate, isCurrentDate);
                // With 0 the normal result fills the vo, and the speed check still runs on a
                // throwaway vo so that only its speedupInventory is copied over. When the speed
                // checks fail, that value is whatever a new DeliverVo holds.
                deliverVo.setSpeedupInventory(getDeliverSpeedup(new DeliverVo(), shoppingcartVO, addressVo, deliverDate, isCurrentDate).getSpeedupInventory());
                break;
            case 1:
                getDeliverSpeedup(deliverVo, shoppingcartVO, addressVo, deliverDate, isCurrentDate);
                // The mirror of case 0. The speed result is primary, and the normal lookup,
                // including its sales-count check, runs on a throwaway vo only to copy
                // nomalInventory.
                deliverVo.setNomalInventory(getNomalDeliver(new DeliverVo(), shoppingcartVO, addressVo, deliverDate, isCurrentDate).getNomalInventory());
                break;
        }
        return deliverVo;
    }

    //极速达展示私有方法
    private DeliverVo getDeliverSpeedup(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, boolean isCurrentDate) {
        //判断极速达是否有商品
        if (addressVo == null || "0".equals(addressVo.getSpeedUp())) {
            return deliverVo;
        }

        // With an empty pool there is nothing to check, so the speed header is written without
        // asking the warehouse.
        if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
            if (!getPrepositionCartProductsStock(addressVo.getSpeedUpWcId(), shoppingcartVO.getProductsPool()).isSuccess()) {
                return deliverVo;
            }
        }

        deliverVo = deliverVo == null ? new DeliverVo() : deliverVo;
        deliverVo.setDeliverId("0");
        deliverVo.setDeliverName("美团配送");
        deliverVo.setDeliverDate(DateUtils.date());
        deliverVo.setDeliverDateShow("立即配送");
        deliverVo.setPickDate(DateUtils.date());
        deliverVo.setDeliverEndTime("22:00");
        deliverVo.setDelay(0);
        // The warehouse id comes from the address and is not checked here. An address with no
        // speed warehouse id passes it through as it is.
        deliverVo.setDcId(addressVo.getSpeedUpWcId());
        deliverVo.setInventory(1);
        deliverVo.setSpeedupInventory(1);
        return deliverVo;
    }

    /**
     * A missing address or addrId gives -2. A disabled address with any cold-chain item
     * (transportType 1) ends with -1, because the value after the loop is the one kept. Otherwise
     * availability comes only from the sales-count check, and no remote date lookup happens.
     */
    private DeliverVo getNomalDeliver(DeliverVo deliverVo, MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, boolean isCurrentDate) {
        if (addressVo == null || StringUtils.isEmpty(addressVo.getAddrId())) {
            deliverVo.setNomalInventory(0);
            deliverVo.setInventory(-2);
            return deliverVo;
        }
        //没设置地址的时冷链商品）
        if (!addressVo.isEnable() && shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
            // A one-element array is used because a lambda can only capture effectively final
            // locals, and the flag has to change inside it.
            Boolean[] hasCold = {false};
            shoppingcartVO.getProductsPool().forEach(productVO -> {
                if (productVO.getTransportType() == 1) {
                    deliverVo.setNomalInventory(0);
                    deliverVo.setInventory(-2);
                    hasCold[0] = true;
                    // This return leaves only the current lambda call, and the loop goes on. The
                    // hasCold flag is what stops the method after the loop.
                    return;
                }
            });
            if (hasCold[0]) {
                deliverVo.setNomalInventory(0);
                deliverVo.setInventory(-1);
                return deliverVo;
            }
        }

        // The sales check runs against the address's city. Its success alone picks between the
        // available header and the all-zero result below.
        BaseJsonVo checkResult = getDeliverProductSaleCheck(shoppingcartVO, addressVo, deliverDate, isCurrentDate);
        if (checkResult.isSuccess()) {
            deliverVo.setDeliverId("0");
            // The normal route sets no deliverer name and uses "0" as the deliverer id.
            deliverVo.setDeliverName("");
            if (shoppingcartVO.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()) {
                // Long-period orders keep the caller's date, or today when none was given. All
                // other orders always get today.
                deliverVo.setDeliverDate(StringUtils.isNotEmpty(deliverDate) ? deliverDate : DateUtils.date());

                //如果没有传入日期直接生成7天的日期
                if (StringUtils.isEmpty(deliverDate)) {
                    List<DeliverDateVo> deliverDateVos = new ArrayList<>();
                    // Seven entries, today through today+6, all available and none marked for
                    // speed delivery.
                    for (int i = 0; i < 7; i++) {//从今天开始的七天
                        DeliverDateVo deliverDateVo = new DeliverDateVo();
                        deliverDateVo.setInventory(1);
                        deliverDateVo.setDeliverDate(DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), i), "yyyy-MM-dd"));
                        deliverDateVo.setWeek(DateUtils.getShortWeekOfDate(i));
                        deliverDateVo.setSort(DateUtils.getWeekIndexOfDate(DateUtils.getAddDateByDay(new Date(), i)));
                        deliverDateVo.setSpeedUp(0);
                        deliverDateVo.setDeliverDateShow(DateUtils.formatDateChina(deliverDateVo.getDeliverDate(), ""));
                        deliverDateVos.add(deliverDateVo);
                    }
                    deliverVo.setDeliverDateVos(deliverDateVos);
                }
            } else {
                deliverVo.setDeliverDate(DateUtils.date());
            }
            // A fixed label replaces any date text for every order type, including long-period
            // orders that were given a date.
            deliverVo.setDeliverDateShow("尽快发货");
            if (shoppingcartVO.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()) {
                // For long-period orders the pickup date is the caller's date even when it is
                // empty.
                deliverVo.setPickDate(deliverDate);
            } else {
                deliverVo.setPickDate(DateUtils.date());
            }
            // The normal route always ends at this fixed end time, unlike the speed route's value
            // and the ERP's finishTime.
            deliverVo.setDeliverEndTime("24:00");
            deliverVo.setNomalInventory(1);
            deliverVo.setInventory(1);
        } else {
            // A failed sales check sets only the two flags. No dates, header or item flags are
            // written.
            deliverVo.setNomalInventory(0);
            deliverVo.setInventory(0);
        }
        return deliverVo;
    }

    /**
     * Counts are summed per proId, so repeated lines are checked as one total. For example, lines
     * of 2 and 3 for the same product are checked as 5. An empty pool sends an empty map.
     * addressVo must not be null here, since its cityId is read.
     */
    private BaseJsonVo getDeliverProductSaleCheck(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, boolean isCurrentDate) {
        Map<String, Integer> map = new HashMap<>();
        if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
            List<MallProductVO> productPool = shoppingcartVO.getProductsPool();
            for (MallProductVO product : productPool) {
                if (map.containsKey(product.getProId())) {
                    map.put(product.getProId(), map.get(product.getProId()) + product.getCount());
                } else {
                    map.put(product.getProId(), product.getCount());
                }
            }
        }
        // checkSalesNum receives the summed map and the city id, and returns a BaseJsonVo whose
        // success flag is all getNomalDeliver reads.
        return productSalesService.checkSalesNum(map, addressVo.getCityId());
    }


    @Override
    public DeliverVo getDeliver(MallShoppingcartVO shoppingcartVO, CustomerAddressVo addressVo, String deliverDate, boolean isCurrentDate) {
        DeliverVo deliverVo = new DeliverVo();
        // Computed before anything else. Later it is compared with NORMAL_CHAIN to choose the
        // pickup-date label.
        int transTypeId = productInterface.getTransportType(shoppingcartVO);

        //是否可立即发货
        if (isCurrentDate) {
            // A true isCurrentDate drops the passed date and uses today, and every step below,
            // including the pickup date for long-period orders, then works with today.
            deliverDate = DateUtils.date();
        }

        //牛奶订奶不需要调用接口，自行返回配送时间即可。
        if (shoppingcartVO.getOrderSource() == OrderSourceEnum.PLEASE_MILK.getValue() || shoppingcartVO.getOrderSource() == OrderSourceEnum.STORE_BUY.getValue()) {
            // These two order sources skip the remote lookup. The vo gets the date as both
            // delivery and pickup date with inventory 1, and has no dates list, deliverer or dcId.
            deliverVo.setDeliverDate(deliverDate);
            deliverVo.setPickDate(deliverDate);
            deliverVo.setInventory(1);
            return deliverVo;
        }
        boolean addressEnable = addressVo == null ? false : addressVo.isEnable();
        String address = addressVo == null ? "" : addressVo.getAddress();
        // With no address, areaId becomes 0. Further down, a deliverer id of "0" with area 0 gives
        // inventory -2.
        int areaId = addressVo == null ? 0 : addressVo.getAreaId();

        String url = oldApiHost + "malldeliver/getdelivernew";

        // paramVo is used only by the fallback POST further down, which sends the whole object as
        // one parameter string.
        DeliverParamVo paramVo = new DeliverParamVo();
        paramVo.setAddress(address);
        paramVo.setAreaId(String.valueOf(areaId));

        if (shoppingcartVO != null) {
            paramVo.setChannelId(String.valueOf(tradeCommonInterface.platformConvertChannel(shoppingcartVO.getPlatFormId())));
            // The channel is checked before any network call, so an unmapped platform costs no
            // remote request.
            if (paramVo.getChannelId().equals("0")) {
                deliverVo.setBaseError("渠道没有定义");
                return deliverVo;
            }

        } else {
            paramVo.setChannelId("1");
        }


        paramVo.setIsCurrentDate(String.valueOf(isCurrentDate));
        paramVo.setDevliverDate(deliverDate);

        if (shoppingcartVO != null) {
            // longPeriod is "1" only when more than one delivery is booked.
            paramVo.setLongPeriod(shoppingcartVO.getDeliverCount() > 1 ? "1" : "0");
        } else {
            paramVo.setLongPeriod("0");
        }

        paramVo.setGroupProductEntities(convertToGroupProduct(shoppingcartVO));
        // ObjectConvert turns the whole object, product list included, into the parameter string
        // for the fallback POST.
        String param = ObjectConvert.objectConvertToUrpParam(paramVo);

        // The product list carries the transport type as transport_TYPE, and the remote side reads
        // transportType.
        param = param.replace("transport_TYPE", "transportType");

        String result = "";
        if (result == null || result.isEmpty()) {
            // These form fields repeat paramVo's values. The product list goes through memcached
            // instead.
            Map<String, String> param1 = new HashMap<>();
            param1.put("areaId", String.valueOf(areaId));
            param1.put("devliverDate", deliverDate);
            param1.put("isCurrentDate", String.valueOf(isCurrentDate));
            param1.put("address", address);
            // The channel is computed again from the cart here, and this call reads the cart
            // without the null checks used above.
            param1.put("channelId", String.valueOf(tradeCommonInterface.platformConvertChannel(shoppingcartVO.getPlatFormId())));
            param1.put("longPeriod", shoppingcartVO.getDeliverCount() > 1 ? "1" : "0");
            // The product list is handed over through memcached, not in the form fields. A unique
            // key is made for each call. When the host contains "apitest.example", the stored key
            // gets a "test" prefix, and the key sent in the request has "test" removed.
            String groupProductEntitiesKey = IDGenerate.getUniqueIdStr();
            if (oldApiHost.contains("apitest.example"))
                groupProductEntitiesKey = "test" + groupProductEntitiesKey;
            logger.info("库存key：" + groupProductEntitiesKey);
            // The value is stored before the POST, so the key exists when the request is sent.
            memcachedService.set(groupProductEntitiesKey, JsonUtils.toJson(convertToGroupProduct(shoppingcartVO), false).replace("transport_TYPE", "transportType"));
            param1.put("groupProductEntitiesKey", groupProductEntitiesKey.replace("test", ""));
            if (param1.get("channelId").equals("0")) {
                deliverVo.setBaseError("渠道没有定义");
                return deliverVo;
            }
            HttpRequest request = new HttpRequest(url, param1);
            // POST with a 30 s connect timeout. The read timeout is whatever HttpRequest uses by
            // default.
            request.setMethod("POST");
            // Connect timeout is 30000 ms, that is 30 s.
            request.setConnectTimeout(30000);
            result = HttpComponentUtil.execute(request);
        }
        logger.info("用户" + shoppingcartVO.getCustomerId() + "调用getDeliverNew，请求结果 ：" + result);

        try {
            if (result == null || result.isEmpty()) {
                // If the keyed request returns nothing, the full parameter string is posted once
                // more. A second empty reply ends with a base error.
                result = HttpRequest.post(url, param);
                if (result == null || result.isEmpty()) {
                    deliverVo.setBaseError("得到配送数据为空");
                    return deliverVo;
                }
            }
            // Any parse or field error from here on lands in the catch below and becomes a base
            // error. The deliverVo may already be partly filled by then.
            DeliverEntity deliverEntity = JSONObject.toJavaObject(JSON.parseObject(result), DeliverEntity.class);
            if (deliverEntity != null) {
                List<DeliverDateVo> deliverDateVos = new ArrayList<>();
                // The dates map here goes from key text to a numeric string. Keys have the same
                // "date|..." form as on the ERP route.
                if (deliverEntity.getDates() != null) {
                    for (String k : deliverEntity.getDates().keySet()) {
                        DeliverDateVo deliverDateVo = new DeliverDateVo();
                        deliverDateVo.setDeliverDate(k.split("\\|")[0]);
                        deliverDateVo.setDeliverDateShow(DateUtils.getDateName(deliverDateVo.getDeliverDate()));
                        // Date values arrive as strings here and are parsed. A non-numeric value
                        // throws into the catch.
                        deliverDateVo.setInventory(Integer.parseInt(deliverEntity.getDates().get(k)));
                        deliverDateVo.setSpeedUp(deliverDateVo.getDeliverDate().equals(DateUtils.date()) ? 1 : 0);
                        deliverDateVo.setSort(DateUtils.getWeekIndexOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                        deliverDateVo.setWeek(DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(deliverDateVo.getDeliverDate(), "yyyy-MM-dd")));
                        deliverDateVos.add(deliverDateVo);
                        // The sort runs after every add, and the final order by date is the same
                        // as one sort after the loop.
                        deliverDateVos.sort((f1, f2) -> f1.getDeliverDate().compareTo(f2.getDeliverDate()));
                    }
                }
                // With exactly eight dates and the earliest one available, the header date becomes
                // today. After the sort, entry 0 is the earliest date.
                if (deliverDateVos != null && deliverDateVos.size() == 8 && deliverDateVos.get(0).getInventory() == 1) {
                    deliverEntity.setDelviverDate(DateUtils.date());
                }
                deliverVo.setDelay(deliverEntity.getDelay());
                // The header date may be null. Then the label and week text below are not set, but
                // the dates list and the rest still are.
                deliverVo.setDeliverDate(deliverEntity.getDelviverDate());
                if (deliverEntity.getDelviverDate() != null) {
                    deliverVo.setDeliverDateShow(DateUtils.getDateName(deliverEntity.getDelviverDate()));
                    // For NORMAL_CHAIN carts the label shows the pickup date, not the delivery
                    // date.
                    if (transTypeId == TransportTypeEnum.NORMAL_CHAIN.getValue()) {//冻品
                        deliverVo.setDeliverDateShow("预计" + DateUtils.getDateName(deliverEntity.getPickDate()) + "发货");
                    }
                    // The week text is the short weekday of the delivery date, not the pickup date
                    // used in the NORMAL_CHAIN label.
                    deliverVo.setDeliverWeekShow(DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(deliverEntity.getDelviverDate(), "yyyy-MM-dd")));
                }

                deliverVo.setDeliverDateVos(deliverDateVos);
                deliverVo.setDeliverEndTime(deliverEntity.getAddressEndTime());
                // deliverId decides the branch below. "0" goes through the error-message rules,
                // and any other value depends only on the address being enabled.
                deliverVo.setDeliverId(deliverEntity.getDeliverId());
                deliverVo.setDeliverName(deliverEntity.getDelivername());

                DeliverFreightVo freightVo = new DeliverFreightVo();

                if (shoppingcartVO.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()) {
                    // Long-period orders keep the requested date as the pickup date, and all other
                    // orders get today, the same rule as getNomalDeliver.
                    deliverVo.setPickDate(deliverDate);
                } else {
                    deliverVo.setPickDate(DateUtils.date());
                }
                // The front-warehouse id takes precedence over dcId whenever it is non-empty.
                deliverVo.setDcId(StringUtils.isEmpty(deliverEntity.getPrepositionId()) ? deliverEntity.getDcId() : deliverEntity.getPrepositionId()); //前置仓优先

                //配送时 DeliverId = 0 属于集团配送 1 为门店配送
                //inventory -1地址不合法,不支持配送 -2没选择地址
                if ("0".equals(deliverEntity.getDeliverId())) {
                    if (areaId == 0) {
                        deliverVo.setInventory(-2);
                    } else {
                        // Both checks run in order, so the later one wins. For example, with area
                        // 12, errMessage "101" and a disabled address, the first check sets -1 and
                        // the second sets 0, and 0 is kept. errMessage "100" with an enabled
                        // address gives -1. Any other message leaves inventory as it was. A null
                        // errMessage throws into the catch below.
                        if (deliverEntity.getErrMessage().equals("100") || !addressEnable) {
                            deliverVo.setInventory(-1);
                        }
                        if (deliverEntity.getErrMessage().equals("101")) {
                            deliverVo.setInventory(0);
                        }
                    }
                } else {
                    // For deliverer ids other than "0", errMessage is not read at all.
                    if (!addressEnable) {
                        deliverVo.setInventory(-1);
                    } else {
                        deliverVo.setInventory(1);
                    }
                }
                // The flags are written into the caller's cart. A reply without a gpList throws
                // inside the loop, and the catch below turns that into a base error.
                gpListConvertCartVo(deliverEntity.getGpList(), shoppingcartVO, deliverVo);
            } else {
                // A reply that parses to no object, such as the literal null, is reported as
                // inventory 0 rather than as a base error.
                deliverVo.setInventory(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
            logger.error("得到配送数据错误", e);
            deliverVo.setBaseError("得到配送数据错误");
        }
        return deliverVo;
    }


    /**
     * For each product row returned, flags the cart items whose proId matches it: pool items,
     * plain products, group members, promotion contents and free items. In each of these lists
     * only the first matching item is updated.
     */
    private void gpListConvertCartVo(List<GroupProductEntity> gpList, MallShoppingcartVO shoppingcartVO, DeliverVo deliverVo) {
        logger.info("~~~~~~~~~~~~~~~~进入gpListConvertCartVo的参数~~~~~~~~~~~~~~~~~~~~~~~gpList={},shoppingcartVO={},deliverVo={}", JSON.toJSONString(gpList), JSON.toJSONString(shoppingcartVO), JSON.toJSONString(deliverVo));
        // Every row is checked against every list. Within groups, promotions and free sets the
        // first match is taken per group, per promotion or per free set, so a product in two
        // groups updates both groups.
        for (GroupProductEntity g : gpList) {
            //商品池
            if (shoppingcartVO.getProductsPool() != null && shoppingcartVO.getProductsPool().size() > 0) {
                List<MallProductVO> productVOs = shoppingcartVO.getProductsPool().stream().filter(c -> c.getProId().equals(g.getProductId())).collect(Collectors.toList());
                if (productVOs.size() > 0) {
                    getProductVoDeliver(productVOs.get(0), g, deliverVo);
                }
            }
//            普通商品
            if (shoppingcartVO.getProducts() != null && shoppingcartVO.getProducts().size() > 0) {
                List<MallProductVO> productVOs = shoppingcartVO.getProducts().stream().filter(c -> c.getProId().equals(g.getProductId())).collect(Collectors.toList());
                if (productVOs.size() > 0) {
                    getProductVoDeliver(productVOs.get(0), g, deliverVo);
                }
            }
            if (shoppingcartVO.getGroups() != null && shoppingcartVO.getGroups().size() > 0) {
                for (MallGroupVO group : shoppingcartVO.getGroups()) {
                    List<MallProductVO> productVOs = group.getProductList().stream().filter(c -> c.getProId().equals(g.getProductId())).collect(Collectors.toList());
                    if (productVOs.size() > 0) {
                        MallProductVO productVO = productVOs.get(0);
                        getProductVoDeliver(productVO, g, deliverVo);
                        // Group members first get their own product flags, then the group's sticky
                        // flags from the same row.
                        getGroupVoDeliver(group, productVO, g, deliverVo);
                    }
                }
            }
//            促销
            if (shoppingcartVO.getPromotions() != null && shoppingcartVO.getPromotions().size() > 0) {
                for (MallPromotionVO p : shoppingcartVO.getPromotions()) {
                    // A promotion's single product is matched directly and flagged with the
                    // product's own count.
                    if (p.getProduct() != null && p.getProduct().getProId().equals(g.getProductId())) {
                        getProductVoDeliver(p.getProduct(), g, deliverVo);
                        getPromotionVoDeliver(p, p.getProduct(), g, deliverVo);
                    }
                    if (p.getGroup() != null) {
                        List<MallProductVO> productVOs = p.getGroup().getProductList().stream().filter(c -> c.getProId().equals(g.getProductId())).collect(Collectors.toList());
                        if (productVOs.size() > 0) {
                            MallProductVO productVO = productVOs.get(0);
                            // For a promotion's group only the group and the promotion are
                            // flagged. The member product itself gets no product flags on this
                            // path, and the promotion's soldOut uses the group's count.
                            getGroupVoDeliver(p.getGroup(), productVO, g, deliverVo);
                            getPromotionVoDeliver(p, p.getGroup(), g, deliverVo);
                        }
                    }
                }
            }

            if (shoppingcartVO.getFrees() != null && shoppingcartVO.getFrees().size() > 0) {
                for (MallFreeVO f : shoppingcartVO.getFrees()) {
                    // Each free set is checked on its own, so matching products in two free sets
                    // update both sets.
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

    /**
     * Sold out when the row's inventory is 0 or the wanted count is more than the stock count, and
     * short when stock is below 5. For example, count 3 against stock 2 is sold out, and stock 4
     * is also short. Each call overwrites these flags, so the last matching row decides.
     */
    private void getProductVoDeliver(MallProductVO productVO, GroupProductEntity g, DeliverVo deliverVo) {
        logger.info("=========_+++++++++++++++getProductVoDeliver++++++++++++++++++==========productVO={},GroupProductEntity={},deliverVo={}", JSON.toJSONString(productVO), JSON.toJSONString(g), JSON.toJSONString(deliverVo));
        //没有地址的库存
        if (productVO != null) {
            if (deliverVo.getInventory() == 0) {
                productVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());// 售罄
                productVO.setShort(g.getInventoryCount() < 5); // 紧张
            } else {
                productVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());// 售罄
                productVO.setShort(g.getInventoryCount() < 5); // 紧张
            }
            // Only a positive delay counts as delayed. 0 or a negative number of days gives false,
            // while delayDays and delayDate are still copied.
            productVO.setDelay(g.getDelay() > 0);//是否延迟
            productVO.setDelayDays(g.getDelay());//延迟多少天
            productVO.setDelayDate(g.getDelayDate());//延迟日期
        }
    }

    /**
     * The flags stick: once soldOut, short or delay is true, later rows do not clear it. delayDays
     * keeps the largest delay seen, together with its date. For example, rows with 1 and 3 days
     * leave 3. short is computed from stock only when the overall inventory is 0, otherwise it is
     * set to false.
     */
    private void getGroupVoDeliver(MallGroupVO groupVO, MallProductVO productVO, GroupProductEntity g, DeliverVo deliverVo) {
        if (productVO != null) {
            // This if has no braces. Its body is the whole inner if and else below, so soldOut is
            // recomputed only while it is not yet true.
            if (groupVO.getSoldOut() == null || !groupVO.getSoldOut())
                if (deliverVo.getInventory() == 0) {
                    groupVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());// 售罄
                } else {
                    groupVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());// 售罄
                }
            if (groupVO.getShort() == null || !groupVO.getShort()) {
                if (deliverVo.getInventory() == 0) {
                    groupVO.setShort(g.getInventoryCount() < 5);// 紧张
                } else {
                    groupVO.setShort(false);
                }
            }
            if (groupVO.getDelay() == null || !groupVO.getDelay()) {
                groupVO.setDelay(g.getDelay() > 0);//是否延迟
            }
            // A null delayDays takes the first row's value even when that value is 0. After that
            // only a strictly larger delay replaces it, together with its date.
            if (groupVO.getDelayDays() == null || groupVO.getDelayDays() < g.getDelay()) {
                groupVO.setDelayDays(g.getDelay());//延迟多少天
                groupVO.setDelayDate(g.getDelayDate());//延迟日期
            }
        }
    }

    /**
     * Same sticky rules as for groups, for soldOut and short only. Free items carry no delay
     * fields.
     */
    private void getFreeVoDeliver(MallFreeVO freeVO, MallProductVO productVO, GroupProductEntity g, DeliverVo deliverVo) {
        if (productVO != null) {
            // Once a free set is sold out, later rows cannot clear it, even when their stock
            // covers the count.
            if (freeVO.getSoldOut() == null || !freeVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    freeVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());// 售罄
                } else {
                    freeVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());// 售罄
                }
            }
            if (freeVO.getShort() == null || !freeVO.getShort()) {
                if (deliverVo.getInventory() == 0) {
                    freeVO.setShort(g.getInventoryCount() < 5);// 紧张
                } else {
                    freeVO.setShort(false);
                }
            }
        }
    }

    /**
     * Applies the group's count to the promotion, with the same sticky flags and largest-delay
     * rule as getGroupVoDeliver.
     */
    private void getPromotionVoDeliver(MallPromotionVO promotionVO, MallGroupVO productVO, GroupProductEntity g, DeliverVo deliverVo) {
        if (productVO != null) {
            if (promotionVO.getSoldOut() == null || !promotionVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());// 售罄
                } else {
                    promotionVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());// 售罄
                }
            }
            if (promotionVO.getShort() == null || !promotionVO.getShort()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setShort(g.getInventoryCount() < 5);// 紧张
                } else {
                    promotionVO.setShort(false);
                }
            }
            if (promotionVO.getDelay() == null || !promotionVO.getDelay()) {
                promotionVO.setDelay(g.getDelay() > 0);//是否延迟
            }
            // Ties keep the date of the first row with that delay, because a later row must have a
            // strictly larger delay to replace it.
            if (promotionVO.getDelayDays() == null || promotionVO.getDelayDays() < g.getDelay()) {
                promotionVO.setDelayDays(g.getDelay());//延迟多少天
                promotionVO.setDelayDate(g.getDelayDate());//延迟日期
            }
        }
    }

    /**
     * Single-product form of the method above. It uses the product's count.
     */
    private void getPromotionVoDeliver(MallPromotionVO promotionVO, MallProductVO productVO, GroupProductEntity g, DeliverVo deliverVo) {
        if (productVO != null) {
            if (promotionVO.getSoldOut() == null || !promotionVO.getSoldOut()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());// 售罄
                } else {
                    promotionVO.setSoldOut(g.getInventory() == 0 || productVO.getCount() > g.getInventoryCount());// 售罄
                }
            }
            if (promotionVO.getShort() == null || !promotionVO.getShort()) {
                if (deliverVo.getInventory() == 0) {
                    promotionVO.setShort(g.getInventoryCount() < 5);// 紧张
                } else {
                    promotionVO.setShort(false);
                }
            }
            if (promotionVO.getDelay() == null || !promotionVO.getDelay()) {
                promotionVO.setDelay(g.getDelay() > 0);//是否延迟
            }
            if (promotionVO.getDelayDays() == null || promotionVO.getDelayDays() < g.getDelay()) {
                promotionVO.setDelayDays(g.getDelay());//延迟多少天
                promotionVO.setDelayDate(g.getDelayDate());//延迟日期
            }
        }
    }

    /**
     * Flattens the cart into the old API's product list. groupType is 2 for groups, 1 for
     * promotions, and 4 for plain products and free items. Every entry carries the same transport
     * type, worked out for the whole cart. A proPrice that is not numeric throws
     * NumberFormatException.
     */
    private List<GroupProductEntity> convertToGroupProduct(MallShoppingcartVO shoppingcartVO) {
        List<GroupProductEntity> groupProductEntities = new ArrayList<>();
        // Computed once, before the null check below, and stamped onto every entry whatever the
        // item's own type.
        int transportType = productInterface.getTransportType(shoppingcartVO);

        // A null cart returns null, and getDeliver then sets that null as the product list in
        // paramVo.
        if (shoppingcartVO == null) {
            return null;
        }

//        组合商品
        if (shoppingcartVO.getGroups() != null && shoppingcartVO.getGroups().size() > 0) {
            shoppingcartVO.getGroups().forEach(c -> {
                // Groups are merged by groupId. For example, two cart lines for one group with
                // counts 1 and 2 give a single entry with quantity 3 and the first line's prices.
                List<GroupProductEntity> gplist = groupProductEntities.stream().filter(g -> g.getGroupId().equals(c.getGroupId())).collect(Collectors.toList());
                if (gplist != null && gplist.size() > 0) {
                    gplist.get(0).setQuantity(gplist.get(0).getQuantity() + c.getCount());
                    return;
                }
                GroupProductEntity groupProductEntity = new GroupProductEntity();
                groupProductEntity.setBindCode(shoppingcartVO.getBindCode());
                // BigDecimal prices go out as float, so they carry float precision in the request.
                groupProductEntity.setFactPrice(c.getFactPrice().floatValue());
                groupProductEntity.setDeliverCount(shoppingcartVO.getDeliverCount());
                groupProductEntity.setGroupType(2);
                groupProductEntity.setPrice(c.getSalePrice().floatValue());
                groupProductEntity.setGroupId(c.getGroupId());
                groupProductEntity.setProductName(c.getGroupName());
                groupProductEntity.setProOtherName(c.getGroupOtherName());
                groupProductEntity.setProState(c.getStatus());
                groupProductEntity.setQuantity(c.getCount());
                groupProductEntity.setTRANSPORT_TYPE(transportType);
                groupProductEntity.setUnit(c.getGroupUnit());
                groupProductEntities.add(groupProductEntity);
            });
        }

//        促销活动
        if (shoppingcartVO.getPromotions() != null && shoppingcartVO.getPromotions().size() > 0) {
            shoppingcartVO.getPromotions().forEach(c -> {
                List<GroupProductEntity> gplist = groupProductEntities.stream().filter(g -> c.getPromotionId().equals(g.getPromotionId())).collect(Collectors.toList());
                if (gplist != null && gplist.size() > 0) {
                    gplist.get(0).setQuantity(gplist.get(0).getQuantity() + c.getCount());
                }
                GroupProductEntity groupProductEntity = new GroupProductEntity();
                groupProductEntity.setBindCode(shoppingcartVO.getBindCode());
                groupProductEntity.setFactPrice(c.getFactPrice().floatValue());
                groupProductEntity.setDeliverCount(shoppingcartVO.getDeliverCount());
                groupProductEntity.setGroupType(1);
                // Promotions send the origin price as price, where groups send the sale price.
                groupProductEntity.setPrice(c.getOriginPrice().floatValue());
                String productIds = "";
                String groupId = "";

                // When a promotion has both a product and a group, the product wins and groupId
                // stays unset.
                if (c.getProduct() != null) {
                    productIds = c.getProduct().getProId();
                    groupProductEntity.setProductId(productIds);
                } else if (c.getGroup() != null) {
                    groupId = c.getGroup().getGroupId();
                    groupProductEntity.setGroupId(groupId);
                } else {
                    // A promotion with neither a product nor a group is left out. The return ends
                    // only this lambda call.
                    return;
                }

                groupProductEntity.setProductName(c.getPromotionName());
                groupProductEntity.setProOtherName(c.getPromotionName());
                groupProductEntity.setProState(c.getStatus());
                groupProductEntity.setQuantity(c.getCount());
                groupProductEntity.setTRANSPORT_TYPE(transportType);
                groupProductEntity.setUnit(c.getPromotionUnit());
                groupProductEntity.setPromotionId(c.getPromotionId());
                // One promotion-product lookup runs for each promotion entry, so large carts make
                // one lookup per promotion.
                MallPromotionProductEntity promotionProductEntity = promotionProductInterface.getPromotionProductEntity(c.getPromotionId());
                // Empty string when the promotion has no product record.
                groupProductEntity.setPromotionProductId(promotionProductEntity != null ? promotionProductEntity.getPromotionProductId() : "");
                groupProductEntities.add(groupProductEntity);
            });
        }

//        普通商品
        if (shoppingcartVO.getProducts() != null && shoppingcartVO.getProducts().size() > 0) {
            shoppingcartVO.getProducts().forEach(c -> {
                List<GroupProductEntity> gplist = groupProductEntities.stream().filter(g -> c.getProId().equals(g.getProductId())).collect(Collectors.toList());
                if (gplist != null && gplist.size() > 0) {
                    gplist.get(0).setQuantity(gplist.get(0).getQuantity() + c.getCount());
                }
                GroupProductEntity groupProductEntity = new GroupProductEntity();
                groupProductEntity.setBindCode(shoppingcartVO.getBindCode());
                groupProductEntity.setFactPrice(c.getFactPrice().floatValue());
                groupProductEntity.setDeliverCount(shoppingcartVO.getDeliverCount());
                groupProductEntity.setGroupType(4);
                groupProductEntity.setPrice(Float.parseFloat(c.getProPrice()));
                groupProductEntity.setProductId(c.getProId());
                groupProductEntity.setProductName(c.getProName());
                // productTypeId is set only for plain products and free items. Group and promotion
                // entries leave it unset.
                groupProductEntity.setProductTypeId(c.getProTypeId());
                groupProductEntity.setProOtherName(c.getProOtherName());
                groupProductEntity.setProState(c.getProState());
                groupProductEntity.setQuantity(c.getCount());
                groupProductEntity.setTRANSPORT_TYPE(transportType);
                groupProductEntity.setUnit(c.getProDw());
                groupProductEntities.add(groupProductEntity);
            });
        }


//        赠品
        if (shoppingcartVO.getFrees() != null && shoppingcartVO.getFrees().size() > 0) {
            // Each product of each free set becomes its own entry. Nothing is merged.
            shoppingcartVO.getFrees().forEach(c -> {
                // Free sets must carry a non-null product list, since it is iterated with no
                // check.
                for (MallProductVO v : c.getProductList()) {
                    GroupProductEntity groupProductEntity = new GroupProductEntity();
                    groupProductEntity.setBindCode(shoppingcartVO.getBindCode());
                    groupProductEntity.setFactPrice(v.getFactPrice().floatValue());
                    groupProductEntity.setDeliverCount(shoppingcartVO.getDeliverCount());
                    groupProductEntity.setGroupType(4);
                    groupProductEntity.setPrice(Float.parseFloat(v.getProPrice()));
                    groupProductEntity.setProductId(v.getProId());
                    groupProductEntity.setProductName(v.getProName());
                    groupProductEntity.setProductTypeId(v.getProTypeId());
                    groupProductEntity.setProOtherName(v.getProOtherName());
                    groupProductEntity.setProState(v.getProState());
                    groupProductEntity.setQuantity(v.getCount());
                    groupProductEntity.setTRANSPORT_TYPE(transportType);
                    groupProductEntity.setUnit(v.getProDw());
                    groupProductEntities.add(groupProductEntity);
                }
            });
        }
        return groupProductEntities;
    }

    /**
     * Parameters for the old API host. Every value is a String. It is also posted whole to
     * getJishudaKw, with only address and areaId set.
     */
    public class DeliverParamVo implements Serializable {
        /**
         * areaId
         */
        private String areaId;
        /**
         * 配送日期
         */
        private String devliverDate;
        /**
         * 是否可接受立即发货
         */
        private String isCurrentDate;
        /**
         * 详细地址
         */
        private String address;
        /**
         * 渠道ID
         */
        private String channelId;
        /**
         * 是否长周期
         */
        private String longPeriod;
        /**
         * 商品列表
         */
        private List<GroupProductEntity> groupProductEntities;
        /**
         * A fixed serial version, so the serialized form stays compatible as long as the fields
         * stay the same.
         */
        private static final long serialVersionUID = 1L;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getDevliverDate() {
            return devliverDate;
        }

        public void setDevliverDate(String devliverDate) {
            this.devliverDate = devliverDate;
        }

        public String getIsCurrentDate() {
            return isCurrentDate;
        }

        public void setIsCurrentDate(String isCurrentDate) {
            this.isCurrentDate = isCurrentDate;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getLongPeriod() {
            return longPeriod;
        }

        public void setLongPeriod(String longPeriod) {
            this.longPeriod = longPeriod;
        }

        public List<GroupProductEntity> getGroupProductEntities() {
            return groupProductEntities;
        }

        public void setGroupProductEntities(List<GroupProductEntity> groupProductEntities) {
            this.groupProductEntities = groupProductEntities;
        }


    }




    /**
     * Posts the order numbers to the old API's packaging path. The reply is only logged, and the
     * method returns nothing, so a failed call is not reported to the caller.
     */
    @Override
    public void orderPackage(String orderNos) {
        String url = oldApiHost + "mallorder/orderPackage";
        Map<String, String> param1 = new HashMap<>();
        param1.put("orderNos", orderNos);
        HttpRequest request = new HttpRequest(url, param1);
        String result = HttpComponentUtil.execute(request);
        logger.info(orderNos + "拆包完成，拆包结果为：" + result);
    }

    @Override
    public BaseJsonVo createPrepositionOrder(String orderMainNo) {
        try {
            // Sub-orders are handled in the order findOrders returns them. A null or empty list
            // ends with success and no remote calls.
            List<MallOrderEntity> ls = mallOrderInterface.findOrders(orderMainNo);
            if (ls != null && ls.size() > 0) {
                for (MallOrderEntity mallOrderEntity : ls) {
                    // Sub-orders without a dcId are skipped, and so are warehouses that are not
                    // front warehouses.
                    if (StringUtils.isNotEmpty(mallOrderEntity.getDcId())) {
                        SysKwEntity kw = sysKwMapper.selectByPrimaryKey(mallOrderEntity.getDcId());
                        if (kw != null && kw.getIspreposition() == 1) {
                            String url = oldApiHost + "preposition/mtCreateOrderByShop";
                            Map<String, String> param1 = new HashMap<>();
                            param1.put("orderid", mallOrderEntity.getOrderNo());
                            // The order number is sent as orderid and the order's dcId as shopid.
                            param1.put("shopid", mallOrderEntity.getDcId());
                            HttpRequest request = new HttpRequest(url, param1);
                            String result = HttpComponentUtil.execute(request);
                            logger.info("创建前置仓订单orderMainNo : " + result);
                            Map map = null;
                            if (StringUtils.isNotEmpty(result)) {
                                map = JsonUtils.fromJson(result, Map.class);
                            }
                            // The code is compared through String.valueOf, so a numeric 0 and the
                            // text "0" both count as success. For example, {"code":5} returns an
                            // error whose message is "5", and an empty reply returns the fixed
                            // failure text.
                            if (map == null || !"0".equals(String.valueOf(map.get("code")))) {
                                logger.error("创建前置仓订单失败", result);
                                // The first failing sub-order ends the loop. Orders created before
                                // it in the same call stay created.
                                return BaseJsonVo.error(map == null ? "创建前置仓订单失败" : String.valueOf(map.get("code")));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a reply that is not valid JSON, becomes the same generic
            // failure.
            logger.error("创建前置仓订单", e);
            return BaseJsonVo.error("创建前置仓订单失败");
        }
        logger.info("创建前置仓订单3");
        return BaseJsonVo.success("创建前置仓订单成功");
    }

    @Override
    public BaseJsonVo cacelPrepositionOrder(String orderMainNo) {
        try {
            List<MallOrderEntity> ls = mallOrderInterface.findOrders(orderMainNo);
            if (ls != null && ls.size() > 0) {
                for (MallOrderEntity mallOrderEntity : ls) {
                    // Unlike the create path, the dcId is looked up without an empty check first.
                    SysKwEntity kw = sysKwMapper.selectByPrimaryKey(mallOrderEntity.getDcId());
                    if (kw != null && kw.getIspreposition() == 1) {
                        String url = oldApiHost + "preposition/mtCancelOrder";
                        Map<String, String> param1 = new HashMap<>();
                        param1.put("orderid", mallOrderEntity.getOrderNo());
                        HttpRequest request = new HttpRequest(url, param1);
                        String result = HttpComponentUtil.execute(request);
                        logger.info("取消前置仓订单" + result);
                        // The cancel reply is compared as a whole body against "0", not read as a
                        // JSON code as on the create path.
                        if (!"0".equals(result)) {
                            logger.error("取消前置仓订单", result);
                            return BaseJsonVo.error("取消前置仓订单失败");
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("取消前置仓订单", e);
            return BaseJsonVo.error("取消前置仓订单失败");
        }
        return BaseJsonVo.success("取消前置仓订单成功");
    }

    /**
     * 根据区域和地址得到前置仓id
     *
     * @param areaId
     * @param addr
     * @return
     */
    @Override
    public BaseJsonVo getPrepositionKW(@ParameterValueKeyProvider(order = 0) String areaId, @ParameterValueKeyProvider(order = 1) String addr) {
        String addrMD5 = DigestUtils.md5Hex(addr);
        // The key is areaId, a '|' and the MD5 hex of the address. For example, area "310" gives
        // "310|" followed by 32 hex characters. A cached warehouse id, "-1" or "-2" is answered
        // without a remote call.
        String jsonreturn = (String) memcachedService.get("SPEEDUP_GET_KW_", areaId + "|" + addrMD5);
        if (StringUtils.isNotEmpty(jsonreturn)) {
            // Failures are cached as marker values, so repeated lookups for a bad or uncovered
            // address within the expiry skip the remote call too.
            if ("-1".equals(jsonreturn)) {
                return BaseJsonVo.error("地址或区ID为空");
            }
            if ("-2".equals(jsonreturn)) {
                return BaseJsonVo.error("没有获取到前置仓或不在前置仓范围内");
            }
            return BaseJsonVo.success(jsonreturn);
        }

        if (StringUtils.isEmpty(areaId) || StringUtils.isEmpty(addr)) {
            // All three cache writes use 15 * 60, that is 900, as the expiry argument.
            memcachedService.set("SPEEDUP_GET_KW_", areaId + "|" + addrMD5, "-1", 15 * 60);
            return BaseJsonVo.error("地址或区ID为空");
        }
        String kwUrl = oldApiHost + "malldeliver/getJishudaKw";
        DeliverParamVo paramVo = new DeliverParamVo();
        paramVo.setAddress(addr);
        paramVo.setAreaId(areaId);


        // The whole paramVo is posted with only address and areaId set, and its other fields left
        // null.
        HttpRequest requestForKw = new HttpRequest(kwUrl, paramVo);
        requestForKw.setMethod("POST");
        requestForKw.setConnectTimeout(30000);
        String kwResult = "";
        kwResult = HttpComponentUtil.execute(requestForKw);
        if (StringUtils.isNotBlank(kwResult)) {
            String kwIdStr = "";
            try {
                JSONObject kwIdJson = JSON.parseObject(kwResult);
                // The warehouse id is read from "kw_id". A parse failure is logged, and the call
                // then caches "-2".
                kwIdStr = kwIdJson.getString("kw_id");
            } catch (Exception e) {
                logger.error(">>>>>>>>>>>>>>>>>>getPrepositionKW, 地址为： " + areaId + ";" + addr + ", 调用getJishudaKw返回值 ：" + kwResult + ",err:" + e.getMessage());
                e.printStackTrace();
            }
            // An empty kw_id, a missing kw_id or a parse failure all fall through to the "-2"
            // marker below.
            if (StringUtils.isNotEmpty(kwIdStr)) {
                memcachedService.set("SPEEDUP_GET_KW_", areaId + "|" + addrMD5, kwIdStr, 15 * 60);
                return BaseJsonVo.success(kwIdStr);
            }
        }
        memcachedService.set("SPEEDUP_GET_KW_", areaId + "|" + addrMD5, "-2", 15 * 60);
        return BaseJsonVo.error("没有获取到前置仓或不在前置仓范围内");
    }

    /**
     * 根据前置仓得到商品
     * 前置仓id
     *
     * @return
     */
    @Override
    public BaseJsonVo getPrepositionProducts(@ParameterValueKeyProvider(order = 0) String kwId) {
        logger.info(">>>>>>>>>>>>>>>>查询的是这个库的库存:" + kwId);
        Map<String, String> map = new HashMap<>();
        //地址内的所有商品并集
        String productUrl = oldApiHost + "malldeliver/getJishudaProList";
        map.put("kw_id", kwId);
        HttpRequest prodRequest = new HttpRequest(productUrl, map);
        prodRequest.setMethod("POST");
        prodRequest.setConnectTimeout(30000);
        String prodResult = "";
        prodResult = HttpComponentUtil.execute(prodRequest);
        logger.info("getProductStock, 调用getJishudaProList的参数【" + kwId + "】，返回值 ：" + prodResult);
        List<Map<String, Object>> kwProductList = new ArrayList<>();
        // A blank reply gives an empty list. A non-blank reply that is not JSON throws, since
        // nothing here catches it.
        if (StringUtils.isNotBlank(prodResult)) {
            JSONObject prodObject = JSON.parseObject(prodResult);
            List<Object> prodInfo = new ArrayList<>();
            prodInfo = (List<Object>) prodObject.getJSONArray("proList");
            List<Object> objects = new ArrayList<>();
            if (prodInfo != null && prodInfo.size() > 0) {
                int i = 0;
                for (Object objectPro : prodInfo) {
                    i++;
                    Map<String, Object> ret = (Map<String, Object>) objectPro;
                    kwProductList.add(ret);
                }
            }
        }
        // The result is always success as written, so an unreachable warehouse looks to callers
        // the same as one with no products.
        return BaseJsonVo.success(kwProductList);
    }

    @Override
    public BaseJsonVo getPrepositionProductStock(String kwId, String productId) {
        BaseJsonVo prosResult = getPrepositionProducts(kwId);
        if (prosResult.isSuccess()) {
            List<Map<String, Object>> kwProductList = (List<Map<String, Object>>) prosResult.getValue();
            if (kwProductList.size() > 0) {
                for (Map<String, Object> map : kwProductList) {
                    // The map values keep their JSON types, so the String productId matches only
                    // when "proid" came back as a string.
                    if (productId.equals(map.get("proid"))) {
                        // The first matching entry decides. A missing count gives 0, and a count
                        // that is not numeric throws from Integer.valueOf.
                        return BaseJsonVo.success(map.get("count") != null ? Integer.valueOf(map.get("count").toString()) : 0);
                    }
                }
            }
        }

        // A product not listed, or an empty warehouse, gives success with 0, so callers cannot
        // tell "not stocked" from "out of stock".
        return BaseJsonVo.success(0);
    }


    @Override
    public int getProductStock(String customerId, String productId) {
        CustomerAddressVo addressVo = null;
        try {
            // A failing address lookup is swallowed and treated like a missing address, which
            // gives 0 below.
            addressVo = addressService.getCustomerDefaultAddress(customerId, "", "", "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Speed delivery turned off on the address with "0" also gives 0 without any warehouse
        // lookup.
        if (addressVo == null || addressVo.getAreaId() == null || StringUtils.isEmpty(addressVo.getAddress()) || "0".equals(addressVo.getSpeedUp())) {
            return 0;
        }
        BaseJsonVo kwResult = getPrepositionKW(String.valueOf(addressVo.getAreaId()), addressVo.getAddress());
        //查询到的前置仓有消息
        if (kwResult.isSuccess()) {
            String kwId = (String) kwResult.getValue();
            //找到前置仓的这家店铺
            if (StringUtils.isNotBlank(kwId)) {
                // The value is unboxed as int. getPrepositionProductStock always puts an Integer
                // into it as shown.
                return (int) getPrepositionProductStock(kwId, productId).getValue();
            }
        }
        return 0;
    }

    /**
     * 得到首页商品的库存
     *
     * @param customerId
     * @param platformId
     * @param vo
     * @return
     */
    @Override
    public BaseJsonVo getPrepositionIndexProductsStock(String customerId, int platformId, IndexNavVo vo) {
        logger.info("=======================getPrepositionIndexProductsStock========================{}", JSON.toJSONString(vo));
        CustomerAddressVo addressVo = null;
        try {
            addressVo = addressService.getCustomerDefaultAddress(customerId, "", "", "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike getProductStock, the address's speedUp setting is not checked here. Without a
        // usable address the nav is returned unchanged.
        if (addressVo == null || addressVo.getAreaId() == null || StringUtils.isEmpty(addressVo.getAddress())) {
            return BaseJsonVo.success(vo);
        }

        BaseJsonVo kwResult = getPrepositionKW(String.valueOf(addressVo.getAreaId()), addressVo.getAddress());
        //查询到的前置仓有消息
        if (kwResult.isSuccess()) {
            String kwId = (String) kwResult.getValue();
            //找到前置仓的这家店铺
            if (StringUtils.isNotBlank(kwId)) {
                BaseJsonVo prosResult = getPrepositionProducts(kwId);
                if (prosResult.isSuccess()) {
                    List<Map<String, Object>> kwProductList = (List<Map<String, Object>>) prosResult.getValue();
                    List<Object> objects = new ArrayList<>();
                    //前置仓中有商品
                    if (kwProductList.size() > 0) {
                        int i = 0;
                        for (Object objectPro : kwProductList) {
                            i++;
                            Map<String, Object> ret = (Map<String, Object>) objectPro;
                            String proid = ret.get("proid").toString(); //商品id
                            // Both keys must be present on every warehouse entry. A missing one
                            // throws a NullPointerException that nothing here catches.
                            String proCount = ret.get("count").toString(); //店铺库存数量
                            logger.info("=====获取的商品信息proId={}和count={}=====", proid, proCount);
                            IndexItemEntity indexItemEntity = new IndexItemEntity();
                            indexItemEntity.setNavId(vo.getIndexNavId());
                            indexItemEntity.setItemType("4");
                            // itemSn is the 1-based position of the entry in the warehouse list.
                            // The other item fields are fixed values.
                            indexItemEntity.setItemSn(i);
                            indexItemEntity.setProId(proid);
                            indexItemEntity.setBuildPageId(129);
                            indexItemEntity.setDetailBuildPageId(0);

                            MallIndexProductVo indexProductVo = getIndexProduct(customerId, platformId, indexItemEntity);
                            // Entries with no index product are skipped, so itemSn values can have
                            // gaps in the final list.
                            if (indexProductVo == null) continue;
                            indexProductVo.setSpeedUp("1");//极速达参数
                            // "count" must be numeric, or Integer.valueOf throws and nothing here
                            // catches it.
                            indexProductVo.setSpeedupStockNum(Integer.valueOf(proCount));
                            if (indexProductVo != null) {
                                objects.add(indexProductVo);
                            }
                        }

                        // Items are replaced only when the warehouse returned at least one
                        // product. Otherwise the nav keeps its existing items.
                        vo.setItems(objects);
                    }
                }

            }
        }
        return BaseJsonVo.success(vo);
    }

    /**
     * 购物车
     * 判断前置仓是否有商品
     *
     * @param kwid        前置仓id
     * @param productVos 欲购买的商品列表（可以是商品池商品）
     * @return 前置仓满足就返回成功
     */
    @Override
    public BaseJsonVo getPrepositionCartProductsStock(String kwid, List<MallProductVO> productVos) {
        BaseJsonVo kwJson = getPrepositionProducts(kwid);
        if(kwJson.isSuccess())
        {
            List<Map<String, Object>> kwProductList = (List<Map<String, Object>>) kwJson.getValue();
            Boolean flag = true;
            for (MallProductVO pro:productVos)
            {
                // Each cart line is checked on its own, not summed. For example, two lines for one
                // product with counts 2 and 3 both pass against a stock of 4. Any single entry
                // with a matching proid and enough count is enough.
                Optional<Map<String, Object>> aa1 = kwProductList.parallelStream().filter(kwPro -> pro.getProId().equals(kwPro.get("proid")) &&  Integer.valueOf(kwPro.get("count").toString()) >= pro.getCount()).findAny();
                if (!aa1.isPresent())
                {
                    // The first product without enough stock ends the check, and the error message
                    // names it with its id and the warehouse id.
                    return BaseJsonVo.error("商品"+pro.getProName()+"("+pro.getProId()+")在前置仓"+kwid+"库存不足");
                }
            }
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.error("获取前置仓商品错误");
    }

    private MallIndexProductVo getIndexProduct(String customerId, int platformId, IndexItemEntity indexItemEntity) {
        MallIndexProductVo indexProductVo = null;
        return indexProductVo;
    }

    /**
     * Builds modulePath + platformId_navId_itemType_itemId.html. For example, "p/", 2, "n", 4, "x"
     * gives "p/2_n_4_x.html".
     */
    public String getItemDetailUrl(String modulePath, int platformId, String navId, int itemType, String itemId) {
        return modulePath + platformId + "_" + navId + "_" + itemType + "_" + itemId + ".html";
    }

    @Override
    public MallDeliverEntity getDeliverSigle(int deliverId) {
        // Looks up by primary key. getDeliverSigle with an entity instead uses the mapper's
        // getSingle with the entity's fields.
        return deliverMapper.selectByPrimaryKey(deliverId);
    }

    @Override
    public MallDeliverEntity getDeliverSigle(MallDeliverEntity deliverEntity) {
        return deliverMapper.getSingle(deliverEntity);
    }

    /**
     * Success when at least one row was written. The update below uses the same rule.
     */
    @Override
    public BaseJsonVo insertDeliver(MallDeliverEntity deliverEntity) {
        // insertSelective returns the number of rows written, and only a positive count is
        // reported as success.
        int i = deliverMapper.insertSelective(deliverEntity);
        if (i > 0) return BaseJsonVo.success("添加成功");
        return BaseJsonVo.error("添加失败");
    }

    @Override
    public BaseJsonVo updateDeliver(MallDeliverEntity deliverEntity) {
        int i = deliverMapper.updateByPrimaryKeySelective(deliverEntity);
        if (i > 0) return BaseJsonVo.success("更新成功");
        return BaseJsonVo.error("更新失败");
    }
}
