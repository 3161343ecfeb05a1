/*
 * Models a status-update push for a delivery order: the user's openid, the sender and receiver
 * phone numbers, the waybill id, the payment transaction id and the order detail page path, plus
 * nested goods information. Goods form a tree, DeliverMessage to GoodsInfo to a list of Detail,
 * where each Detail gives a name, an image link and a description. All three classes are plain
 * mutable holders, and their toString methods chain into each other to print the whole tree.
 */
package weixin.popular.bean.message;

import java.util.List;

/**
 * 使用推送消息方式进行状态更新
 */
public class DeliverMessage {

	/**
	 * Field names stay in underscore style; renaming one changes the property name that any
	 * name-based serializer sees.
	 */
	private String openid;//用户openid，可以是发单用户也可以是收单用户

	private String sender_phone;//用户填写的寄件人手机

	private String receiver_phone;//替换收件人手机，若收件人填写的手机号为虚拟号，推送一个真实手机号给商户

	private String waybill_id;//运单ID，发单时的唯一标识

	private String trans_id;//微信支付单号

	private String order_detail_path;//具体订单页面(订单详情页)，按小程序页面路由传递

	/**
	 * Null until set; toString then prints goods_info=null rather than failing, since string
	 * concatenation renders a null reference as "null".
	 */
	private GoodsInfo goods_info;//商品详情

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getSender_phone() {
		return sender_phone;
	}

	public void setSender_phone(String sender_phone) {
		this.sender_phone = sender_phone;
	}

	public String getReceiver_phone() {
		return receiver_phone;
	}

	public void setReceiver_phone(String receiver_phone) {
		this.receiver_phone = receiver_phone;
	}

	public String getWaybill_id() {
		return waybill_id;
	}

	public void setWaybill_id(String waybill_id) {
		this.waybill_id = waybill_id;
	}

	public String getTrans_id() {
		return trans_id;
	}

	public void setTrans_id(String trans_id) {
		this.trans_id = trans_id;
	}

	public String getOrder_detail_path() {
		return order_detail_path;
	}

	public void setOrder_detail_path(String order_detail_path) {
		this.order_detail_path = order_detail_path;
	}

	public GoodsInfo getGoods_info() {
		return goods_info;
	}

	public void setGoods_info(GoodsInfo goods_info) {
		this.goods_info = goods_info;
	}

	@Override
	public String toString() {
		return "DeliverMessage{" +
				"openid='" + openid + '\'' +
				", sender_phone='" + sender_phone + '\'' +
				", receiver_phone='" + receiver_phone + '\'' +
				", waybill_id='" + waybill_id + '\'' +
				", trans_id='" + trans_id + '\'' +
				", order_detail_path='" + order_detail_path + '\'' +
				", goods_info=" + goods_info +
				'}';
	}

	/**
	 * Wrapper that exists only to hold the detail list, so the goods appear one level below
	 * goods_info.
	 */
	public static class GoodsInfo {

		/**
		 * No default list, so getDetail_list returns null until it is set, and callers iterating
		 * it must check for that.
		 */
		private List<Detail> detail_list;

		public List<Detail> getDetail_list() {
			return detail_list;
		}

		public void setDetail_list(List<Detail> detail_list) {
			this.detail_list = detail_list;
		}

		@Override
		public String toString() {
			return "GoodsInfo{" +
					"detail_list=" + detail_list +
					'}';
		}
	}

	/**
	 * One goods entry made only of strings; a Detail with nothing set prints each field as 'null'
	 * inside quotes.
	 */
	public static class Detail {

		private String goods_name;//商品名称

		private String goods_img_url;//商品图像链接

		private String goods_desc;//商品描述

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getGoods_img_url() {
			return goods_img_url;
		}

		public void setGoods_img_url(String goods_img_url) {
			this.goods_img_url = goods_img_url;
		}

		public String getGoods_desc() {
			return goods_desc;
		}

		public void setGoods_desc(String goods_desc) {
			this.goods_desc = goods_desc;
		}

		@Override
		public String toString() {
			return "Detail{" +
					"goods_name='" + goods_name + '\'' +
					", goods_img_url='" + goods_img_url + '\'' +
					", goods_desc='" + goods_desc + '\'' +
					'}';
		}
	}
}
