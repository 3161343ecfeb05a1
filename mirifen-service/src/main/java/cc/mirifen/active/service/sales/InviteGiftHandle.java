/*
 * Handles the invite-gift activity under the bean name activeType_33. Before an order, it applies
 * the shared join rules, rejects customers who have a pending or earlier order under the same bind
 * code, and then lets the distributor growth service decide whether a gift can be taken. Once the
 * order is saved, it links the inviter from the order's "source" field to the order. After
 * payment, it raises the invite count and tags the buyer through the corp tag service.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.apiinvoke.cms.CorpTagInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.distribution.DistributorGrowthActiveInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 邀请有礼
 */
@Component("activeType_33")
public class InviteGiftHandle extends ActiveSaleBase implements ActiveSaleHandle {

    @Autowired
    private DistributorGrowthActiveInterface distributorGrowthActiveInterface;

    @Autowired
    CorpTagInvoke corpTagInvoke;


    /**
     * 判断用户是否能够参加活动
     *
     * @param customerId
     */
    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        BaseJsonVo baseJsonVo = this.canJoin(customerId, bindCode);
        if(!baseJsonVo.isSuccess()){
            return baseJsonVo;
        }

        MallOrderMainEntity orderMainEntity=new MallOrderMainEntity();
        orderMainEntity.setCustomerId(customerId);
        orderMainEntity.setBindCode(bindCode);
        // Fetches all of the customer's orders for this bind code; an empty or null list skips
        // both status checks.
        List<MallOrderMainEntity> list=orderMainInterface.getOrderMainList(orderMainEntity);
        if(CollectionUtils.isNotEmpty(list)){
            // Status 1 counts as awaiting payment here, and a single such order blocks a new one.
            List<MallOrderMainEntity> tt = list.stream().filter(c -> c.getStatus() == 1).collect(Collectors.toList());
            if(tt!=null && tt.size()>=1){
                return BaseJsonVo.error("存在待支付订单");
            }
            // Any order with a status from 3 up to 19 counts as a past participation, so status 3
            // blocks and status 20 does not.
            if(list.stream().anyMatch(o->o.getStatus()>=3 && o.getStatus()<20)){
                return BaseJsonVo.error("已经参与过活动了噢~~");
            }
        }

        // When every local check passes, the distributor growth service has the final say and is
        // called with an empty first argument.
        return distributorGrowthActiveInterface.takedGift("",bindCode,customerId);
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        return checkCanJoin(customerId, bindCode);
    }

    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        // Left empty if decoding the source field throws, and in that case setInviteOrder receives
        // an empty inviter.
        String sourceCustomerId = "";
        String orderMainNo=mainOrderVo.getMainOrderNo();

        //解析邀请人
        try {
            sourceCustomerId = defineFieldValue(mainOrderVo, "source");
            logger.info("邀请sourceCustomerId={}", StringUtils.isNotEmpty(sourceCustomerId) ? sourceCustomerId : "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //设置邀请状态
        logger.info("设置邀请成功参数:{},customerId={},bindCode={}",sourceCustomerId,mainOrderVo.getCustomerId(),orderCacheVo.getBindCode());
        BaseJsonVo baseJsonVo=distributorGrowthActiveInterface.setInviteOrder(sourceCustomerId,orderCacheVo.getBindCode(),mainOrderVo.getCustomerId(),orderMainNo,mainOrderVo.getPlatFormId());
        if(!baseJsonVo.isSuccess()){
            // A failed invite link is rethrown with the service's message, so order creation does
            // not go on as if it had succeeded.
            throw new RuntimeException(baseJsonVo.getMessage());
        }
        logger.info("设置订单{}邀请状态:{}",orderMainNo,baseJsonVo.isSuccess());
        return baseJsonVo;
    }

    /**
     * 支付完成后订单处理逻辑
     *
     * @param orderMain
     */
    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        logger.info("邀请礼物订单:{}", orderMain.getOrderMainNo());
        //更新邀请次数
        BaseJsonVo baseJsonVo = distributorGrowthActiveInterface.updateInvite(orderMain.getBindCode(), orderMain.getCustomerId(), orderMain.getOrderMainNo());
        logger.info("更新更新次数 订单:{}邀请状态:{}", orderMain.getOrderMainNo(), baseJsonVo.isSuccess());

        //打标签
        try {
            // Tagging failures are caught and printed, so they never change the returned result;
            // the order's creation time is passed formatted as yyyy-MM-dd.
            corpTagInvoke.markTag(orderMain.getCustomerId(),1, DateUtils.formatDate(orderMain.getCreateTime(),"yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseJsonVo;
    }
}
