/*
 * Contract for pushing an order message after a given number of days.
 */
package cc.mirifen.mall.iservice.messagePush;

public interface CustomMessageInterface {
     void pushOrder14DayMessage(int orderId, int orderStatus, int days);
}
