// Stand-in for the weixin-popular class weixin.popular.bean.sns.PhoneNumberResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.sns;

import com.alibaba.fastjson.annotation.JSONField;

import weixin.popular.bean.BaseResult;

/**
 * Answer of wxa/business/getuserphonenumber.
 */
public class PhoneNumberResult extends BaseResult {

    @JSONField(name = "phone_info")
    private PhoneInfo phoneInfo;

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public void setPhoneInfo(PhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public static class PhoneInfo {

        private String purePhoneNumber;

        public String getPurePhoneNumber() {
            return purePhoneNumber;
        }

        public void setPurePhoneNumber(String purePhoneNumber) {
            this.purePhoneNumber = purePhoneNumber;
        }
    }
}
