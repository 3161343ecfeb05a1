/*
 * Decides whether a customer may join a sales activity, then hands post-order and post-payment
 * work to the base class. The two-argument checkCanJoin does the deciding: it runs the base
 * canJoin, then reads the activity's properties by bindCode and may run a new-customer check. The
 * cart check and the order check both just call it, so both apply the same rules.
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

@Component("userCutHandle")
public class UserCutHandle extends ActiveSaleBase implements ActiveSaleHandle{

    @Autowired
    private ActiveCommonInterface activeCommonService;

    @Autowired
    protected ActiveCustomerInterface activeCustomerService;

    /**
     * Injected lazily, so Spring supplies a proxy that looks up the real bean on first use.
     */
    @Autowired @Lazy
    private ActivePropertyInterface activePropertyInterface;


    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        // Base eligibility runs first; a failure is returned unchanged and the properties are
        // never read.
        BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        List<ActivePropertyEntity> propertyList = activePropertyInterface.getActivePropertyList(bindCode);
        // A missing or empty property list is logged, and joining is still allowed.
        if(CollectionUtils.isEmpty(propertyList)) {
            logger.error("活动bindCode={}属性未配置:请检查",bindCode);
            return BaseJsonVo.success("");
        }
        // Only the first property with key "orderNum" is used.
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream().filter(activePropertyEntity -> Objects.equals("orderNum", activePropertyEntity.getPropertyKey())).findFirst();
        if(propertyEntityOptional.isPresent()) {
            try {
                // A null or non-numeric value such as "abc" or " 0" makes Integer.valueOf throw
                // NumberFormatException, which the catch below handles.
                Integer orderNum = Integer.valueOf(propertyEntityOptional.get().getPropertyValue());
                // The new-customer check runs only when the value is exactly 0. Other numbers skip
                // it.
                if(orderNum==0) {
                    // The arguments go in the order bindCode, customerId, which is the reverse of
                    // this method's own parameters.
                    boolean canJoin = activeCommonService.checkCanJoin(bindCode, customerId);
                    if(!canJoin){
                        return BaseJsonVo.error("仅限新用户专享噢~~");//不是新用户
                    }
                }
            }catch (NumberFormatException e){
                logger.error("活动:{}有误请联系客服",bindCode, e);
                // A malformed value ends in an unchecked exception, not an error BaseJsonVo, so
                // callers get an exception instead of a message.
                throw new RuntimeException("活动有误请联系客服");
            }
        }
        // Reached when no "orderNum" key exists, when the value is nonzero (for example "3"), or
        // when the new-customer check passes.
        return BaseJsonVo.success("");
    }

    /**
     * Only eligibility is checked. Item count and quantity are not limited.
     */
    @Override
    public BaseJsonVo beforeSetCacheCheck(String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        return checkCanJoin(customerId, mallOrderCacheInVo.getBindCode());
    }

    /**
     * The platform id is ignored.
     */
    @Override
    public BaseJsonVo beforeSetCacheCheck(int platFormId, String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        return beforeSetCacheCheck(customerId, mallOrderCacheInVo);
    }

    /**
     * The same checks as the cart: the new-customer check runs only when "orderNum" is 0.
     */
    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        return checkCanJoin(customerId, bindCode);
    }

    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        return super.afterCreateOrderBase(mainOrderVo);
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity mallOrderEntity) {
        // Post-payment handling is done by afterPayBase, and its result is returned as is.
        return super.afterPayBase(mallOrderEntity);
    }
}
