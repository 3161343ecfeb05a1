/*
 * Defines an order discount strategy: a subclass decides from a parameter map whether the order
 * qualifies in isMeet and computes the saving in favorCalc, while this base keeps the strategy
 * kind, the saved amount and a display text.
 */
package cc.mirifen.mall.favorstrategy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public abstract class OrderFavorStrategy implements Serializable {
    private static final long serialVersionUID = 1L;
    private OrderFavorStrategyEnum strategy;
    private BigDecimal moneySaved;
    private String showText;

	public abstract Boolean isMeet(Map<String,Object> param);
    
    /**
     * Implementations may also record the result through setMoneySaved, as the collage strategies
     * do, so getMoneySaved then returns the amount from the latest calculation.
     */
    public abstract BigDecimal favorCalc(Map<String,Object> param);

    public OrderFavorStrategyEnum getStrategy() {
        return strategy;
    }

    public void setStrategy(OrderFavorStrategyEnum strategy) {
        this.strategy = strategy;
    }

    public BigDecimal getMoneySaved() {
        return moneySaved;
    }

    public void setMoneySaved(BigDecimal moneySaved) {
        this.moneySaved = moneySaved;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }
}
