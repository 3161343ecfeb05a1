/*
 * Locks stock for each sub-order of a main order by sending one signed remote request per ordered
 * product, and releases stock by posting sub-order numbers to an ERP address. lockProductInventory
 * walks the sub-orders, skips any whose delivery name differs from the one checked, loads each
 * remaining sub-order's products and stops at the first refused lock. Before it returns an error
 * or rethrows, it calls unLockProductInventory for the whole main order. Unlocking loads the main
 * order's sub-orders, runs unLockProductInventoryByErpTwo, which returns success without doing
 * anything, and then unLockProductInventoryByErpThr.
 */
package cc.mirifen.mall.service.inventory;

import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.utils.sign.InterfaceSign;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.deliver.MallAreaInterface;
import cc.mirifen.mall.iservice.inventory.InventoryInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductSalesInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;
import cc.mirifen.mall.service.trade.MallOrderGroupProductService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class InventoryService extends BaseService implements InventoryInterface {

    /**
     * Base address for lock requests; the endpoint path is appended with no separator, so the
     * configured value must end with its own.
     */
    @Value("${mirifen.oldapi.domain:}")
    private String apiHost;

    @Autowired
    private MallGroupInterface groupInterface;

    @Autowired
    private MallPromotionProductInterface promotionProductInterface;

    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    @Autowired
    private MallOrderInterface orderService;

    @Autowired
    private MallOrderGroupProductInterface groupProductService;

    @Autowired
    private MallProductSalesInterface salesService;

    @Autowired
    private MallAreaInterface areaInterface;

    @Autowired
    private MallProductMapper mallProductMapper;

    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    private MallOrderGroupProductService mallOrderGroupProductService;

    /**
     * Address that unLockProductInventoryByErpThr posts the JSON list of order numbers to.
     */
    @Value("${erp.reduceInventory.url}")
    private String reduceInventory;

    /**
     * 锁定库存
     * @param mainOrderVo
     * @return
     */
    @Override
    public BaseJsonVo lockProductInventory(MallMainOrderVo mainOrderVo) {
        try {
            // Channel id sent with every lock request; zero means the platform has no mapping, and
            // the method returns before any lock is taken.
            int channelId = tradeCommonInterface.platformConvertChannel(mainOrderVo.getPlatFormId());
            if (channelId == 0) return BaseJsonVo.error("渠道没有定义");

            // Locks are taken one sub-order at a time, so when a later one fails, the earlier ones
            // are already held and are released through the main-order unlock.
            for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
                DeliverVo deliverVo = orderVo.getDeliverVo();
                if(deliverVo == null){
                    // Releases any locks already taken for earlier sub-orders of the same main
                    // order before reporting the missing delivery data.
                    unLockProductInventory(mainOrderVo);
                    return BaseJsonVo.error("没有配送信息");
                }
                // 只有美团送才进行库存的锁定
                if(!"美团配送".equals(deliverVo.getDeliverName())){
                    continue;
                }
                // The DC id and pick date come from the sub-order's delivery record and are shared
                // by all of its product requests.
                String orderDcNo = deliverVo.getDcId();
                String date = deliverVo.getPickDate();

                List<MallOrderGroupProductEntity> mallOrderGroupProductEntityList=mallOrderGroupProductService.getOrderGroupProductListByOrderNo(orderVo.getOrderNo());
                // A null or empty product list locks nothing for this sub-order and is not treated
                // as an error.
                if (mallOrderGroupProductEntityList != null && mallOrderGroupProductEntityList.size() > 0) {
                    for (MallOrderGroupProductEntity mallOrderGroupProductEntity : mallOrderGroupProductEntityList) {
                        // 扣减库存
                        String url = apiHost + "mallcommon/lockProductInventory";
                        // The sign is computed over this formatted string, while the request sends
                        // the same values as a map, so a field added or renamed must change in
                        // both. For productId P1, quantity 2 and channelId 3, the string reads
                        // productId=P1&date=…&quantity=2&…&channelId=3.
                        String param = String.format("productId=%s&date=%s&quantity=%s&orderMainNo=%s&orderNo=%s&dcId=%s&channelId=%d", mallOrderGroupProductEntity.getProductId(), date, mallOrderGroupProductEntity.getQuantity(), mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderDcNo, channelId);
                        String sign = InterfaceSign.getSign(param);
                        logger.info("扣减库存接口：" + url + "?" + param + "&sign=" + sign);
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put("productId", mallOrderGroupProductEntity.getProductId());
                        paramMap.put("date", date);
                        paramMap.put("quantity", String.valueOf(mallOrderGroupProductEntity.getQuantity()));
                        paramMap.put("orderMainNo", mainOrderVo.getMainOrderNo());
                        paramMap.put("orderNo", orderVo.getOrderNo());
                        paramMap.put("dcId", orderDcNo);
                        paramMap.put("channelId", String.valueOf(channelId));
                        paramMap.put("sign", sign);
                        String result1 = HttpComponentUtil.execute(new HttpRequest(url, paramMap));
                        logger.info("================lockProductInventory.result1===============result1={}", result1);
                        // The response body is read as a JSON object. A body without a status key
                        // counts as a failed lock, status "0" counts as sold out, and any other
                        // status lets the loop go on to the next product.
                        Map<String, Object> result = JsonUtils.fromJson(result1, Map.class);
                        if (!result.containsKey("status")) {
                            unLockProductInventory(mainOrderVo); // 锁定失败，释放库存
                            return BaseJsonVo.error(String.format("阿偶，%s锁定库存失败", mallOrderGroupProductEntity.getProductName()));
                        } else if ("0".equals(result.get("status"))) {
                            unLockProductInventory(mainOrderVo);
                            return BaseJsonVo.error(String.format("阿偶，%s已被抢购一空", mallOrderGroupProductEntity.getProductName()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.toString());
            // Locks taken so far are released. Any exception, network or parse, reaches the caller
            // as a RuntimeException with the original exception as its cause.
            try {
                unLockProductInventory(mainOrderVo);
            } catch (Exception ex) {
                logger.error("unLockProductInventory," + ex.toString());
            }
            throw new RuntimeException(e);
        }

        // Reached only when every request sent returned a status other than "0", or when no
        // sub-order needed a lock.
        logger.info("锁定库存成功,mainOrderNo:" + mainOrderVo.getMainOrderNo());
        return BaseJsonVo.success("");
    }

    /**
     * 解锁库存
     * @param mainOrderNo
     * @param platFormId
     * @return
     */
    @Override
    public BaseJsonVo unLockProductInventory(String mainOrderNo, int platFormId) {
        // Sub-orders are read by main order number to feed the ERP step and are logged as JSON
        // first.
        List<MallOrderEntity> orders = orderService.findOrders(mainOrderNo);
        logger.info("==========unLockProductInventory===============orders={}", JSON.toJSONString(orders));
        // The ERP step runs only if the first step succeeds; that step always returns success, so
        // the ERP step runs on every call.
        BaseJsonVo baseJsonVo = unLockProductInventoryByErpTwo(mainOrderNo, platFormId);
        if (baseJsonVo.isSuccess()) {
            baseJsonVo = unLockProductInventoryByErpThr(orders);
        }
        return baseJsonVo;
    }

    /**
     * 解锁库存
     * @param mainOrderVo
     * @return
     */
    @Override
    public BaseJsonVo unLockProductInventory(MallMainOrderVo mainOrderVo) {
        // Delegates with the main order's number and platform id; lockProductInventory uses this
        // overload for its rollback.
        return unLockProductInventory(mainOrderVo.getMainOrderNo(), mainOrderVo.getPlatFormId());
    }


    /**
     * 解锁库存（当前不做处理，直接返回成功）
     * @param mainOrderNo
     * @param platFormId
     * @return
     */
    private BaseJsonVo unLockProductInventoryByErpTwo(String mainOrderNo, int platFormId) {
        // Both parameters are unused. The fixed success keeps the ERP step in
        // unLockProductInventory running.
        return BaseJsonVo.success("");
    }

    /**
     * 解锁库存：通知ERP3.0增加库存
     * @param orders
     * @return
     */
    @Override
    public BaseJsonVo unLockProductInventoryByErpThr(List<MallOrderEntity> orders) {
        // A null or empty list sends no request.
        if (orders != null && orders.size() > 0) {
            List<String> orderNoList = new ArrayList<>();
            orders.forEach(order -> {
                // Only sub-orders whose speedUp value is the string "0" are sent; all others are
                // left out of the stock increase.
                if("0".equals(order.getSpeedUp())){
                    orderNoList.add(order.getOrderNo());
                }
            });
            if(orderNoList!=null ){
                String result = "";
                // The order numbers go as a JSON array body, and the response is only logged.
                result =  HttpRequest.httpsPostByDeliver(reduceInventory,JsonUtils.toJson(orderNoList,false));
                logger.info("*************************unLockProductInventoryByErpThr********************调用ERP3.0增加库存请求和返回的数据*************orderNoList={},result={}", JSON.toJSONString(orderNoList),JSON.toJSONString(result));
            }
        }
        // Success is returned whatever the ERP call answered, so a failed release shows up only in
        // the log.
        return BaseJsonVo.success("");
    }
}
