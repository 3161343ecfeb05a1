/*
 * Checks, before an order is placed, whether the inventory service can reserve stock for the
 * order's products. One method handles products whose transport type is 1 (commented as cold
 * chain), the other handles type 2 (commented as room temperature). Each method walks the
 * sub-orders, loads each one's group products and product records, and builds one request map per
 * matching product. It posts the whole list as JSON to addInventoryUrl in a single call, then
 * reads status, success and a per-item canIfSell flag from the reply to produce a user-facing
 * message. Both methods return null when no request is sent or every item can be sold, and a
 * message string otherwise.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSaleNewErpInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MallOrderSaleNewErpService extends BaseService implements MallOrderSaleNewErpInterface {

    @Autowired
    private MallProductInterface mallProductInterface;

    @Autowired
    private MallOrderGroupProductService mallOrderGroupProductService;

    /**
     * Endpoint read from the erp.addInventory.url property; both checks post to this same URL and
     * differ only in which products they put into the body.
     */
    @Value("${erp.addInventory.url}")
    private String addInventoryUrl;

    /**
     * Returns null when there are no sub-orders, when no product has transport type 1 (then no
     * request is sent), or when every returned item can be sold; otherwise returns a stock or
     * sold-out message. orderEntitiesVo.getOrderMainEntity() is read for every group product, so
     * it must be set whenever group products exist.
     */
    @Override
    public String checkOrderSaleCold(MallOrderEntitiesVo orderEntitiesVo, MallMainOrderVo mainOrderVo) {

        String message = null;
        if(orderEntitiesVo.getOrderEntities()!=null&&orderEntitiesVo.getOrderEntities().size()>0) {
            List<Object> object = new ArrayList<Object>();
            // i indexes mainOrderVo.getMallOrderVos() in step with the sub-orders: it advances
            // once per sub-order that is not skipped, so skipped sub-orders do not use up an
            // index. Example: sub-orders [skipped, B, C] give B index 0 and C index 1.
            int i = 0;
            // Set once any product qualifies; while it stays false no HTTP call is made and the
            // method returns null.
            boolean cold = false;
            for (MallOrderEntity mallOrderEntity : orderEntitiesVo.getOrderEntities()) {
                // Sub-orders whose deliverName equals this fixed literal are left out of the stock
                // check entirely, and the continue also skips the i++ at the end of the loop body.
                if ("美团配送".equals(mallOrderEntity.getDeliverName())) {
                    continue;
                }
                // Group products are fetched by sub-order number; a sub-order with none adds no
                // items but still advances i.
                List<MallOrderGroupProductEntity> mallOrderGroupProductEntityList = mallOrderGroupProductService.getOrderGroupProductListByOrderNo(mallOrderEntity.getOrderNo());
                if (mallOrderGroupProductEntityList != null && mallOrderGroupProductEntityList.size() > 0) {
                    for (MallOrderGroupProductEntity mallOrderGroupProductEntity : mallOrderGroupProductEntityList) {
                        // When the main order's deliverType is 1, i is reset to 0 before each
                        // product, so every product in every sub-order reads the first entry of
                        // getMallOrderVos().
                        if (orderEntitiesVo.getOrderMainEntity().getDeliverType() == 1) {
                            i = 0;//电商配送
                        }
                        Map<String, Object> mapCold = new HashMap<String, Object>();

                        MallProductEntity mallProductEntity = mallProductInterface.getProduct(mallOrderGroupProductEntity.getProductId());
                        // A product that cannot be loaded counts as transport type 0, so it goes
                        // into neither the type 1 request nor the type 2 request.
                        int transportType = mallProductEntity != null ? mallProductEntity.getTransportType() : 0;
                        if (transportType == 1) {
                            //冷链
                            cold = true;

                            mapCold.put("orderid", mallOrderGroupProductEntity.getOrderNo());
                            if (mallProductEntity != null) {
                                mapCold.put("cbarcode", mallProductEntity.getBarCode());
                            }
                            mapCold.put("proId", mallOrderGroupProductEntity.getProductId());
                            String kwAndEdbStoreId = mallOrderEntity.getDcId();
                            if(StringUtils.isNotEmpty(kwAndEdbStoreId)) {
                                // dcId may hold several pipe-separated values, and only the first
                                // segment is sent as storeid; for example "S1|W9" gives "S1", and
                                // a dcId without a pipe is sent whole.
                                String[] kwAndEdbStoreIdArray = kwAndEdbStoreId.split("\\|");
                                mapCold.put("storeid", kwAndEdbStoreIdArray[0]);//edb店铺ID
                            } else {
                                mapCold.put("storeid", "");//edb店铺ID
                            }
                            mapCold.put("bctid", "");//注意这里是直接写死的
                            mapCold.put("pickupdate", mallOrderEntity.getPickupTime());
                            mapCold.put("occupynum", mallOrderGroupProductEntity.getQuantity());
                            // ifCheckStore is "1" only when the matching main-order VO has
                            // deliverSequence 1; when that VO list is null or empty, the default
                            // just below still gives every request item the key.
                            if (mainOrderVo != null && mainOrderVo.getMallOrderVos() != null && mainOrderVo.getMallOrderVos().size() > 0) {
                                int deliverSequence = mainOrderVo.getMallOrderVos().get(i).getDeliverSequence();
                                if (deliverSequence == 1) {
                                    mapCold.put("ifCheckStore", "1");
                                } else {
                                    mapCold.put("ifCheckStore", "0");
                                }
                            }
                            if (!mapCold.containsKey("ifCheckStore")) {
                                mapCold.put("ifCheckStore", "0");
                            }
                            // Only type 1 products reach this list, so the request body is a JSON
                            // array with one such map per qualifying group product, across all
                            // sub-orders.
                            object.add(mapCold);
                        }
                    }
                }
                i++;//1.一个订单一包一配送方式 2.同一个配送方式里面的商品在不同的店铺分散 3。遍历配送方式里面的输出（分包有多个）
            }

            boolean success = true;
            int status = 200;
            JSONObject jsonObjectCold = null;
            if (cold) {
                //调用erp3.0接口（冷链）
                String resultCold = "";
                // A single POST carries every item; the reply is parsed as a JSON object with an
                // integer status, a boolean success and, on success, a value array of per-item
                // results.
                resultCold = HttpRequest.httpsPostByDeliver(addInventoryUrl, JsonUtils.toJson(object, false));
                logger.info("*************************orderSaleCold冷链调用erp******调用ERP3.0扣减库存请求和返回的数据*************object={},resultCold={}",
                        JSON.toJSONString(object), JSON.toJSONString(resultCold));
                jsonObjectCold = JSON.parseObject(resultCold);
                logger.info("*************************orderSaleCold***********jsonObjectCold************jsonObjectCold={}", jsonObjectCold);
                // Only status 200 leads to per-item evaluation; 405 and any other status just set
                // a sold-out message, which is returned at the end of the method rather than at
                // once.
                status = (int) jsonObjectCold.get("status");
                // A TreeSet keeps the unsellable product names sorted and free of duplicates, so a
                // product that appears twice in the reply is named once.
                Set<String> proNameSet = new TreeSet<>();
                if (status == 200) {
                    success = (boolean) jsonObjectCold.get("success");
                    // When success is false, the sold-out, try-later message is returned.
                    if (!success) {
                        return "商品已售罄，请稍后";
                    }
                    if (success) {
                        //商品库存不足
                        StringBuffer sb = new StringBuffer();
                        JSONArray jsonArrayColdResult = (JSONArray) jsonObjectCold.get("value");
                        Iterator<Object> itCold = jsonArrayColdResult.iterator();
                        // The flag is overwritten on each item and ends holding only the last
                        // item's value; m counts the unsellable items, and when any are found the
                        // flag is forced to false after the loop.
                        boolean canIfSellCold = true;
                        int m = 0;
                        while (itCold.hasNext()) {
                            JSONObject ob = (JSONObject) itCold.next();
                            canIfSellCold = ob.getBoolean("canIfSell");
                            logger.info("-----------------------buildOrder----canIfSellCold-------------canIfSellCold={}", canIfSellCold);
                            if (!canIfSellCold) {
                                m++;
                                String cbarcodeCold = ob.getString("cbarcode");
                                String proId = ob.getString("proId");
                                // The reply's proId is looked up again to get a display name; if
                                // any unsellable item's product cannot be loaded, a generic
                                // insufficient-stock message without names is returned at once.
                                MallProductEntity mallProductEntity = mallProductInterface.getProduct(proId);
                                if (mallProductEntity != null) {
                                    String proName = mallProductEntity.getProName();
                                    sb.append(proName).append(",");
                                    proNameSet.add(proName);
                                } else {
                                    message = "商品库存不足";
                                    return message;
                                }
                            }
                        }
                        if (m > 0) {
                            canIfSellCold = false;
                        }
                        StringBuffer sbProName = new StringBuffer();
                        for (String value : proNameSet) {
                            sbProName.append(value).append(",");
                        }
                        String proNameStr = sbProName.toString();
                        if (!canIfSellCold) {
                            // The joined names end in a comma, which the substring drops. Example:
                            // names "B" and "A" are sorted to "A,B,", giving "商品 A,B 库存不足".
                            message = "商品 " + proNameStr.substring(0, proNameStr.length() - 1) + " 库存不足";
                            return message;
                        }
                    }
                } else if (status == 405) {
                    message = "商品已售罄";
                } else {
                    message = "商品已售罄，请稍后";
                }
            }
        }
        return  message;

    }



    /**
     * Follows the same flow as checkOrderSaleCold but selects products with transport type 2, and
     * it gives status 407 its own log line; the loop index, store id, ifCheckStore and reply
     * handling follow the same rules.
     */
    @Override
    public String checkOrderSaleNomal(MallOrderEntitiesVo orderEntitiesVo,MallMainOrderVo mainOrderVo) {
        String message = null;
        if(orderEntitiesVo.getOrderEntities()!=null&&orderEntitiesVo.getOrderEntities().size()>0) {

            List<Object> object = new ArrayList<Object>();
            int i = 0;
            boolean nomal = false;


            for (MallOrderEntity mallOrderEntity : orderEntitiesVo.getOrderEntities()) {
                if ("美团配送".equals(mallOrderEntity.getDeliverName())) {
                    continue;
                }

                List<MallOrderGroupProductEntity> mallOrderGroupProductEntityList = mallOrderGroupProductService.getOrderGroupProductListByOrderNo(mallOrderEntity.getOrderNo());

                if (mallOrderGroupProductEntityList != null && mallOrderGroupProductEntityList.size() > 0) {
                    for (MallOrderGroupProductEntity mallOrderGroupProductEntity : mallOrderGroupProductEntityList) {
                        if (orderEntitiesVo.getOrderMainEntity().getDeliverType() == 1) {
                            i = 0;//电商配送
                        }
                        Map<String, Object> mapNomal = new HashMap<String, Object>();
                        MallProductEntity mallProductEntity = mallProductInterface.getProduct(mallOrderGroupProductEntity.getProductId());
                        int transportType = mallProductEntity != null ? mallProductEntity.getTransportType() : 0;
                        // Only type 2 products go into this request and type 1 products are left
                        // out, so an order holding both kinds has both sets checked only when both
                        // methods are called.
                        if (transportType == 2) {
                            //常温
                            nomal = true;
                            mapNomal.put("orderid", mallOrderGroupProductEntity.getOrderNo());
                            if (mallProductEntity != null) {
                                mapNomal.put("cbarcode", mallProductEntity.getBarCode());
                            }
                            mapNomal.put("proId", mallOrderGroupProductEntity.getProductId());
                            String kwAndEdbStoreId = mallOrderEntity.getDcId();
                            if(StringUtils.isNotEmpty(kwAndEdbStoreId)) {
                                // As in the cold-chain path, the first pipe-separated segment is
                                // sent as storeid, and an empty dcId sends "".
                                String[] kwAndEdbStoreIdArray = kwAndEdbStoreId.split("\\|");
                                mapNomal.put("storeid", kwAndEdbStoreIdArray[0]);//edb店铺ID
                            } else {
                                mapNomal.put("storeid", "");//edb店铺ID
                            }
                            mapNomal.put("bctid", "");//注意这里是直接写死的
                            mapNomal.put("pickupdate", mallOrderEntity.getPickupTime());
                            mapNomal.put("occupynum", mallOrderGroupProductEntity.getQuantity());


                            if (mainOrderVo != null && mainOrderVo.getMallOrderVos() != null && mainOrderVo.getMallOrderVos().size() > 0) {
                                int deliverSequence = mainOrderVo.getMallOrderVos().get(i).getDeliverSequence();
                                if (deliverSequence == 1) {
                                    mapNomal.put("ifCheckStore", "1");
                                } else {
                                    mapNomal.put("ifCheckStore", "0");
                                }
                            }
                            if (!mapNomal.containsKey("ifCheckStore")) {
                                mapNomal.put("ifCheckStore", "0");
                            }

                            object.add(mapNomal);
                        }
                    }
                }
                // Advances the VO index after every sub-order that was not skipped, whether or not
                // that sub-order had any type 2 products.
                i++;//1.一个订单一包一配送方式 2.同一个配送方式里面的商品在不同的店铺分散 3。遍历配送方式里面的输出（分包有多个）
            }

            boolean success = true;
            int status = 200;
            JSONObject jsonObjectNomal=null;
            if (nomal) {
                //调用erp3.0接口（常温）
                String resultNomal = "";
                resultNomal = HttpRequest.httpsPostByDeliver(addInventoryUrl, JsonUtils.toJson(object, false));
                logger.info("*************************buildOrder常温调用erp********************" +
                                "调用ERP3.0扣减库存请求和返回的数据************object={},resultNom={}",
                        JSON.toJSONString(object), JSON.toJSONString(resultNomal));
                jsonObjectNomal = JSON.parseObject(resultNomal);
                logger.info("*************************getNoSeepUpProductDeliverByErp***********jsonObject************jsonObject={}",
                        jsonObjectNomal);
                status = (int) jsonObjectNomal.get("status");
                Set<String> proNameSet = new TreeSet<>();

                // Status 200 leads to per-item evaluation; 405, 407 and every other status only
                // set a message that is returned at the end of the method.
                if (status == 200) {
                    success = (boolean) jsonObjectNomal.get("success");
                    // If success is false, the sold-out, try-later message is returned.
                    if (!success) {
                        return "商品已售罄，请稍后";
                    }
                    if (success) {
                        //商品库存不足
                        StringBuffer sb = new StringBuffer();
                        JSONArray jsonArrayNomalResult = (JSONArray) jsonObjectNomal.get("value");
                        Iterator<Object> itNomal = jsonArrayNomalResult.iterator();
                        boolean canIfSellNomal = true;
                        int m = 0;
                        while (itNomal.hasNext()) {
                            JSONObject ob = (JSONObject) itNomal.next();
                            canIfSellNomal = ob.getBoolean("canIfSell");
                            logger.info("-----------------------buildOrder----canIfSellNomal-------------canIfSellNomal={}",
                                    canIfSellNomal);
                            if (!canIfSellNomal) {

                                // As in the cold-chain path, m records whether any item was
                                // unsellable, because the flag itself keeps only the last item's
                                // value.
                                m++;
                                String cbarcodeNomal = ob.getString("cbarcode");
                                String proId = ob.getString("proId");
                                MallProductEntity mallProductEntity = mallProductInterface.getProduct(proId);
                                if (mallProductEntity != null) {
                                    String proName = mallProductEntity.getProName();
                                    sb.append(proName).append(",");
                                    proNameSet.add(proName);
                                } else {
                                    message="商品库存不足";
                                    return message;
                                }

                            }
                        }
                        if (m > 0) {
                            canIfSellNomal = false;
                        }

                        StringBuffer sbProName = new StringBuffer();
                        for (String value : proNameSet) {
                            sbProName.append(value).append(",");
                        }
                        String proNameStr = sbProName.toString();
                        if (!canIfSellNomal) {

                            // Example: two unsellable items for product "C" collapse in the set to
                            // "C,", which gives "商品 C 库存不足".
                            message = "商品 " + proNameStr.substring(0, proNameStr.length() - 1) + " 库存不足";
                            return message;

                        }
                    }
                } else if (status == 405) {
                    message = "商品已售罄";
                }else if (status == 407) {
                    logger.info("erp3.0返回缺货:407");
                    message = "商品已售罄,请稍后";
                } else {

                    message = "商品已售罄，请稍后";
                }
            }


        }
        // null here means no type 2 product was found, or the reply reported every item as
        // sellable.
        return  message;
    }

}
