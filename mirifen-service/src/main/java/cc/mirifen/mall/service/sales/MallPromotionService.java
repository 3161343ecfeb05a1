/*
 * Builds and checks views of mall promotions. Each view pulls together the promotion record, its
 * linked single product or product group, and the time slot that covers the current moment.
 * buildPromotionVO produces the cart-side view and buildIndexPromotionVo the display-side view.
 * Both finish by checking enabled status, the date window, remaining slot stock and any linked
 * activity. updatePromotionLimitCount records purchases against the current slot and evicts the
 * cached promotion entity so later reads see fresh data. Bind-code methods resolve an activity QR
 * code to its enabled promotion and add buyer-specific states on top of the display view.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallPromotionMapper;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallIndexPromotionVo;
import cc.mirifen.mall.entity.sales.MallPriceVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionBuyEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallSaleRecommendEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionBuyInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionTimeInterface;
import cc.mirifen.mall.iservice.sales.MallSaleRecommendInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.mall.dao.dictionary.DictionaryMapper;
import javax.annotation.Resource;

@Service
public class MallPromotionService extends BaseService implements MallPromotionInterface {

    @Autowired
    ActiveInterface activeInterface;

    @Autowired
    MallPromotionMapper promotionMapper;

    @Autowired
    MallProductInterface productService;

    @Autowired
    MallGroupInterface groupService;

    @Autowired
    MallProductPicInterface picService;

    @Autowired
    MallVipInterface vipInterface;

    @Autowired
    MallPromotionBuyInterface promotionBuyInterface;

    @Autowired
    MallPromotionProductInterface promotionProductInterface;

    @Autowired
    MallSaleRecommendInterface saleRecommendInterface;

    @Autowired
    MallPriceCalcInterface priceCalcInterface;

    @Autowired
    MallPromotionTimeInterface promotionTimeService;

    @Autowired
    MemcachedService memcachedService;

    /**
     * Injected through a lazy proxy, so the order-product service is only resolved when
     * getPromotionByBindCode first uses it.
     */
    @Autowired
    @Lazy
    MallOrderProductInterface mallOrderProductInterface;

    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;

    /**
     * Self-calls such as getPromotion, buildPromotionVO and buildIndexPromotionVo go through this
     * injected interface rather than this. When the interface resolves to this service's proxy,
     * their read-through cache annotations apply to those calls.
     */
    @Autowired
    private MallPromotionInterface promotionInterface;
    @Resource
    private DictionaryMapper dictionaryMapper;

    /**
     * Tries the card batches in list order and returns the first build whose wrapper succeeds,
     * stamped with that batch's id. Success here means the view was built, not that getValid() is
     * true. An empty list, or a list where every build fails, yields the error result.
     */
    @Override
    public BaseJsonVo<MallPromotionVO> buildPromotionVO(List<PrepayCardBatchEntity> cardBatchEntityList) {
        for (PrepayCardBatchEntity cardBatchEntity : cardBatchEntityList) {
            // Goes through the cached overload keyed by (cardPromotionId, 1, true), so repeated
            // lookups within two minutes reuse one built view.
            BaseJsonVo<MallPromotionVO> baseJsonVo = promotionInterface.buildPromotionVO(cardBatchEntity.getCardPromotionId(), 1, true);
            if (baseJsonVo.isSuccess()) {
                baseJsonVo.getValue().setBatchId(cardBatchEntity.getBatchId());
                return baseJsonVo;
            }
        }

        return BaseJsonVo.error("未匹配到可用的促销");
    }

    /**
     * Returns a transport type for the promotion's goods and caches it for ten minutes per
     * promotionId. The 0 returned for a promotion with no product link is cached as well.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallPromotionService.getPromotionDeliveryType", expiration = 60 * 10)
    public int getPromotionDeliveryType(@ParameterValueKeyProvider String promotionId) {
        MallPromotionProductEntity promotionProduct = promotionProductInterface.getPromotionProductEntity(promotionId);
        MallProductEntity productEntity = null;
        if (promotionProduct != null) {
            // Type "2" is resolved as a group. The first member product with transport type 2 or 3
            // wins; for example, members with types 1, 3, 2 return 3. If no member matches, the
            // result is 1.
            if (promotionProduct.getProductType().equals("2")) {
                List<MallGroupProductEntity> list = groupService.getGroupProducts(promotionProduct.getProductId());
                for (int i = 0; i < list.size(); i++) {
                    // Missing member products are logged and skipped rather than ending the scan.
                    productEntity = productService.getProduct(list.get(i).getProId());
                    if (productEntity == null) {
                        logger.info("促销{}商品id{}不存在,promotionId:{}", promotionId, list.get(i).getProId());
                    } else if (productEntity.getTransportType() == 2 || productEntity.getTransportType() == 3) {
                        return productEntity.getTransportType();
                    }
                }

                return 1;
            } else if (promotionProduct.getProductType().equals("4")) {
                productEntity = productService.getProduct(promotionProduct.getProductId());
                if (productEntity == null) {
                    logger.info("促销不存在,promotionId:" + promotionId);
                    return 1;
                }
                return productEntity.getTransportType();
            } else {
                return 1;
            }
        } else {
            logger.error("促销{}未关联商品", promotionId);
            return 0;
        }
    }

    /**
     * Read-through cached for five minutes under the "promotionEntity" namespace keyed by
     * promotionId. removeCache deletes exactly this key.
     */
    @Override
    @ReadThroughSingleCache(namespace = "promotionEntity", expiration = 5 * 60)
    public MallPromotionEntity getPromotion(@ParameterValueKeyProvider String promotionId) {
        return promotionMapper.selectByPrimaryKey(promotionId);
    }


    /**
     * Evicts only the cached promotion entity. Views cached under the other namespaces, such as
     * the two-minute promotion and index views, stay until they expire.
     */
    private void removeCache(String promotionId) {
        memcachedService.delete("promotionEntity", promotionId);
    }

    /**
     * 获取当前有效的促销信息
     *
     * @param platformGroupId
     * @param check
     * @return
     */
    @Override
    public List<MallPromotionVO> getCurrentPromotionList(Integer platformGroupId, boolean check) {
        List<MallPromotionVO> vos = new ArrayList<>();
        List<MallPromotionEntity> promotionEntities = promotionMapper.findCurrentPromotions(platformGroupId);

        if (check) {
            promotionEntities.forEach(promotionEntity -> {
                BaseJsonVo sr = buildPromotionVO(promotionEntity.getPromotionId(), 1, check);
                if (sr.isSuccess()) {
                    vos.add((MallPromotionVO) sr.getValue());
                }
            });
        } else {
            for (MallPromotionEntity promotionEntity : promotionEntities) {
                MallPromotionVO promotionVO = new MallPromotionVO();
                promotionVO.setPromotionName(promotionEntity.getPromotionName());
                promotionVO.setPromotionId(promotionEntity.getPromotionId());
                vos.add(promotionVO);
            }
        }
        return vos;
    }


    @Override
    @ReadThroughSingleCache(namespace = "MallPromotionService.buildPromotionVO", expiration = 2 * 60)
    public BaseJsonVo<MallPromotionVO> buildPromotionVO(@ParameterValueKeyProvider(order = 0) String promotionId,
                                                        @ParameterValueKeyProvider(order = 1) Integer quantity,
                                                        @ParameterValueKeyProvider(order = 2) Boolean checked) {
        // The result starts as a success. Only the missing-promotion, conversion and missing-link
        // paths call setError. Product, group and availability failures keep the success wrapper
        // and set valid=false on the view, so callers must read getValid().
        BaseJsonVo sr = BaseJsonVo.success("");
        MallPromotionVO vo = new MallPromotionVO();
        MallPromotionEntity entity = promotionInterface.getPromotion(promotionId);
        // A missing promotion still returns a view, marked invalid with the same message as the
        // error and unchecked for the cart.
        if (entity == null) {
            sr.setError("促销不存在");
            vo.setValid(false);
            vo.setInvalidReason(sr.getError_msg());
            vo.setShoppingcartCheck(false);
            sr.setValue(vo);
            return sr;
        }
        try {
            // Copies the entity's fields into the view. This is where beginTime, endTime, status,
            // saled, userLimitCount and activeNo come from when checkPromotion later reads them.
            // On failure the result carries no value.
            ObjectConvert.fatherConvertToChild(entity, vo);
        } catch (Exception e) {
            logger.error(e.getMessage());
            sr.setError("商品信息错误");
            return sr;
        }

        // Count and quantity both take the requested quantity. checkPromotion compares getCount()
        // against the per-order and product limits.
        vo.setCount(quantity);
        vo.setQuantity(quantity);
        vo.setShort(false);
        vo.setSoldOut(false);
        vo.setPromotionId(promotionId);
        // Echoes the caller's checked flag. Every invalid outcome below clears it again.
        vo.setShoppingcartCheck(checked);

        // Without a promotion-product link there is no price or goods to show, so the view is
        // returned invalid at this point.
        MallPromotionProductEntity promotionProduct = promotionProductInterface.getPromotionProductEntity(promotionId);
        if (promotionProduct == null) {
            sr.setError("促销未关联商品");
            vo.setValid(false);
            vo.setInvalidReason(sr.getError_msg());
            vo.setShoppingcartCheck(false);
            sr.setValue(vo);
            return sr;
        }
        vo.setProductType(promotionProduct.getProductType());
        vo.setOriginPrice(promotionProduct.getOriginPrice());
        vo.setPromotionPrice(promotionProduct.getPromotionPrice());
        // A non-zero user limit takes precedence over the product limit. For example,
        // userLimitCount 0 with a product limit of 5 gives 5, while userLimitCount 3 gives 3.
        vo.setLimitCount(entity.getUserLimitCount() != null && entity.getUserLimitCount() != 0 ? entity.getUserLimitCount() : promotionProduct.getLimitCount());
        vo.setPromotionProductId(promotionProduct.getPromotionProductId());
        vo.setPromotionPic(picService.getProductPicUrlMap(promotionProduct.getPromotionId(), SalesTypeEnum.SALES_PROMOTION.getValue()));

        // Integer.valueOf throws NumberFormatException for a non-numeric product type. The enum
        // value and the boxed Integer are compared as ints after unboxing.
        if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(promotionProduct.getProductType())) {
            // The product view is built for the same quantity, promotionId and checked flag, with
            // the remaining options passed as null or false.
            BaseJsonVo buildProductVOsr = productService.buildProductVO(promotionProduct.getProductId(),
                    quantity,
                    null,
                    promotionId,
                    null,
                    null,
                    false,
                    checked,
                    null,
                    null);
            if (buildProductVOsr.isSuccess()) {
                MallProductVO productVO = (MallProductVO) buildProductVOsr.getValue();
                // The unit falls back to an empty string when the product has none. It is set
                // before the validity branch, so invalid views still carry it.
                vo.setPromotionUnit(StringUtils.isNotEmpty(productVO.getProDw()) ? productVO.getProDw() : "");

                if (productVO.getValid()) {
                    vo.setProduct((MallProductVO) buildProductVOsr.getValue());
                    vo.setProSummary(productVO.getProSummary());
                } else {
                    vo.setValid(false);
                    vo.setInvalidReason(productVO.getInvalidReason());
                    vo.setShoppingcartCheck(false);
                }
            } else {
                vo.setValid(false);
                vo.setInvalidReason(buildProductVOsr.getError_msg());
                vo.setShoppingcartCheck(false);
            }
        } else if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(promotionProduct.getProductType())) {
            // Group path, mirroring the product path with the group's unit and summary.
            BaseJsonVo buildGroupVOsr = groupService.buildGroupVO(promotionProduct.getProductId(), quantity, promotionId, checked);
            if (buildGroupVOsr.isSuccess()) {
                MallGroupVO groupVO = (MallGroupVO) buildGroupVOsr.getValue();
                vo.setPromotionUnit(StringUtils.isNotEmpty(groupVO.getGroupUnit()) ? groupVO.getGroupUnit() : "");

                if (groupVO.getValid()) {
                    vo.setGroup((MallGroupVO) buildGroupVOsr.getValue());
                    vo.setProSummary(((MallGroupVO) buildGroupVOsr.getValue()).getSummary());
                } else {
                    // Unlike the product branch, an invalid group is still attached to the view
                    // along with its invalid reason.
                    vo.setGroup((MallGroupVO) buildGroupVOsr.getValue());
                    vo.setValid(false);
                    vo.setInvalidReason(groupVO.getInvalidReason());
                    vo.setShoppingcartCheck(false);
                }
            } else {
                vo.setValid(false);
                vo.setInvalidReason(buildGroupVOsr.getError_msg());
                vo.setShoppingcartCheck(false);
            }
        }

        // Views already invalid from the product or group build return without the availability
        // checks below.
        if (!vo.getValid()) {
            sr.setValue(vo);
            return sr;
        }
        // getPromotionSelfMode takes a list, so the single view is wrapped in a one-element list.
        List<MallPromotionVO> tmpVos = new ArrayList<MallPromotionVO>();
        tmpVos.add(0, vo);
        vo.setSelfModeType(productService.getPromotionSelfMode(tmpVos));
        // The check's message becomes the invalid reason. A passing check explicitly sets
        // valid=true.
        BaseJsonVo checkResult = checkPromotion(vo);
        if (checkResult.isSuccess()) {
            vo.setValid(true);
        } else {
            vo.setValid(false);
            vo.setInvalidReason(checkResult.getMessage());
            vo.setShoppingcartCheck(false);
        }
        sr.setValue(vo);
        return sr;
    }

    @Override
    public void setCardPoint(MallPromotionVO promotionVO, List<PrepayCardItemEntity> pointProductList) {
        try {
            List<PrepayCardItemEntity> tempList = pointProductList.stream().filter(point -> point.getItemType() != null &&
                    StringUtils.isNotEmpty(point.getItemId()) && point.getSaleValue() != null).collect(Collectors.toList());
            // For a single product, the first item whose id equals the product's proId and whose
            // type is the product sales type supplies both card prices. No match leaves the card
            // prices untouched.
            if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(promotionVO.getProductType())) {
                Optional<PrepayCardItemEntity> prepayCardItemEntityOption = tempList.stream().filter(pointProduct ->
                        Objects.equals(pointProduct.getItemId(), promotionVO.getProduct().getProId()) &&
                                Objects.equals(SalesTypeEnum.SALES_PRODUCT.getValue(), pointProduct.getItemType().intValue())).findFirst();
                if (prepayCardItemEntityOption.isPresent()) {
                    promotionVO.setCardFactPrice(prepayCardItemEntityOption.get().getSaleValue());
                    promotionVO.setCardOriginPrice(prepayCardItemEntityOption.get().getOriginPrice());
                    logger.info("促销:{} 关联单品,点卡金额:{}", promotionVO.getPromotionName(), promotionVO.getCardFactPrice());
                }
            } else if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(promotionVO.getProductType())) {
                // For a group, every member product needs a matching item. Sale and origin values
                // are summed onto whatever card prices the view already carries. For example,
                // starting from zero with items sold at 30 and 40 and originally priced 35 and 45,
                // the fact price is 70 and the origin price is 80.
                boolean canUsePointCard = true;

                for (MallProductVO productVO : promotionVO.getGroup().getProductList()) {
                    Optional<PrepayCardItemEntity> prepayCardItemEntityOption = tempList.stream().filter(pointProduct ->
                            Objects.equals(pointProduct.getItemId(), productVO.getProId()) &&
                                    SalesTypeEnum.SALES_PRODUCT.getValue() == pointProduct.getItemType()).findFirst();

                    if (!prepayCardItemEntityOption.isPresent()) {
                        canUsePointCard = false;
                        break;
                    }

                    promotionVO.setCardFactPrice(PriceUtils.add(promotionVO.getCardFactPrice(), prepayCardItemEntityOption.get().getSaleValue()));
                    promotionVO.setCardOriginPrice(PriceUtils.add(promotionVO.getCardOriginPrice(), prepayCardItemEntityOption.get().getOriginPrice()));
                    logger.info("促销:{} 关联套装,点卡金额:{}", promotionVO.getPromotionName(), promotionVO.getCardFactPrice());
                }

                // If any member lacks an item, both card prices are reset to zero, so a partly
                // matched group never shows a partial sum.
                if (!canUsePointCard) {
                    promotionVO.setCardFactPrice(BigDecimal.ZERO);
                    promotionVO.setCardOriginPrice(BigDecimal.ZERO);
                }
                // Only the group branch stores the difference. In the example above it is 80 - 70
                // = 10.
                promotionVO.setPointCardDiffPointPrice(PriceUtils.subtract(promotionVO.getCardOriginPrice(), promotionVO.getCardFactPrice()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查该促销可用状态
     *
     * @param promotionVO
     * @return BaseJsonVo status=40002 促销未启用
     */
    @Override
    public BaseJsonVo checkPromotion(MallPromotionVO promotionVO) {
        // Looks up the time slot that covers the current moment and passes it to the base check
        // along with the promotion-level begin and end dates copied onto the view.
        MallPromotionTimeEntity promotionTimeEntity = promotionTimeService.getSingleEntityByTime(promotionVO.getPromotionId(), DateUtils.date());
        BaseJsonVo baseJsonVo = checkBasePromotion(promotionVO.getPromotionType(), promotionTimeEntity, promotionVO.getPromotionId(),
                promotionVO.getPromotionName(), promotionVO.getActiveNo(), promotionVO.getBeginTime(),
                promotionVO.getEndTime(), promotionVO.getStatus(), promotionVO.getSaled());

        if (baseJsonVo.isSuccess()) {
            // After the base checks pass, an invalid linked product or group fails with its own
            // reason, prefixed by the promotion name.
            if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(promotionVO.getProductType())) {
                if (!promotionVO.getProduct().getValid()) {
                    return BaseJsonVo.error(String.format("促销%s中，", promotionVO.getPromotionName()) + promotionVO.getProduct().getInvalidReason());
                }
            } else if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(promotionVO.getProductType())) {
                if (!promotionVO.getGroup().getValid()) {
                    return BaseJsonVo.error(String.format("促销%s中，", promotionVO.getPromotionName()) + promotionVO.getGroup().getInvalidReason());
                }
            }

            //单次限购
            if (promotionVO.getUserLimitCount() != null && promotionVO.getUserLimitCount() > 0 && promotionVO.getCount() > promotionVO.getUserLimitCount()) {
                return BaseJsonVo.error(String.format("促销%s，超过每单限制购买数%s", promotionVO.getPromotionName(), promotionVO.getUserLimitCount()));
            }

            // A product limit of 0 means no cap. With a limit of 2, a count of 3 fails.
            MallPromotionProductEntity promotionProductEntity = promotionProductInterface.getPromotionProductEntity(promotionVO.getPromotionId());
            if (promotionProductEntity != null
                    && promotionProductEntity.getLimitCount() != 0
                    && promotionVO.getCount() > promotionProductEntity.getLimitCount()) {
                return BaseJsonVo.error(String.format("促销%s，超过购买限制数", promotionVO.getPromotionName()));
            }
            return BaseJsonVo.success("");
        }
        return baseJsonVo;
    }


    /**
     * Checks in a fixed order: enabled, then time window, then stock, then the linked activity,
     * and returns at the first failure. A null promotionTimeEntity, meaning no slot covers the
     * current moment, fails before the stock check.
     */
    private BaseJsonVo checkBasePromotion(int promotionType, MallPromotionTimeEntity promotionTimeEntity, String promotionId, String promotionName, String activeNo, Date beginTime, Date endTime, int status, int saled) {

        // A disabled promotion returns a result built from BaseJsonVo.success, carrying status
        // 40002 and a message, rather than BaseJsonVo.error like the checks below.
        if (status != 1) {
            BaseJsonVo baseJsonVo = BaseJsonVo.success("");
            baseJsonVo.setStatus(40002);
            baseJsonVo.setMessage(String.format("促销%s,未启用", promotionName));
            return baseJsonVo;
        }

        // 检查时间
        if (beginTime.getTime() > DateUtils.now().getTime()) {
            return BaseJsonVo.error(String.format("促销%s,尚未开始", promotionName).toString());
        } else if (endTime.getTime() < DateUtils.now().getTime()) {
            return BaseJsonVo.error(String.format("促销%s,已结束", promotionName).toString());
        }
        if (promotionTimeEntity == null) {
            return BaseJsonVo.error(String.format("促销%s,未开始或已结束", promotionName));
        }

        // 检查限购
        if (promotionType == 2) {
            beginTime = DateUtils.currentDate();
            endTime = DateUtils.getAddDateByDay(DateUtils.currentDate(), 1);
        }

        int buyCount = promotionBuyInterface.getPromotionBuyCount(promotionId, beginTime, endTime);
        // saled is added on top of the recorded purchases, so it reduces the remaining stock as if
        // those units had already been bought.
        buyCount = buyCount + saled;

        // Reaching the limit exactly counts as sold out. For example, with a limit of 100, 20
        // pre-sold and 80 bought the remainder is 0 and the check fails; with 79 bought it passes.
        if (promotionTimeEntity.getLimitCount() - buyCount <= 0) {
            return BaseJsonVo.error(String.format("亲爱哒，%s太火爆被抢购空啦，别着急～我们商城还有更多定制优惠供你挑选哦！", promotionName).toString());
        }

        // 检查活动
        if (StringUtils.isNotEmpty(activeNo)) {
            BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeNo);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
        }

        return BaseJsonVo.success("");
    }


    @Override
    public boolean updatePromotionLimitCount(
            String promotionId,
            String itemId,
            int quantity,
            Date d1,
            String customerId) {

        // Records a purchase of quantity units against the current slot. It returns false when the
        // promotion window, the slot or the stock rejects it, or when the insert writes no row.
        MallPromotionEntity mallPromotionEntity = promotionInterface.getPromotion(promotionId);

        // A d1 exactly equal to DateUtils.currentDate() is replaced with the current time before
        // the window test and before being used as the record's create time.
        if (d1.compareTo(DateUtils.currentDate()) == 0) {
            d1 = DateUtils.now();
        }

        // d1 must lie within the promotion's overall begin and end; either boundary itself is
        // still accepted.
        if (mallPromotionEntity.getBeginTime().after(d1)
                || mallPromotionEntity.getEndTime().before(d1)) {
            return false;
        }

        // The slot is chosen by the current time, not by d1.
        MallPromotionTimeEntity promotionTimeEntity = promotionTimeService.getSingleEntityByTime(promotionId, DateUtils.date());

        if (promotionTimeEntity != null) {
            Date beginTime = promotionTimeEntity.getBeginTime();
            Date endTime = promotionTimeEntity.getEndTime();

            // Same per-day counting window for type 2 as in checkBasePromotion.
            if (mallPromotionEntity.getPromotionType() == 2) {
                beginTime = DateUtils.currentDate();
                endTime = DateUtils.getAddDateByDay(DateUtils.currentDate(), 1);
            }
            int buyCount = promotionBuyInterface.getPromotionBuyCount(promotionId, beginTime, endTime);
            // The remainder subtracts saled, prior purchases and this quantity from the slot
            // limit. For example, a limit of 100 with 20 saled and 70 bought allows a quantity of
            // 10 (remainder 0) but rejects 11 (remainder -1). A negative quantity raises the
            // remainder instead.
            int limitCount = promotionTimeEntity.getLimitCount() - mallPromotionEntity.getSaled() - buyCount - quantity;

            if (limitCount < 0) {
                return false;
            }

            MallPromotionBuyEntity promotionBuyEntity = new MallPromotionBuyEntity();
            promotionBuyEntity.setPromotionId(promotionId);
            promotionBuyEntity.setBuyCount(quantity);
            promotionBuyEntity.setCreateTime(d1);
            // The insert receives the promotion and slot alongside the purchase record.
            int i = promotionBuyInterface.insertSelectiveEntity(mallPromotionEntity, promotionTimeEntity, promotionBuyEntity);

            if (i > 0) {
                // Only a successful insert evicts the cached entity, so getPromotion returns fresh
                // data afterwards.
                removeCache(promotionId);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public BaseJsonVo updatePromotionLimitCount(MallMainOrderVo mainOrderVo, boolean reverse) {

        try {

            // Reversing negates every quantity, so the recorded rows offset earlier purchases.
            // Because the remainder check subtracts a negative amount, a reversal only fails on
            // the window, the slot or the insert.
            int red = 1;
            if (reverse)
                red = -1;

            for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
                if (orderVo.getPromotions() != null
                        && orderVo.getPromotions().size() > 0) {
                    for (MallPromotionVO promotionVO : orderVo.getPromotions()) {

                        // Product and group lines are recorded separately, using each one's own
                        // count multiplied by the sign.
                        if (promotionVO.getProduct() != null
                                && !updatePromotionLimitCount(promotionVO.getPromotionId(),
                                promotionVO.getProduct().getProId(),
                                promotionVO.getProduct().getCount() * red,
                                DateUtils.now(),
                                mainOrderVo.getCustomerId())) {
                            // Returns on the first rejected promotion. Records already inserted
                            // for earlier promotions in this loop are not undone here.
                            return BaseJsonVo.error(String.format("亲爱哒，%s太火爆被抢购空啦，别着急～我们商城还有更多定制优惠供你挑选哦！", promotionVO.getPromotionName()));
                        }

                        if (promotionVO.getGroup() != null && !updatePromotionLimitCount(promotionVO.getPromotionId(),
                                promotionVO.getGroup().getGroupId(),
                                promotionVO.getGroup().getCount() * red,
                                DateUtils.now(),
                                mainOrderVo.getCustomerId())) {
                            return BaseJsonVo.error(String.format("亲爱哒，%s太火爆被抢购空啦，别着急～我们商城还有更多定制优惠供你挑选哦！", promotionVO.getPromotionName()));
                        }

                        // Evicts the entity cache for every processed promotion, including ones
                        // that have only a group or only a product.
                        removeCache(promotionVO.getPromotionId());
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e.toString());
            throw new RuntimeException();
        }
        return BaseJsonVo.success("");
    }

    @Override
    public List<Map> findRecommendPromotions(Integer platformGroupId) {

        List<Map> rtnList = new ArrayList<>();
        // Selects recommendations for the platform group that have status 1 and the promotion
        // sales type.
        MallSaleRecommendEntity searchParam = new MallSaleRecommendEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        searchParam.setStatus(1);// 已上架
        searchParam.setSaleType(SalesTypeEnum.SALES_PROMOTION.getValue());// 促销
        List<MallSaleRecommendEntity> sales = saleRecommendInterface.getList(searchParam);

        sales.forEach(entity -> {

            // Each recommendation is built with quantity 1 and checked false. Only views that both
            // build and are valid are kept.
            BaseJsonVo result = buildPromotionVO(entity.getSaleId(), 1, false);
            if (result.isSuccess() && ((MallPromotionVO) result.getValue()).getValid()) {
                // The view, including its inherited fields, is flattened into a map and the
                // recommendation's reason is added.
                Map promotion = ObjectConvert.objectWithSuperConvertToObjectMap(result.getValue());
                promotion.put("recommendReason", entity.getRecommendReason());
                rtnList.add(promotion);
            }
        });

        return rtnList;
    }

    /**
     * 构建促销首页Vo
     *
     * @param promotionId
     */
    @ReadThroughSingleCache(namespace = "PromotionTimeService.buildIndexPromotionVo", expiration = 2 * 60)
    @Override
    public BaseJsonVo<MallIndexPromotionVo> buildIndexPromotionVo(
            @ParameterValueKeyProvider String promotionId) {
        // Cached for two minutes per promotionId. Both the entity lookup and the build below run
        // on a cache miss.
        MallPromotionEntity entity = this.getPromotion(promotionId);
        if (entity != null) {
            return buildIndexPromotionVo(entity);
        }
        logger.info("促销不存在,promotionId:{}", promotionId);
        return BaseJsonVo.error("促销不存在");
    }


    /**
     * 构建促销首页Vo
     *
     * @param mallPromotionEntity
     */
    @Override
    public BaseJsonVo<MallIndexPromotionVo> buildIndexPromotionVo(MallPromotionEntity mallPromotionEntity) {
        MallIndexPromotionVo vo = new MallIndexPromotionVo();
        // Without a slot covering the current moment, the result carries status 40003 and a
        // message instead of a view.
        MallPromotionTimeEntity promotionTimeEntity = promotionTimeService.getSingleEntityByTime(mallPromotionEntity.getPromotionId(), DateUtils.date());
        if (promotionTimeEntity == null) {
            BaseJsonVo baseJsonVo = BaseJsonVo.success("");
            baseJsonVo.setStatus(40003);
            logger.info("促销时间不存在,promotionId:{}", mallPromotionEntity.getPromotionId());
            baseJsonVo.setMessage(String.format("促销%s,未开始或已结束", mallPromotionEntity.getPromotionName()));
            return baseJsonVo;
        }
        MallPromotionProductEntity promotionProduct = promotionProductInterface.getPromotionProductEntity(mallPromotionEntity.getPromotionId());
        if (promotionProduct == null) {
            logger.info("促销商品不存在,promotionId:{}", mallPromotionEntity.getPromotionId());
            return BaseJsonVo.error("促销商品不存在");
        }
        // 单品
        MallProductEntity productEntity = null;
        /**
         * ◎套装：取套装的groupUnit字段
         * ◎单品：取商品的proDw字段
         */
        MallProductGroupEntity groupEntity = null;
        // Type "4" is looked up as a product and "2" as a group. The chosen entity is needed
        // further down for the gift flag, tag name, unit and spec.
        if (promotionProduct.getProductType().equals("4")) {
            productEntity = productService.getProduct(promotionProduct.getProductId());
            if (productEntity == null) {
                logger.info("促销不存在,promotionId:{}", mallPromotionEntity.getPromotionId());
                return BaseJsonVo.error("商品不存在");
            }
            vo.setProductUnit(StringUtils.isNotEmpty(productEntity.getProDw()) ? productEntity.getProDw() : "");
        }
        //商品单位  套装
        if (promotionProduct.getProductType().equals("2")) {
            groupEntity = groupService.getGroup(promotionProduct.getProductId());

            if (groupEntity == null) {
                logger.info("促销不存在,promotionId:{}", mallPromotionEntity.getPromotionId());
                return BaseJsonVo.error("套装不存在");
            }
            vo.setProductUnit(StringUtils.isNotEmpty(groupEntity.getGroupUnit()) ? groupEntity.getGroupUnit() : "");
        }

        //促销商品限购
        vo.setLimitBuyCount((mallPromotionEntity.getUserLimitCount() != null && mallPromotionEntity.getUserLimitCount() != 0 ? mallPromotionEntity.getUserLimitCount() : promotionProduct.getLimitCount()));
        vo.setPromotionId(mallPromotionEntity.getPromotionId());
        vo.setBeginTime(mallPromotionEntity.getBeginTime());
        vo.setEndTime(mallPromotionEntity.getEndTime());
        vo.setStatus(mallPromotionEntity.getStatus());
        vo.setPromotionType(mallPromotionEntity.getPromotionType());
        vo.setFlag(mallPromotionEntity.getFlag());
        vo.setSaled(mallPromotionEntity.getSaled());
        Date beginTimeType = promotionTimeEntity.getBeginTime();
        Date endTimeType = promotionTimeEntity.getEndTime();
        // Stock is counted over the slot's window, or over today for type 2, matching
        // checkBasePromotion.
        if (mallPromotionEntity.getPromotionType() == 2) {
            beginTimeType = DateUtils.currentDate();
            endTimeType = DateUtils.getAddDateByDay(DateUtils.currentDate(), 1);
        }
        int buyCount = promotionBuyInterface.getPromotionBuyCount(mallPromotionEntity.getPromotionId(), beginTimeType, endTimeType);
        buyCount = buyCount + mallPromotionEntity.getSaled();
        // The balance is the slot limit minus purchases minus saled. For example, a limit of 50
        // with 12 bought and 3 saled gives 35. It can go negative, and the value is stored
        // unclamped.
        int balance = promotionTimeEntity.getLimitCount() - buyCount;
        vo.setBalanceCount(balance);
        // groupType holds the parsed product type. The itemType of 1 set next is replaced with the
        // promotion sales type further down.
        vo.setGroupType(Integer.parseInt(promotionProduct.getProductType()));
        vo.setItemType(1);
        if (vo.getGroupType() == 4) {
            // For type 4, a product type id of 3 marks the view as a gift; groups are never gifts.
            vo.setIsGift(productEntity.getProTypeId() == 3 ? 1 : 0);
            vo.setProductName(mallPromotionEntity.getPromotionName());
            vo.setProductTagName(productEntity.getProOtherName());
            // Replaces the unit set above with the raw value, so the empty-string fallback applied
            // there does not carry through here.
            vo.setProductUnit(productEntity.getProDw());
            vo.setProSpec(productEntity.getProSpec());
        } else {
            vo.setIsGift(0);
            vo.setProductName(mallPromotionEntity.getPromotionName());
            vo.setProductTagName(groupEntity.getGroupOtherName());
            vo.setProductUnit(groupEntity.getGroupUnit());
            vo.setProSpec(groupEntity.getSpec());
        }
        vo.setIsShow(1);
        vo.setIsVip(promotionProduct.getIsvip() == null ? 0 : promotionProduct.getIsvip());
        // Passed as a string flag rather than a boolean.
        vo.setIsvipday(vipInterface.isVipDayNow() ? "isvipday" : "notvipday");
        vo.setLimitCount(promotionTimeEntity.getLimitCount());
        Map<String, List<String>> map = picService.getProductPicUrlMap(mallPromotionEntity.getPromotionId(), SalesTypeEnum.SALES_PROMOTION.getValue());

        // 2021-07-22 之前的promotionPic都存在promotionProduct表中
        if (map.isEmpty() || mallPromotionEntity.getCreateTime().compareTo(DateUtils.getDateFromString("2021-07-22 17:00:00")) < 0) {
            map = picService.getProductPicUrlMap(promotionProduct.getPromotionProductId(), SalesTypeEnum.SALES_PROMOTION.getValue());
        }

        // The linked group's or product's pictures are then merged in, and for any key present in
        // both maps they replace the promotion's entries.
        if (vo.getGroupType() == SalesTypeEnum.SALES_GROUP.getValue()) {
            Map<String, List<String>> listMap = picService.getProductPicUrlMap(promotionProduct.getProductId(), SalesTypeEnum.SALES_GROUP.getValue());
            map.putAll(listMap == null ? new HashMap<>() : listMap);
        } else if (vo.getGroupType() == SalesTypeEnum.SALES_PRODUCT.getValue()) {
            Map<String, List<String>> listMap = picService.getProductPicUrlMap(promotionProduct.getProductId(), SalesTypeEnum.SALES_PRODUCT.getValue());
            map.putAll(listMap == null ? new HashMap<>() : listMap);
        }

        vo.setPicMap(map == null ? new HashMap<>() : map);
        vo.setPrice(promotionProduct.getOriginPrice());
        vo.setProductId(promotionProduct.getProductId());
        vo.setPromotionProductId(promotionProduct.getPromotionProductId());
        vo.setSalePrice(promotionProduct.getPromotionPrice());
        vo.setVipRightType(promotionProduct.getVipRightType());
        // The countdown runs to the slot's end. For example, 3725 seconds becomes hour 1, minute
        // 2, second 5. Hours are not capped at 24.
        long seconds = DateUtils.getDateDiffSecond(DateUtils.now(), promotionTimeEntity.getEndTime());
        vo.setSeconds(seconds);
        vo.setSecond((int) (seconds % 3600 % 60));
        vo.setHour((int) (seconds / 3600));
        vo.setMinute((int) (seconds % 3600 / 60));
        vo.setItemType(SalesTypeEnum.SALES_PROMOTION.getValue());
        // Checked against the slot's begin and end rather than the promotion's overall dates, so a
        // view is valid only inside the current slot.
        BaseJsonVo checkResult = checkBasePromotion(mallPromotionEntity.getPromotionType(), promotionTimeEntity, mallPromotionEntity.getPromotionId(), mallPromotionEntity.getPromotionName(), mallPromotionEntity.getActiveNo(),
                //检测时间段
                promotionTimeEntity.getBeginTime(),
                promotionTimeEntity.getEndTime(),
                mallPromotionEntity.getStatus(), mallPromotionEntity.getSaled());
        vo.setValid(checkResult.isSuccess());
        vo.setInvalidReason(checkResult.isSuccess() ? "" : checkResult.getMessage());
        // Always a success once the view is built. Availability is reported through valid and
        // invalidReason.
        return BaseJsonVo.success(vo);
    }

    /**
     * 构建促销首页Vo
     *
     * @param promotionId
     */
    @Override
    public BaseJsonVo<MallIndexPromotionVo> buildIndexPromotionVo(String promotionId, String customerId) {
        // Starts from the shared cached index view, then adjusts it for the given customer.
        BaseJsonVo<MallIndexPromotionVo> baseJsonVo = promotionInterface.buildIndexPromotionVo(promotionId);

        if (baseJsonVo.isSuccess()) {
            MallIndexPromotionVo mallIndexPromotionVo = baseJsonVo.getValue();
            MallPromotionProductEntity promotionProduct = promotionProductInterface.getPromotionProductEntity(promotionId);
            // A VIP-only promotion is hidden (isShow 0) for customers who lack the required right
            // type. It is still returned, not removed.
            if (promotionProduct.getIsvip() != null && promotionProduct.getIsvip() == 1) {
                if (!vipInterface.checkVipRightByType(customerId, promotionProduct.getVipRightType())) {
                    mallIndexPromotionVo.setIsShow(0);
                }
            }

            //获取用户可享价格
            MallPriceVO priceVO = priceCalcInterface.getPrice(OrderSourceEnum.CART, SalesTypeEnum.SALES_PROMOTION, promotionId, customerId, 0);
            if (priceVO != null && priceVO.getFactPrice() != null) {
                mallIndexPromotionVo.setSalePrice(priceVO.getFactPrice());
                mallIndexPromotionVo.setPrice(priceVO.getOriginPrice());
            }
        }

        return baseJsonVo;
    }

    /**
     * 查询促销单位
     *
     * @param promotionId
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "promotionService.getPromotionUnit", expiration = 5 * 60)
    public String getPromotionUnit(@ParameterValueKeyProvider String promotionId) {
        MallPromotionProductEntity promotionProduct = promotionProductInterface.getPromotionProductEntity(promotionId);
        if (promotionProduct == null) {
            logger.info("促销商品不存在,promotionId:" + promotionId);
            return "";
        }
        // 单品
        MallProductEntity productEntity = null;
        /**
         * ◎套装：取套装的groupUnit字段
         * ◎单品：取商品的proDw字段
         */
        MallProductGroupEntity groupEntity = null;
        // Type "4" returns the product's proDw, or an empty string if the product is missing.
        if (promotionProduct.getProductType().equals("4")) {
            productEntity = productService.getProduct(promotionProduct.getProductId());
            if (productEntity == null) {
                logger.info("促销不存在,promotionId:" + promotionId);
                return "";
            }
            return StringUtils.isNotEmpty(productEntity.getProDw()) ? productEntity.getProDw() : "";
        }
        //商品单位  套装
        if (promotionProduct.getProductType().equals("2")) {
            groupEntity = groupService.getGroup(promotionProduct.getProductId());

            if (groupEntity == null) {
                logger.info("促销不存在,promotionId:{}", promotionId);
                return "箱";
            }
            return StringUtils.isNotEmpty(groupEntity.getGroupUnit()) ? groupEntity.getGroupUnit() : "";
        }
        return "";
    }


    @Override
    public List<MallSelectDataVo> getOptionPromotionList(Integer platformGroupId) {
        return promotionMapper.getOptionPromotionList(platformGroupId);
    }

    @Override
    public BaseJsonVo getPromotionByBindCode(String customerId, String bindCode) {
        // The bind code is resolved as an activity QR code. Only an enabled promotion tied to that
        // activity number is used.
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            return BaseJsonVo.error("未知的活动");
        }
        MallPromotionEntity mallPromotionEntity = promotionInterface.getMallPromotionEntityByActiveNo(activeEntity.getActiveNo());
        if (mallPromotionEntity != null) {
            // Uses the customer-aware index view, so VIP visibility and personal prices are
            // applied before the checks below.
            BaseJsonVo baseJsonVo = buildIndexPromotionVo(mallPromotionEntity.getPromotionId(), customerId);
            if (baseJsonVo.isSuccess()) {
                MallIndexPromotionVo vo = (MallIndexPromotionVo) baseJsonVo.getValue();
                // Status codes on the view, in check order: 4 means the promotion is unavailable,
                // 3 means the user's limit is reached, and 2 means an order with this bind code is
                // still pending. An unavailable promotion returns before the order source is set.
                if (vo.getValid() != null
                        && !vo.getValid()) {
                    vo.setStatus(4);
                    return baseJsonVo;
                }

                vo.setOrderSource(activeInterface.getOrderSourceByActiveType(activeEntity.getActiveType()));

                Integer userLimitCount = mallPromotionEntity.getUserLimitCount();
                // A positive userLimitCount is compared against this customer's past purchases.
                // For example, a limit of 2 with 2 bought gives status 3.
                if (userLimitCount != null
                        && userLimitCount.intValue() > 0) {
                    logger.info("促销限制购买次数:{}", userLimitCount);
                    int buyCount = mallOrderProductInterface.getUserPromotionBuyCount(mallPromotionEntity.getPromotionId(), customerId);
                    logger.info("用户促销已购买次数:{},customerid={},promotionId={}", buyCount, customerId, mallPromotionEntity.getPromotionId());
                    if (buyCount >= userLimitCount.intValue()) {
                        baseJsonVo.setMessage("超过购买次数限制！");
                        vo.setStatus(3);
                        vo.setValid(false);
                        vo.setInvalidReason("超过购买次数限制！");
                        return baseJsonVo;
                    }
                }

                // Looks for status-1 main orders by this customer with this bind code. The result
                // is treated as awaiting payment, and the method still returns the success wrapper
                // with status 2.
                MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
                orderMainEntity.setCustomerId(customerId);
                orderMainEntity.setStatus(1);
                orderMainEntity.setBindCode(bindCode);

                List<MallOrderMainEntity> list = mallOrderMainInterface.getOrderMainList(orderMainEntity);
                if (list != null
                        && list.size() >= 1) {
                    baseJsonVo.setMessage("存在待付款订单！");
                    vo.setStatus(2);
                    vo.setValid(false);
                    vo.setInvalidReason("存在待付款订单！");
                }
            }
            return baseJsonVo;
        } else {
            return BaseJsonVo.error("促销不存在或被下架");
        }
    }

    @Override
    @ReadThroughSingleCache(namespace = "mallPromotionService.getPromotionPicUrlMap", expiration = 5 * 60)
    public Map<String, List<String>> getPromotionPicUrlMap(@ParameterValueKeyProvider String promotionId) {
        Map<String, List<String>> map = picService.getProductPicUrlMap(promotionId, SalesTypeEnum.SALES_PROMOTION.getValue());
        MallPromotionEntity entity = promotionInterface.getPromotion(promotionId);

        // 2021-07-22 之前的promotionPic都存在promotionProduct表中
        if (map.isEmpty() || entity.getCreateTime().compareTo(DateUtils.getDateFromString("2021-07-22 17:00:00")) < 0) {
            logger.info("promotionId={}", promotionId);
            MallPromotionProductEntity promotionProductEntity = promotionProductInterface.getPromotionProductEntity(promotionId);
            logger.info("{}", promotionProductEntity.toString());
            map = picService.getProductPicUrlMap(promotionProductEntity.getPromotionProductId(), SalesTypeEnum.SALES_PROMOTION.getValue());
        }
        return map;
    }


    @Override
    public BaseJsonVo getPromotionByBindCode(String bindCode) {
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            return BaseJsonVo.error("未知的活动");
        }
        MallPromotionEntity mallPromotionEntity = promotionInterface.getMallPromotionEntityByActiveNo(activeEntity.getActiveNo());
        if (mallPromotionEntity != null) {
            BaseJsonVo baseJsonVo = buildIndexPromotionVo(mallPromotionEntity);
            if (baseJsonVo.isSuccess()) {
                MallIndexPromotionVo vo = (MallIndexPromotionVo) baseJsonVo.getValue();
                if (vo.getValid() != null
                        && !vo.getValid()) {
                    vo.setStatus(4);
                    return baseJsonVo;
                }
                vo.setOrderSource(activeInterface.getOrderSourceByActiveType(activeEntity.getActiveType()));
            }
            return baseJsonVo;
        } else {
            return BaseJsonVo.error("促销不存在或被下架");
        }
    }

    /**
     * Cached for five minutes per activity number. Only promotions with status 1 match, and
     * getSingle returns at most one.
     */
    @Override
    @ReadThroughSingleCache(namespace = "mallPromotionService.getMallPromotionEntityByActiveNo", expiration = 5 * 60)
    public MallPromotionEntity getMallPromotionEntityByActiveNo(
            @ParameterValueKeyProvider String acitveNo) {
        MallPromotionEntity queryPromotionEntity = new MallPromotionEntity();
        queryPromotionEntity.setActiveNo(acitveNo);
        queryPromotionEntity.setStatus(1);
        return promotionMapper.getSingle(queryPromotionEntity);
    }

    @Override
    public PageInfo getPromotionList(int pageNum, int length, MallPromotionEntity mallPromotionEntity) {
        // startPage must run immediately before the mapper query so PageHelper pages that query.
        // The rows are read from the Page object, which is why the query's own return value is
        // ignored.
        Page<MallPromotionEntity> page = PageHelper.startPage(pageNum, length);
        promotionMapper.getCmsList2(mallPromotionEntity.getPromotionName(), mallPromotionEntity.getStatus(), mallPromotionEntity.getBeginTime(), mallPromotionEntity.getEndTime(), mallPromotionEntity.getPlatformGroupId());
        return page.toPageInfo();
    }

    @Override
    public BaseJsonVo addPromotionProduct(MallPromotionProductEntity mallPromotionProductEntity) {
        // A null argument returns an error. Otherwise the result is returned as constructed, with
        // no status set here.
        BaseJsonVo sr = new BaseJsonVo();
        if (mallPromotionProductEntity == null) {
            sr.setError("参数错误");
            return sr;
        }
        // The entity cache is evicted before the insert or update, whichever runs.
        removeCache(mallPromotionProductEntity.getPromotionId());
        // An empty promotionProductId means a new link: an id is generated, the row is inserted,
        // and the product's pictures are copied to the promotion. A present id updates the
        // existing row in place.
        if (StringUtils.isEmpty(mallPromotionProductEntity.getPromotionProductId())) {
            mallPromotionProductEntity.setPromotionProductId(IDGenerate.getUniqueIdStr());
            promotionProductInterface.addPromotionProduct(mallPromotionProductEntity);
            //把上架商品的图片复制到促销
            picService.copyProductPic(mallPromotionProductEntity.getProductId(), mallPromotionProductEntity.getPromotionId());
        } else {
            promotionProductInterface.updatePromotionProduct(mallPromotionProductEntity);
        }
        return sr;
    }

    @Override
    public MallPromotionVO getPromotionVo(String promotionId) {
        // Returns the view even when it is marked invalid. It is null only when the build returned
        // without setting a value.
        BaseJsonVo<MallPromotionVO> baseJsonVo = promotionInterface.buildPromotionVO(promotionId, 1, false);
        return baseJsonVo.getValue();
    }
}
