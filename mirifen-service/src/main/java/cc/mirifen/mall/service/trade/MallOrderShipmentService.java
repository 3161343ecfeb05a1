/*
 * Records what was shipped for each order and reports shipments to WeChat. saveShipment stores one
 * shipment header per waybill and order, plus its item rows. For paid orders on channel 86 the
 * header's shipment status starts at 0; for all other orders it starts at 1. The batch
 * uploadShipOrder(Date) later loads status-0 headers for a date and rebuilds their product lists
 * from the item rows. It then runs processShipment, which uploads shipping info and pushes a
 * delivery message, and writes the resulting status and waybill token back. Separate batches
 * upload shipping info for status-16 main orders (uploadOrder) and check orders against the WeChat
 * verify API (verifyOrder).
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.util.SpringContextUtil;
import cc.mirifen.mall.dao.trade.MallOrderMainMapper;
import cc.mirifen.mall.dao.trade.MallOrderMapper;
import cc.mirifen.mall.dao.trade.MallOrderShipmentItemMapper;
import cc.mirifen.mall.dao.trade.MallOrderShipmentMapper;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderShipmentEntity;
import cc.mirifen.mall.entity.trade.MallOrderShipmentItemEntity;
import cc.mirifen.mall.entity.trade.MallOrderShipmentVo;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderShipmentInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderProductVO;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;

import weixin.popular.api.DeliveryMessageAPI;
import weixin.popular.api.OrderAPI;
import weixin.popular.api.ShippingAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.message.DeliverMessage;
import weixin.popular.bean.message.FollowWaybillResult;
import weixin.popular.bean.shipping.Contact;
import weixin.popular.bean.shipping.OrderKey;
import weixin.popular.bean.shipping.Payer;
import weixin.popular.bean.shipping.ShipOrder;
import weixin.popular.bean.shipping.ShipOrderItem;
import weixin.popular.bean.shipping.ShipOrderResult;
import weixin.popular.bean.shipping.Shipping;
import weixin.popular.bean.shipping.VerifyOrder;
import weixin.popular.bean.shipping.VerifyOrderResult;
import weixin.popular.bean.shipping.WxDeliverGoods;

/**
 * 发货明细表 服务类
 */

@Service
public class MallOrderShipmentService extends BaseService<MallOrderShipmentEntity, Integer> implements MallOrderShipmentInterface {

    /**
     * Shipment header rows: looked up by waybill and order number before insert, listed by date
     * for the batch upload, and updated selectively afterwards.
     */
    @Resource
    private MallOrderShipmentMapper mallOrderShipmentMapper;

    /**
     * Shipment item rows, linked to a header through its shipmentId.
     */
    @Resource
    private MallOrderShipmentItemMapper shipmentItemMapper;

    /**
     * Resolves the per-platform access token and merchant id that every WeChat call in this class
     * needs.
     */
    @Autowired
    private WeiXinBaseInterface weiXinBaseService;

    /**
     * Source of payment rows. The first WeChat payment supplies the trade numbers that identify
     * the order to WeChat.
     */
    @Autowired
    MallOrderPayInterface orderPayInterface;

    @Autowired
    CustomerInterface customerService;

    @Autowired
    MallProductInterface mallProductInterface;

    @Resource
    MallOrderMapper mallOrderMapper;

    @Lazy
    @Autowired
    MallOrderProductInterface orderProductService;

    @Lazy
    @Autowired
    private MallPromotionInterface promotionInterface;

    @Resource
    private MallOrderMainMapper mallOrderMainMapper;
    /**
     * Only persists the shipment; no WeChat call happens here, and the waybill token is saved as
     * null. The result is success even when a header for this waybill and order already exists and
     * nothing is written.
     */
    @Override
    public BaseJsonVo saveShipment(MallOrderMainEntity orderMainEntity, MallOrderEntity orderEntity, Date deliverdTime, List<WxOrderProductVO> productVOList, String logisticsOutCode, String logisticsName) {
        logger.info("订单号:{}, 物流单号:{} 发送时间:{}, 商品数:{},物流公司编码:{}", orderEntity.getOrderNo(), orderEntity.getWaybillNo(), deliverdTime, (productVOList != null ? productVOList.size() : 0), logisticsOutCode);

        long startTime = System.currentTimeMillis();
        // Status 0 marks a shipment the batch upload must still handle. Example: payAmount 12.50
        // on channel 86 gives 0, and payAmount 0 on any channel gives 1. A null payAmount would
        // throw here.
        Integer ShipmentStatus = orderMainEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0
                && Objects.equals(orderMainEntity.getChannelId(), Integer.valueOf(86)) ? 0 : 1;

        // 记录发货信息
        saveShipmentRecord(orderMainEntity, orderEntity, deliverdTime, null, productVOList, ShipmentStatus, logisticsOutCode, logisticsName);
        long endTime = System.currentTimeMillis();
        logger.info("订单:{}保存发货单记录耗时:{}",orderEntity.getOrderNo(), endTime - startTime);
        return BaseJsonVo.success("");
    }

