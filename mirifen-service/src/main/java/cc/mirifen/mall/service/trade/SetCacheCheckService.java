/*
 * Validates the items of an order cache submission before the order is cached. Each item is
 * rebuilt through the promotion, group or product service according to its item type, compared
 * with the platform group of the calling platform, and checked for validity. It is then put
 * through rules chosen by the order source. The first failing check ends the call with its error
 * result. When every item passes, the result is the last gift or full-cut result the source rules
 * produced, or an empty success when none was produced.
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

    /**
     * Validates gift items when the order source is 1.
     */
    @Autowired
    private GiftInterface giftInterface;
    /**
     * Rebuilds a promotion view from item id and quantity; the value of its result is cast to
     * MallPromotionVO by the caller.
     */
    @Autowired
    private MallPromotionInterface promotionInterface;
    @Autowired
    private ActiveInterface activeInterface;
    /**
     * Resolves a bind code to an activity for order source 6.
     */
    @Autowired
    private MallShoppingRuleInterface shoppingRuleInterface;
    /**
     * Checks the order's bind code when the order source is 7.
     */
    @Autowired
    private MallFullcutInterface fullcutInterface;
    @Autowired
    private MallGroupInterface groupInterface;
    @Autowired
    private MallProductInterface productInterface;
    /**
     * Maps the platform id to its platform group id, which every rebuilt item must match.
     */
    @Autowired
    private PlatFormInterface platFormInterface;

    @Override
    public BaseJsonVo setCacheCheck(int platFormId, String customerId, MallOrderCacheInVo mallOrderCacheInVo) {

        // Looked up once and compared with every rebuilt promotion, group and product below.
        int platformGorupId = platFormInterface.getPlatFormGroupId(platFormId);
        int quantity = 0;
        BigDecimal amount = new BigDecimal(0);
        // Holds the latest gift or full-cut result and is overwritten item by item, so only the
        // last one set can be returned on success.
        BaseJsonVo sourceResult = null;
        // A null or empty item list skips every check and yields an empty success.
        if (mallOrderCacheInVo.getMallOrderCacheInItemVoList() != null && mallOrderCacheInVo.getMallOrderCacheInItemVoList().size() > 0) {
            // Each item passes its type checks and its source rules before the next item is built,
            // so a failing later item is reached only after the service calls for earlier items.
            for (MallOrderCacheInItemVo vo : mallOrderCacheInVo.getMallOrderCacheInItemVoList()) {
                if (vo.getItemType() == 1) {//活动单品
                    BaseJsonVo result = promotionInterface.buildPromotionVO(vo.getItemId(), vo.getQuantity(), true);
                    if (!result.isSuccess()) {
                        // A failed promotion build passes its message through unchanged, while the
                        // group and product builds below prefix a tag to theirs.
                        return BaseJsonVo.error(result.getError_msg());
                    }
                    // The cast assumes that a successful build always carries a MallPromotionVO.
                    MallPromotionVO promotionVO = (MallPromotionVO) result.getValue();
                    // The promotion, its group and its product must each match the platform group,
                    // and any mismatch rejects the whole submission.
                    if (promotionVO.getPlatformGroupId() != platformGorupId) {
                        return BaseJsonVo.error("获取促销异常Group不一致");
                    }
                    if (promotionVO.getGroup() != null) {//促销包含套装
                        if (promotionVO.getGroup().getPlatformGroupId() != platformGorupId) {
                            return BaseJsonVo.error("获取促销异常Group不一致");
                        }
                        // A promotion counts the units inside its group plus its own product
                        // count.
                        quantity += promotionVO.getGroup().getProductList().stream().mapToInt(c -> c.getCount()).sum();
                    }
                    if (promotionVO.getProduct() != null) {
                        if (promotionVO.getProduct().getPlatformGroupId() != platformGorupId) {
                            return BaseJsonVo.error("获取促销异常Group不一致");
                        }
                        quantity += promotionVO.getProduct().getCount();
                    }
                    // The rebuilt promotion's own count is used, not the requested quantity; for
                    // example, a fact price of 12.50 and a count of 2 add 25.00.
                    amount = amount.add(PriceUtils.multiply(promotionVO.getFactPrice(), promotionVO.getCount()));
                    // Validity is tested after the platform group checks, so a group mismatch is
                    // reported in preference to the invalid reason.
                    if (!promotionVO.getValid()) {
                        return BaseJsonVo.error(promotionVO.getInvalidReason());
                    }
                } else if (vo.getItemType() == 2) {//套装
                    BaseJsonVo result = groupInterface.buildGroupVO(vo.getItemId(), vo.getQuantity(), true);
                    if (!result.isSuccess()) {
                        return BaseJsonVo.error("获取促销异常(GroupVo)" + result.getError_msg());
                    }
                    MallGroupVO groupVO = (MallGroupVO) result.getValue();
                    if (groupVO.getPlatformGroupId() != platformGorupId) {
                        return BaseJsonVo.error("获取套装异常Group不一致");
                    }
                    // Every product inside the group must match the platform group, not only the
                    // group itself.
                    if (groupVO.getProductList().stream().filter(c -> c.getPlatformGroupId() != platformGorupId).count() != 0) {
                        return BaseJsonVo.error("获取套装异常Group不一致");
                    }
                    // The quantity sums the counts of the group's products and does not use the
                    // group count; for example, products with counts 2 and 3 add 5.
                    quantity += groupVO.getProductList().stream().mapToInt(c -> c.getCount()).sum();
                    // The amount uses the group's fact price times the group count, unlike the
                    // quantity above.
                    amount = amount.add(PriceUtils.multiply(groupVO.getFactPrice(), groupVO.getCount()));
                    if (!groupVO.getValid()) {
                        return BaseJsonVo.error("获取促销异常(GroupVo)" + groupVO.getInvalidReason());
                    }
                } else if (vo.getItemType() == 4) {
                    // Item types other than 1, 2 and 4 skip these build checks but still pass
                    // through the order-source rules below.
                    BaseJsonVo result = productInterface.buildProductVO(vo.getItemId(), vo.getQuantity(), false, true);
                    if (!result.isSuccess()) {
                        return BaseJsonVo.error("获取促销异常(ProductVo)" + result.getError_msg());
                    }
                    MallProductVO productVO = (MallProductVO) result.getValue();
                    // A single product is matched against the platform group directly, as it has
                    // no inner list to check.
                    if (productVO.getPlatformGroupId() != platformGorupId) {
                        return BaseJsonVo.error("获取单品异常Group不一致");
                    }
                    quantity += productVO.getCount();
                    // Long-period orders are priced with the product price rather than the fact
                    // price.
                    if (mallOrderCacheInVo.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()) {

                        // For example, a product price of 9.90 and a count of 3 add 29.70.
                        amount = amount.add(PriceUtils.multiply(new BigDecimal(productVO.getProPrice()), productVO.getCount()));
                    } else {
                        amount = amount.add(PriceUtils.multiply(productVO.getFactPrice(), productVO.getCount()));

                    }
                    // As with promotions and groups, an invalid product is rejected only after its
                    // platform group has matched.
                    if (!productVO.getValid()) {
                        return BaseJsonVo.error("获取促销异常(ProductVo)" + productVO.getInvalidReason());
                    }
                }

                //完成基础判断，接下来进行个性化判断
                switch (mallOrderCacheInVo.getOrderSource()) {
                    // These sources add no rule beyond the item checks, and neither does any
                    // unlisted source, which falls to default.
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
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                        break;
                    case 1://请酸奶
                        // The gift validation result becomes the result of the whole check.
                        sourceResult = giftInterface.validatePleaseYoghourt(vo.getItemId(), vo.getItemType(), vo.getQuantity());
                        // A failed gift check returns the service's own result rather than a new
                        // error.
                        if (!sourceResult.isSuccess()) {
                            return sourceResult;
                        }
                        break;
                    case 7://满减单
                        // The order's bind code is checked, not the item's, so every item repeats
                        // the same lookup; a success is kept as the method's result.
                        sourceResult = fullcutInterface.getEnableFullcut(mallOrderCacheInVo.getBindCode());
                        if (!sourceResult.isSuccess()) {
                            return sourceResult;
                        }
                        break;
                    case 3:
                        // Sources 3 and 6 accept only promotion items.
                        if (vo.getItemType() != SalesTypeEnum.SALES_PROMOTION.getValue()) {
                            return BaseJsonVo.error("销售类型不正确");
                        }
                        break;
                    case 2://长期订购
                        // Long-period orders need a deliver type from 2 to 5. Type 5 also needs a
                        // deliver count from 1 to 99 and a period from 0 to 30, both inclusive.
                        if (mallOrderCacheInVo.getDeliverType() != 2 && mallOrderCacheInVo.getDeliverType() != 3 && mallOrderCacheInVo.getDeliverType() != 4 && mallOrderCacheInVo.getDeliverType() != 5) {
                            return BaseJsonVo.error("长期订购类型不正确");
                        }

                        if (mallOrderCacheInVo.getDeliverType() == 5) {
                            // For example, deliver type 5 with a count of 0 or 100 fails, while a
                            // count of 12 with a period of 30 passes.
                            if (mallOrderCacheInVo.getDeliverCount() < 1 || mallOrderCacheInVo.getDeliverCount() > 99) {
                                return BaseJsonVo.error("长期订购次数不正确");
                            }

                            if (mallOrderCacheInVo.getDeliverPeriod() < 0 || mallOrderCacheInVo.getDeliverPeriod() > 30) {
                                return BaseJsonVo.error("长期订购期间不正确");
                            }
                        }

                        break;
                    case 6://活动
                        // Source 6 repeats the promotion-only rule of source 3 and then also
                        // requires an activity.
                        if (vo.getItemType() != SalesTypeEnum.SALES_PROMOTION.getValue()) {
                            return BaseJsonVo.error("销售类型不正确");
                        }

                        // The bind code must resolve to an existing activity.
                        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(mallOrderCacheInVo.getBindCode());
                        if (activeEntity == null) {
                            return BaseJsonVo.error("关联活动不存在");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Returns the result from the last item that reached source 1 or 7; other sources never
        // set it and give an empty success.
        return sourceResult != null ? sourceResult : BaseJsonVo.success("");
    }
}
