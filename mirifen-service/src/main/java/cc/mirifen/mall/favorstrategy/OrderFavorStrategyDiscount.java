/*
 * Base for discount strategies; its favorCalc returns null unless a subclass overrides it, as the
 * multi-user collage strategy does.
 */
package cc.mirifen.mall.favorstrategy;

import java.math.BigDecimal;
import java.util.Map;

public abstract  class OrderFavorStrategyDiscount extends OrderFavorStrategy {

    @Override
    public BigDecimal favorCalc(Map<String, Object> param) {
        return null;
    }
}