    /**
     * Returns a success result holding Pair(waybillToken or "", status). The status starts at 1
     * and changes only on the paid, channel-86 path when the shipping upload runs. There, a failed
     * upload gives 0.
     */
    private BaseJsonVo processShipment(MallOrderMainEntity orderMainEntity, MallOrderEntity orderEntity, List<WxOrderProductVO> productVOList, String logisticsOutCode, String logisticsName) {
        // 获取微信基础信息
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getAccessTokenByPlatformId(orderMainEntity.getPlatformId());

        // 上传物流信息
        String waybillToken = null;
        Integer ShipmentStatus = 1;
        Pair<String, Integer> pair = Pair.of("", ShipmentStatus);
        if (orderMainEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
            if (Objects.equals(orderMainEntity.getChannelId(), Integer.valueOf(86))) {
                logger.info("订单:{},上传物流处理中",orderEntity.getOrderNo());
                long start = System.currentTimeMillis();
                // 上传微信发货信息
                Date date = DateUtils.getDateFromString("2025-01-23 00:00:00");
                if (orderMainEntity.getCreateTime().after(date)) {
                    BaseJsonVo baseJsonVo = uploadShipOrder(orderMainEntity, weiXinBaseEntity, orderEntity, productVOList, logisticsOutCode, logisticsName,orderEntity.getWaybillNo());
                    ShipmentStatus = baseJsonVo.isSuccess() ? 1 : 0;
                }

                // 推送物流消息
                waybillToken = pushWeChatDeliveryMessage(orderMainEntity, orderEntity, weiXinBaseEntity, productVOList);
                // A null token is normalised to "", so the caller's isNotEmpty check simply keeps
                // the stored token.
                if (StringUtils.isNotEmpty(waybillToken)) {
                    pair = Pair.of(waybillToken, ShipmentStatus);
                }else{
                    pair = Pair.of("", ShipmentStatus);
                }

                long end = System.currentTimeMillis();
                logger.info("订单:{},上传物流组件:{},上报物流状态:{},物流信息上传耗时:{}",orderEntity.getOrderNo(), waybillToken, ShipmentStatus, end - start);
            }
        } else {
            // An order with payAmount of zero or less reports ("", 1), the same as a paid order on
            // another channel, which keeps the initial pair.
            pair = Pair.of("",ShipmentStatus);
        }

        return BaseJsonVo.success(pair);
    }

    /**
     * Returns the WeChat waybill token, or null in four cases: an empty access token, an empty
     * product list, no WeChat payment row, or a failed follow_waybill call. Every failure is
     * logged and none is thrown.
     */
    private String pushWeChatDeliveryMessage(MallOrderMainEntity orderMainEntity, MallOrderEntity orderEntity, WeiXinBaseEntity weiXinBaseEntity, List<WxOrderProductVO> productVOList) {
        if (StringUtils.isEmpty(weiXinBaseEntity.getAccessToken()) || CollectionUtils.isEmpty(productVOList)) {
            logger.warn("订单:{} 未推送微信物流, 可能因 accessToken 为空或商品列表为空", orderEntity.getOrderNo());
            return null;
        }

        // Only the first WeChat payment is used, and its third-party trade number becomes trans_id
        // in the message.
        Optional<MallOrderPayEntity> payEntityOptional = orderPayInterface.getList(orderMainEntity.getOrderMainNo())
                .stream()
                .filter(pay -> Objects.equals(pay.getPaytypeId(), PayTypeEnum.WECHAT_PAY.getValue()))
                .findFirst();

        if (!payEntityOptional.isPresent()) {
            logger.info("订单:{} 非微信支付订单, 无法推送物流消息", orderEntity.getOrderNo());
            return null;
        }

        // The customer's openId addresses the message.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(orderMainEntity.getCustomerId(),orderMainEntity.getPlatformId());
        DeliverMessage deliverMessage = buildDeliverMessage(orderEntity, payEntityOptional.get(), customerDetailVo, productVOList);

        logger.info("订单:{} 调用物流组件参数:{}", orderEntity.getOrderNo(), deliverMessage);
        FollowWaybillResult followWaybillResult = DeliveryMessageAPI.follow_waybill(weiXinBaseEntity.getAccessToken(), deliverMessage);

        if (!followWaybillResult.isSuccess()) {
            logger.error("订单:{} 调用物流组件失败: {}", orderEntity.getOrderNo(), followWaybillResult.getErrmsg());
            return null;
        }

        logger.info("订单:{} 物流id:{} 更新成功", orderEntity.getOrderNo(), followWaybillResult.getWaybill_token());
        return followWaybillResult.getWaybill_token();
    }

