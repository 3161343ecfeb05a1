/*
 * Helpers for order updates and classification. Two methods build update entities for a main order
 * and a sub-order, each holding the order number, the new status and the timestamp field that
 * matches that status. Another maps platform ids to channel codes. Another derives an order class
 * from the order source, card list, source order number, card batch and whether the order skips
 * delivery. The last builds the delivery-date label shown for an order.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.ChannelEnum;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;
import cc.mirifen.mall.service.sales.MallProductService;

import com.github.pagehelper.util.StringUtil;

import java.util.Date;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallTradeCommonService extends BaseService implements MallTradeCommonInterface {


    @Autowired
    private MallProductService productService;

    /**
     * 根据主订单跟新后的状态，根据状态获取数据库对应需要更新的字段，然后更新对应表;
     *
     * @param orderMainNo
     * @param status
     */
    @Override
    public MallOrderMainEntity getUpdateStatusOrderMainEntity(String orderMainNo, int status, int oldStatus) {
        MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
        // A move from an old status below 1 to a new status above 1 gives null instead of an
        // entity. For example, oldStatus 0 with status 2 returns null, so callers must check for
        // it. A new status of 1 or lower always gets an entity.
        if (oldStatus < 1 && status > 1) {
            return null;
        }
        orderMainEntity.setStatus(status);
        orderMainEntity.setOrderMainNo(orderMainNo);
        Date date = DateUtils.now();
        // Status 3 stamps both pay time and confirm-pay time, and statuses 15 and 16 both stamp
        // complete time. Any other status, such as 1, sets only the status and the number.
        switch (status) {
            case -1:
                orderMainEntity.setDeleteTime(date);
                break;
            case 0:
                orderMainEntity.setCancelTime(date);
                break;
            case 2:
                orderMainEntity.setPayTime(date);
                break;
            case 3:
                orderMainEntity.setPayTime(date);
                orderMainEntity.setConfirmPaytime(date);
                break;
            case 15:
                orderMainEntity.setCompleteTime(date);
                break;
            case 16:
                orderMainEntity.setCompleteTime(date);
                break;
            default:
                break;
        }
        return orderMainEntity;
    }


    @Override
    public MallOrderEntity getUpdateStatusOrderEntity(String orderNo, int status) {
        MallOrderEntity orderEntity = new MallOrderEntity();
        orderEntity.setStatus(status);
        orderEntity.setOrderNo(orderNo);
        Date date = DateUtils.now();
        // Statuses 9 and 10 both stamp delivered time, and 15 and 16 both stamp complete time.
        // Case 16 runs into default, which only breaks, so the result is the same. Unlisted
        // statuses get no timestamp.
        switch (status) {
            case -1:
                orderEntity.setDeleteTime(date);
                break;
            case 0:
                orderEntity.setCancelTime(date);
                break;
            case 6:
                orderEntity.setExportTime(date);
                break;
            case 7:
                orderEntity.setDelivingTime(date);
                break;
            case 9:
                orderEntity.setDelivedTime(date);
                break;
            case 10:
                orderEntity.setDelivedTime(date);
                break;
            case 12:
                orderEntity.setArrivedTime(date);
                break;
            case 15:
                orderEntity.setCompleteTime(date);
                break;
            case 16:
                orderEntity.setCompleteTime(date);
            default:
                break;
        }
        return orderEntity;
    }

    /**
     * 渠道转换
     *
     * @param platformId
     * @return
     */
    @Override
    public int platformConvertChannel(int platformId) {
        // Two platform ids map to the WeChat channel. Any id not listed returns 0.
        if (PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue() == platformId) {
            return ChannelEnum.WECHAT.getValue();
        } else if (PlatFormEnum.MIRIFEN_MINI.getValue() == platformId) {
            return ChannelEnum.MINI.getValue();
        } else if (PlatFormEnum.MIRIFEN_WEP.getValue() == platformId) {
            return ChannelEnum.WAP.getValue();
        } else if (PlatFormEnum.YUANQI_WECHAT_MALL.getValue() == platformId) {
            return ChannelEnum.WECHAT.getValue();
        }
        return 0;
    }

    /**
     * 订单来源转换
     *
     * @param mallMainOrderVo
     * @return
     */
    @Override
    public int orderSourceConvertOrderClass(MallMainOrderVo mallMainOrderVo) {
        int orderSource = mallMainOrderVo.getOrderCacheVo().getOrderSource();
        // The class is built in steps, and each later step can overwrite an earlier one. First,
        // source 1 or 5 gives 4, source 25 or 27 gives 3, and anything else gives 1. Then a
        // non-empty card list, then a source order number together with a card batch id, and last
        // the no-delivery check.
        int orderClass = 1;
        switch (orderSource) {
            case 1:
                orderClass = 4;
                break;
            case 5:
                orderClass = 4;
                break;
            case 25:
                orderClass = 3;
                break;
            case 27:
                orderClass = 3;
                break;
            default:
                orderClass = 1;
                break;
        }

        if (CollectionUtils.isNotEmpty(mallMainOrderVo.getOrderCacheVo().getCardList())) {
            orderClass = OrderClassEnum.BUY_CARD_CUT_ORDER.getValue();
        }

        //拆单
        if (StringUtils.isNotEmpty(mallMainOrderVo.getOrderCacheVo().getSourceOrderNo())
                && mallMainOrderVo.getOrderCacheVo().getCardBatchId() != null) {
            orderClass = OrderClassEnum.SPLITE_DELIVERY_ORDER.getValue();
        }

        //不配送订单类型
        if (orderClass == 1 && isNoDeliverOrder(mallMainOrderVo)) {
            orderClass = 18;
        }
        return orderClass;
    }

    /**
     * 判断此订单是不是不需要配送
     *
     * @param mallMainOrderVo
     * @return
     */
    @Override
    public boolean isNoDeliverOrder(MallMainOrderVo mallMainOrderVo) {
        int orderSource = mallMainOrderVo.getOrderCacheVo().getOrderSource();
        // The two listed sources return true without looking at any sub-order. Otherwise the
        // result is true as soon as any sub-order's transport type is ONLINE_SEND. An empty
        // sub-order list gives false.
        if (orderSource == OrderSourceEnum.PLEASE_MILK.getValue() || orderSource == OrderSourceEnum.ACTIVE.getValue()) {//请酸奶或是活动订单
            logger.info("订单来源为请酸奶或是活动订单，为不配送订单");
            return true;
        } else {
            for (MallOrderVo o : mallMainOrderVo.getMallOrderVos()) {
                if (productService.getTransportType(o) == TransportTypeEnum.ONLINE_SEND.getValue()) {//商品为线上兑换的商品
                    logger.info("商品配送类型为线上兑换，为不配送订单");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取配送时间
     *
     * @param openCityStatus 0: 未开通  1: 已开通  2: 部分开通
     * @return
     */
    @Override
    public String getDelayDateName(String beginDate, String deliverDate, String pickupDate, String printTime,
                                   int orderSource, int transportId, int openCityStatus, int statusClass, int deliverType, int orderClass) {
        // Transport 2 with deliver type 1 shows the print time rounded to the hour, or a single
        // space when printTime is empty. printTime must not be null here, because isEmpty is
        // called on it.
        if (transportId == 2 && deliverType == 1) {
            if (!printTime.isEmpty()) {
                return "已于" + DateUtils.formatDateChina(printTime, "MM月dd日HH:00") + "出库";
            } else {
                return " ";
            }
        } else if (transportId == 1 && openCityStatus == 1) {//全部开通
            if (orderSource == OrderSourceEnum.GROUP_BUY.getValue()) {//拼团
                return " ";
            } else {
                return " ";
            }
        } else {
            if (StringUtil.isEmpty(deliverDate)) {
                return "尽快发货";
            }
            String dates = DateUtils.formatDateChina(deliverDate, "M月d日");
            // l is getDateDiff from today to deliverDate, cast to int. Values 0, 1 and 2 add the
            // today, tomorrow and day-after suffixes, and any other value adds the short weekday
            // of deliverDate parsed as yyyy-MM-dd. For example, l of 2 gives a label like
            // "M月d日(后日)".
            int l = (int) DateUtils.getDateDiff(DateUtils.date(), deliverDate);
            if (l == 0) {
                return dates + "(今日)";
            } else if (l == 1) {
                return dates + "(明日)";
            } else if (l == 2) {
                return dates + "(后日)";
            } else {
                return dates + "(" + DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(deliverDate, "yyyy-MM-dd")) + ")";
            }
        }
    }
}
