/*
 * Implements the order hooks for a collage sale. The join checks and the pre-cache check succeed
 * without looking at their input. After an order is created, the inviteId read from the first
 * sub-order's define field links the main order to its group. After payment, the group is marked
 * finished. Every hook that completes returns an empty success, so none of them rejects an order.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.iservice.collage.CollageInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 拼单活动
 */
@Component(value = "activeType_20")
public class CollageHandle extends ActiveSaleBase implements ActiveSaleHandle {
    /**
     * Service that stores the group's order number and freight, and later the group's finished
     * state.
     */
    @Autowired
    private CollageInterface  collageService;

    /**
     * No restriction applies, so any customer and activeNo pass this check.
     */
    @Override
    public BaseJsonVo checkCanJoin(String customerId,String activeNo) {
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        // The order is ignored; this gives the same answer as the two-argument check.
        return  checkCanJoin(customerId,bindCode);
    }

    /**
     * No check runs before the order cache is set, so the platform, customer and cache input are
     * all accepted.
     */
    @Override
    public BaseJsonVo beforeSetCacheCheck(int platFormId, String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        return BaseJsonVo.success("");
    }

    /**
     * 从订单自定义字段中取 inviteId, 记录拼单子单号
     */
    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        // Only UnsupportedEncodingException is caught, and only defineFieldValue can throw it
        // here. It is printed and success is still returned, so an encoding failure does not stop
        // order creation.
        try {
            // Only the first sub-order's define field is read, so getMallOrderVos() must hold at
            // least one entry or get(0) throws.
            if(StringUtils.isNotEmpty(mainOrderVo.getMallOrderVos().get(0).getDefineField())){
                logger.info("接受:json:" +  mainOrderVo.getMallOrderVos().get(0).getDefineField());
                String inviteId = defineFieldValue(mainOrderVo, "inviteId");
                if(StringUtils.isNotEmpty(inviteId)){
                    // The main order number and freight are recorded against the group identified
                    // by inviteId.
                    collageService.setCollageOrderNo(inviteId,  mainOrderVo.getMainOrderNo(),mainOrderVo.getFreight());
                }
                else {
                    // A define field without an inviteId is only logged, so this order is linked
                    // to no group.
                    logger.error("拼单inviteId 为空 :,订单号:" + mainOrderVo.getMainOrderNo());
                }
            }else{
                logger.info("mainOrderVo.getMallOrderVos().get(0).getDefineField() 为空"+ mainOrderVo.getMainOrderNo());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
       // The group is marked finished by order number. Success is returned whatever this call
       // does.
       collageService.setCollageFinish(orderMain.getOrderMainNo());    //修改为完成
        return BaseJsonVo.success("");
    }

}