    /**
     * Builds the delivery message. It holds the receiver phone and waybill number from the
     * sub-order, a page path carrying both order numbers, and one goods detail per product.
     */
    private DeliverMessage buildDeliverMessage(MallOrderEntity orderEntity, MallOrderPayEntity payEntity, CustomerDetailVo customerDetailVo, List<WxOrderProductVO> productVOList) {
        DeliverMessage deliverMessage = new DeliverMessage();
        deliverMessage.setOpenid(customerDetailVo.getOpenId());
        deliverMessage.setReceiver_phone(orderEntity.getConsigneePhone());
        // Example: orderMainNo M1 and orderNo O1 give
        // "account/pages/order_detail/index?orderMainNo=M1&orderNo=O1".
        deliverMessage.setOrder_detail_path("account/pages/order_detail/index?orderMainNo=" + orderEntity.getOrderMainNo() + "&orderNo=" + orderEntity.getOrderNo());
        deliverMessage.setTrans_id(payEntity.getThirdTradeNo());
        deliverMessage.setWaybill_id(orderEntity.getWaybillNo());

        List<DeliverMessage.Detail> detailList = productVOList.stream()
                .map(product -> {
                    // The name comes from a barcode lookup; if no product matches, the detail gets
                    // an empty name.
                    MallProductEntity mallProductVO = mallProductInterface.getProductByBarcode(product.getProductCbarcode());
                    DeliverMessage.Detail detail = new DeliverMessage.Detail();
                    detail.setGoods_name(mallProductVO != null ? mallProductVO.getProName() : "");
                    // Uses the first URL stored under the small-picture key. If that key is
                    // missing, the singleton default makes the URL "".
                    detail.setGoods_img_url(mallProductInterface
                            .getProductPicUrlMap(product.getProductId())
                            .getOrDefault(ProductPicTypeEnum.PRO_SAMLL.getName(), Collections.singletonList("")).get(0));
                    return detail;
                })
                .collect(Collectors.toList());

        DeliverMessage.GoodsInfo goodsInfo = new DeliverMessage.GoodsInfo();
        goodsInfo.setDetail_list(detailList);

        deliverMessage.setGoods_info(goodsInfo);
        return deliverMessage;
    }

    /**
     * Idempotent per waybill and order number: an existing header is left unchanged and its items
     * are not saved again, so repeated calls add no duplicates.
     */
    private void saveShipmentRecord(MallOrderMainEntity orderMainEntity, MallOrderEntity orderEntity, Date deliverdTime, String waybillToken, List<WxOrderProductVO> productVOList, Integer ShipmentStatus, String logisticsOutCode, String logisticsName) {
        // 保存发货单记录
        MallOrderShipmentEntity entity = new MallOrderShipmentEntity();
        entity.setWaybillno(orderEntity.getWaybillNo());
        entity.setOrderno(orderEntity.getOrderNo());

        MallOrderShipmentEntity mallOrderShipmentVo = mallOrderShipmentMapper.getSingle(entity);
        if (mallOrderShipmentVo == null) {
            entity.setCustomerId(orderMainEntity.getCustomerId());
            entity.setShipmentDate(deliverdTime);
            entity.setCreatedAt(new Date());
            entity.setWaybillToken(waybillToken);
            // Stores the enum's name for the sub-order status, not the numeric code.
            entity.setStatus(OrderStatusEnum.getName(orderEntity.getStatus()));
            entity.setShipmentStatus(ShipmentStatus);
            entity.setOrderMainNo(orderMainEntity.getOrderMainNo());
            entity.setLogisticsOutCode(logisticsOutCode);
            entity.setLogisticsName(logisticsName);
            // saveShipmentItems reads entity.getShipmentId() right after this insert, so items
            // link to whatever id the insert leaves on the entity.
            mallOrderShipmentMapper.insert(entity);
            logger.info("订单:{} 发货单:{} 保存成功", orderEntity.getOrderNo(), entity.getWaybillno());
            saveShipmentItems(entity, productVOList);
        }
    }

    /**
     * Writes one item row per product in a single batch. With an empty or null list it logs an
     * error and the header stays without items.
     */
    private void saveShipmentItems(MallOrderShipmentEntity entity, List<WxOrderProductVO> productVOList) {
        if (CollectionUtils.isEmpty(productVOList)) {
            logger.error("订单:{} 发货商品明细为空", entity.getOrderno());
            return;
        }

        List<MallOrderShipmentItemEntity> itemEntityList = productVOList.stream().map(product -> {
            MallOrderShipmentItemEntity itemEntity = new MallOrderShipmentItemEntity();
            itemEntity.setShipmentId(entity.getShipmentId());
            itemEntity.setBarcode(product.getProductCbarcode());
            // intValue drops any fraction, so a quantity of 2.7 is stored as 2.
            itemEntity.setQuantity(product.getProductNum().intValue());
            // A null or empty product id is stored as "".
            itemEntity.setProductId(StringUtils.isNotEmpty(product.getProductId()) ? product.getProductId() : "");
            itemEntity.setCreatedAt(new Date());
            return itemEntity;
        }).collect(Collectors.toList());

        shipmentItemMapper.batchInsert(itemEntityList);
        logger.info("订单:{} 发货单:{} 发货商品明细保存成功", entity.getOrderno(), entity.getWaybillno());
    }

