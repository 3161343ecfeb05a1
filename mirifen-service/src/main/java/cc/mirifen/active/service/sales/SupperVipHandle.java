/*
 * Registered as the Spring bean "activeType_53", this handler decides whether a customer may join
 * an activity and caps purchases at one item and one set. Each check first runs the inherited
 * canJoin, then reads the activity's properties by bindCode. Only when the "orderNum" property is
 * 0 does it also require activeCommonService to accept the customer. The cart check and the order
 * check both reuse checkCanJoin, and the after-create and after-pay hooks defer to the base class.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("activeType_53")
public class SupperVipHandle extends ActiveSaleBase implements ActiveSaleHandle{

    @Autowired
    private ActiveCommonInterface activeCommonService;

    @Autowired
    protected ActiveCustomerInterface activeCustomerService;

    /**
     * Spring injects a lazy proxy here, so the property service is only resolved on its first
     * call.
     */
    @Autowired @Lazy
    private ActivePropertyInterface activePropertyInterface;


    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        List<ActivePropertyEntity> propertyList = activePropertyInterface.getActivePropertyList(bindCode);
        // With no properties configured, the error is only logged and the customer is allowed to
        // join.
        if(CollectionUtils.isEmpty(propertyList)) {
            logger.error("活动bindCode={}属性未配置:请检查",bindCode);
            return BaseJsonVo.success("");
        }
        // Only the first entry keyed "orderNum" counts; without one, no further check runs.
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().filter(activePropertyEntity -> Objects.equals("orderNum", activePropertyEntity.getPropertyKey())).findFirst();
        if(propertyEntityOptional.isPresent()) {
            try {
                // A value of "0" triggers the extra join check, while "2" skips it; a null or
                // non-numeric value throws NumberFormatException.
                Integer orderNum = Integer.valueOf(propertyEntityOptional.get().getPropertyValue());
                if(orderNum==0) {
                    // Note the argument order: bindCode comes first here, unlike in this class's
                    // own methods.
                    boolean canJoin = activeCommonService.checkCanJoin(bindCode, customerId);
                    if(!canJoin){
                        return BaseJsonVo.error("仅限新用户专享噢~~");//不是新用户
                    }
                }
            }catch (NumberFormatException e){
                logger.error("活动:{}有误请联系客服",bindCode, e);
                // A bad property surfaces as an unchecked exception instead of an error result.
                throw new RuntimeException("活动有误请联系客服");
            }
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo beforeSetCacheCheck(String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        BaseJsonVo baseJsonVo = checkCanJoin(customerId, mallOrderCacheInVo.getBindCode());
        if(!baseJsonVo.isSuccess()){
            return baseJsonVo;
        }
        //判断购买数量不能超过一  不能多品类不能
        if(mallOrderCacheInVo.getMallOrderCacheInItemVoList().size() > 1) {
            return BaseJsonVo.error("仅限购买一个品类噢~~");//仅限购买一个
        }
        // A single entry with quantity 2 is rejected here.
        if(mallOrderCacheInVo.getMallOrderCacheInItemVoList().stream().anyMatch(d -> d.getQuantity() >1)){
            return BaseJsonVo.error("购买数量限一套噢~~");
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo beforeSetCacheCheck(int platFormId, String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        // platFormId is ignored; the same checks apply on every platform.
        return beforeSetCacheCheck(customerId, mallOrderCacheInVo);
    }

    /**
     * This order-level check caps the order at one set. Then it re-runs the base checks, so the
     * new-customer test applies, as at the cart, only when "orderNum" is 0.
     */
    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        //下单购买数群不能为超过一套
        if(mainOrderVo.getQuantity() > 1){
            return BaseJsonVo.error("仅限买1套噢~~");
        }
        return checkCanJoin(customerId, bindCode);
    }

    @Override
    public BaseJsonVo toPayPage(MallMainOrderVo mainOrderVo) {
        // The pay page gets no extra check for this activity.
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        return super.afterCreateOrderBase(mainOrderVo);
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity mallOrderEntity) {
        return super.afterPayBase(mallOrderEntity);
    }
}
