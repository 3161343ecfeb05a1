/*
 * Looks up an order's carrier code, waybill number and consignee phone, then fetches or subscribes
 * to tracking routes through a carrier mode picked by DeliverModeFactory, and stores the result
 * through MallOrderExpressInterface. getDeliverParam feeds getRouteInfo and pullRouteInfo.
 * expressCallBack handles updates pushed by a carrier and creates a record when none matches. Both
 * getRouteInfo and expressCallBack pass the saved record to expressToConfirmGoods, which confirms
 * receipt when the status is 3. getRouteInfoForWexin turns the stored route JSON into display
 * records.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.MallDeliverEntity;
import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.deliver.DeliverInterface;
import cc.mirifen.mall.iservice.deliver.DeliverKuaidiInterface;
import cc.mirifen.mall.iservice.deliver.DeliverRouteInterface;
import cc.mirifen.mall.iservice.trade.MallOrderExpressInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.service.trade.MallOrderService;
import cc.mirifen.utils.PinYinHelper;
import cc.mirifen.utils.shunfeng.ShunFenUtils;
import cc.mirifen.utils.yto.YtoUtils;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeliverRouteService implements DeliverRouteInterface {
    private static final Logger log = LoggerFactory.getLogger(DeliverRouteService.class);
    @Autowired
    private MallOrderExpressInterface expressInterface;
    @Autowired
    private MallOrderService orderService;
    @Autowired
    private DeliverInterface deliverInterface;
    @Autowired
    private MallTradeInterface tradeInterface;
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    @Autowired
    private YtoUtils ytoUtils;
    @Autowired
    private ShunFenUtils shunFenUtils;

    /**
     * Passes confirmByCustomer as false, so a route returned with status 3 confirms receipt of the
     * goods here.
     */
    @Override
    public BaseJsonVo getRouteInfo(String orderNo) {
        return getRouteInfo(orderNo, false);
    }

    /**
     * confirmByCustomer: the caller confirms receipt itself, so a signed route does not confirm it here.
     */
    @Override
    public BaseJsonVo getRouteInfo(String orderNo, boolean confirmByCustomer) {
        // Copied from the stored record, if any, onto the record the carrier returns, so a fresh
        // query keeps the subscription flag.
        boolean isSubscribe = false;//是否订阅
        BaseJsonVo jsonVo = getDeliverParam(orderNo);
        if (!jsonVo.isSuccess()) return jsonVo;
        DeliverParam param = (DeliverParam) jsonVo.getValue();
        // The stored record is keyed by carrier code plus waybill number, not by order number.
        MallOrderExpressEntity expressEntity = expressInterface.getExpressEntity(param.getDeliverCode(), param.wayBillNo);
        if (expressEntity != null) {
            isSubscribe = expressEntity.getIsSubscribe() == 1;
            // Status 3 with non-empty data is served from storage without calling the carrier.
            // This is the same status expressToConfirmGoods treats as signed.
            if (expressEntity.getStatus() != null && expressEntity.getStatus() == 3 && expressEntity.getData() != null && !expressEntity.getData().isEmpty()) {
                isSubscribe = true;
                return BaseJsonVo.success(expressEntity);
            }
        }

        // A carrier code that matches a DeliverCode constant picks that mode. Any other code falls
        // back to kuaidi100.
        DeliverKuaidiInterface kuaidiInterface = DeliverModeFactory.getDeliverMode(DeliverCode.valueIsExists(param.getDeliverCode()) ? DeliverCode.valueOf(param.getDeliverCode()) : DeliverCode.kuaidi100);

        MallOrderExpressEntity e = kuaidiInterface.getRouteInfo(param.deliverCode, param.wayBillNo, param.phone);

        // When the carrier returns null, nothing is saved and the stored record, possibly null, is
        // still returned as success.
        if (e != null) {
            expressEntity = e;

            if (expressEntity != null) {
                expressEntity.setIsSubscribe(isSubscribe ? 1 : 0);
                expressEntity.setOrderNo(orderNo);
                expressEntity.setLastTime(new Date());
                expressInterface.saveExpress(expressEntity);
                // Runs after the save, so the confirmation reads the order number just set on the
                // record.
                if (!confirmByCustomer) expressToConfirmGoods(expressEntity);
            }
            // Only codes without a DeliverCode constant that are not yet subscribed submit a
            // subscription. pullRouteInfo looks up the order and carrier again through
            // getDeliverParam.
            if (!DeliverCode.valueIsExists(param.getDeliverCode())) {
                if (!isSubscribe) pullRouteInfo(orderNo);
            }
        }

        return BaseJsonVo.success(expressEntity);
    }

    /**
     * Cached for 300 seconds. The key comes only from orderNo, and both overloads share one
     * namespace.
     */
    @Override
    @ReadThroughSingleCache(namespace = "DeliverRouteService.getRouteInfoForWexin", expiration = 300)
    public List<OrderDeliverRecordVo> getRouteInfoForWexin(@ParameterValueKeyProvider String orderNo) {
        return getRouteInfoForWexin(orderNo, false);
    }

    @Override
    @ReadThroughSingleCache(namespace = "DeliverRouteService.getRouteInfoForWexin", expiration = 300)
    public List<OrderDeliverRecordVo> getRouteInfoForWexin(@ParameterValueKeyProvider String orderNo, boolean confirmByCustomer) {
        // Any failure, such as a missing order or waybill, yields an empty list rather than an
        // error.
        BaseJsonVo jsonVo = this.getRouteInfo(orderNo, confirmByCustomer);
        if (!jsonVo.isSuccess()) {
            return new ArrayList<>();
        }
        MallOrderExpressEntity expressEntity = (MallOrderExpressEntity) jsonVo.getValue();
        if (expressEntity != null) {
            String data = expressEntity.getData();
            if (data == null || data.isEmpty()) {
                return new ArrayList<>();
            }
            try {
                // Data must be a JSON array of objects with context, time and ftime keys. A
                // missing key throws JSONException, and the records parsed so far are dropped in
                // favour of an empty list.
                JSONArray jsonArray = new JSONArray(data);
                List<OrderDeliverRecordVo> vos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    OrderDeliverRecordVo vo = new OrderDeliverRecordVo();
                    vo.setContent(jsonObject.getString("context"));
                    vo.setCreateTime(DateUtils.getDateFromString(jsonObject.getString("time")));
                    vo.setPushTime(DateUtils.getDateFromString(jsonObject.getString("ftime")));
                    vos.add(vo);
                }
                return vos;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public BaseJsonVo pullRouteInfo(String orderNo) {
        BaseJsonVo jsonVo = getDeliverParam(orderNo);
        if (!jsonVo.isSuccess()) return jsonVo;

        DeliverParam param = (DeliverParam) jsonVo.getValue();

        // Only the exact code "shunfeng" uses the shunfeng mode. Every other code, including other
        // DeliverCode constants, subscribes through kuaidi100.
        DeliverKuaidiInterface kuaidiInterface = DeliverModeFactory.getDeliverMode(param.getDeliverCode().equals("shunfeng") ? DeliverCode.shunfeng : DeliverCode.kuaidi100);

        MallOrderExpressEntity expressEntity = kuaidiInterface.pullRouteInfo(param.deliverCode, param.wayBillNo, param.phone);

        // A null from the carrier means the subscription could not be submitted.
        if (expressEntity != null) {
            expressEntity.setOrderNo(orderNo);
            return expressInterface.saveExpress(expressEntity);
        } else
            return BaseJsonVo.error("提交订阅信息异常,订单号：" + orderNo);
    }

    @Override
    public BaseJsonVo expressCallBack(String deliverNo, String param) {

        // deliverNo picks the mode from shunfeng, zto or else kuaidi100, and the same string is
        // handed to that mode to parse the payload.
        DeliverKuaidiInterface kuaidiInterface = DeliverModeFactory.getDeliverMode(deliverNo.equals("shunfeng") ? DeliverCode.shunfeng : deliverNo.equals("zto") ? DeliverCode.zto : DeliverCode.kuaidi100);

        log.info("expressCallBack:kuaidiInterface:" + (kuaidiInterface == null ? null : JsonUtils.toJson(kuaidiInterface, false)));
        MallOrderExpressEntity e = kuaidiInterface.expressCallBack(deliverNo, param);
        if (e == null) {
            return BaseJsonVo.error("不能获取物流信息");
        }
        // Matches on the carrier code and express number parsed from the callback, not on anything
        // the caller passed.
        MallOrderExpressEntity search = expressInterface.getExpressEntity(e.getDeliverNo(), e.getExpressNo());
        log.info("expressCallBack_search:" + (search == null ? 0 : 1));
        // With no stored record, the order is found by waybill number and a new record is linked
        // to it. A callback for an unknown waybill is rejected.
        if (search == null) {
            MallOrderEntity orderEntity = new MallOrderEntity();
            MallDeliverEntity deliverEntity = new MallDeliverEntity();
            deliverEntity.setRemark(e.getDeliverNo());
            deliverEntity = deliverInterface.getDeliverSigle(deliverEntity);

            orderEntity.setWaybillNo(e.getExpressNo());
            orderEntity = orderService.getmallOrder(orderEntity);
            if (orderEntity == null) {
                return BaseJsonVo.error("订单不存在，物流单号：" + e.getExpressNo());
            }
            search = new MallOrderExpressEntity();
            search.setCreateTime(new Date());
            search.setOrderNo(orderEntity.getOrderNo());
            search.setExpressNo(e.getExpressNo());
            search.setDeliverNo(e.getDeliverNo());
        }
        // Status and route data are always overwritten by the pushed values. The subscription flag
        // is set to 1 and the code to "200" on every callback.
        search.setStatus(e.getStatus());
        search.setIsSubscribe(1);
        search.setSubscribeCode("200");
        search.setLastTime(new Date());
        search.setData(e.getData());
        BaseJsonVo baseJsonVo = expressInterface.saveExpress(search);

        // Runs whether or not the save succeeded.
        expressToConfirmGoods(search);

        log.info("expressCallBack_保存:" + baseJsonVo.isSuccess() + ",物流单号：" + search.getExpressNo());
        return baseJsonVo;
    }

    /**
     * Resolves the order's carrier entry in up to three steps and returns a DeliverParam. The
     * carrier code comes from the entry's remark field.
     */
    private BaseJsonVo getDeliverParam(String orderNo) {
        MallOrderEntity orderEntity = orderService.getmallOrder(orderNo);
        if (orderEntity == null) {
            return BaseJsonVo.error("订单号:" + orderNo + "的订单不存在");
        }
        MallDeliverEntity deliverEntity = new MallDeliverEntity();
        // The first lookup matches the order's carrier name against the edb name. An entry found
        // here is used as is, even if its remark is empty.
        deliverEntity.setEdbName(orderEntity.getDeliverName());
        deliverEntity = deliverInterface.getDeliverSigle(deliverEntity);
        if (deliverEntity == null) {
            // The second lookup matches the display name. A hit is synced with the order's carrier
            // id and name, and its remark is reset to the pinyin of the name.
            deliverEntity = new MallDeliverEntity();
            deliverEntity.setDeliverName(orderEntity.getDeliverName());
            deliverEntity = deliverInterface.getDeliverSigle(deliverEntity);
            if (deliverEntity == null) {
                // With no match at all, a new carrier is inserted with a generated id. Its remark
                // is the pinyin of the order's carrier name and becomes the code used below.
                deliverEntity = new MallDeliverEntity();
                deliverEntity.setDeliverId(IDGenerate.getUniqueIdStr());
                deliverEntity.setEdbId(orderEntity.getDeliverId());
                deliverEntity.setEdbName(orderEntity.getDeliverName());
                deliverEntity.setDeliverName(orderEntity.getDeliverName());
                deliverEntity.setRemark(PinYinHelper.getPinYin(orderEntity.getDeliverName()));
                deliverInterface.insertDeliver(deliverEntity);
            } else {
                deliverEntity.setEdbId(orderEntity.getDeliverId());
                deliverEntity.setEdbName(orderEntity.getDeliverName());
                deliverEntity.setRemark(PinYinHelper.getPinYin(orderEntity.getDeliverName()));
                deliverInterface.updateDeliver(deliverEntity);
            }
        }
        if (deliverEntity == null)
            return BaseJsonVo.error("物流公司ID:" + orderEntity.getDeliverId() + "的物流公司不存在");

        // An empty remark stops here, because the remark is the only source of the carrier code.
        if (deliverEntity.getRemark() == null || deliverEntity.getRemark().isEmpty()) {
            return BaseJsonVo.error("请设置物流公司备注字段为物流公司的编号");
        }
        String deliverCode = deliverEntity.getRemark();

        String wayBillNo = orderEntity.getWaybillNo();
        String phone = orderEntity.getConsigneePhone();
        // The waybill number is required for both query and subscription. The phone is passed on
        // even when null.
        if (wayBillNo == null || wayBillNo.isEmpty()) {
            return BaseJsonVo.error("没有物流单号，无法订阅和查询");
        }
        DeliverParam param = new DeliverParam();
        param.setDeliverCode(deliverCode);
        param.setPhone(phone);
        param.setWayBillNo(wayBillNo);
        return BaseJsonVo.success(param);
    }

    /**
     * Holds the three values getDeliverParam resolves. It is a non-static inner class, so
     * instances are created inside this service.
     */
    public class DeliverParam {
        private String deliverCode;//物流公司编码
        private String wayBillNo;//运单号
        private String phone;//手机号

        public String getDeliverCode() {
            return deliverCode;
        }

        public void setDeliverCode(String deliverCode) {
            this.deliverCode = deliverCode;
        }

        public String getWayBillNo() {
            return wayBillNo;
        }

        public void setWayBillNo(String wayBillNo) {
            this.wayBillNo = wayBillNo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * 物流状态签收时,自动完成确认收货
     *
     * @param expressEntity
     */
    private void expressToConfirmGoods(MallOrderExpressEntity expressEntity) {
        // Status 3 is treated as signed. The order and then its main order are loaded to obtain
        // the customer id. If either is missing, nothing is confirmed and no error is reported.
        if (expressEntity.getStatus() != null && expressEntity.getStatus() == 3) {
            MallOrderEntity orderEntity = orderService.getmallOrder(expressEntity.getOrderNo());
            if (orderEntity != null) {
                MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderEntity.getOrderMainNo());
                if (orderMainEntity != null)
                    tradeInterface.confirmGoods(orderMainEntity.getCustomerId(), orderEntity.getOrderMainNo(), expressEntity.getOrderNo());
            }
        }
    }

    /**
     * Delegates the whole callback to YtoUtils. Nothing is stored or confirmed in this class for
     * this path.
     */
    @Override
    public BaseJsonVo YtoCallBack(String logistics_interface, String data_digest, String type, String clientId) {
        return ytoUtils.callBack(logistics_interface, data_digest, type, clientId);
    }
}
