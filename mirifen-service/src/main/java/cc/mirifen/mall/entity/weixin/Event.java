/*
 * Holds the exact, case-sensitive event type strings for incoming event messages: follow and
 * unfollow, scan, location, menu click and view, customer-service session create, close and
 * switch, and mass-send completion.
 */
package cc.mirifen.mall.entity.weixin;

public class Event {

	public static String subscribe = "subscribe";
	public static String unsubscribe = "unsubscribe";
	public static String scan = "SCAN";
	public static String location = "LOCATION";
	public static String click = "CLICK";
	public static String view = "VIEW";
	public static String customer_create = "kf_create_session";
	public static String customer_close = "kf_close_session";
	public static String customer_switch = "kf_switch_session";

	public static String messageSendJobFinish = "MASSSENDJOBFINISH";
}