    /**
     * Acts only for paid channel-86 orders; for any other order it returns success without calling
     * WeChat. It sends one shipping entry that summarises all products. Success requires both
     * isSuccess and errcode "0".
     */
    @Override
    public BaseJsonVo uploadShipOrder(MallOrderMainEntity orderMainEntity, WeiXinBaseEntity weiXinBaseEntity, MallOrderEntity orderEntity, List<WxOrderProductVO> productVOList, String logisticsOutCode, String logisticsName,String waybillNo) {
        if (Objects.equals(orderMainEntity.getChannelId(), Integer.valueOf(86)) && orderMainEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
            // 获取支付信息
            List<MallOrderPayEntity> payEntityList = orderPayInterface.getList(orderMainEntity.getOrderMainNo());
            // Keeps only WeChat payment rows; an empty result ends the method with an error
            // result.
            List<MallOrderPayEntity> wechatPayList = payEntityList.stream()
                    .filter(p -> p.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue())
                    .collect(Collectors.toList());
            if (wechatPayList.isEmpty()) {
                logger.error("订单:{} 无微信支付记录, 无法上传发货信息", orderEntity.getOrderNo());
                return BaseJsonVo.error("无微信支付记录");
            }

            WxDeliverGoods wxDeliverGoods = new WxDeliverGoods();
            OrderKey orderKey = new OrderKey();
            orderKey.setOrder_number_type(1);
            // The key is the first WeChat payment's trade number plus its transaction id. Without a
            // WeChat payment row the method returns an error instead.
            orderKey.setOut_trade_no(wechatPayList.get(0).getTradeNo());
            orderKey.setTransaction_id(wechatPayList.get(0).getThirdTradeNo());
            orderKey.setMchid(weiXinBaseEntity.getMchId());
            wxDeliverGoods.setOrder_key(orderKey);

            List<Shipping> shipping_list = new ArrayList<>();
            String itemNameDesc = "";

            // Looks a product up by id first, then falls back to the barcode when the id is empty
            // or matches no product.
            for (WxOrderProductVO product : productVOList) {
                MallProductEntity mallProductVO = null;
                if(StringUtils.isNotEmpty(product.getProductId())){
                    mallProductVO = mallProductInterface.getProduct(product.getProductId());
                    if(mallProductVO == null){
                        mallProductVO = mallProductInterface.getProductByBarcode(product.getProductCbarcode());
                    }
                }else{
                    mallProductVO = mallProductInterface.getProductByBarcode(product.getProductCbarcode());
                }
                if (mallProductVO != null) {
                    // Builds "Name*qty" entries joined by commas, with each quantity rounded
                    // half-up to a whole number. Example: A with 2.5 and B with 1 give "A*3,B*1".
                    itemNameDesc = (StringUtils.isNotEmpty(itemNameDesc) ? itemNameDesc + "," : "") + mallProductVO.getProName() + "*" + product.getProductNum().setScale(0, BigDecimal.ROUND_HALF_UP);
                }else{
                    // A product that is not found is left out of the description.
                    logger.error("订单:{},商品:{},未找到商品信息", orderEntity.getOrderNo(), product.getProductCbarcode());
                }
            }

            Shipping shipping = new Shipping();
            shipping.setItem_desc(itemNameDesc);
            // A description longer than 120 characters is cut to its first 119 characters.
            if (shipping.getItem_desc().length() > 120) {
                shipping.setItem_desc(shipping.getItem_desc().substring(0, 119));
            }

            Contact contact = new Contact();
            if (StringUtils.isNotEmpty(orderEntity.getConsigneePhone())) {
                // Masks the middle of the phone number: "13800001234" becomes "138****1234". The
                // contact is attached only when a phone number is present.
                String phone = orderEntity.getConsigneePhone().substring(0, 3) + "****" + orderEntity.getConsigneePhone().substring(7);
                contact.setReceiver_contact(phone);
                shipping.setContact(contact);
            }

            // The tracking number is set only when waybillNo is non-empty; uploadOrder passes "",
            // so those uploads carry none.
            if (StringUtils.isNotEmpty(waybillNo)) {
                shipping.setTracking_no(waybillNo);
            }
            // 设置快递公司
            if (StringUtils.isEmpty(logisticsOutCode)) {
                if (StringUtils.isNotEmpty(logisticsName)) {
                    if (logisticsName.contains("中通")) {
                        shipping.setExpress_company("ZTO");
                    } else if (logisticsName.contains("京东")) {
                        shipping.setExpress_company("JD");
                    } else if (logisticsName.contains("圆通")) {
                        shipping.setExpress_company("YTO");
                    } else if (logisticsName.contains("极兔")) {
                        shipping.setExpress_company("JTSD");
                    } else if (logisticsName.contains("申通")) {
                        shipping.setExpress_company("STO");
                    } else if (logisticsName.contains("顺丰")) {
                        shipping.setExpress_company("SF");
                    } else if (logisticsName.contains("EMS")) {
                        shipping.setExpress_company("EMS");
                    } else if (logisticsName.contains("邮政")) {
                        shipping.setExpress_company("YZPY");
                    } else {
                        logger.error("快递公司编码未能识别，单号:{},物流公司:{}", waybillNo, logisticsName);
                    }
                }
            } else {
                shipping.setExpress_company(logisticsOutCode);
                logger.info("物流公司编码:{}", logisticsOutCode);
            }

            shipping_list.add(shipping);
            wxDeliverGoods.setShipping_list(shipping_list);
            // The logistics type is 3 when the main order status is 16, and 1 otherwise.
            wxDeliverGoods.setLogistics_type(orderMainEntity.getStatus() == 16 ? 3 : 1);
            wxDeliverGoods.setDelivery_mode(1);
            // The upload time is the current time with its zone offset, produced by getTime.
            wxDeliverGoods.setUpload_time(getTime());

            Payer payer = new Payer();
            // The payer is identified by the customer's openId.
            CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(orderMainEntity.getCustomerId(),orderMainEntity.getPlatformId());
            payer.setOpenid(customerDetailVo.getOpenId());
            wxDeliverGoods.setPayer(payer);

            logger.info("订单发货上传:{}发货信息:{}", orderEntity.getOrderNo(), JsonUtils.toJson(wxDeliverGoods,false));
            BaseResult baseResult = ShippingAPI.uploadShippingInfo(weiXinBaseEntity.getAccessToken(), wxDeliverGoods);
            logger.info("订单发货上传结果:{},{}", orderEntity.getOrderNo(), baseResult.toString());

            // errcode is compared as the string "0".
            return baseResult.isSuccess() && Objects.equals(baseResult.getErrcode(), "0") ? BaseJsonVo.success("") : BaseJsonVo.error(baseResult.getErrmsg());
        }

        return BaseJsonVo.success("");
    }

