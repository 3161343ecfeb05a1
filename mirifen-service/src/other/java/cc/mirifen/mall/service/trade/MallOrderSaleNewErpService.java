/*
 * Checks, before orders are placed, whether an inventory service can hold stock for their
 * products: one method handles products with transport type 1 and the other those with type 2.
 * Each method walks the orders, loads each order's group products and their product records, and
 * builds one request entry per matching product. It posts the whole list in one call to the
 * configured URL and turns the JSON reply into a Chinese error message, or null when nothing
 * blocks the orders. The position of each order in the main order's list decides whether an entry
 * asks the service to check store stock. The two methods share only the injected lookups and the
 * URL and keep no state between calls.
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
import cc.mirifen.mall.entity.trade.MallOrderVo;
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

/**
 * Spring service bean; both public methods return null when the orders can go ahead and otherwise
 * a short Chinese error string.
 */
@Service
public class MallOrderSaleNewErpService extends BaseService implements MallOrderSaleNewErpInterface {

    /**
     * Used both to read each product's transport type and bar code while building entries, and to
     * map proId values in the reply back to product names.
     */
    @Autowired
    private MallProductInterface mallProductInterface;

    /**
     * Supplies the products of each order by order number; an order with no such products adds no
     * entries.
     */
    @Autowired
    private MallOrderGroupProductService mallOrderGroupProductService;

    /**
     * Endpoint for the stock request, read from the erp.addInventory.url property; both checks
     * post to it.
     */
    @Value("${erp.addInventory.url}")
    private String addInventoryUrl;

