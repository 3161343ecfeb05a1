/*
 * Works out whether a cart meets a minimum-purchase rule and by how much it falls short. A rule is
 * found for the platform and order source, with two fallback levels. The cart's item count or
 * amount is then compared with the rule's threshold, and any shortfall is reported through a
 * message taken from the platform group's dictionary or a built-in default. The cart-level
 * overload first exempts carts with a qualifying group or promotion, and carts priced at zero. The
 * remaining methods read, list, delete and save rules through the mapper.
 */
package cc.mirifen.mall.service.shoppingcart;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.shoppingcart.MallShoppingRuleMapper;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingRuleEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingRuleListVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingRuleVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingRuleInterface;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallShoppingRuleService extends BaseService implements MallShoppingRuleInterface {

    @Autowired
    private MallShoppingRuleMapper shoppingRuleMapper;

    /**
     * Supplies the shortfall message templates, keyed by platform group.
     */
    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private PlatFormInterface platFormInterface;

    /**
     * 查询起售规则的方法，先按指定的条件查，如果没有，则查该平台不限订单来源的(orderSource=-1)，
     * 如果还没有，最后用平台0兜底
     */
    private MallShoppingRuleEntity getShoppingRuleEntity(int platformId, int orderSource) {
        // Lookup order is exact match, then any order source on the platform, then platform 0:
        // platform 5 with source 3 tries (5,3), then (5,-1), then (0,-1), and yields null only if
        // all three miss.
        MallShoppingRuleEntity entity = getShoppingRuleEntity0(platformId, orderSource);
        if (entity == null) {
            entity = getShoppingRuleEntity0(platformId, -1);
            //平台也没有时，用平台0兜底
            if (entity == null) {
                entity = getShoppingRuleEntity0(0, -1);
            }
        }
        return entity;
    }
    private MallShoppingRuleEntity getShoppingRuleEntity0(int platformId, int orderSource) {
        // A probe entity with only platform and order source set serves as the query criteria for
        // the mapper's single-row lookup.
        MallShoppingRuleEntity entity = new MallShoppingRuleEntity();
        entity.setPlatformId(platformId);
        entity.setOrderSource(orderSource);
        return shoppingRuleMapper.getSingle(entity);
    }

    @Override
    public MallShoppingRuleVo getShoppingRule(int selfMadeType, int platformId, int orderSource, BigDecimal amount, int quantity) {
        // Any selfMadeType other than 1 gets the cold-chain label; the label prefixes every
        // message below.
        String selfMadeTypeStr = selfMadeType == 1 ? "自营商品" : "冷链商品";
        MallShoppingRuleVo ruleVo = new MallShoppingRuleVo();
        MallShoppingRuleEntity entity = getShoppingRuleEntity(platformId, orderSource);
        PlatFormEntity platFormEntity = platFormInterface.getPlatForm(platformId);
        // An unknown platform falls back to group 0, which then selects the dictionary templates.
        int platFormGroupId = (platFormEntity != null) ?
                platFormEntity.getPlatformGroupId() : 0;
        // With no rule at any fallback level, only the error text is set and every threshold and
        // shortfall field stays unset.
        if (entity == null) {
            ruleVo.setBaseError(selfMadeTypeStr + "没有设置购买规则(shoppingRule)");
            return ruleVo;
        }
        ruleVo.setBeginAmount(entity.getBeginSalePrice());
        ruleVo.setBeginCount(entity.getBeginSaleCount());
        ruleVo.setDiffRule(entity.getSaleRule());
        ruleVo.setSaleTimes(entity.getSaleTimes());
        // saleRule 1 checks item count.
        if (entity.getSaleRule() == 1) {
            int diffCount;
            // With saleTimes 1 the quantity must be a multiple of the begin count: begin 6 and
            // quantity 14 give 14 % 6 = 2, so 4 more are needed, while quantity 12 needs none; a
            // begin count of 0 would throw ArithmeticException.
            if (entity.getSaleTimes() == 1) {
                diffCount = quantity % entity.getBeginSaleCount();
                if (diffCount > 0)
                    diffCount = entity.getBeginSaleCount() - diffCount;
            } else {
                // Otherwise only a minimum applies: begin 6 and quantity 4 give 2, and 6 or more
                // gives 0.
                diffCount = (entity.getBeginSaleCount() - quantity) > 0 ? (entity.getBeginSaleCount() - quantity) : 0;
            }

            ruleVo.setDiffCount(diffCount);
            if (diffCount > 0) {
                // Dictionary type 18, key "3", holds the count template, whose {0} is filled with
                // the shortfall; without that entry the built-in text meaning "still short {0}
                // boxes" is used.
                DictionaryEntity dictionaryEntity = dictionaryInterface.getDictionary(platFormGroupId, 18, "3");
                if (dictionaryEntity != null) {
                    ruleVo.setBaseError(MessageFormat.format(selfMadeTypeStr + dictionaryEntity.getDictionaryName(), diffCount));
                } else {
                    ruleVo.setBaseError(MessageFormat.format(selfMadeTypeStr + "还差{0}盒", diffCount));
                }
            }
        }
        // saleRule 2 checks the order amount; a rule value other than 1 or 2 sets no shortfall and
        // no error.
        if (entity.getSaleRule() == 2) {
            // The shortfall is the begin price minus the amount, clamped at zero: begin 100 and
            // amount 80 give 20, while amount 120 gives 0.
            BigDecimal diffAmount = PriceUtils.subtract(entity.getBeginSalePrice(), amount);
            if (diffAmount.doubleValue() < 0)
                diffAmount = new BigDecimal(0);
            ruleVo.setDiffAmount(diffAmount);

            if (diffAmount.doubleValue() > 0) {
                // Key "2" holds the amount template; the fallback text means "still short {0} yuan
                // for delivery".
                DictionaryEntity dictionaryEntity = dictionaryInterface.getDictionary(platFormGroupId, 18, "2");
                if (dictionaryEntity != null) {
                    ruleVo.setBaseError(MessageFormat.format(selfMadeTypeStr + dictionaryEntity.getDictionaryName(), diffAmount));
                } else {
                    ruleVo.setBaseError(MessageFormat.format(selfMadeTypeStr + "还差{0}元起送", diffAmount));
                }

            }
        }
        // Logged at error level on every call, not only on failures.
        logger.error("getShoppingRule的返回值：" + JSON.toJSONString(ruleVo));
        return ruleVo;
    }
    @Override
    public MallShoppingRuleVo getShoppingRule(int platformId, BigDecimal amount, int quantity) {
        // Uses selfMadeType 1 and order source 0.
        return getShoppingRule(1, platformId, 0, amount, quantity);
    }
    @Override
    public MallShoppingRuleVo getShoppingRule(MallShoppingcartVO shoppingcartVO) {
        MallShoppingRuleVo ruleVo = new MallShoppingRuleVo();
        // A one-element array lets the lambdas set the flag, since a captured local must be
        // effectively final.
        final Boolean[] hasGroup = {false};
        if (shoppingcartVO.getGroups() != null && shoppingcartVO.getGroups().size() > 0) {
            shoppingcartVO.getGroups().forEach(group -> {
                if (group.getValid() && group.getShoppingcartCheck()) {
                    hasGroup[0] = true;
                }
            });
        }
        if (shoppingcartVO.getPromotions() != null && shoppingcartVO.getPromotions().size() > 0) {
            shoppingcartVO.getPromotions().forEach(promotion -> {
                if (promotion.getValid() && promotion.getShoppingcartCheck() && promotion.getGroup() != null) {
                    hasGroup[0] = true;
                }
            });
        }
        // A cart with a qualifying group or promotion is exempt: thresholds and shortfalls are all
        // zero with diffRule 2, and no rule lookup happens.
        if (hasGroup[0]) {
            ruleVo.setBeginAmount(new BigDecimal(0));
            ruleVo.setBeginCount(0);
            ruleVo.setDiffAmount(new BigDecimal(0));
            ruleVo.setDiffCount(0);
            ruleVo.setDiffRule(2);
            ruleVo.setSaleTimes(0);
            return ruleVo;
        } else {
            // The quantity is the sum of item counts over the products pool.
            int quantity = shoppingcartVO.getProductsPool().stream().mapToInt(c -> c.getCount()).sum();
            BigDecimal price = shoppingcartVO.getPrice();
            if (shoppingcartVO.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()) {
                price = shoppingcartVO.getPrice();
            }
            // A zero price returns a blank result without any rule lookup; the price must not be
            // null.
            if (price.compareTo(new BigDecimal(0)) == 0) {
                return new MallShoppingRuleVo();
            }
            return getShoppingRule(shoppingcartVO.getSelfMadeType(), shoppingcartVO.getPlatFormId(), shoppingcartVO.getOrderSource(), price, quantity);
        }
    }


    @Override
    public MallShoppingRuleEntity select(Integer shoppingRuleId) {
        return shoppingRuleMapper.selectByPrimaryKey(shoppingRuleId);
    }

    @Override
    public List<MallShoppingRuleListVo> list(MallShoppingRuleEntity entity) {
        return shoppingRuleMapper.getShoppingRuleList(entity);
    }

    @Override
    public BaseJsonVo delete(Integer shoppingRuleId) {
        int i = shoppingRuleMapper.deleteByPrimaryKey(shoppingRuleId);
        // Success depends on the affected row count, so deleting an id with no row reports
        // failure.
        if (i > 0) return BaseJsonVo.success("删除成功");
        else return BaseJsonVo.error("删除失败");
    }

    @Override
    public BaseJsonVo save(MallShoppingRuleEntity ruleEntity) {
        int i;
        // A null or 0 id inserts a new rule; any other id updates only the non-null fields of that
        // row, and success again depends on the affected row count.
        if (ruleEntity.getShoppingRuleId() == null || ruleEntity.getShoppingRuleId() == 0) {
            i = shoppingRuleMapper.insertSelective(ruleEntity);
        } else {
            i = shoppingRuleMapper.updateByPrimaryKeySelective(ruleEntity);
        }
        if (i > 0) return BaseJsonVo.success("保存成功");
        else return BaseJsonVo.error("保存失败");
    }
}
