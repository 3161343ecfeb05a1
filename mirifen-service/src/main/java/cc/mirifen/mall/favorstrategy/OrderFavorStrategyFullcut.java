/*
 * Base for full-reduction strategies; favorCalc returns null unless a subclass overrides it to
 * return an amount.
 */
package cc.mirifen.mall.favorstrategy;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 满减
 */
public abstract class OrderFavorStrategyFullcut extends OrderFavorStrategy {
    @Override
    public BigDecimal favorCalc(Map<String, Object> param) {
        return null;
    }
}