    /**
     * Batch upload for one day; a null date means the current date. Each shipment header returned
     * for that date with status argument 0 is processed and written back, one at a time.
     */
    @Override
    public BaseJsonVo uploadShipOrder(Date date) {
        logger.info("开始上传微信物流订单....");
        if (date == null) {
            date = DateUtils.currentDate();
        }
        logger.info("开始上传微信物流订单....{}",DateUtils.formatDate(date,"yyyy-MM-dd"));

        List<MallOrderShipmentEntity> list = mallOrderShipmentMapper.getOrderShipList(date, 0);
        if (CollectionUtils.isNotEmpty(list)) {
            for (MallOrderShipmentEntity orderShipmentEntity : list) {
                long start = System.currentTimeMillis();
                // 获取订单信息
                MallOrderMainEntity orderMainEntity = mallOrderMainMapper.selectByPrimaryKey(orderShipmentEntity.getOrderMainNo());
                MallOrderEntity orderEntity = mallOrderMapper.selectByPrimaryKey(orderShipmentEntity.getOrderno());
                // 获取发货商品信息
                MallOrderShipmentItemEntity query = new MallOrderShipmentItemEntity();
                query.setShipmentId(orderShipmentEntity.getShipmentId());
                List<MallOrderShipmentItemEntity> result = shipmentItemMapper.getList(query);
                // Rebuilt products carry only id, barcode and quantity, which is all that
                // processShipment and its helpers read.
                List<WxOrderProductVO> productVOList = result.stream().map(item -> {
                    WxOrderProductVO wxOrderProductVO = new WxOrderProductVO();
                    wxOrderProductVO.setProductId(item.getProductId());
                    wxOrderProductVO.setProductCbarcode(item.getBarcode());
                    wxOrderProductVO.setProductNum(new BigDecimal(item.getQuantity()));
                    return wxOrderProductVO;
                }).collect(Collectors.toList());

                BaseJsonVo<Pair<String, Integer>> baseJsonVo = processShipment(orderMainEntity, orderEntity, productVOList, orderShipmentEntity.getLogisticsOutCode(), orderShipmentEntity.getLogisticsName());
                // processShipment always returns success, so this branch runs for every shipment.
                // The token is replaced only when a new non-empty one came back, so an earlier
                // token is kept.
                if (baseJsonVo.isSuccess()) {
                    orderShipmentEntity.setShipmentStatus(baseJsonVo.getValue().getSecond());
                    if (StringUtils.isNotEmpty(baseJsonVo.getValue().getFirst())) {
                        orderShipmentEntity.setWaybillToken(baseJsonVo.getValue().getFirst());
                    }
                    // A status of 0 means the upload did not succeed. getShipmentStatus asks
                    // WeChat for the order state, which can still turn the status into 1.
                    if(baseJsonVo.getValue().getSecond() == 0){
                        orderShipmentEntity.setShipmentStatus(getShipmentStatus(orderMainEntity));
                    }
                }
                // A selective update writes the status and any new token back to the header.
                mallOrderShipmentMapper.updateByPrimaryKeySelective(orderShipmentEntity);
                logger.info("订单:{},物流组件:{},上传物流状态:{} 成功", orderEntity.getOrderNo(), baseJsonVo.getValue().getFirst(), baseJsonVo.getValue().getSecond());
                long end = System.currentTimeMillis();
                logger.info("上传微信物流一个订单耗时:{}", end - start);
            }
        }

        return BaseJsonVo.success("");
    }

    /**
     * Returns 1 only when get_order succeeds and the order state is at least 2. Any other outcome
     * returns 0, including an exception such as get(0) on an empty WeChat payment list.
     */
    private Integer getShipmentStatus(MallOrderMainEntity orderMainEntity){
        try{
            // 获取支付信息
            List<MallOrderPayEntity> payEntityList = orderPayInterface.getList(orderMainEntity.getOrderMainNo());
            List<MallOrderPayEntity> wechatPayList = payEntityList.stream()
                    .filter(p -> p.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue())
                    .collect(Collectors.toList());
            // 获取微信基础信息
            WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getAccessTokenByPlatformId(orderMainEntity.getPlatformId());
            ShipOrderResult shipOrderResult = ShippingAPI.get_order(weiXinBaseEntity.getAccessToken(), weiXinBaseEntity.getMchId(), wechatPayList.get(0).getTradeNo());
            if(shipOrderResult.isSuccess() && shipOrderResult.getOrder().getOrderState() >= 2){
                return 1;
            }
            logger.info("订单:{},查询发货状态",orderMainEntity.getOrderMainNo(),JsonUtils.toJson(shipOrderResult,false));
        }catch (Exception e){
            logger.error("订单:{},查询发货状态失败",orderMainEntity.getOrderMainNo());
        }
        return 0;
    }

