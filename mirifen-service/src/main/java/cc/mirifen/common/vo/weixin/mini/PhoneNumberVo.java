/*
 * Serializable holder for one decrypted mini program phone number string, set and read through its
 * accessors with no parsing or validation.
 */
package cc.mirifen.common.vo.weixin.mini;

import java.io.Serializable;

/**
 * Phone number decrypted from the mini program.
 */
public class PhoneNumberVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String purePhoneNumber;

    public String getPurePhoneNumber() {
        return purePhoneNumber;
    }

    public void setPurePhoneNumber(String purePhoneNumber) {
        this.purePhoneNumber = purePhoneNumber;
    }
}
