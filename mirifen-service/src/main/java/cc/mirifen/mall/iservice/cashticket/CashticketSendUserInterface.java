/*
 * Declares no methods, so it adds no contract beyond the type itself.
 */
package cc.mirifen.mall.iservice.cashticket;

public interface CashticketSendUserInterface {
}