    /**
     * An empty string means DateUtils.date(). The string is parsed as yyyy-MM-dd and passed on to
     * the Date overload.
     */
    @Override
    public BaseJsonVo uploadShipOrder(String date) {
        if(StringUtils.isEmpty(date)){
            date = DateUtils.date();
        }
        Date newDate = DateUtils.getDateFromString(date,"yyyy-MM-dd");
        return uploadShipOrder(newDate);
    }

    /**
     * Formats the current time in the system default zone as ISO_OFFSET_DATE_TIME: date, "T",
     * time, then an offset such as +08:00.
     */
    private String getTime() {
        // 获取当前时间
        ZonedDateTime now = ZonedDateTime.now();
        // 创建 DateTimeFormatter
        DateTimeFormatter formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

        // 格式化时间
        String formattedTime = now.format(formatter);
        return formattedTime;
    }

    /**
     * Returns null when the order has no shipments. Otherwise each shipment becomes a view with a
     * "Name*qty" product summary, and the results are sorted by shipment date, oldest first, with
     * null dates last.
     */
    @Override
    public List<MallOrderShipmentVo> getShipmentList(String orderno) {
        MallOrderShipmentEntity entity = new MallOrderShipmentEntity();
        entity.setOrderno(orderno);
        List<MallOrderShipmentEntity> shipmentList = mallOrderShipmentMapper.getList(entity);

        if (CollectionUtils.isNotEmpty(shipmentList)) {
            List<MallOrderShipmentVo> result = shipmentList.stream().map(shipment -> {
                MallOrderShipmentVo vo = new MallOrderShipmentVo();
                vo.setOrderno(shipment.getOrderno());
                vo.setShipmentDate(shipment.getShipmentDate());
                vo.setWaybillno(shipment.getWaybillno());
                if (StringUtils.isNotEmpty(shipment.getWaybillToken())) {
                    vo.setWaybillToken(shipment.getWaybillToken());
                }

                MallOrderShipmentItemEntity item = new MallOrderShipmentItemEntity();
                item.setShipmentId(shipment.getShipmentId());
                // Runs one item query per shipment, plus one product lookup per item.
                List<MallOrderShipmentItemEntity> itemList = shipmentItemMapper.getList(item);

                vo.setProductDesc(itemList.stream().map(itemEntity -> {
                    MallProductEntity product = mallProductInterface.getProductByBarcode(itemEntity.getBarcode());
                    // An unknown barcode adds an empty entry, so items X with 2 and an unmatched
                    // barcode give "X*2,".
                    return product != null ? product.getProName() + "*" + itemEntity.getQuantity() : "";
                }).collect(Collectors.joining(",")));
                return vo;
            }).collect(Collectors.toList());
            // 按发货时间升序排列
            result.sort(Comparator.comparing(MallOrderShipmentVo::getShipmentDate,
                    Comparator.nullsLast(Comparator.naturalOrder())));
            return result;
        }
        return null;
    }

