/*
 * Serializable holder for one phone number string, with plain accessors that store and return it
 * unchanged.
 */
package cc.mirifen.mall.entity.sms;

import java.io.Serializable;

/**
 * Sms white entity.
 */
public class SmsWhiteEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
