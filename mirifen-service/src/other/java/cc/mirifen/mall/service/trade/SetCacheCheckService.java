/*
 * Validates the items of an order request and returns a BaseJsonVo error with a message at the
 * first failed rule, or success when no rule fails. Each item of type 1, 2 or 4 is resolved into a
 * sales view object by the promotion, group or product service. The item is rejected when that
 * build fails, when the object or any nested product belongs to a platform group other than the
 * one mapped from platFormId, or when the object is flagged invalid. The order source then selects
 * extra rules for each item. Sources 1 and 7 return the outcome of a gift or full-cut service call
 * at the first item, so later items are never examined.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.GiftInterface;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.sales.MallFullcutInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingRuleInterface;
import cc.mirifen.mall.iservice.trade.SetCacheCheckInterface;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SetCacheCheckService extends BaseService implements SetCacheCheckInterface {

    @Autowired
    private GiftInterface giftInterface;

    @Autowired
    private MallPromotionInterface promotionInterface;

    @Autowired
    private ActiveInterface activeInterface;

    @Autowired
    private MallShoppingRuleInterface shoppingRuleInterface;


    @Autowired
    private MallFullcutInterface fullcutInterface;

    @Autowired
    private MallGroupInterface groupInterface;

    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private PlatFormInterface platFormInterface;


    @Override
    public BaseJsonVo setCacheCheck(int platFormId, String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        // Every promotion, group and product built below must carry this same platform group id,
        // and a single mismatch rejects the whole request.
        int platformGorupId = platFormInterface.getPlatFormGroupId(platFormId);

        int quantity = 0;
        BigDecimal amount = new BigDecimal(0);
        // A null or empty item list skips all checks, including the order-source switch, and falls
        // through to success.
        if(mallOrderCacheInVo.getMallOrderCacheInItemVoList() != null && mallOrderCacheInVo.getMallOrderCacheInItemVoList() .size() > 0){
            for (MallOrderCacheInItemVo vo:mallOrderCacheInVo.getMallOrderCacheInItemVoList()) {
                // 购物项验证,促销
                if (vo.getItemType() == 1) {
                    BaseJsonVo result = promotionInterface.buildPromotionVO(vo.getItemId(), vo.getQuantity(), true);
                    // A failed build is returned with the service's own message. For types 2 and
                    // 4, that message also gets a prefix naming the view object.
                    if (!result.isSuccess()) {
                        return BaseJsonVo.error(result.getError_msg());
                    }
                    MallPromotionVO promotionVO = (MallPromotionVO) result.getValue();
                    if(promotionVO.getPlatformGroupId() != platformGorupId){
                        return BaseJsonVo.error("获取促销异常Group不一致");
                    }


                    // A promotion may wrap a group, a single product, or both. Each nested object
                    // that is present must match the platform group and adds its product counts to
                    // the running quantity.
                    if(promotionVO.getGroup() != null){
                        if(promotionVO.getGroup().getPlatformGroupId() != platformGorupId){
                            return BaseJsonVo.error("获取促销异常Group不一致");
                        }
                        // For example, a group whose products have counts 2 and 3 raises quantity
                        // by 5.
                        quantity =quantity + promotionVO.getGroup().getProductList().stream().mapToInt(c->c.getCount()).sum();
                    }

                    if(promotionVO.getProduct() != null){
                        if(promotionVO.getProduct().getPlatformGroupId() != platformGorupId){
                            return BaseJsonVo.error("获取促销异常Group不一致");
                        }
                        quantity =quantity +promotionVO.getProduct().getCount();
                    }

                    amount = amount.add(PriceUtils.multiply(promotionVO.getFactPrice(),promotionVO.getCount()));
                    // Validity is checked only after the price has been added, but an invalid
                    // promotion still ends the check, with its own invalid reason as the message.
                    if(!promotionVO.getValid()){
                        return  BaseJsonVo.error(promotionVO.getInvalidReason());
                    }
                }
                // 购物项验证,套装
                if (vo.getItemType()== 2 ) {
                    BaseJsonVo result = groupInterface.buildGroupVO(vo.getItemId(),
                            vo.getQuantity(), "", true);
                    if (!result.isSuccess()) {
                        return BaseJsonVo.error("获取促销异常(GroupVo)" + result.getError_msg());
                    }
                    MallGroupVO groupVO = (MallGroupVO) result.getValue();

                    if(groupVO.getPlatformGroupId().intValue() != platformGorupId){
                        return BaseJsonVo.error("获取套装异常Group不一致");
                    }
                    // Counts the products whose platform group differs from the request's. Any
                    // nonzero count rejects the group, even if the group itself matched.
                    if(groupVO.getProductList().stream().filter(c ->c.getPlatformGroupId() != platformGorupId).count()!= 0){
                        return BaseJsonVo.error("获取套装异常Group不一致");
                    }

                    quantity =quantity +  groupVO.getProductList().stream().mapToInt(c->c.getCount()).sum();
                    amount = amount.add(PriceUtils.multiply(groupVO.getFactPrice(),groupVO.getCount()));
                    if(!groupVO.getValid()){
                        return  BaseJsonVo.error("获取促销异常(GroupVo)" + groupVO.getInvalidReason());
                    }
                }
                // 购物项验证,单品
                if (vo.getItemType()== 4) {
                    BaseJsonVo result = productInterface.buildProductVO(vo.getItemId(),
                            vo.getQuantity(), "", "",
                            "", "", false, true, null, null);

                    if (!result.isSuccess()) {
                        return BaseJsonVo.error("获取促销异常(ProductVo)" + result.getError_msg());
                    }
                    MallProductVO productVO = (MallProductVO) result.getValue();
                    if(productVO.getPlatformGroupId() != platformGorupId){
                        return BaseJsonVo.error("获取单品异常Group不一致");
                    }

                    quantity =quantity +  productVO.getCount();
                    // Long-period orders price the product by proPrice, converted to BigDecimal,
                    // and all other sources price it by factPrice. In both cases the price is
                    // passed with the count to PriceUtils.multiply.
                    if(mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()){
                        amount = amount.add(PriceUtils.multiply(new BigDecimal(productVO.getProPrice()),productVO.getCount()));
                    }else{
                        amount = amount.add(PriceUtils.multiply(productVO.getFactPrice(),productVO.getCount()));
                    }
                    if(!productVO.getValid()){
                        return  BaseJsonVo.error("获取促销异常(ProductVo)" + productVO.getInvalidReason());
                    }
                }

                //根据不同情形进行判断

                switch (mallOrderCacheInVo.getOrderSource()) {
                    //无需额外验证
                    case 0:
                    case 4:
                    case 5:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        break;
                    //酸奶领取
                    case 1:
                        // Returns at the first item, so the gift service's answer for that item
                        // decides the whole request, and later items are never built or checked.
                        return giftInterface.validatePleaseYoghourt(vo.getItemId(),vo.getItemType(),vo.getQuantity());

                    //长期订购
                    case 2:
                        // Only deliver types 2 through 5 are accepted, and any other value fails.
                        if (mallOrderCacheInVo.getDeliverType() != 2 &&   mallOrderCacheInVo.getDeliverType() != 3
                                &&   mallOrderCacheInVo.getDeliverType() != 4 &&   mallOrderCacheInVo.getDeliverType() != 5)
                            return  BaseJsonVo.error("长期订购类型不正确");
                        // Type 5 also bounds the delivery count to 1..99 and the period to 0..30,
                        // both inclusive. For example, count 99 with period 30 passes, while count
                        // 100 or period 31 fails.
                        if (mallOrderCacheInVo.getDeliverType() == 5) {
                            if(mallOrderCacheInVo.getDeliverCount() < 1 || mallOrderCacheInVo.getDeliverCount() >99 )
                                return  BaseJsonVo.error("长期订购次数不正确");
                            if(mallOrderCacheInVo.getDeliverPeriod() <0 || mallOrderCacheInVo.getDeliverPeriod() > 30 )
                                return  BaseJsonVo.error("长期订购期间不正确");
                        }
                        break;

                    //仅限促销
                    case 3:
                        // Sources 3 and 6 accept only items whose type equals the promotion value
                        // of SalesTypeEnum, and reject every other item type.
                        if (vo.getItemType() != SalesTypeEnum.SALES_PROMOTION.getValue())
                            return  BaseJsonVo.error("销售类型不正确");
                        break;

                    //扫码购
                    case 6:
                        if (vo.getItemType() != SalesTypeEnum.SALES_PROMOTION.getValue())
                            return  BaseJsonVo.error("销售类型不正确");
                        // The bind code is used as a QR code to find the linked activity, and only
                        // the activity's existence is checked here.
                        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(mallOrderCacheInVo.getBindCode());
                        if (activeEntity ==  null)
                            return  BaseJsonVo.error("关联活动不存在");
                        break;
                    //满减送
                    case 7:
                        // Like source 1, this returns at the first item, and the full-cut
                        // service's answer for the bind code becomes the whole result.
                        return  fullcutInterface.getEnableFullcut(mallOrderCacheInVo.getBindCode());
                    //其它
                    default:
                        // An unknown order source fails at the first item. With no items, the
                        // source is never checked.
                        return  BaseJsonVo.error("订单来源不存在");
                }
            }

        }
        // Reached when the item list is empty, or when every item passed without an early return.
        return BaseJsonVo.success("");

    }





}
