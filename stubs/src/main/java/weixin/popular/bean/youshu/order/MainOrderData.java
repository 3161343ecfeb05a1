// Stand-in for the weixin-popular class weixin.popular.bean.youshu.order.MainOrderData, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.youshu.order;

import java.math.BigDecimal;
import java.util.List;

import weixin.popular.bean.youshu.YouShuBase;

/**
 * Upload body of orders (order/add_order).
 */
public class MainOrderData extends YouShuBase {

    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public static class Order {

        private String external_order_id;

        private String create_time;

        private String order_source;

        private Integer order_type;

        private String order_status;

        private String status_change_time;

        private BigDecimal order_amount;

        private BigDecimal goods_amount_total;

        private Integer goods_num_total;

        private BigDecimal freight_amount;

        private BigDecimal payable_amount;

        private BigDecimal payment_amount;

        private Integer is_deleted;

        private UserInfo user_info;

        private List<GoodsInfo> goods_info;

        private List<CouponInfo> coupon_info;

        private List<PaymentInfo> payment_info;

        public String getExternal_order_id() {
            return external_order_id;
        }

        public void setExternal_order_id(String external_order_id) {
            this.external_order_id = external_order_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOrder_source() {
            return order_source;
        }

        public void setOrder_source(String order_source) {
            this.order_source = order_source;
        }

        public Integer getOrder_type() {
            return order_type;
        }

        public void setOrder_type(Integer order_type) {
            this.order_type = order_type;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getStatus_change_time() {
            return status_change_time;
        }

        public void setStatus_change_time(String status_change_time) {
            this.status_change_time = status_change_time;
        }

        public BigDecimal getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(BigDecimal order_amount) {
            this.order_amount = order_amount;
        }

        public BigDecimal getGoods_amount_total() {
            return goods_amount_total;
        }

        public void setGoods_amount_total(BigDecimal goods_amount_total) {
            this.goods_amount_total = goods_amount_total;
        }

        public Integer getGoods_num_total() {
            return goods_num_total;
        }

        public void setGoods_num_total(Integer goods_num_total) {
            this.goods_num_total = goods_num_total;
        }

        public BigDecimal getFreight_amount() {
            return freight_amount;
        }

        public void setFreight_amount(BigDecimal freight_amount) {
            this.freight_amount = freight_amount;
        }

        public BigDecimal getPayable_amount() {
            return payable_amount;
        }

        public void setPayable_amount(BigDecimal payable_amount) {
            this.payable_amount = payable_amount;
        }

        public BigDecimal getPayment_amount() {
            return payment_amount;
        }

        public void setPayment_amount(BigDecimal payment_amount) {
            this.payment_amount = payment_amount;
        }

        public Integer getIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(Integer is_deleted) {
            this.is_deleted = is_deleted;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }

        public List<GoodsInfo> getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(List<GoodsInfo> goods_info) {
            this.goods_info = goods_info;
        }

        public List<CouponInfo> getCoupon_info() {
            return coupon_info;
        }

        public void setCoupon_info(List<CouponInfo> coupon_info) {
            this.coupon_info = coupon_info;
        }

        public List<PaymentInfo> getPayment_info() {
            return payment_info;
        }

        public void setPayment_info(List<PaymentInfo> payment_info) {
            this.payment_info = payment_info;
        }
    }

    public static class UserInfo {

        private String user_id;

        private String open_id;

        private String union_id;

        private String app_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getOpen_id() {
            return open_id;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public String getUnion_id() {
            return union_id;
        }

        public void setUnion_id(String union_id) {
            this.union_id = union_id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }
    }

    public static class GoodsInfo {

        private String external_sku_id;

        private String external_spu_id;

        private String sku_name_chinese;

        private String spu_name_chinese;

        private BigDecimal goods_amount;

        private Integer goods_num;

        private BigDecimal payment_amount;

        public String getExternal_sku_id() {
            return external_sku_id;
        }

        public void setExternal_sku_id(String external_sku_id) {
            this.external_sku_id = external_sku_id;
        }

        public String getExternal_spu_id() {
            return external_spu_id;
        }

        public void setExternal_spu_id(String external_spu_id) {
            this.external_spu_id = external_spu_id;
        }

        public String getSku_name_chinese() {
            return sku_name_chinese;
        }

        public void setSku_name_chinese(String sku_name_chinese) {
            this.sku_name_chinese = sku_name_chinese;
        }

        public String getSpu_name_chinese() {
            return spu_name_chinese;
        }

        public void setSpu_name_chinese(String spu_name_chinese) {
            this.spu_name_chinese = spu_name_chinese;
        }

        public BigDecimal getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(BigDecimal goods_amount) {
            this.goods_amount = goods_amount;
        }

        public Integer getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(Integer goods_num) {
            this.goods_num = goods_num;
        }

        public BigDecimal getPayment_amount() {
            return payment_amount;
        }

        public void setPayment_amount(BigDecimal payment_amount) {
            this.payment_amount = payment_amount;
        }
    }

    public static class CouponInfo {

        private Integer coupon_type;

        private BigDecimal coupon_amount_total;

        private List<CouponDetail> coupon_detail;

        public Integer getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(Integer coupon_type) {
            this.coupon_type = coupon_type;
        }

        public BigDecimal getCoupon_amount_total() {
            return coupon_amount_total;
        }

        public void setCoupon_amount_total(BigDecimal coupon_amount_total) {
            this.coupon_amount_total = coupon_amount_total;
        }

        public List<CouponDetail> getCoupon_detail() {
            return coupon_detail;
        }

        public void setCoupon_detail(List<CouponDetail> coupon_detail) {
            this.coupon_detail = coupon_detail;
        }
    }

    public static class CouponDetail {

        private String external_coupon_id;

        private String coupon_batch_id;

        private String coupon_name;

        private BigDecimal coupon_amount;

        public String getExternal_coupon_id() {
            return external_coupon_id;
        }

        public void setExternal_coupon_id(String external_coupon_id) {
            this.external_coupon_id = external_coupon_id;
        }

        public String getCoupon_batch_id() {
            return coupon_batch_id;
        }

        public void setCoupon_batch_id(String coupon_batch_id) {
            this.coupon_batch_id = coupon_batch_id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public BigDecimal getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(BigDecimal coupon_amount) {
            this.coupon_amount = coupon_amount;
        }
    }

    public static class PaymentInfo {

        private String payment_type;

        private String trans_id;

        private BigDecimal trans_amount;

        public String getPayment_type() {
            return payment_type;
        }

        public void setPayment_type(String payment_type) {
            this.payment_type = payment_type;
        }

        public String getTrans_id() {
            return trans_id;
        }

        public void setTrans_id(String trans_id) {
            this.trans_id = trans_id;
        }

        public BigDecimal getTrans_amount() {
            return trans_amount;
        }

        public void setTrans_amount(BigDecimal trans_amount) {
            this.trans_amount = trans_amount;
        }
    }
}
