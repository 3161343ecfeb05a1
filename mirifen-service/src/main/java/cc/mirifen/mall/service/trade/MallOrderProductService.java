/*
 * Turns a main-order snapshot into unsaved order-product lines and group-product rows, and also
 * wraps the order-product mapper for reads, writes and per-line amount sharing.
 * buildOrderProductEntities walks each sub-order in turn. It calls the three buildOrderProduct
 * overloads for lines and the group-product service for item rows, then spliteExchange for add-ons
 * and addBuyCardProduct for recommended cards. spliteExchange in turn calls splitePromotionGroup
 * for promotion sets. Sets and promotion sets have their paid amount shared over their items by
 * list-price weight, with a final item taking the remainder, and a collage invite can add per-line
 * reduction shares at the end. getOrderProductShareAmount reads a stored order and shares its
 * balance, coupons and freight across its lines.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.active.iservice.collage.CollageInterface;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderProductMapper;
import cc.mirifen.mall.entity.sales.MallExchangeProductVO;
import cc.mirifen.mall.entity.sales.MallExchangeVO;
import cc.mirifen.mall.entity.sales.MallFreeVO;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallRecommendCardVO;
import cc.mirifen.mall.entity.sales.OrderProductTypeEnum;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupAndProductVo;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductShareVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;

import com.github.pagehelper.util.StringUtil;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds order-product and group-product rows from a cart snapshot. Also reads and shares out
 * per-line amounts for stored orders.
 */
@Service
public class MallOrderProductService extends BaseService implements MallOrderProductInterface {

    /**
     * Mapper for the order-product table. The insert, update, list, count and delete wrappers
     * further down pass straight through to it.
     */
    @Autowired
    private MallOrderProductMapper orderProductMapper;

    @Autowired
    @Lazy
    private MallOrderGroupProductInterface orderGroupProductInterface;

    /**
     * Supplies the new-user and discount reduction amounts for a collage invite id. It is read
     * only when the order source is collage and an invite id is found.
     */
    @Autowired
    @Lazy
    private CollageInterface collageInterface;

    /**
     * Loads the stored sub-order whose balance and freight getOrderProductShareAmount shares out.
     */
    @Lazy
    @Autowired
    private MallOrderInterface orderInterface;

    /**
     * Loads the main order, whose active number is copied onto every share row.
     */
    @Lazy
    @Autowired
    private MallOrderMainInterface orderMainInterface;

    /**
     * Builds product VOs for add-ons of the product sales type.
     */
    @Lazy
    @Autowired
    private MallProductInterface productInterface;

    /**
     * Builds promotion VOs both for selected recommended cards and for add-ons of the promotion
     * sales type.
     */
    @Lazy
    @Autowired
    private MallPromotionInterface promotionInterface;

    /**
     * Builds set VOs for add-ons of the set sales type.
     */
    @Lazy
    @Autowired
    private MallGroupInterface groupInterface;


