/*
 * Declares lookup and deletion of bill results, both keyed by a trade number.
 */
package cc.mirifen.mall.iservice.bill;

public interface MallBillResultInterface {
    Boolean getBillResultByTradeNo(String tradeNo);

    int deleteByTradeNo(String tradeNo);
}
