/*
 * Reserves stock for every sub-order of a main order by calling a remote inventory API once per
 * product, and releases those reservations when any step fails. lockProductInventory converts the
 * platform id to a channel id, sends a signed lock request for each product of each qualifying
 * sub-order, and calls unLockProductInventory for the whole main order on the first failure.
 * Releasing runs in two steps. First a signed unlock request is sent for the main order number.
 * Only if that succeeds are the sub-order numbers whose speedUp is "0" posted as JSON to the
 * reduceInventory URL.
 */
package cc.mirifen.mall.service.inventory;

import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sign.InterfaceSign;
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

/**
 * Of the injected collaborators, this class calls only tradeCommonInterface, orderService and
 * mallOrderGroupProductService.
 */
@Service
public class InventoryService extends BaseService implements InventoryInterface {
    /**
     * Base URL of the remote inventory API; paths such as "mallcommon/lockProductInventory" are
     * appended to it with no separator, so it has to end with a slash.
     */
    @Value("${mirifen.oldapi.domain}")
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
     * Target of the second release step, which receives a JSON array of sub-order numbers.
     */
    @Value("${erp.reduceInventory.url}")
    private String reduceInventory;


    /**
     * Returns success only if every product line of every qualifying sub-order came back with a
     * status other than "0". Any earlier failure returns an error after releasing the whole main
     * order, and an exception is rethrown instead of returned.
     */
    @Override
    public BaseJsonVo lockProductInventory(MallMainOrderVo mainOrderVo) {
        try {
            /**
             * 遍历所有的分单，对美团配送的分单逐个锁定商品库存
             */

            //根据平台id 获取 渠道id
            int channelId = tradeCommonInterface.platformConvertChannel(mainOrderVo.getPlatFormId());
            // Channel 0 means the platform has no channel mapping; nothing has been locked yet, so
            // no release is needed.
            if (channelId == 0) {
                return BaseJsonVo.error("渠道没有定义");
            }
            //判断所有的分单
            for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
                //判断分单是否美团配送
                if (orderVo.getDeliverVo() != null && !"美团配送".equals(orderVo.getDeliverVo().getDeliverName())) {
                    // A sub-order with no delivery info is not skipped here. It falls through to
                    // the null check below and fails the whole main order.
                    continue;
                }

                DeliverVo deliverVo = orderVo.getDeliverVo();

                // Locks made for earlier sub-orders of this main order are released before
                // returning the error.
                if (deliverVo == null) {
                    unLockProductInventory(mainOrderVo);
                    return BaseJsonVo.error("没有配送信息");
                }
                String orderDcNo = deliverVo.getDcId();
                String date = deliverVo.getPickDate();

                //获取订单的商品,验证
                List<MallOrderGroupProductEntity> mallOrderGroupProductEntityList = mallOrderGroupProductService.getOrderGroupProductListByOrderNo(orderVo.getOrderNo());
                // A sub-order with no product lines is skipped rather than treated as an error.
                if (mallOrderGroupProductEntityList == null || mallOrderGroupProductEntityList.size() <= 0) {
                    continue;
                }
                for (MallOrderGroupProductEntity mallOrderGroupProductEntity : mallOrderGroupProductEntityList) {
                    //调用接口锁定库存，没有status或status为0时解锁并返回失败
                    String url = apiHost + "mallcommon/lockProductInventory";
                    // This query string is used only to compute the signature; the request itself
                    // sends the same values as form fields, so paramMap below must carry exactly
                    // these keys and values.
                    String param = String.format("productId=%s&date=%s&quantity=%s&orderMainNo=%s&orderNo=%s&dcId=%s&channelId=%d",
                            mallOrderGroupProductEntity.getProductId(), date, mallOrderGroupProductEntity.getQuantity(),
                            mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderDcNo, channelId);
                    String sign = InterfaceSign.getSign(param);
                    // The logged URL shows the exact signed string, which helps when the remote
                    // side rejects a signature.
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
                    String responseText = HttpComponentUtil.execute(new HttpRequest(url, paramMap));
                    logger.info("================lockProductInventory.result1===============result1={}", responseText);
                    // Status is compared as a string. Missing status counts as a lock failure,
                    // while "0" means the product is out of stock.
                    Map<String, Object> result = JsonUtils.fromJson(responseText, Map.class);
                    // The release covers the whole main order, so lines already locked for this
                    // and earlier sub-orders are released too.
                    if (!result.containsKey("status")) {
                        unLockProductInventory(mainOrderVo);
                        return BaseJsonVo.error(String.format("阿偶，%s锁定库存失败", mallOrderGroupProductEntity.getProductName()));
                    }
                    if ("0".equals(result.get("status"))) {
                        unLockProductInventory(mainOrderVo);
                        return BaseJsonVo.error(String.format("阿偶，%s已被抢购一空", mallOrderGroupProductEntity.getProductName()));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.toString());
            // A failure while releasing is only logged, so the exception rethrown below stays the
            // original lock failure.
            try {
                unLockProductInventory(mainOrderVo);
            } catch (Exception ex) {
                logger.error("unLockProductInventory," + ex.toString());
            }
            // Any exception, including one raised by the unlock calls above, surfaces as a
            // RuntimeException with the original exception attached as its cause.
            throw new RuntimeException(e);
        }
        // Reached only when no sub-order or product line returned early.
        logger.info("锁定库存成功,mainOrderNo:" + mainOrderVo.getMainOrderNo());
        return BaseJsonVo.success("");
    }


    /**
     * 解锁库存
     *
     * @param mainOrderNo
     * @param platFormId
     * @return
     */
    @Override
    public BaseJsonVo unLockProductInventory(String mainOrderNo, int platFormId) {
        // Orders are loaded before the remote release so they can be passed to the second release
        // step.
        List<MallOrderEntity> orders = orderService.findOrders(mainOrderNo);
        logger.info("==========unLockProductInventory===============orders={}", JSON.toJSONString(orders));
        BaseJsonVo baseJsonVo = unLockProductInventoryByErpTwo(mainOrderNo, platFormId);
        //如果释放库存成功，调用ERP3.0接口 增加库存
        if (baseJsonVo.isSuccess()) {
            baseJsonVo = unLockProductInventoryByErpThr(orders);
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo unLockProductInventory(MallMainOrderVo mainOrderVo) {
        // Both the lock rollback and external callers go through the main-order-number overload.
        return unLockProductInventory(mainOrderVo.getMainOrderNo(), mainOrderVo.getPlatFormId());
    }

    /**
     * 解锁库存
     *
     * @param mainOrderNo
     * @param platFormId
     * @return
     */
    private BaseJsonVo unLockProductInventoryByErpTwo(String mainOrderNo, int platFormId) {
        //根据平台id 获取 渠道id
        int channelId = tradeCommonInterface.platformConvertChannel(platFormId);
        // Returns an error without calling the remote API. The caller then skips the second
        // release step, because this result is not a success.
        if (channelId == 0) {
            return BaseJsonVo.error("渠道没有定义");
        }

        try {
            //调用接口，取消库存锁定
            String url = apiHost + "mallcommon/unlockProductInventory";
            String param = String.format("orderMainNo=%s&channelId=%d", mainOrderNo, channelId);
            String sign = InterfaceSign.getSign(param);

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("orderMainNo", mainOrderNo);
            paramMap.put("channelId", String.valueOf(channelId));
            paramMap.put("sign", sign);
            String responseText = HttpComponentUtil.execute(new HttpRequest(url, paramMap));
            Map<String, Object> result = JsonUtils.fromJson(responseText, Map.class);
            // Only an explicit status "0" counts as failure; a response without status is treated
            // as a successful release, unlike the lock path.
            if (result.containsKey("status")) {
                if ("0".equals(result.get("status"))) {
                    return BaseJsonVo.error(String.format("阿偶，订单%s取消库存不成功", mainOrderNo));
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and reported as a failed release.
            e.printStackTrace();
            logger.error("unLockProductInventory," + e.toString());
            // Network or JSON parsing errors become the same error result, which also stops the
            // second release step.
            return BaseJsonVo.error(String.format("阿偶，订单%s取消库存不成功", mainOrderNo));
        }
        logger.info("解锁库存成功,mainOrderNo:" + mainOrderNo);
        return BaseJsonVo.success("");
    }

    /**
     * 解锁库存
     *
     * @return
     */
    @Override
    public BaseJsonVo unLockProductInventoryByErpThr(List<MallOrderEntity> orders) {
        // A null or empty order list skips the post entirely and still reports success.
        if (orders != null && orders.size() > 0) {
            List<String> orderNoList = new ArrayList<>();
            orders.forEach((order) -> {
                // Only sub-orders with speedUp equal to "0" are sent. For example, orders A ("0")
                // and B ("1") produce the list ["A"].
                if ("0".equals(order.getSpeedUp())) {
                    orderNoList.add(order.getOrderNo());
                }
            });
            if (orderNoList != null) {
                String result = "";
                // The list is serialized with JsonUtils and posted through
                // HttpRequest.httpsPostByDeliver.
                result = HttpRequest.httpsPostByDeliver(reduceInventory, JsonUtils.toJson(orderNoList, false));
                logger.info("*************************unLockProductInventoryByErpThr********************调用ERP3.0增加库存请求和返回的数据*************orderNoList={},result={}", JSON.toJSONString(orderNoList), JSON.toJSONString(result));
            }
        }
        // The response from the post is only logged, so this method reports success whatever the
        // target returns.
        return BaseJsonVo.success("");
    }
}
