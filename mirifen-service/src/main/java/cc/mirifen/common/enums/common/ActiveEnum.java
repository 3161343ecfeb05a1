/*
 * Lists the customer and order events that the constants name. Each event has a string code from
 * "1" to "17" and a name equal to the constant's own name. No lookup by code is defined here.
 */
package cc.mirifen.common.enums.common;

public enum ActiveEnum {
	
	subscribe("1","subscribe"),//关注
	unsubscribe("2","unsubscribe"),//取消关注
	scanCode("3","scanCode"),//扫码
	getCashTicket("4","getCashTicket"),//获得优惠券
	cashTicketExpire("5","cashTicketExpire"),//优惠券过期
	memberUpgrade("6","memberUpgrade"),//会员升级
	memberTaskComplate("7","memberTaskComplate"),//会员完成任务
	
	addShoppingCart("8","addShoppingCart"),//加入对应产品进购物车
	commitOrder("9","commitOrder"),//提交订单
	paySuccess("10","paySuccess"),//支付完成
	useAccountBalance("11","useAccountBalance"),//使用账户余额
	useCashTicket("12","useCashTicket"),//使用优惠券
	cancelOrder("13","cancelOrder"),//取消订单
	returnCashTicket("14","returnCashTicket"),//取消订单成功，返还优惠券
	returnAccountBalance("15","returnAccountBalance"),//账户余额返还
	deliverNotice("16","deliverNotice"),//发货完成
	orderComplateNotice("17","orderComplateNotice");//订单完成
	
	/**
	 * Codes are numeric text, so callers must compare them with equals. For example, "10" and
	 * "010" are different codes.
	 */
	private String value;
	private String name;
	
	
	ActiveEnum(String value,String name) {
		this.value=value;
		this.name=name;
	}

	public String getValue() {
		return value;
	}
	/**
	 * Changes the shared constant, so every holder of this event sees the new code.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