    /**
     * Checks the orders' transport type 1 products against the inventory service. Returns null
     * when the order list is empty, when no such product is found, or when every entry in the
     * reply can sell; otherwise returns one of the sold-out or low-stock messages below. At most
     * one HTTP call is made.
     */
    @Override
    public String checkOrderSaleCold(MallOrderEntitiesVo orderEntitiesVo, MallMainOrderVo mainOrderVo) {
        //错误信息
        String message = null;
        // A null or empty order list skips all work and returns null.
        if(orderEntitiesVo.getOrderEntities() != null && orderEntitiesVo.getOrderEntities().size() > 0){
            //冷链的入参
            List<Object> object = new ArrayList<Object>();
            // i counts the orders processed so far, not those skipped by delivery name, and
            // indexes the main order's list to read a deliver sequence.
            int i = 0;
            // Set once any matching product is found; without it no request is sent.
            boolean cold = false;
            for(MallOrderEntity mallOrderEntity: orderEntitiesVo.getOrderEntities()){
                //如果是美团配送
                if("美团配送".equals(mallOrderEntity.getDeliverName())){
                    // Orders with this delivery name are left out entirely and do not advance i,
                    // so the next order takes their index.
                    continue;
                }

                // Group products are looked up per order number; each one becomes at most one
                // request entry.
                List<MallOrderGroupProductEntity> mallOrderGroupProductEntityList = mallOrderGroupProductService.getOrderGroupProductListByOrderNo(mallOrderEntity.getOrderNo());
                if(mallOrderGroupProductEntityList!=null&&mallOrderGroupProductEntityList.size()>0) {
                    for (MallOrderGroupProductEntity mallOrderGroupProductEntity : mallOrderGroupProductEntityList){
                        // With deliver type 1 the index is forced back to 0 before each product,
                        // so every entry reads the first main-order item's sequence; for three
                        // orders i would otherwise be 0, 1, 2, but here all use get(0).
                        if(orderEntitiesVo.getOrderMainEntity().getDeliverType().intValue() == 1){
                            //如果是必达是第一笔订单
                            i = 0;
                        }
                        //如果是冷链
                        Map<String, Object> mapCold = new HashMap<>();
                        MallProductEntity mallProductEntity=mallProductInterface.getProduct(mallOrderGroupProductEntity.getProductId()) ;
                        // A product that cannot be found gets transport type 0 and is left out of
                        // the request.
                        int transportType = mallProductEntity != null ? mallProductEntity.getTransportType() : 0;
                        // Only transport type 1 products go into this request; type 2 products are
                        // handled by checkOrderSaleNomal.
                        if(transportType==1){
                            cold = true;
                            mapCold.put("orderid",mallOrderGroupProductEntity.getOrderNo());
                            if( mallProductEntity!=null){
                                mapCold.put("cbarcode",mallProductEntity.getBarCode());
                            }
                            // proId is sent so that entries in the reply can be mapped back to a
                            // product name.
                            mapCold.put("proId",mallOrderGroupProductEntity.getProductId());
                            // The cold store id is taken from the order being looped.
                            String kwAndEdbStoreId = mallOrderEntity.getDcId();
                            // split takes a regex, so the pipe is escaped; for a dcId "A|B" the
                            // store id sent is "A", and an empty dcId sends "".
                            if(StringUtils.isNotEmpty(kwAndEdbStoreId)) {
                                String[] kwAndEdbStoreIdArray = kwAndEdbStoreId.split("\\|");
                                mapCold.put("storeid",kwAndEdbStoreIdArray[0]);
                            } else {
                                mapCold.put("storeid","");
                            }
                            mapCold.put("bctid","");
                            mapCold.put("pickupdate",mallOrderEntity.getPickupTime());
                            // occupynum carries the quantity of this order line.
                            mapCold.put("occupynum",mallOrderGroupProductEntity.getQuantity());
                            //根据主订单查询订单下单顺序
                            if(mainOrderVo != null && mainOrderVo.getMallOrderVos() != null && mainOrderVo.getMallOrderVos().size() > 0){
                                // Picks the main-order item at index i; with mallOrderVos
                                // sequences [1, 2], the first order's entries get ifCheckStore "1"
                                // and the second order's get "0".
                                int deliverSequence = mainOrderVo.getMallOrderVos().get(i).getDeliverSequence();
                                if(deliverSequence == 1){
                                    //表示多笔主订单是第一笔通过此接口校验,否则不做校验
                                    mapCold.put("ifCheckStore",String.valueOf("1"));
                                }else{
                                    mapCold.put("ifCheckStore",String.valueOf("0"));
                                }
                            }
                            // When no main order or an empty list is passed, the flag defaults to
                            // "0", so no entry asks for the store check.
                            if(!mapCold.containsKey("ifCheckStore")){
                                mapCold.put("ifCheckStore",String.valueOf("0"));
                            }
                            object.add(mapCold);
                        }
                    }
                }
                // Advanced once per order, after all its products, so every product of one order
                // shares the same index.
                i++;
            }

            boolean success = true;
            int status = 200;
            JSONObject jsonObjectCold = null;
            // The service is called only when at least one entry was built, so orders with no
            // matching products return null without a request.
            if(cold){
                String resultCold = "";
                // The whole list is sent as one JSON array in a single POST.
                resultCold = HttpRequest.httpsPostByDeliver(addInventoryUrl, JsonUtils.toJson(object, false));
                logger.info("*************************orderSaleCold冷链调用erp******调用ERP3.0扣减库存请求和返回的数据*************object={},resultCold={}", JSON.toJSONString(object),JSON.toJSONString(resultCold));
                jsonObjectCold = JSON.parseObject(resultCold);
                logger.info("*************************orderSaleCold***********jsonObjectCold************jsonObjectCold={}",jsonObjectCold);
                // status decides the branch: 200 reads success and value, 405 gives the plain
                // sold-out text, and any other code gives the sold-out, try-later text.
                status = (Integer) jsonObjectCold.get("status");
                //使用TreeSet，有自然排序，而且又不重复
                Set<String> proNameSet = new TreeSet<String>();
                if(status == 200){
                    success = (Boolean) jsonObjectCold.get("success");
                    // If success is false, the sold-out, try-later message is returned.
                    if(!success){
                        return  message = "商品已售罄，请稍后";
                    }
                    if(success){
                        StringBuffer sb = new StringBuffer();
                        // value is read as an array of objects, each checked for canIfSell and
                        // proId.
                        JSONArray jsonArrayColdResult =(JSONArray)jsonObjectCold.get("value");
                        Iterator<Object> itCold = jsonArrayColdResult.iterator();
                        boolean canIfSellCold = true;
                        int m = 0;
                        while(itCold.hasNext()){
                            JSONObject ob = (JSONObject)itCold.next();
                            // canIfSellCold is overwritten by each entry, so after the loop it
                            // holds only the last entry's answer; m counts the entries that cannot
                            // sell.
                            canIfSellCold = ob.getBoolean("canIfSell");
                            logger.info("-----------------------buildOrder----canIfSellCold-------------canIfSellCold={}",canIfSellCold);
                            if(!canIfSellCold){
                                m++;
                                String cbarcode = ob.getString("cbarcode");
                                //商品小于会取到某一条记录值
                                String proId = ob.getString("proId");
                                MallProductEntity mallProductEntity=mallProductInterface.getProduct(proId) ;
                                if(mallProductEntity!=null){
                                    String proName = mallProductEntity.getProName();
                                    sb.append(proName).append(",");
                                    proNameSet.add(proName);
                                }else{
                                    // A non-sellable entry whose product can no longer be found
                                    // ends the check at once with the generic low-stock text, even
                                    // if names were already collected.
                                    return  message = "商品库存不足";
                                }
                            }
                        }
                        // This restores the overall verdict: with replies [false, true] the flag
                        // ends true, but m is 1, so it is set back to false.
                        if(m>0){
                            canIfSellCold = false;
                        }

                        // Names are joined from the sorted set, so a product reported twice
                        // appears once; names B, A, B give "A,B," before the trailing comma is
                        // cut.
                        StringBuffer sbProName = new StringBuffer();
                        for (String value : proNameSet) {
                            sbProName.append(value).append(",");
                        }
                        String proNameStr = sbProName.toString();
                        if(!canIfSellCold){
                            // Reaching here with the flag false means m was above 0 and every such
                            // entry added a name, so the joined string is not empty and dropping
                            // its last character stays in range.
                            return message = "商品 " + proNameStr.substring(0,proNameStr.length()-1) + " 库存不足";
                        }
                    }
                }else if(status == 405){
                    return  message = "商品已售罄";

                }else{
                    return  message = "商品已售罄，请稍后";
                }
            }
        }
        // null here means no blocking problem was found.
        return  message;
    }

