// Stand-in for the weixin-popular class weixin.popular.bean.youshu.coupon.CouponData, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.youshu.coupon;

import java.math.BigDecimal;
import java.util.List;

import weixin.popular.bean.youshu.YouShuBase;

/**
 * Upload body of coupon definitions (order/add_coupon).
 */
public class CouponData extends YouShuBase {

    private List<CouponInfo> coupons;

    public List<CouponInfo> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponInfo> coupons) {
        this.coupons = coupons;
    }

    public static class CouponInfo {

        private String external_coupon_id;

        private String coupon_name;

        /** 1 a fixed amount off, 2 a discount. */
        private Integer coupon_sub_type;

        private BigDecimal amount_minimum;

        private BigDecimal amount_coupon;

        private BigDecimal discount_coupon;

        private BigDecimal max_discount_amount;

        public String getExternal_coupon_id() {
            return external_coupon_id;
        }

        public void setExternal_coupon_id(String external_coupon_id) {
            this.external_coupon_id = external_coupon_id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public Integer getCoupon_sub_type() {
            return coupon_sub_type;
        }

        public void setCoupon_sub_type(Integer coupon_sub_type) {
            this.coupon_sub_type = coupon_sub_type;
        }

        public BigDecimal getAmount_minimum() {
            return amount_minimum;
        }

        public void setAmount_minimum(BigDecimal amount_minimum) {
            this.amount_minimum = amount_minimum;
        }

        public BigDecimal getAmount_coupon() {
            return amount_coupon;
        }

        public void setAmount_coupon(BigDecimal amount_coupon) {
            this.amount_coupon = amount_coupon;
        }

        public BigDecimal getDiscount_coupon() {
            return discount_coupon;
        }

        public void setDiscount_coupon(BigDecimal discount_coupon) {
            this.discount_coupon = discount_coupon;
        }

        public BigDecimal getMax_discount_amount() {
            return max_discount_amount;
        }

        public void setMax_discount_amount(BigDecimal max_discount_amount) {
            this.max_discount_amount = max_discount_amount;
        }
    }
}
