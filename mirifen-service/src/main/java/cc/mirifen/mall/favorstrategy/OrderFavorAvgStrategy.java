/*
 * Holds a strategy kind and the money it saves as a plain pair, without the abstract match and
 * calculation methods of OrderFavorStrategy and without implementing Serializable.
 */
package cc.mirifen.mall.favorstrategy;

import java.math.BigDecimal;

public class OrderFavorAvgStrategy {

    private OrderFavorStrategyEnum strategy;
    private BigDecimal moneySaved;

    public OrderFavorAvgStrategy(){

    }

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
}