    /**
     * Same check as checkOrderSaleCold for transport type 2 products, with its own request and
     * reply; the two methods build separate lists, so orders holding both types need both calls to
     * be fully checked.
     */
    @Override
    public String checkOrderSaleNomal(MallOrderEntitiesVo orderEntitiesVo, MallMainOrderVo mainOrderVo) {
        //错误信息
        String message = null;
        if(orderEntitiesVo.getOrderEntities() != null && orderEntitiesVo.getOrderEntities().size() > 0){
            //常温的入参
            List<Object> object = new ArrayList<Object>();
            // As in the cold check, i indexes the main order's list and is not advanced for
            // skipped orders.
            int i = 0;
            boolean nomal = false;
            //常温
            for(MallOrderEntity mallOrderEntity: orderEntitiesVo.getOrderEntities()){
                //如果是美团配送
                if("美团配送".equals(mallOrderEntity.getDeliverName())){
                    // Skipped orders send nothing and leave i unchanged.
                    continue;
                }
                List<MallOrderGroupProductEntity> mallOrderGroupProductEntityList = mallOrderGroupProductService.getOrderGroupProductListByOrderNo(mallOrderEntity.getOrderNo());
                if(mallOrderGroupProductEntityList!=null&&mallOrderGroupProductEntityList.size()>0){
                    for(MallOrderGroupProductEntity mallOrderGroupProductEntity:mallOrderGroupProductEntityList) {
                        // Deliver type 1 pins the index at 0, so every entry uses the first
                        // main-order item's sequence.
                        if(orderEntitiesVo.getOrderMainEntity().getDeliverType().intValue() == 1){
                            //如果是必达是第一笔订单
                            i = 0;
                        }
                        //如果是常温
                        Map<String, Object> mapNomal = new HashMap<>();
                        MallProductEntity mallProductEntity=mallProductInterface.getProduct(mallOrderGroupProductEntity.getProductId()) ;
                        // Missing products count as type 0 and never match the type 2 test.
                        int transportType = mallProductEntity != null ? mallProductEntity.getTransportType() : 0;
                        if(transportType==2){
                            nomal = true;
                            mapNomal.put("orderid",mallOrderGroupProductEntity.getOrderNo());
                            if( mallProductEntity!=null){
                                mapNomal.put("cbarcode",mallProductEntity.getBarCode());
                            }
                            mapNomal.put("proId",mallOrderGroupProductEntity.getProductId());
                            // As in the cold check, the store id comes from each order's own
                            // dcId; the text before the first "|" is sent, or "" for none.
                            String kwAndEdbStoreId = mallOrderEntity.getDcId();
                            if(StringUtils.isNotEmpty(kwAndEdbStoreId)) {
                                String[] kwAndEdbStoreIdArray = kwAndEdbStoreId.split("\\|");
                                mapNomal.put("storeid",kwAndEdbStoreIdArray[0]);
                            } else {
                                mapNomal.put("storeid","");
                            }
                            mapNomal.put("bctid","");
                            mapNomal.put("pickupdate",mallOrderEntity.getPickupTime());
                            mapNomal.put("occupynum",mallOrderGroupProductEntity.getQuantity());
                            //根据主订单查询订单下单顺序
                            if(mainOrderVo != null && mainOrderVo.getMallOrderVos() != null && mainOrderVo.getMallOrderVos().size() > 0){
                                // A sequence of 1 sets ifCheckStore to "1"; any other value sends
                                // "0", as does a missing main order through the default below.
                                int deliverSequence = mainOrderVo.getMallOrderVos().get(i).getDeliverSequence();
                                if(deliverSequence == 1){
                                    //表示多笔主订单是第一笔通过此接口校验,否则不做校验
                                    mapNomal.put("ifCheckStore",String.valueOf("1"));
                                }else{
                                    mapNomal.put("ifCheckStore",String.valueOf("0"));
                                }
                            }
                            if(!mapNomal.containsKey("ifCheckStore")){
                                mapNomal.put("ifCheckStore",String.valueOf("0"));
                            }
                            object.add(mapNomal);
                        }
                    }
                }
                // Once per order, after all its products.
                i++;
            }
            boolean success = true;
            int status = 200;
            JSONObject jsonObjectNomal = null;
            // No request is made unless some type 2 entry was built.
            if(nomal){
                String resultNomal = "";
                // The same inventory URL is used as in the cold check; only the entries differ.
                resultNomal = HttpRequest.httpsPostByDeliver(addInventoryUrl, JsonUtils.toJson(object, false));
                logger.info("*************************buildOrder常温调用erp********************调用ERP3.0扣减库存请求和返回的数据************object={},resultNom={}", JSON.toJSONString(object),JSON.toJSONString(resultNomal));
                jsonObjectNomal = JSON.parseObject(resultNomal);
                logger.info("*************************getNoSeepUpProductDeliverByErp***********jsonObject************jsonObject={}",jsonObjectNomal);
                //使用TreeSet，有自然排序，而且又不重复
                Set<String> proNameSet = new TreeSet<String>();
                // status 200 goes on to read success; 405 and other statuses return sold-out
                // messages; success false returns the sold-out, try-later message.
                status = (Integer) jsonObjectNomal.get("status");
                if(status == 200){
                    success = (Boolean) jsonObjectNomal.get("success");
                    if(!success){
                        return  message = "商品已售罄，请稍后";
                    }
                    if(success){
                        StringBuffer sb = new StringBuffer();
                        JSONArray jsonArrayNomalResult =(JSONArray)jsonObjectNomal.get("value");
                        Iterator<Object> itNomal = jsonArrayNomalResult.iterator();
                        boolean canIfSellNomal = true;
                        int m = 0;
                        while(itNomal.hasNext()){
                            JSONObject ob = (JSONObject)itNomal.next();
                            // Each entry overwrites the flag, so m is kept to remember any earlier
                            // non-sellable entry.
                            canIfSellNomal = ob.getBoolean("canIfSell");
                            logger.info("-----------------------buildOrder----canIfSellNomal-------------canIfSellNomal={}",canIfSellNomal);
                            if(!canIfSellNomal){
                                m++;
                                String cbarcode = ob.getString("cbarcode");
                                //商品小于会取到某一条记录值
                                String proId = ob.getString("proId");
                                MallProductEntity mallProductEntity=mallProductInterface.getProduct(proId) ;
                                if(mallProductEntity!=null){
                                    String proName = mallProductEntity.getProName();
                                    sb.append(proName).append(",");
                                    proNameSet.add(proName);
                                }else{
                                    // An unknown product here returns the generic low-stock text
                                    // and drops any names gathered so far.
                                    return  message = "商品库存不足";
                                }
                            }
                        }
                        // With replies [false, true] the flag would end true; m of 1 turns it back
                        // to false.
                        if(m>0){
                            canIfSellNomal = false;
                        }

                        StringBuffer sbProName = new StringBuffer();
                        for (String value : proNameSet) {
                            sbProName.append(value).append(",");
                        }
                        String proNameStr = sbProName.toString();
                        if(!canIfSellNomal){
                            // The sorted, de-duplicated names without the trailing comma, such as
                            // "A,B", go into the message.
                            return message =  "商品 " + proNameStr.substring(0,proNameStr.length()-1) + " 库存不足";
                        }
                    }
                }else if(status == 405){
                    // A 405 from the service gives the sold-out text without the try-later
                    // wording.
                    return  message = "商品已售罄";
                }else{
                    return  message = "商品已售罄，请稍后";
                }
            }
        }
        // null when nothing blocked the orders or no type 2 product was present.
        return  message;
    }
}