    /**
     * Uploads through ShippingAPI.shippings with a single shipping item for any paid order, with
     * no channel check. Every exception is logged and swallowed, and the method returns nothing.
     */
    @Override
    public void uploadShip(MallOrderMainEntity orderMainEntity, WeiXinBaseEntity weiXinBaseEntity, String logisticsName, String waybillNo) {
        if (orderMainEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
            try {
                // 获取支付信息
                List<MallOrderPayEntity> payEntityList = orderPayInterface.getList(orderMainEntity.getOrderMainNo());
                List<MallOrderPayEntity> wechatPayList = payEntityList.stream()
                        .filter(p -> p.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue())
                        .collect(Collectors.toList());
                ShipOrder shipOrder = new ShipOrder();
                // 唯一订单号
                OrderKey orderKey = new OrderKey();
                orderKey.setOrder_number_type(1);
                // Uses the first WeChat payment's trade number; an empty list throws and is caught
                // below.
                orderKey.setOut_trade_no(wechatPayList.get(0).getTradeNo());
                orderKey.setMchid(weiXinBaseEntity.getMchId());
                shipOrder.setOrder_key(orderKey);
                // 1-正常发货模式（默认) 2-推荐自提码核销模式 3-带参二维码核销模式 如果设置2-推荐自提码核销模式，输入receiver_contact则为必填
                shipOrder.setDelivery_mode(1);
                // 支付者信息
                Payer payer = new Payer();
                CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(orderMainEntity.getCustomerId(),orderMainEntity.getPlatformId());
                if (customerDetailVo != null) {
                    payer.setOpenid(customerDetailVo.getOpenId());
                } else {
                    logger.info("上传订单失败,用户:{},openId 为空", orderMainEntity.getCustomerId());
                    // Without customer details the upload stops, since there is no openId for the
                    // payer.
                    return;
                }
                shipOrder.setPayer(payer);
                // 物流信息列表
                List<ShipOrderItem> shipping_list = new ArrayList<>();
                ShipOrderItem shipOrderItem = new ShipOrderItem();
                if (StringUtils.isNotEmpty(waybillNo)) {
                    shipOrderItem.setTracking_no(waybillNo);
                }
                // 设置快递公司
                if (StringUtils.isNotEmpty(logisticsName)) {
                    if (logisticsName.contains("中通")) {
                        shipOrderItem.setExpress_company("ZTO");
                    } else if (logisticsName.contains("京东")) {
                        shipOrderItem.setExpress_company("JD");
                    } else if (logisticsName.contains("圆通")) {
                        shipOrderItem.setExpress_company("YTO");
                    } else if (logisticsName.contains("极兔")) {
                        shipOrderItem.setExpress_company("JTSD");
                    } else if (logisticsName.contains("申通")) {
                        shipOrderItem.setExpress_company("STO");
                    } else if (logisticsName.contains("顺丰")) {
                        shipOrderItem.setExpress_company("SF");
                    } else {
                        logger.error("快递公司编码未能识别，单号:{},物流公司:{}", waybillNo, logisticsName);
                    }
                }
                shipping_list.add(shipOrderItem);
                // 物流信息列表
                shipOrder.setShipping_list(shipping_list);

                // 上传时间
                shipOrder.setUpload_time(getTime());
                // This line is logged before the API call runs, so it appears whatever the upload
                // result is.
                logger.info("[{}]物流订单:{},{} 数据上传成功", orderMainEntity.getOrderMainNo(), shipOrder.toString());
                //  上传最新的物流信息
                BaseResult baseResult = ShippingAPI.shippings(weiXinBaseEntity.getAccessToken(), shipOrder);
                logger.info("[{}]物流订单上报结果:{}", orderMainEntity.getOrderMainNo(), baseResult.toString());
            } catch (Exception e) {
                logger.error("订单:{},{}发货单:发货信息上传失败", orderMainEntity.getOrderMainNo(), waybillNo, e);
            }
        }
    }

    /**
     * Daily batch over main orders from getMainOrderList. A cache key such as "Upload:<date>:M100"
     * skips orders that already succeeded. The key is written only after a successful upload, so
     * failed orders are retried on the next run.
     */
    @Override
    public void uploadOrder(String date) {
        if(StringUtils.isEmpty(date)){
            date = DateUtils.date();
        }
        List<MallOrderMainEntity> orderList = mallOrderMainMapper.getMainOrderList(DateUtils.getDateFromString(date,"yyyy-MM-dd"));
        if (CollectionUtils.isNotEmpty(orderList)) {
            for (MallOrderMainEntity orderMainEntity : orderList) {
                String key = "Upload:" + date + ":" + orderMainEntity.getOrderMainNo();
                if (redisCacheUtil.get(key) == null) {
                    long start = System.currentTimeMillis();
                    try {
                        BaseJsonVo baseJsonVo = uploadOrder(orderMainEntity);
                        if (baseJsonVo.isSuccess()) {
                            // Marks the order for 86400 seconds, which is 24 hours.
                            redisCacheUtil.set(key, 1, 86400L);
                        }
                    } catch (Exception e) {
                        // An exception is logged per order and does not stop the loop.
                        logger.error("订单:{}上传物流信息失败:", orderMainEntity.getOrderMainNo(), e);
                    }
                    long end = System.currentTimeMillis();
                    logger.info("一次上传订单物流耗时:{}", end - start);
                }
            }
        }
    }

    /**
     * Acts only when payAmount is above zero and the main order status is 16; any other order
     * returns success without work. The product list is built from order products with id, name,
     * quantity and unit price. The first sub-order supplies the order fields.
     */
    @Override
    public BaseJsonVo uploadOrder(MallOrderMainEntity orderMainEntity) {
        if (!(orderMainEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0 && orderMainEntity.getStatus() == 16)) {
            return BaseJsonVo.success("");
        }
        logger.info("开始上传虚拟订单:{}发货", orderMainEntity.getOrderMainNo());
        long start = System.currentTimeMillis();
        // 获取微信基础信息
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getAccessTokenByPlatformId(orderMainEntity.getPlatformId());
        MallOrderEntity orderEntity = new MallOrderEntity();
        orderEntity.setOrderMainNo(orderMainEntity.getOrderMainNo());
        List<MallOrderEntity> orderList = mallOrderMapper.getList(orderEntity);

        List<WxOrderProductVO> list = new ArrayList<>();
        List<MallOrderProductEntity> result = orderProductService.getOrderProductInfoByOrderMianNo(orderMainEntity.getOrderMainNo());
        for (MallOrderProductEntity orderProduct : result) {
            WxOrderProductVO wxOrderProductVO = new WxOrderProductVO();
            wxOrderProductVO.setProductId(orderProduct.getProductId());
            wxOrderProductVO.setProductName(orderProduct.getProductName());
            wxOrderProductVO.setProductNum(new BigDecimal(orderProduct.getQuantity()));
            wxOrderProductVO.setProductPrice(orderProduct.getUnitPrice());
            list.add(wxOrderProductVO);
        }

        // 通过容器中的代理对象上传发货信息
        MallOrderShipmentService _this = (MallOrderShipmentService) SpringContextUtil.getBean(this.getClass());
        // Empty code, name and waybill give an upload with no tracking number and no carrier.
        // uploadShipOrder still applies its channel-86 check, so orders on other channels return
        // success without an upload.
        BaseJsonVo baseJsonVo = _this.uploadShipOrder(orderMainEntity, weiXinBaseEntity, orderList.get(0), list, "", "","");
        if (!baseJsonVo.isSuccess()) {
            logger.error("订单:{},上传发货失败:{}", orderEntity.getOrderMainNo(), baseJsonVo.getMessage());
        }

        long end = System.currentTimeMillis();
        logger.info("上传虚拟订单:{}物流信息耗时:{}", orderMainEntity.getOrderMainNo(), end - start);
        return baseJsonVo;
    }

