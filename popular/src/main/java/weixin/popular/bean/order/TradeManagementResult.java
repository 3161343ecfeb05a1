/*
 * Result of a trade settlement query: the BaseResult status plus a completed flag.
 */
package weixin.popular.bean.order;

import weixin.popular.bean.BaseResult;

/**
 * 交易结果
 */
public class TradeManagementResult extends BaseResult {

    /**
     * Boxed Boolean, so null means the flag was absent, which is distinct from false.
     */
    private Boolean completed; //结算的结果标记

    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    @Override
    public String toString() {
        // Includes errcode and errmsg read through the inherited getters.
        return "TradeManagementResult{" +
                "errcode='" + getErrcode() + '\'' +
                ", errmsg='" + getErrmsg() + '\'' +
                ", completed=" + completed +
                '}';
    }
}
