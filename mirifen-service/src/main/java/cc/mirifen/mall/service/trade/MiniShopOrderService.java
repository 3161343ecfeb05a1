/*
 * Turns a mall order into the WeChat mini shop order payload, checks whether a mini program scene
 * qualifies for mini shop ordering, and reports a mini shop order's payment state to WeChat.
 * buildMiniShopOrder only assembles the value object and makes no WeChat call. checkMiniShopScene
 * and payOrderResult each fetch an access token for a platform id and call the weixin-popular
 * OrderAPI. Both buildMiniShopOrder and payOrderResult take the payment record with the highest
 * sort value by sorting the pay list in descending order and reading index 0.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MiniShopOrderAddressInfo;
import cc.mirifen.mall.entity.trade.MiniShopOrderDeliveryDetail;
import cc.mirifen.mall.entity.trade.MiniShopOrderDetail;
import cc.mirifen.mall.entity.trade.MiniShopOrderPayInfo;
import cc.mirifen.mall.entity.trade.MiniShopOrderPriceInfo;
import cc.mirifen.mall.entity.trade.MiniShopOrderProductInfo;
import cc.mirifen.mall.entity.trade.MiniShopOrderUpdateVO;
import cc.mirifen.mall.entity.trade.MiniShopOrderVO;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MiniShopOrderInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.shop.OrderAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.shop.order.SceneCheckResult;

@Service
public class MiniShopOrderService implements MiniShopOrderInterface {
    protected Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    CustomerInterface customerInterface;
    @Autowired
    MallProductPicInterface productPicInterface;
    @Autowired
    MallOrderPayInterface mallOrderPayInterface;
    @Autowired
    WeiXinBaseInterface weiXinBaseInterface;

    @Override
    public MiniShopOrderVO buildMiniShopOrder(MallMainOrderVo mallMainOrderVo, MallOrderEntitiesVo orderEntitiesVo) {
        logger.info("===========buildMiniShopOrder==========mallMainOrderVo:{}", mallMainOrderVo);
        logger.info("===========buildMiniShopOrder==========orderEntitiesVo:{}", orderEntitiesVo);
        // Only the first sub-order supplies the path's order number, the delivery type and the
        // address, so the order entity list must not be empty; the product list comes from all
        // group product entities.
        MallOrderEntity order = orderEntitiesVo.getOrderEntities().get(0);
        MiniShopOrderVO miniShopOrderVO = new MiniShopOrderVO();
        miniShopOrderVO.setOut_order_id(mallMainOrderVo.getMainOrderNo());
        miniShopOrderVO.setCreate_time(DateUtils.formatDate(orderEntitiesVo.getOrderMainEntity().getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        miniShopOrderVO.setType(0);
        // Picks the customer's openid whose platform id matches the main order's platform; findAny
        // returns an arbitrary one if several match, and if none match the openid stays unset.
        Optional<CustomerOpenidEntity> openidEntity = customerInterface.getCustomerOpenidList(orderEntitiesVo.getOrderMainEntity().getCustomerId()).stream().filter(customerOpenidEntity ->
                customerOpenidEntity.getPlatformId() == mallMainOrderVo.getPlatFormId())
                .findAny();
        if (openidEntity.isPresent())
            miniShopOrderVO.setOpenid(openidEntity.get().getOpenId());
        miniShopOrderVO.setOut_user_id(orderEntitiesVo.getOrderMainEntity().getCustomerId());
        miniShopOrderVO.setPath("/account/pages/order_detail/index?orderMainNo=" + orderEntitiesVo.getOrderMainEntity().getOrderMainNo() + "&orderNo=" + order.getOrderNo());
        MiniShopOrderDetail miniShopOrderDetail = new MiniShopOrderDetail();
        List<MiniShopOrderProductInfo> miniShopOrderProductInfos = new ArrayList<>();
        orderEntitiesVo.getOrderGroupProductEntities().forEach(product -> {
            MiniShopOrderProductInfo miniShopOrderProductInfo = new MiniShopOrderProductInfo();
            miniShopOrderProductInfo.setOut_product_id(product.getProductId());
            // The product id is also sent as the sku id, so each product is reported as a single
            // sku.
            miniShopOrderProductInfo.setOut_sku_id(product.getProductId());
            miniShopOrderProductInfo.setProduct_cnt(product.getQuantity());
            miniShopOrderProductInfo.setTitle(product.getProductName());
            // Prices are converted from yuan to integer cents by multiplying by 100, and intValue
            // drops any remaining fraction, e.g. 12.345 becomes 1234.5 and then 1234.
            miniShopOrderProductInfo.setSale_price(product.getUnitPrice().multiply(new BigDecimal("100")).intValue());
            // Uses the first URL for the small picture type, so each product needs at least one
            // such picture or get(0) throws.
            miniShopOrderProductInfo.setHead_img(productPicInterface.getProductPicUrl(product.getProductId(), ProductPicTypeEnum.PRO_SAMLL.getValue()).get(0));
            miniShopOrderProductInfo.setPath("pages/product_detail/index?productId=" + product.getProductId() + "&productType=4");
            miniShopOrderProductInfos.add(miniShopOrderProductInfo);
        });
        MiniShopOrderPayInfo miniShopOrderPayInfo = new MiniShopOrderPayInfo();
        List<MallOrderPayEntity> orderPayEntities = orderEntitiesVo.getOrderPayEntities();
        // Sorts the caller's pay list in place, in descending order of sort, e.g. sorts 1, 3, 2
        // become 3, 2, 1. The payment method and prepay id then come from the record with the
        // highest sort.
        orderPayEntities.sort(new Comparator<MallOrderPayEntity>() {
            @Override
            public int compare(MallOrderPayEntity o1, MallOrderPayEntity o2) {
                return o2.getSort() - o1.getSort();
            }
        });
        logger.info("===========buildMiniShopOrder==========orderPayEntities:{}", orderPayEntities);
        miniShopOrderPayInfo.setPay_method(orderPayEntities.get(0).getPaytypeName());
        miniShopOrderPayInfo.setPrepay_id(orderPayEntities.get(0).getPrePayId());
        // The prepay time is the moment this payload is built, not a time read from the pay
        // record.
        miniShopOrderPayInfo.setPrepay_time(DateUtils.now("yyyy-MM-dd HH:mm:ss"));
        MiniShopOrderPriceInfo miniShopOrderPriceInfo = new MiniShopOrderPriceInfo();
        // Order price and freight use the same conversion to cents as product prices; the
        // discounted price is always sent as 0.
        miniShopOrderPriceInfo.setOrder_price(orderEntitiesVo.getOrderMainEntity().getTotalAmount().multiply(new BigDecimal("100")).intValue());
        miniShopOrderPriceInfo.setFreight(orderEntitiesVo.getOrderMainEntity().getFreight().multiply(new BigDecimal("100")).intValue());
        miniShopOrderPriceInfo.setDiscounted_price(0);
        miniShopOrderDetail.setProduct_infos(miniShopOrderProductInfos);
        miniShopOrderDetail.setPay_info(miniShopOrderPayInfo);
        miniShopOrderDetail.setPrice_info(miniShopOrderPriceInfo);
        miniShopOrderVO.setOrder_detail(miniShopOrderDetail);
        MiniShopOrderDeliveryDetail miniShopOrderDeliveryDetail = new MiniShopOrderDeliveryDetail();
        // Delivery type is 2 when the sub-order has no deliver id (null or empty), otherwise 1.
        miniShopOrderDeliveryDetail.setDelivery_type(StringUtils.isEmpty(order.getDeliverId()) ? 2 : 1);
        miniShopOrderVO.setDelivery_detail(miniShopOrderDeliveryDetail);
        MiniShopOrderAddressInfo miniShopOrderAddressInfo = new MiniShopOrderAddressInfo();
        // Each address field is copied only when it is non-empty, so missing consignee data leaves
        // that field unset in the payload.
        if (StringUtils.isNotEmpty(order.getConsigneeName()))
            miniShopOrderAddressInfo.setReceiver_name(order.getConsigneeName());
        if (StringUtils.isNotEmpty(order.getConsigneePhone()))
            miniShopOrderAddressInfo.setTel_number(order.getConsigneePhone());
        if (StringUtils.isNotEmpty(order.getConsigneeProvincename()))
            miniShopOrderAddressInfo.setProvince(order.getConsigneeProvincename());
        if (StringUtils.isNotEmpty(order.getConsigneeCityname()))
            miniShopOrderAddressInfo.setCity(order.getConsigneeCityname());
        if (StringUtils.isNotEmpty(order.getConsigneeAreaname()))
            miniShopOrderAddressInfo.setTown(order.getConsigneeAreaname());
        if (StringUtils.isNotEmpty(order.getConsigneeAddr()))
            miniShopOrderAddressInfo.setDetailed_address(order.getConsigneeAddr());
        miniShopOrderVO.setAddress_info(miniShopOrderAddressInfo);
        return miniShopOrderVO;
    }

    @Override
    public Boolean checkMiniShopScene(int platFormId, Integer scene) {
        logger.info("******scene:{}", scene);
        if (null == scene || scene == 0) {
            return false;
        } else {
            try {
                String accessToken = weiXinBaseInterface.getAccessTokenByPlatformId(platFormId).getAccessToken();
                Map<String, Integer> map = new HashMap<>();
                map.put("scene", scene);
                SceneCheckResult sceneCheckResult = OrderAPI.sceneCheck(accessToken, JsonUtils.toJson(map, false));
                logger.info("******sceneCheckResult:scene={},result={}", scene, JsonUtils.toJson(sceneCheckResult, false));
                if (sceneCheckResult.getIs_matched() == 1) {
                    logger.info("******sceneCheckResultSuccess:scene={},result={}", scene, JsonUtils.toJson(sceneCheckResult, false));
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public BaseJsonVo payOrderResult(MallOrderMainEntity mainEntity) {
        if (mainEntity.getMiniShop() != 1) {
            logger.info("{}非小商店订单，不用同步", mainEntity.getOrderMainNo());
            return BaseJsonVo.success(mainEntity.getOrderMainNo() + "非小商店订单，不用同步");
        }
        logger.info("***********miniShopPaySyncStart*****{}小商店订单，开始同步", mainEntity.getOrderMainNo());
        MiniShopOrderUpdateVO miniShopOrderUpdateVO = new MiniShopOrderUpdateVO();
        miniShopOrderUpdateVO.setOut_order_id(mainEntity.getOrderMainNo());
        // Status 0 maps to action type 4; every other status, including 1, maps to 1.
        miniShopOrderUpdateVO.setAction_type(mainEntity.getStatus() == 0 ? 4 : 1);
        // The openid here is the customer's channel customer id, not the per-platform openid list
        // that buildMiniShopOrder uses.
        miniShopOrderUpdateVO.setOpenid(customerInterface.getCustomer(mainEntity.getCustomerId()).getChannelCustomerId());
        // Only statuses above 1 carry a transaction id and pay time, so status 1 is synced with
        // action 1 but without these fields.
        if (mainEntity.getStatus() > 1) {
            // The pay records are looked up by main order number and sorted by descending sort, so
            // the third-party trade number comes from the highest-sort record; at least one record
            // must exist.
            List<MallOrderPayEntity> list = mallOrderPayInterface.getList(mainEntity.getOrderMainNo());
            list.sort(new Comparator<MallOrderPayEntity>() {
                @Override
                public int compare(MallOrderPayEntity o1, MallOrderPayEntity o2) {
                    return o2.getSort() - o1.getSort();
                }
            });
            miniShopOrderUpdateVO.setTransaction_id(list.get(0).getThirdTradeNo());
            miniShopOrderUpdateVO.setPay_time(DateUtils.formatDate(mainEntity.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        String accessToken = weiXinBaseInterface.getAccessTokenByPlatformId(mainEntity.getPlatformId()).getAccessToken();
        BaseResult baseResult = OrderAPI.paySync(accessToken, JsonUtils.toJson(miniShopOrderUpdateVO, false));
        logger.info("********miniShopPaySyncResult*******param:{},result:{}", JsonUtils.toJson(miniShopOrderUpdateVO, false), JsonUtils.toJson(baseResult, false));
        // A WeChat success returns success with null data; a failure returns an error carrying
        // WeChat's errmsg.
        if (baseResult.isSuccess()) {
            return BaseJsonVo.success(null);
        } else {
            return BaseJsonVo.error(baseResult.getErrmsg());
        }
    }
}