    /**
     * Turns every sub-order's products, sets, promotions, frees, add-ons and selected cards into
     * order lines plus group-product rows. Nothing is written to the database. Any exception
     * yields an error result instead of a partial list.
     */
    @Override
    public BaseJsonVo buildOrderProductEntities(MallMainOrderVo mainOrderVo) {
        // Stays empty on the success path. Only the catch block fills it, for the error result.
        String message = "";
        // Collects lines from every sub-order into one list. Each line's order number tells which
        // sub-order it belongs to.
        List<MallOrderProductEntity> orderProductEntities = new ArrayList<>();
        // Item rows for all lines, matched to their line through the order-product number given to
        // each build call.
        List<MallOrderGroupProductEntity> orderGroupProductEntities = new ArrayList<>();
        // All building, including the add-on helper that throws when a lookup fails, runs inside
        // this try. So a failure at any point discards both lists.
        try {
            // Stays empty unless the order came from a collage and the first sub-order has a
            // define field.
            String inviteId = "";
            // 0 orderProductTotal , 1 orderProductOriPriceTotal
            BigDecimal[] total = {new BigDecimal(0), new BigDecimal(0)};
            // Kept at zero unless a collage invite yields a reduction. Any non-zero value triggers
            // the per-line reallocation after the loop.
            BigDecimal[] savedNew = {new BigDecimal(0)};
            // One-element arrays are used instead of plain locals. The lambda after the loop can
            // only capture effectively final variables, and these slots are reassigned inside the
            // try.
            BigDecimal[] savedMul = {new BigDecimal(0)};
            // Carried across all sub-orders, so once a recommended card has been added, later
            // sub-orders skip adding cards.
            boolean buyCard = false;
            // 获取拼团优惠金额
            if (mainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.COLLAGE.getValue()
                    && mainOrderVo.getMallOrderVos().get(0) != null
                    && StringUtils.isNotEmpty(mainOrderVo.getMallOrderVos().get(0).getDefineField())) {

                // defineField holds URL-encoded JSON. A missing "inviteId" key gives an empty id.
                inviteId = Objects.toString(JsonUtils.stringToMap(URLDecoder.decode(mainOrderVo.getMallOrderVos().get(0).getDefineField(), "utf-8")).get("inviteId"), "");
                // An id that is empty after decoding skips both collage calls, so both reductions
                // stay zero and no reallocation happens.
                if (StringUtils.isNotEmpty(inviteId)) {
                    savedNew[0] = collageInterface.getNewUserCollageOrderReductionVo(inviteId);
                    savedMul[0] = collageInterface.getDiscountCollageOrderReductionVo(inviteId);

                    // The collage service may return null. Zero keeps the later compareTo calls
                    // from failing.
                    if (savedNew[0] == null) {
                        savedNew[0] = new BigDecimal(0);
                    }
                    if (savedMul[0] == null) {
                        savedMul[0] = new BigDecimal(0);
                    }
                }
            }
            // Within each sub-order the order is fixed: products, sets, promotions, frees, then
            // add-ons and cards. Lines are appended in that same order.
            for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
                // A null or empty product list just skips this block.
                if (orderVo.getProducts() != null && orderVo.getProducts().size() > 0) {
                    for (MallProductVO p : orderVo.getProducts()) {
                        // The builder takes unit price from the product's fact price and total
                        // from fact price × count. It leaves the type unset, so the type is set
                        // right after.
                        MallOrderProductEntity orderProductEntity = buildOrderProduct(p, mainOrderVo.getMainOrderNo(), orderVo.getOrderNo());
                        orderProductEntity.setOrderProductType(OrderProductTypeEnum.normal_product.getValue());
                        // A line tied to a free offer that still costs something is recorded as an
                        // exchange, not a normal product.
                        if (StringUtils.isNotEmpty(p.getFreeId()) && p.getFactPrice().compareTo(BigDecimal.ZERO) > 0) {
                            orderProductEntity.setOrderProductType(OrderProductTypeEnum.exchange.getValue());
                        }
                        // total[0] sums the totals of product, set and promotion lines only. Free,
                        // add-on and card lines never add to it, yet every line in the list takes
                        // part in the collage reallocation after the loop.
                        total[0] = PriceUtils.add(total[0], orderProductEntity.getTotalPrice());
                        orderProductEntities.add(orderProductEntity);
                        // A null set argument marks the row as a standalone product.
                        MallOrderGroupProductEntity entity = orderGroupProductInterface.buildOrderGroupProductEntity(p,
                                null, mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderProductEntity.getOrderProductNo());
                        total[1] = PriceUtils.add(total[1], PriceUtils.multiply(entity.getUnitPrice(), entity.getQuantity()));
                        // For a standalone product the origin-price sum is just the row's unit
                        // price × quantity. No share-out is done.
                        entity.setOriginPriceSum(PriceUtils.multiply(entity.getUnitPrice(), entity.getQuantity()));
                        // Card price scales the product's card fact price by the row quantity.
                        // Example: 12.50 × 2 gives 25.00.
                        entity.setCardPrice(PriceUtils.multiply(p.getCardFactPrice(), entity.getQuantity()));
                        orderGroupProductEntities.add(entity);
                    }
                }
                // Each set becomes one line. Its items become rows whose origin-price sums split
                // the set's fact price between them.
                if (orderVo.getGroups() != null && orderVo.getGroups().size() > 0) {
                    for (MallGroupVO p : orderVo.getGroups()) {
                        // 当前套装的总金额   可优惠的金额
                        BigDecimal singleGroupTotal = BigDecimal.ZERO;
                        // 已分摊金额
                        BigDecimal finalFareTotalAmount = BigDecimal.ZERO;
                        if (p.getProductList() != null) {
                            // Weight base for sharing out the set's paid amount: the sum of list
                            // price × count, over items whose price is positive.
                            singleGroupTotal = singleGroupTotal.add(p.getProductList().stream().filter(mallProductVO -> new BigDecimal(mallProductVO.getProPrice()).compareTo(new BigDecimal(0)) > 0
                            ).map(mallProductVO ->
                                    new BigDecimal(mallProductVO.getProPrice()).multiply(new BigDecimal(mallProductVO.getCount()))
                            ).reduce(BigDecimal.ZERO, BigDecimal::add));
                        }
                        // num is the full item count. So the item at position k == num is the last
                        // one and takes the remainder.
                        int num = p.getProductList().size();
                        int k = 0;
                        // The set line is priced from the set's own fact price and count, not from
                        // its items.
                        MallOrderProductEntity orderProductEntity = buildOrderProduct(p, mainOrderVo.getMainOrderNo(), orderVo.getOrderNo());
                        orderProductEntity.setOrderProductType(OrderProductTypeEnum.normal_product.getValue());
                        if (StringUtils.isNotEmpty(p.getFreeId()) && p.getFactPrice().compareTo(BigDecimal.ZERO) > 0) {
                            orderProductEntity.setOrderProductType(OrderProductTypeEnum.exchange.getValue());
                        }
                        total[0] = PriceUtils.add(total[0], orderProductEntity.getTotalPrice());
                        orderProductEntities.add(orderProductEntity);
                        // k runs from 1 to num across the items in list order.
                        for (MallProductVO pp : p.getProductList()) {
                            BigDecimal fareAmount = BigDecimal.ZERO;
                            k++;
                            // The set is passed as the second argument here, unlike the standalone
                            // product case, which passes null.
                            MallOrderGroupProductEntity entity = orderGroupProductInterface.buildOrderGroupProductEntity(pp, p,
                                    mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderProductEntity.getOrderProductNo());
                            // For each item but the last, the weight is the row's origin price ×
                            // quantity over the weight base, to 6 decimals rounded half-up. The
                            // share is the set's fact price × that weight. Example: set fact price
                            // 90.00 and count 1, with rows A (60 × 1) and B (40 × 1). The base is
                            // 100, A's weight 0.600000 and its share 54.00. B, the last, gets
                            // 90.00 × 1 − 54.00 = 36.00.
                            total[1] = PriceUtils.add(total[1], PriceUtils.multiply(entity.getUnitPrice(), entity.getQuantity()));
                            //是否是最后单品
                            if (k < num) {
                                //此单品占总数的比重
                                BigDecimal scale = entity.getOriginPrice().multiply(new BigDecimal(entity.getQuantity())).divide(singleGroupTotal, 6, BigDecimal.ROUND_HALF_UP);
                                logger.info("单品:{},占比:{}", pp.getProName(), scale);
                                //应分摊的金额 = 实付 * 占比
                                fareAmount = p.getFactPrice().multiply(scale);
                                // Rounds the share to a per-unit price at 2 decimals, then
                                // multiplies back, so the line total is a whole number of unit
                                // prices. Example: a share of 10.00 over 3 units gives 3.33 × 3 =
                                // 9.99. The last item's remainder takes the leftover 0.01.
                                BigDecimal finalFareAmount = fareAmount.divide(new BigDecimal(pp.getCount()), 2, BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(pp.getCount())).setScale(2, BigDecimal.ROUND_HALF_DOWN);
                                // finalFareAmount always has scale 2, so the running total of
                                // shared amounts stays at 2 decimals.
                                logger.info("套装{}, 单品:{},分摊后的实际价格:{}", p.getGroupName(), pp.getProName(), finalFareAmount);

                                //分摊后的总价
                                entity.setOriginPriceSum(finalFareAmount);
                                //保存到总额
                                finalFareTotalAmount = finalFareTotalAmount.add(finalFareAmount);
                            } else {
                                //剩余金额归最后一个单品
                                entity.setOriginPriceSum(PriceUtils.multiply(p.getFactPrice(), p.getCount()).subtract(finalFareTotalAmount));
                                // The last item's sum uses fact price × set count, while earlier
                                // shares use the fact price alone. With a set count of 1 the two
                                // agree, as in the example above.
                                logger.info("套装{},最后一个单品{},分摊后的实际价格:{}", p.getGroupName(), pp.getProName(), entity.getOriginPriceSum());
                            }
                            // Every item row is added, whether it took a share or the remainder.
                            orderGroupProductEntities.add(entity);
                        }
                    }
                }
                // A promotion becomes one line. Its item rows come from an attached set, which is
                // shared out, from an attached product, which is not, or from both.
                if (orderVo.getPromotions() != null && orderVo.getPromotions().size() > 0) {
                    for (MallPromotionVO p : orderVo.getPromotions()) {
                        // The promotion overload fills a group id when a set is attached and a
                        // product id otherwise.
                        MallOrderProductEntity orderProductEntity = buildOrderProduct(p, mainOrderVo.getMainOrderNo(), orderVo.getOrderNo());
                        orderProductEntity.setOrderProductType(OrderProductTypeEnum.normal_product.getValue());
                        if (StringUtils.isNotEmpty(p.getFreeId()) && p.getFactPrice().compareTo(BigDecimal.ZERO) > 0) {
                            orderProductEntity.setOrderProductType(OrderProductTypeEnum.exchange.getValue());
                        }
                        // Promotion lines count toward total[0] just as product and set lines do.
                        total[0] = PriceUtils.add(total[0], orderProductEntity.getTotalPrice());
                        orderProductEntities.add(orderProductEntity);
                        // 当前促销的总金额
                        BigDecimal singlePromotionTotal = BigDecimal.ZERO;
                        // Only a promotion with a set adds set-item weights to the base.
                        if (p.getGroup() != null) {
                            singlePromotionTotal = singlePromotionTotal.add(p.getGroup().getProductList().stream().filter(mallProductVO -> new BigDecimal(mallProductVO.getProPrice()).compareTo(new BigDecimal(0)) > 0
                            ).map(mallProductVO ->
                                    new BigDecimal(mallProductVO.getProPrice()).multiply(new BigDecimal(mallProductVO.getCount()))
                            ).reduce(BigDecimal.ZERO, BigDecimal::add));
                        }
                        // A promotion's single product adds fact price × promotion count to the
                        // weight base alongside the set items.
                        if (p.getProduct() != null && p.getProduct().getFactPrice().compareTo(new BigDecimal(0)) > 0) {
                            singlePromotionTotal = singlePromotionTotal.add(p.getProduct().getFactPrice().multiply(
                                    new BigDecimal(p.getCount())));
                        }
                        // Same sharing as for plain sets, except the amount shared is the
                        // promotion's fact price and the remainder uses the promotion's count.
                        if (p.getGroup() != null) {
                            // num counts every set item, priced or not. The remainder branch runs
                            // only for the item at position num, and only when that item's fact
                            // price is positive.
                            int num = p.getGroup().getProductList().size();
                            int k = 0;
                            // 已分摊金额
                            BigDecimal finalFareTotalAmount = BigDecimal.ZERO;
                            for (MallProductVO pp : p.getGroup().getProductList()) {
                                // k advances for every item, including those with zero fact price
                                // that are skipped below.
                                k++;
                                // Copies the promotion count onto its set before each build, so
                                // the builder sees the promotion quantity rather than the set's
                                // own.
                                p.getGroup().setCount(p.getCount());
                                MallOrderGroupProductEntity entity = orderGroupProductInterface.buildOrderGroupProductEntity(pp, p.getGroup(),
                                        mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderProductEntity.getOrderProductNo());
                                total[1] = PriceUtils.add(total[1], PriceUtils.multiply(entity.getUnitPrice(), entity.getQuantity()));
                                // Items with a zero fact price get no share and keep whatever
                                // originPriceSum the builder set.
                                if (pp.getFactPrice().compareTo(BigDecimal.ZERO) > 0) {
                                    // 应分摊的金额
                                    BigDecimal fareAmount = BigDecimal.ZERO;
                                    //是否是最后单品
                                    if (k < num) {
                                        //此单品占总数的比重
                                        BigDecimal scale = entity.getOriginPrice().multiply(new BigDecimal(entity.getQuantity())).divide(singlePromotionTotal, 6, BigDecimal.ROUND_HALF_UP);
                                        logger.info("单品:{},占比:{}", pp.getProName(), scale);
                                        //应分摊的金额 = 实付 * 占比
                                        fareAmount = p.getFactPrice().multiply(scale);
                                        BigDecimal finalFareAmount = fareAmount.divide(new BigDecimal(pp.getCount()), 2, BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(pp.getCount())).setScale(2, BigDecimal.ROUND_HALF_DOWN);
                                        logger.info("促销{}, 单品:{},分摊后的实际价格:{}", p.getPromotionName(), pp.getProName(), finalFareAmount);

                                        //分摊后的总价
                                        entity.setOriginPriceSum(finalFareAmount);
                                        //保存到总额
                                        finalFareTotalAmount = finalFareTotalAmount.add(finalFareAmount);
                                    } else {
                                        //剩余金额归最后一个单品
                                        entity.setOriginPriceSum(PriceUtils.multiply(p.getFactPrice(), p.getCount()).subtract(finalFareTotalAmount));
                                        logger.info("促销{},最后一个单品{},分摊后的实际价格:{}", p.getPromotionName(), pp.getProName(), entity.getOriginPriceSum());

                                    }
                                }
                                // Rows are added for all set items, including those that got no
                                // share.
                                orderGroupProductEntities.add(entity);
                            }
                        }
                        // A product promotion adds a single row with no share-out. A promotion
                        // with both a set and a product gets both kinds of rows under the same
                        // line.
                        if (p.getProduct() != null) {
                            MallOrderGroupProductEntity entity = orderGroupProductInterface.buildOrderGroupProductEntity(p.getProduct(), null,
                                    mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderProductEntity.getOrderProductNo());
                            // The product row of a promotion carries the promotion's origin price
                            // instead of the product's own.
                            entity.setOriginPrice(p.getOriginPrice());
                            orderGroupProductEntities.add(entity);
                        }
                    }
                }
                // Free items are typed free and are not added to total[0].
                if (CollectionUtils.isNotEmpty(orderVo.getFrees())) {
                    // Each free offer may hold several products, and each product becomes its own
                    // line and row.
                    for (MallFreeVO f : orderVo.getFrees()) {
                        for (MallProductVO p : f.getProductList()) {
                            // The free line still carries the product's fact price and total from
                            // the builder. Only its type marks it as free.
                            MallOrderProductEntity orderProductEntity = buildOrderProduct(p, mainOrderVo.getMainOrderNo(), orderVo.getOrderNo());
                            orderProductEntity.setOrderProductType(OrderProductTypeEnum.free.getValue());
                            orderProductEntities.add(orderProductEntity);
                            // The row uses a null set, like a standalone product, and gets no
                            // origin-price-sum or card-price override.
                            orderGroupProductEntities.add(orderGroupProductInterface.buildOrderGroupProductEntity(p, null, mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(),
                                    orderProductEntity.getOrderProductNo()));
                        }
                    }
                }

                //加购商品
                spliteExchange(mainOrderVo, orderProductEntities, orderGroupProductEntities, orderVo);
                // The returned flag is carried into the next sub-order's call, so a card added for
                // one sub-order stops cards for the rest.
                buyCard = addBuyCardProduct(mainOrderVo, orderProductEntities, orderGroupProductEntities, buyCard, orderVo);
            }

            //存在优惠的拼团，则重新计算优惠金额
            if (savedNew[0].compareTo(BigDecimal.ZERO) != 0 || savedMul[0].compareTo(BigDecimal.ZERO) != 0) {
                // Each line's share is the reduction × (line total / total[0]), as computed by
                // PriceUtils. Example: a new-user reduction of 5.00 with total[0] of 100.00 gives
                // a 40.00 line a ratio of 0.4 and a share of 2.00.
                orderProductEntities.forEach(entity1 -> {
                    entity1.setCollageNewAmount(PriceUtils.multiply(savedNew[0], PriceUtils.divide(entity1.getTotalPrice(), total[0])));
                    entity1.setCollageMulAmount(PriceUtils.multiply(savedMul[0], PriceUtils.divide(entity1.getTotalPrice(), total[0])));
                });
            }

            // Both lists go back together in one wrapper inside the success result.
            MallOrderGroupAndProductVo orderGroupAndProductVo = new MallOrderGroupAndProductVo();
            orderGroupAndProductVo.setOrderGroupProductEntities(orderGroupProductEntities);
            orderGroupAndProductVo.setOrderProductEntities(orderProductEntities);
            return BaseJsonVo.success(orderGroupAndProductVo);
        } catch (Exception e) {
            // The stack trace goes to standard error, and the exception is also logged together
            // with the message.
            e.printStackTrace();
            message = "创建订单对象异常";
            logger.error(message + "[创建订单商品失败]", e);
        }
        // Reached only after an exception. The partly built lists are dropped.
        return BaseJsonVo.error(message);
    }

    /**
     * Returns true once a card line has been added. The caller feeds the value back in for the
     * next sub-order.
     */
    private boolean addBuyCardProduct(MallMainOrderVo mainOrderVo, List<MallOrderProductEntity> orderProductEntities, List<MallOrderGroupProductEntity> orderGroupProductEntities
            , boolean buyCard, MallOrderVo orderVo) {
        // The buyCard guard is checked only on entry. Every selected card in the list is added
        // during that one call, not just the first.
        if (CollectionUtils.isNotEmpty(mainOrderVo.getRecommendCardVOList()) && !buyCard) {
            // Cards come from the main order, not from the sub-order. So the same list is offered
            // to each sub-order until one call adds a card, and with no card built, every
            // sub-order goes through the list again.
            for (MallRecommendCardVO f : mainOrderVo.getRecommendCardVOList()) {
                logger.info("查看卡是否选中:{}", JsonUtils.toJson(f, false));
                // Only a select value of 1 counts as chosen.
                if (f.getSelect() == 1) {
                    // The promotion is built from the card's product id and count.
                    BaseJsonVo<MallPromotionVO> baseJsonVo = promotionInterface.buildPromotionVO(f.getProId(), f.getCount(), true);
                    // A card whose promotion cannot be built is skipped silently. Add-ons throw
                    // instead.
                    if (baseJsonVo.isSuccess()) {
                        buyCard = true;
                        logger.info("已添加添加过卡了");
                        // The card line is priced at the promotion price, because
                        // buildOrderProduct takes unit and total from the fact price.
                        baseJsonVo.getValue().setFactPrice(baseJsonVo.getValue().getPromotionPrice());
                        MallOrderProductEntity orderProductEntity = buildOrderProduct(baseJsonVo.getValue(), mainOrderVo.getMainOrderNo(), orderVo.getOrderNo());
                        // Card lines are typed normal, not exchange.
                        orderProductEntity.setOrderProductType(OrderProductTypeEnum.normal_product.getValue());
                        orderProductEntities.add(orderProductEntity);
                        // A card promotion without a product gets a line but no item row.
                        if (baseJsonVo.getValue().getProduct() != null) {
                            orderGroupProductEntities.add(orderGroupProductInterface.buildOrderGroupProductEntity(baseJsonVo.getValue().getProduct(), null,
                                    mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderProductEntity.getOrderProductNo()));
                        }
                        logger.info("卡促销拆分完了");
                    }
                }
            }
        }
        // Returns the incoming flag unchanged when the list is empty, the flag was already set, or
        // no selected card built successfully.
        return buyCard;
    }

    /**
     * Adds a line and its group-product rows for each chosen add-on that matches this sub-order's
     * transport type.
     */
    private void spliteExchange(MallMainOrderVo mainOrderVo, List<MallOrderProductEntity> orderProductEntities, List<MallOrderGroupProductEntity> orderGroupProductEntities, MallOrderVo orderVo) {
        // Add-on choices are always read from the first sub-order. The transport-type match below
        // decides which sub-order each one lands in.
        if (CollectionUtils.isNotEmpty(mainOrderVo.getMallOrderVos().get(0).getEnableExchanges())) {
            // An offer's free price is what each of its chosen products is charged at.
            for (MallExchangeVO f : mainOrderVo.getMallOrderVos().get(0).getEnableExchanges()) {
                logger.info("加购名称:{}", f.getFreeName());
                for (MallExchangeProductVO p : f.getProductList()) {
                    logger.info("加购名称:{},订单配送类型:{},加购类型:{},选择数量:{}",
                            p.getProName(), orderVo.getTransportType(), p.getTransportType(), p.getQuantity());
                    // Only chosen add-ons (quantity > 0) whose transport type equals this
                    // sub-order's are split here. Objects.equals also treats two nulls as a match.
                    if (p.getQuantity() > 0 && Objects.equals(orderVo.getTransportType(), p.getTransportType())) {
                        // This entity is replaced in each matching branch. If the product type
                        // matches none of the three branches, this bare entity, holding only its
                        // type, is what gets added.
                        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
                        orderProductEntity.setOrderProductType(OrderProductTypeEnum.exchange.getValue());
                        logger.info("加购名称 已选择商品{}", p.getProName());
                        // The product type picks how the add-on is built: as a product, a
                        // promotion or a set.
                        if (p.getProductType() == SalesTypeEnum.SALES_PRODUCT.getValue()) {
                            // The chosen quantity is passed into the build.
                            BaseJsonVo<MallProductVO> baseJsonVo = productInterface.buildProductVO(p.getProId(), p.getQuantity(), false, true);
                            // A failed build throws, so one bad add-on fails the whole order
                            // build.
                            if (!baseJsonVo.isSuccess()) {
                                // Throwing aborts the whole build. The caller's catch turns this
                                // into the error result.
                                throw new RuntimeException("加购商品" + p.getProName() + baseJsonVo.getMessage());
                            }
                            // Sets the fact price to the add-on price before building, so the
                            // group-product row built from this VO sees the add-on price too.
                            baseJsonVo.getValue().setFactPrice(f.getFreePrice());
                            orderProductEntity = buildOrderProduct(baseJsonVo.getValue(), mainOrderVo.getMainOrderNo(), orderVo.getOrderNo());
                            // Unit and total are set explicitly from the add-on price and the
                            // chosen quantity. Example: free price 9.90 and quantity 2 give a
                            // total of 19.80, whatever count the VO holds.
                            orderProductEntity.setUnitPrice(f.getFreePrice());
                            orderProductEntity.setTotalPrice(PriceUtils.multiply(f.getFreePrice(), p.getQuantity()));
                            // The row is built from the same VO, which now carries the add-on
                            // price as its fact price.
                            orderGroupProductEntities.add(orderGroupProductInterface.buildOrderGroupProductEntity(baseJsonVo.getValue(), null,
                                    mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderProductEntity.getOrderProductNo()));
                        } else if (p.getProductType() == SalesTypeEnum.SALES_PROMOTION.getValue()) {
                            // A promotion add-on fails the same way as a product one when its
                            // build fails.
                            BaseJsonVo<MallPromotionVO> baseJsonVo = promotionInterface.buildPromotionVO(p.getProId(), p.getQuantity(), true);
                            if (!baseJsonVo.isSuccess()) {
                                throw new RuntimeException("加购商品" + p.getProName() + baseJsonVo.getMessage());
                            }
                            baseJsonVo.getValue().setFactPrice(f.getFreePrice());
                            orderProductEntity = buildOrderProduct(baseJsonVo.getValue(), mainOrderVo.getMainOrderNo(), orderVo.getOrderNo());
                            orderProductEntity.setUnitPrice(f.getFreePrice());
                            // The promotion's own product type, read with Integer.valueOf, decides
                            // between a single product row and a shared-out set. Any other value
                            // adds the line with no item rows.
                            orderProductEntity.setTotalPrice(PriceUtils.multiply(f.getFreePrice(), p.getQuantity()));
                            //加购的是单品
                            if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(baseJsonVo.getValue().getProductType())) {
                                // The inner product also gets the add-on price, so its row agrees
                                // with the line.
                                baseJsonVo.getValue().getProduct().setFactPrice(f.getFreePrice());
                                orderGroupProductEntities.add(orderGroupProductInterface.buildOrderGroupProductEntity(baseJsonVo.getValue().getProduct(), null,
                                        mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderProductEntity.getOrderProductNo()));
                            } else if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(baseJsonVo.getValue().getProductType())) {
                                //加购的是套装
                                baseJsonVo.getValue().getGroup().setCount(p.getQuantity());
                                // This is the amount that splitePromotionGroup shares out across
                                // the set's items.
                                baseJsonVo.getValue().getGroup().setFactPrice(p.getFactPrice());
                                // The shared-out rows are appended. splitePromotionGroup also
                                // overwrites the fact prices on the set's items.
                                orderGroupProductEntities.addAll(splitePromotionGroup(baseJsonVo.getValue().getGroup(), mainOrderVo, orderVo, orderProductEntity));
                            }
                        } else if (p.getProductType() == SalesTypeEnum.SALES_GROUP.getValue()) {
                            // A set add-on fails the same way when its build fails.
                            BaseJsonVo<MallGroupVO> baseJsonVo = groupInterface.buildGroupVO(p.getProId(), p.getQuantity(), true);
                            if (!baseJsonVo.isSuccess()) {
                                throw new RuntimeException("加购商品" + p.getProName() + baseJsonVo.getMessage());
                            }
                            // The set's own fact price is used to build the line. Unit and total
                            // are then replaced with the add-on price below.
                            orderProductEntity = buildOrderProduct(baseJsonVo.getValue(), mainOrderVo.getMainOrderNo(), orderVo.getOrderNo());
                            // Unit and total replace the set-priced values with the add-on price ×
                            // chosen quantity.
                            orderProductEntity.setUnitPrice(f.getFreePrice());
                            orderProductEntity.setTotalPrice(PriceUtils.multiply(f.getFreePrice(), p.getQuantity()));
                            // Each set item gets a standalone row with a null set and no
                            // share-out, so the item rows keep the builder's pricing rather than
                            // the add-on price.
                            for (MallProductVO pp : baseJsonVo.getValue().getProductList()) {
                                orderGroupProductEntities.add(orderGroupProductInterface.buildOrderGroupProductEntity(pp, null,
                                        mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderProductEntity.getOrderProductNo()));
                            }
                        }
                        // buildOrderProduct never sets a type, and the entity created above is
                        // replaced in each branch. So the add-on type has to be set again on the
                        // final object.
                        orderProductEntity.setOrderProductType(OrderProductTypeEnum.exchange.getValue());
                        // The add-on line joins the same list as the sub-order's other lines, but
                        // is not added to total[0].
                        orderProductEntities.add(orderProductEntity);
                        logger.info("加购商品:{}拆分完了", p.getProName());
                    }
                }
            }
        }
    }

    /**
     * Shares the set's fact price over its items by list price × count and returns one
     * group-product row per item. It sets each priced item's fact price to its share, changing the
     * passed-in VOs.
     */
    private List<MallOrderGroupProductEntity> splitePromotionGroup(MallGroupVO p, MallMainOrderVo mainOrderVo, MallOrderVo orderVo, MallOrderProductEntity orderProductEntity) {
        // Returned to spliteExchange, which appends it to the shared row list.
        List<MallOrderGroupProductEntity> orderGroupProductEntities = new ArrayList<>();
        // 当前套装的总金额
        BigDecimal singleGroupTotal = BigDecimal.ZERO;
        // 已分摊金额
        BigDecimal finalFareTotalAmount = BigDecimal.ZERO;
        // With no item list, the method returns an empty list and adds no rows.
        if (p.getProductList() != null) {
            // The weight base keeps only items whose list price is positive, summing list price ×
            // item count.
            singleGroupTotal = singleGroupTotal.add(p.getProductList().stream().filter(mallProductVO -> new BigDecimal(mallProductVO.getProPrice()).compareTo(new BigDecimal(0)) > 0
            ).map(mallProductVO ->
                    new BigDecimal(mallProductVO.getProPrice()).multiply(new BigDecimal(mallProductVO.getCount()))
            ).reduce(BigDecimal.ZERO, BigDecimal::add));

            // num counts only items whose fact price is positive. So the last priced item takes
            // the remainder, and zero-priced items after it do not move that position.
            int num = (int) p.getProductList().stream().filter(mallProductVO -> mallProductVO.getFactPrice().compareTo(BigDecimal.ZERO) > 0).count();
            int k = 0;
            for (MallProductVO pp : p.getProductList()) {
                // Built first with the item's original values. An item with zero fact price keeps
                // this row as it is.
                MallOrderGroupProductEntity entity = orderGroupProductInterface.buildOrderGroupProductEntity(pp, p, mainOrderVo.getMainOrderNo(),
                        orderVo.getOrderNo(), orderProductEntity.getOrderProductNo());
                if (pp.getFactPrice().compareTo(BigDecimal.ZERO) > 0) {
                    // 应分摊的金额
                    BigDecimal fareAmount = BigDecimal.ZERO;
                    //是否是最后单品
                    k++;
                    // Weight here is list price × item count over the base, to 6 decimals rounded
                    // half-up, and it is read from the VO, not from the row.
                    logger.info("商品:{},数量:{},销售价格:{}", pp.getProName(), pp.getCount(), pp.getProPrice());
                    //此单品占总数的比重
                    BigDecimal scale = new BigDecimal(pp.getProPrice()).multiply(new BigDecimal(pp.getCount())).divide(singleGroupTotal, 6, BigDecimal.ROUND_HALF_UP);
                    logger.info("单品:{},占比:{}", pp.getProName(), scale);
                    //应分摊的金额 = 实付 * 占比
                    fareAmount = p.getFactPrice().multiply(scale);
                    // Stores the unrounded share on the caller's item VO, so later reads of that
                    // VO see the share, not the original fact price.
                    pp.setFactPrice(fareAmount);
                    // Rebuilt after the fact price is overwritten, so the row carries the
                    // allocated share. Items with a zero fact price keep the row built above.
                    entity = orderGroupProductInterface.buildOrderGroupProductEntity(pp, p, mainOrderVo.getMainOrderNo(), orderVo.getOrderNo(), orderProductEntity.getOrderProductNo());
                    // Example: set fact price 50.00 and set count 2, with items A (30 × 1) and B
                    // (20 × 1), both priced. A's weight is 0.600000 and its share 30.00, giving a
                    // sum of 30.00 × 2 = 60.00. B, the last, gets 50.00 × 2 − 60.00 = 40.00, so
                    // the sums add up to 100.00.
                    if (k < num) {
                        BigDecimal finalFareAmount = fareAmount.divide(new BigDecimal(pp.getCount()), 2, BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(pp.getCount())).setScale(2, BigDecimal.ROUND_HALF_DOWN);
                        logger.info("套装{}, 单品:{},分摊后的实际价格:{}", p.getGroupName(), pp.getProName(), finalFareAmount);

                        //分摊后的总价
                        entity.setOriginPriceSum(PriceUtils.multiply(finalFareAmount, p.getCount()));
                        //保存到总额
                        finalFareTotalAmount = finalFareTotalAmount.add(PriceUtils.multiply(finalFareAmount, p.getCount()));
                    } else {
                        //剩余金额归最后一个单品
                        entity.setOriginPriceSum(PriceUtils.multiply(p.getFactPrice(), p.getCount())
                                .subtract(finalFareTotalAmount));
                        logger.info("套装{},最后一个单品{},分摊后的实际价格之和:{}", p.getGroupName(), pp.getProName(), entity.getOriginPriceSum());
                    }
                }
                // Every item gets a row, shared or not, in list order.
                orderGroupProductEntities.add(entity);
            }
        }
        return orderGroupProductEntities;
    }

    /**
     * Maps one product VO to an order line. The caller must set the type afterwards. Activity,
     * channel, group and promotion-product ids are blanked, and the delivered quantity starts at
     * 0.
     */
    private MallOrderProductEntity buildOrderProduct(MallProductVO p, String orderMainNo, String orderNo) {
        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setActivityNo("");
        orderProductEntity.setChannelOrderproductNo("");
        orderProductEntity.setDeliverQuantity(0);
        // The full-cut amount is copied from the VO as is. getOrderProductShareAmount later
        // subtracts it from the line total.
        orderProductEntity.setFullCutAmount(p.getFullcutAmount());
        orderProductEntity.setGroupId("");
        // Marks a standalone product line.
        orderProductEntity.setGroupType(SalesTypeEnum.SALES_PRODUCT.getValue());
        orderProductEntity.setOrderMainNo(orderMainNo);
        orderProductEntity.setOrderNo(orderNo);
        // Every order line gets a fresh generated id. Group-product rows link back to it through
        // getOrderProductNo().
        orderProductEntity.setOrderProductNo(String.valueOf(IDGenerate.getUniqueID()));
        // The original price comes from the product's list price, while unit and total below come
        // from its fact price.
        orderProductEntity.setOriginalPrice(new BigDecimal(p.getProPrice()));
        orderProductEntity.setQuantity(p.getCount());
        orderProductEntity.setProductId(p.getProId());
        orderProductEntity.setProductName(p.getProName());
        orderProductEntity.setPromotionProductId("");
        // The ticket amount is stored per unit. getOrderProductShareAmount multiplies it by
        // quantity.
        orderProductEntity.setTicketAmount(p.getCouponAmount());
        orderProductEntity.setTicketFlag((short) p.getUseCoupon().intValue());
        // Example: fact price 19.90 with count 3 gives a total of 59.70.
        orderProductEntity.setTotalPrice(PriceUtils.multiply(p.getFactPrice(), p.getCount()));
        orderProductEntity.setUnitPrice(p.getFactPrice());
        return orderProductEntity;
    }

    /**
     * Maps a set VO to one line for the whole set. Its items are recorded separately as
     * group-product rows.
     */
    private MallOrderProductEntity buildOrderProduct(MallGroupVO p, String orderMainNo, String orderNo) {
        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setActivityNo("");
        orderProductEntity.setChannelOrderproductNo("");
        orderProductEntity.setDeliverQuantity(0);
        orderProductEntity.setFullCutAmount(p.getFullcutAmount());
        // Set lines are keyed by the set's group id and are typed as sets.
        orderProductEntity.setGroupId(p.getGroupId());
        orderProductEntity.setGroupType(SalesTypeEnum.SALES_GROUP.getValue());
        orderProductEntity.setOrderMainNo(orderMainNo);
        orderProductEntity.setOrderNo(orderNo);
        orderProductEntity.setOrderProductNo(String.valueOf(IDGenerate.getUniqueID()));
        // The original price is the set's sale price, not a sum over its items.
        orderProductEntity.setOriginalPrice(p.getSalePrice());
        orderProductEntity.setQuantity(p.getCount());
        // Set lines carry no product id.
        orderProductEntity.setProductId("");
        orderProductEntity.setProductName(p.getGroupName());
        orderProductEntity.setPromotionProductId("");
        orderProductEntity.setTicketAmount(p.getCouponAmount());
        // A null coupon flag is stored as 0.
        orderProductEntity.setTicketFlag((short) (p.getUseCoupon() == null ? 0 : p.getUseCoupon().intValue()));
        orderProductEntity.setTotalPrice(PriceUtils.multiply(p.getFactPrice(), p.getCount()));
        orderProductEntity.setUnitPrice(p.getFactPrice());
        return orderProductEntity;
    }

    /**
     * Maps a promotion VO to one line. Whether a set or a product is attached decides which id is
     * filled.
     */
    private MallOrderProductEntity buildOrderProduct(MallPromotionVO p, String orderMainNo, String orderNo) {
        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setActivityNo("");
        orderProductEntity.setChannelOrderproductNo("");
        orderProductEntity.setDeliverQuantity(0);
        orderProductEntity.setFullCutAmount(p.getFullcutAmount());
        // A set-backed promotion gets the set's group id and no product id.
        if (p.getGroup() != null) {
            orderProductEntity.setGroupId(p.getGroup().getGroupId());
        } else {
            // With no set, the promotion must carry a product, or this throws.
            orderProductEntity.setProductId(p.getProduct().getProId());
        }
        // The line is typed as a promotion whether it wraps a set or a product.
        orderProductEntity.setGroupType(SalesTypeEnum.SALES_PROMOTION.getValue());
        orderProductEntity.setOrderMainNo(orderMainNo);
        orderProductEntity.setOrderNo(orderNo);
        orderProductEntity.setOrderProductNo(String.valueOf(IDGenerate.getUniqueID()));
        // The original price is the promotion's origin price.
        orderProductEntity.setOriginalPrice(p.getOriginPrice());
        orderProductEntity.setQuantity(p.getCount());
        // Set promotions have no product id. It is blanked so the column is never null.
        if (orderProductEntity.getProductId() == null) {
            orderProductEntity.setProductId("");
        }
        orderProductEntity.setProductName(p.getPromotionName());
        // The promotion-product id is copied as given, unlike the other overloads, which blank it.
        orderProductEntity.setPromotionProductId(p.getPromotionProductId());
        orderProductEntity.setTicketAmount(p.getCouponAmount());
        orderProductEntity.setTicketFlag((short) (p.getUseCoupon() == null ? 0 : p.getUseCoupon().intValue()));
        // Priced from the promotion's fact price × promotion count. Callers that reset the fact
        // price first, such as the card and add-on paths, change this total.
        orderProductEntity.setTotalPrice(PriceUtils.multiply(p.getFactPrice(), p.getCount()));
        orderProductEntity.setUnitPrice(p.getFactPrice());
        // Left unset when the promotion id is empty.
        if (StringUtils.isNotEmpty(p.getPromotionId())) {
            orderProductEntity.setPromotionId(p.getPromotionId());
        }
        return orderProductEntity;
    }

    @Override
    public boolean insertOrderProduct(MallOrderProductEntity orderProductEntity) {
        // The mapper returns the affected row count.
        int i = orderProductMapper.insertSelective(orderProductEntity);
        // Success means exactly one row inserted.
        return i == 1;
    }

    @Override
    public boolean updateOrderProduct(MallOrderProductEntity orderProductEntity) {
        // Success means at least one row updated.
        return orderProductMapper.updateByPrimaryKeySelective(orderProductEntity) >= 1;
    }

    @Override
    public List<MallOrderProductEntity> getOrderProductList(MallOrderProductEntity orderProductEntity) {
        // The probe entity goes straight to the mapper. The matching rules live in the mapper's
        // query.
        return orderProductMapper.getList(orderProductEntity);
    }

    @Override
    public int getUserPromotionBuyCount(String promotionId, String customerId) {
        // Returns the mapper's count as is, with no default or check added.
        return orderProductMapper.getUserPromotionBuyCount(promotionId, customerId);
    }

    @Override
    public List<MallOrderProductEntity> getOrderProductInfoByOrderNo(String orderNo) {
        return orderProductMapper.getOrderProductInfoByOrderNo(orderNo);
    }

    @Override
    public List<MallOrderProductEntity> getOrderProductInfoByOrderMianNo(String orderMainNo) {
        return orderProductMapper.getOrderProductInfoByOrderMianNo(orderMainNo);
    }

    /**
     * Both deletes run in one Spring transaction, so a runtime exception from the second rolls
     * back the first. This applies only when the method is called through the Spring proxy.
     */
    @Override
    @Transactional
    public void deleteByOrderNo(String orderNo) {
        // Lines are removed first, then their item rows, both by sub-order number.
        orderProductMapper.deleteByOrderNo(orderNo);
        orderGroupProductInterface.deleteByOrderNo(orderNo);
    }

    @Override
    public List<MallOrderProductEntity> getOrderProductInfoByOrderMianNoPromotion(String orderMainNo) {
        return orderProductMapper.getOrderProductInfoByOrderMianNoPromotion(orderMainNo);
    }

    /**
     * Shares the stored sub-order's balance and freight across its lines and adds each line's
     * coupon amount, giving one share row per line.
     */
    @Override
    public List<MallOrderProductShareVo> getOrderProductShareAmount(String orderNo) {
        List<MallOrderProductShareVo> productShareVos = new ArrayList<>();
        // Returns an empty list, never null, when the order number is empty or the order or its
        // main order cannot be found.
        if (StringUtil.isEmpty(orderNo)) {
            return productShareVos;
        }
        // The sub-order supplies the balance and freight amounts to be shared.
        MallOrderEntity orderEntity = orderInterface.getmallOrder(orderNo);
        if (orderEntity == null) {
            return productShareVos;
        }
        // The main order supplies only the active number here.
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderEntity.getOrderMainNo());
        if (orderMainEntity == null) {
            return productShareVos;
        }
        // Two totals are taken over these lines as doubles: net total, the sum of (total − full
        // cut), and coupon total, the sum of (ticket × quantity). Example: lines of 30.00 and
        // 70.00 with no full cut and tickets of 2.00 × 1 and 8.00 × 1 give 100.0 and 10.0.
        List<MallOrderProductEntity> lst = getOrderProductInfoByOrderNo(orderNo);
        //订单金额、优惠券金额
        double productTotalAmount = lst.stream().mapToDouble(c -> (c.getTotalPrice().subtract(c.getFullCutAmount()).doubleValue())).sum();
        // Ticket amount is per unit, so it is multiplied by quantity. A null ticket amount counts
        // as 0.
        double productCouponAmount = lst.stream().mapToDouble(c -> c.getTicketAmount() == null ? 0 : c.getTicketAmount().doubleValue() * c.getQuantity()).sum();
        // Each stored line yields one share row, in the mapper's order.
        for (MallOrderProductEntity p : lst) {
            MallOrderProductShareVo shareVo = new MallOrderProductShareVo();
            // Normalized so the per-line multiplications below never see null.
            if (p.getTicketAmount() == null) {
                p.setTicketAmount(BigDecimal.ZERO);
            }
            // The active number is copied only when non-empty, and otherwise stays unset on the
            // share row.
            if (StringUtil.isNotEmpty(orderMainEntity.getActiveNo())) {
                shareVo.setActiveNo(orderMainEntity.getActiveNo());
            }
            // Ids, type and quantity are copied from the line unchanged.
            shareVo.setPromotionId(p.getPromotionId());
            shareVo.setProductId(p.getProductId());
            shareVo.setGroupId(p.getGroupId());
            shareVo.setGroupType(p.getGroupType());
            shareVo.setQuantity(p.getQuantity());
            // If coupons cover the whole net total, no balance is shared out. This also avoids a
            // zero divisor.
            if (productTotalAmount - productCouponAmount <= 0) {
                // A line gets zero balance when coupons cover the net total.
                shareVo.setBalanceAmount(BigDecimal.ZERO);
            } else {
                // The second argument of divide(BigDecimal, int) is a rounding mode, not a scale.
                // 6 is ROUND_HALF_EVEN, and the quotient keeps the dividend's scale. Example:
                // balance 10.00 × line 30.00 = 300.0000, divided by 100.0 gives 3.0000.
                shareVo.setBalanceAmount(orderEntity.getBalanceAmount().multiply(p.getTotalPrice().subtract(p.getFullCutAmount())
                        .subtract(p.getTicketAmount().multiply(BigDecimal.valueOf(p.getQuantity())))).divide(BigDecimal.valueOf((productTotalAmount - productCouponAmount)), 6));
            }
            // The coupon share is the line's own ticket × quantity, not a weighted share.
            shareVo.setCouponAmount(p.getTicketAmount().multiply(BigDecimal.valueOf(p.getQuantity())));

            // No freight is shared when the net total is zero or below.
            if (productTotalAmount <= 0) {
                shareVo.setFreight(BigDecimal.ZERO);
            } else {
                // Same divide(BigDecimal, int) form: 6 is the rounding mode HALF_EVEN. Freight is
                // shared by each line's net amount against the net total of all lines. Example:
                // freight 8.00 on a 25.00 line of 100.0 gives 2.0000.
                shareVo.setFreight(orderEntity.getFreight().multiply(p.getTotalPrice().subtract(p.getFullCutAmount())).divide(BigDecimal.valueOf(productTotalAmount), 6));
            }
            // The order amount is the line total less its full-cut amount.
            shareVo.setOrderAmount(p.getTotalPrice().subtract(p.getFullCutAmount()));
            shareVo.setItemName(p.getProductName());
            shareVo.setOrderMainNo(p.getOrderMainNo());
            shareVo.setOrderNo(p.getOrderNo());
            shareVo.setOrderProductNo(p.getOrderProductNo());
            // The total amount adds this line's freight share to its order amount.
            shareVo.setTotalAmount(shareVo.getOrderAmount().add(shareVo.getFreight()));
            // Example, using the two lines above with balance 9.00 and freight 8.00: the 30.00
            // line gets balance 9.00 × 28.00 / 90.0 = 2.8000, freight 2.4000, total 32.4000 and
            // pay 32.4000 − 2.8000 − 2.00 = 27.6000.
            shareVo.setPayAmount(shareVo.getTotalAmount().subtract(shareVo.getBalanceAmount()).subtract(shareVo.getCouponAmount()));
            productShareVos.add(shareVo);
        }
        // The list is in line order and empty when the order has no lines.
        return productShareVos;
    }

    @Override
    public MallOrderProductEntity getOrderProductByID(String orderProductNo) {
        // Looks up one line by its order-product number, the primary key.
        return orderProductMapper.selectByPrimaryKey(orderProductNo);
    }

    @Override
    public void updateOrderProductByID(MallOrderProductEntity orderGroup) {
        // Unlike updateOrderProduct, the affected row count is not returned.
        orderProductMapper.updateByPrimaryKeySelective(orderGroup);
    }

    @Override
    public int getUserCategoryBuyCount(String customerId, Integer categoryId) {
        // Returns the mapper's count as is.
        return orderProductMapper.getUserCategoryBuyCount(customerId, categoryId);
    }

    @Override
    public int getAddressCategoryBuyCount(String person, String phone, String province, String city, String area, String address, Integer categoryId) {
        // All address fields go to the mapper unchanged, and the mapper does the matching.
        return orderProductMapper.getAddressCategoryBuyCount(person, phone, province, city, area, address, categoryId);
    }

    @Override
    public boolean isExists(MallOrderProductEntity orderProductEntity) {
        // The mapper returns a count of matching rows.
        int i = orderProductMapper.existsByEntity(orderProductEntity);
        // True when the mapper counts any matching row.
        return i>0;
    }

}
