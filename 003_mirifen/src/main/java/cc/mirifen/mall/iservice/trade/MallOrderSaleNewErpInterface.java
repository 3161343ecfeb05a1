package cc.mirifen.mall.iservice.trade;

/**
 * Declares no methods.
 */
public interface MallOrderSaleNewErpInterface {

}
