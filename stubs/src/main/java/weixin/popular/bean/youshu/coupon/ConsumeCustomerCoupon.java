// Stand-in for the weixin-popular class weixin.popular.bean.youshu.coupon.ConsumeCustomerCoupon, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.youshu.coupon;

import java.util.List;

import weixin.popular.bean.youshu.YouShuBase;

/**
 * Upload body of used coupons (order/coupon/consume).
 */
public class ConsumeCustomerCoupon extends YouShuBase {

    private List<CustomerCouponInfo> coupons;

    public List<CustomerCouponInfo> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CustomerCouponInfo> coupons) {
        this.coupons = coupons;
    }

    public static class CustomerCouponInfo {

        private String external_coupon_id;

        private String coupon_code;

        private String consume_time;

        private UserInfo user;

        public String getExternal_coupon_id() {
            return external_coupon_id;
        }

        public void setExternal_coupon_id(String external_coupon_id) {
            this.external_coupon_id = external_coupon_id;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public String getConsume_time() {
            return consume_time;
        }

        public void setConsume_time(String consume_time) {
            this.consume_time = consume_time;
        }

        public UserInfo getUser() {
            return user;
        }

        public void setUser(UserInfo user) {
            this.user = user;
        }
    }

    public static class UserInfo {

        private String miniprogram_appid;

        private String open_id;

        public String getMiniprogram_appid() {
            return miniprogram_appid;
        }

        public void setMiniprogram_appid(String miniprogram_appid) {
            this.miniprogram_appid = miniprogram_appid;
        }

        public String getOpen_id() {
            return open_id;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }
    }
}