    /**
     * Removes dashes from the date, so "yyyy-MM-dd" text becomes "yyyyMMdd". That text becomes a
     * LIKE pattern via SqlUtils.sqlLike in suffix mode and filters orderMainNo. Only non-empty
     * failure messages are collected.
     */
    @Override
    public List<String> verifyOrder(String date) {
            MallOrderMainEntity query = new MallOrderMainEntity();
            date = date.replace("-","");
            query.setOrderMainNo(SqlUtils.sqlLike(date, SqlLikeEnum.sqlLike_Suffix));

            List<MallOrderMainEntity> orderList = mallOrderMainMapper.getList(query);
            List<String> list = new ArrayList<>();
            orderList.forEach(orderMainEntity -> {
                logger.info("开始校验[{}]订单:", orderMainEntity.getOrderMainNo());
                String result = verifyOrder(orderMainEntity);
                logger.info("校验[{}]订单结束", orderMainEntity.getOrderMainNo());
                if (StringUtils.isNotEmpty(result)) {
                    list.add(result);
                    logger.info("[{}]订单:{},订单状态:{},订单上报失败", orderMainEntity.getOrderMainNo(), orderMainEntity.getStatus(), result);
                }
            });

            return list;
    }

    /**
     * Returns "" in several cases: unpaid or status-1-or-lower orders, missing customer details, a
     * verify result that exactly matches the success text, and any exception. Otherwise it returns
     * the order number followed by the full result text.
     */
    private String verifyOrder(MallOrderMainEntity orderMainEntity) {
        if (orderMainEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0) {
            if (orderMainEntity.getStatus() <= 1) {
                logger.info("[{}]订单:{},订单状态:{},未支付订单不进行订单上报", orderMainEntity.getOrderMainNo(), orderMainEntity.getStatus());
                return "";
            }
            logger.info("[{}]验证支付订单开始", orderMainEntity.getOrderMainNo());
            try {
                // 获取微信基础信息
                WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getAccessTokenByPlatformId(orderMainEntity.getPlatformId());
                VerifyOrder verifyOrder = new VerifyOrder();
                // 获取支付信息
                List<MallOrderPayEntity> payEntityList = orderPayInterface.getList(orderMainEntity.getOrderMainNo());
                List<MallOrderPayEntity> wechatPayList = payEntityList.stream()
                        .filter(p -> p.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue())
                        .collect(Collectors.toList());

                // 唯一订单号
                OrderKey orderKey = new OrderKey();
                // The first WeChat payment's trade number identifies the order. With no such
                // payment, get(0) throws, and the catch below makes the result "".
                orderKey.setOut_trade_no(wechatPayList.get(0).getTradeNo());
                orderKey.setMchid(weiXinBaseEntity.getMchId());
                // 内部订单号
                orderKey.setOrder_number_type(1);
                verifyOrder.setOrder_key(orderKey);

                // 支付者信息
                Payer payer = new Payer();
                CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(orderMainEntity.getCustomerId(),orderMainEntity.getPlatformId());
                if (customerDetailVo != null) {
                    payer.setOpenid(customerDetailVo.getOpenId());
                } else {
                    logger.info("上传订单失败,用户:{},openId 为空", orderMainEntity.getCustomerId());
                    return "";
                }
                verifyOrder.setPayer(payer);

                logger.info("[{}]订单:{}, 上传验证", orderMainEntity.getOrderMainNo(), verifyOrder.toString());
                VerifyOrderResult baseResult = OrderAPI.verifyOrder(weiXinBaseEntity.getAccessToken(), verifyOrder);
                logger.info("[{}]订单:{}, 上传验证结果:{}", orderMainEntity.getOrderMainNo(), verifyOrder.toString(), baseResult.toString());
                // Success is judged by exact equality with this result text, not by an error code.
                if (Objects.equals(baseResult.getVerify_result(), "购物订单上传成功")) {
                    return "";
                }
                return "订单号:" + orderMainEntity.getOrderMainNo() + "," + baseResult.toString();
            } catch (Exception e) {
                logger.error("[{}]验证接入购物订单出错!", orderMainEntity.getOrderMainNo(), e);
            }
        }
        return "";
    }


}
