/*
 * Shared trade helpers that turn codes into partial entities, channel and class codes, or a
 * Chinese delivery label. The only outside lookup is isNoDeliverOrder asking MallProductService
 * for each sub-order's transport type. The two status methods build entities that carry only the
 * key, the new status and the timestamp that status implies. orderSourceConvertOrderClass relies
 * on isNoDeliverOrder for its fallback class.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.ChannelEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;
import cc.mirifen.mall.service.sales.MallProductService;

import com.github.pagehelper.util.StringUtil;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallTradeCommonService extends BaseService implements MallTradeCommonInterface {

    @Autowired
    private MallProductService productService;

    @Override
    public MallOrderMainEntity getUpdateStatusOrderMainEntity(String orderMainNo, int status, int oldStatus) {

        MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
        // Rejects a jump from a status below 1 straight to one above 1 by returning null. For
        // example, oldStatus 0 to status 2 gives null, while oldStatus 1 to status 2 gives an
        // entity with payTime set.
        if(oldStatus < 1 && status > 1){
            return null;
        }
        orderMainEntity.setStatus(status);
        orderMainEntity.setOrderMainNo(orderMainNo);
        Date date = DateUtils.now();
        switch (status){
            case 0: ;
                orderMainEntity.setCancelTime(date);
                break;
            case -1: ;
                orderMainEntity.setDeleteTime(date);
                break;
            case 2: ;
                orderMainEntity.setPayTime(date);
                break;
            // Status 3 stamps both the pay time and the confirm-pay time with the same instant.
            // Any status without a case sets only status and key.
            case 3: ;
                orderMainEntity.setPayTime(date);
                orderMainEntity.setConfirmPaytime(date);
                break;
            default:break;
        }

        return orderMainEntity;
    }

    @Override
    public MallOrderEntity getUpdateStatusOrderEntity(String orderNo, int status) {

        MallOrderEntity orderEntity = new MallOrderEntity();
        orderEntity.setStatus(status);
        orderEntity.setOrderNo(orderNo);
        Date date = DateUtils.now();
        switch (status){
            case 0: ;
                orderEntity.setCancelTime(date);
                break;
            case -1: ;
                orderEntity.setDeleteTime(date);
                break;
            case 6: ;
                orderEntity.setExportTime(date);
                break;
            case 7: ;
                orderEntity.setDelivingTime(date);
                break;
            // Statuses 9 and 10 both set the delivered time. Status 12 sets the arrived time. Any
            // other status gets no timestamp.
            case 9: ;
                orderEntity.setDelivedTime(date);
                break;
            case 10: ;
                orderEntity.setDelivedTime(date);
                break;
            case 12: ;
                orderEntity.setArrivedTime(date);
            default:break;
        }

        return orderEntity;
    }

    @Override
    public int platformConvertChannel(int platformId) {
        // Both WeChat platform constants map to the same WECHAT channel. An unlisted platform id
        // returns 0.
        if(PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue() == platformId){
            return ChannelEnum.WECHAT.getValue();
        }else if(PlatFormEnum.MIRIFEN_MINI.getValue() == platformId){
            return ChannelEnum.MINI.getValue();
        }else if(PlatFormEnum.MIRIFEN_WEP.getValue() == platformId){
            return ChannelEnum.WAP.getValue();
        }else if(PlatFormEnum.YUANQI_WECHAT_MALL.getValue() == platformId){
            return ChannelEnum.WECHAT.getValue();
        }

        return 0;
    }

    @Override
    public int orderSourceConvertOrderClass(MallMainOrderVo mallMainOrderVo){
        // Order sources 1 and 5 give class 4, 10 gives 8, and 18 and 21 give 2. Every other source
        // keeps the default 1.
        int orderClass = 1;
        switch (mallMainOrderVo.getOrderCacheVo().getOrderSource()){
            case 1:
                orderClass = 4;
                break;
            case 5: ;
                orderClass = 4;
                break;
            case 10: ;
                orderClass = 8;
                break;
            case 18: ;
                orderClass = 2;
                break;
            case 21: ;
                orderClass = 2;
                break;
            default:break;
        }

        // The no-delivery check runs only for the default class, so source 10 stays 8 even when no
        // delivery is needed.
        if(orderClass == 1 && isNoDeliverOrder(mallMainOrderVo)){
            orderClass = 18;
        }
        return orderClass;
    }

    @Override
    public boolean isNoDeliverOrder(MallMainOrderVo mallMainOrderVo){
        // Returns true for the two listed order sources, or as soon as any sub-order's transport
        // type is ONLINE_SEND. An empty sub-order list with another source gives false.
        int orderSource = mallMainOrderVo.getOrderCacheVo().getOrderSource();
        if(orderSource == OrderSourceEnum.PLEASE_MILK.getValue()
                || orderSource == OrderSourceEnum.ACTIVE.getValue()){
            return true;
        }
        for(MallOrderVo o : mallMainOrderVo.getMallOrderVos()){
            if(productService.getTransportType(o) == TransportTypeEnum.ONLINE_SEND.getValue()){
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDelayDateName(String beginDate, String deliverDate, String pickupDate,String printTime, int orderSource, int transportId, int openCityStatus, int statusClass, int deliverType, int orderClass) {

        // Transport 2 with deliver type 1 shows the print time as the shipped-out hour when
        // printTime is non-empty, and otherwise shows the expected ship date from pickupDate.
        // Transport 1 in an open city always uses pickupDate, adding a group-formed prefix for
        // group-buy orders.
        if(transportId == 2 && deliverType == 1){
            if(!printTime.isEmpty())
                return "已于" + DateUtils.formatDateChina(printTime,"MM月dd日HH:00") + "出库";
            return "预计" + DateUtils.formatDateChina(pickupDate, "M月d日") + "发货";
        }else if(transportId == 1 && openCityStatus == 1){
            if(orderSource == OrderSourceEnum.GROUP_BUY.getValue()){
                return "成团后预计" + DateUtils.formatDateChina(pickupDate, "M月d日") + "发货";
            }
            return "预计" + DateUtils.formatDateChina(pickupDate, "M月d日") + "发货";
        }

        // With no delivery date the label falls back to a fixed seven-days text.
        if(StringUtil.isEmpty(deliverDate)){
            return "七日后";
        }
        String dates = DateUtils.formatDateChina(deliverDate, "M月d日");
        // A day difference of 0, 1 or 2 from today adds a today, tomorrow or day-after marker. Any
        // other difference, including a negative one, adds the short weekday of deliverDate parsed
        // as yyyy-MM-dd.
        int l = (int) DateUtils.getDateDiff(DateUtils.date(), deliverDate);
        if(l == 0){
            return dates + "(今日)";
        }
        if(l == 1){
            return dates + "(明日)";
        }
        if(l == 2){
            return dates + "(后日)";
        }

        return dates + "" + "(" +  DateUtils.getShortWeekOfDate(DateUtils.getDateFromString(deliverDate, "yyyy-MM-dd")) + ")";

    }


}
