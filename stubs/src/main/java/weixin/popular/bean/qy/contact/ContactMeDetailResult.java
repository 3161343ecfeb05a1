// Stand-in for the weixin-popular class weixin.popular.bean.qy.contact.ContactMeDetailResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.contact;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * Answer of externalcontact/get_contact_way.
 */
public class ContactMeDetailResult extends BaseResult {

    @JSONField(name = "contact_way")
    private ContactWay contactWay;

    public ContactWay getContactWay() {
        return contactWay;
    }

    public void setContactWay(ContactWay contactWay) {
        this.contactWay = contactWay;
    }

    public static class ContactWay {

        private String remark;

        private boolean skip_verify;

        private String qr_code;

        private List<String> user;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isSkip_verify() {
            return skip_verify;
        }

        public void setSkip_verify(boolean skip_verify) {
            this.skip_verify = skip_verify;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public List<String> getUser() {
            return user;
        }

        public void setUser(List<String> user) {
            this.user = user;
        }
    }
}
