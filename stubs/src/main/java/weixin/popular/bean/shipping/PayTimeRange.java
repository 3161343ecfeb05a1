// Stand-in for the weixin-popular class weixin.popular.bean.shipping.PayTimeRange, which 2.8.25 lacks; the project calls none of its members.
package weixin.popular.bean.shipping;

public class PayTimeRange {
}
