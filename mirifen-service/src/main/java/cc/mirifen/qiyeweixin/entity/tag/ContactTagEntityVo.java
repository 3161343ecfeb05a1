/*
 * Extends the contact-tag entity with one extra field, a customerId string, so a tag can be
 * carried together with the customer it was read for.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;

public class ContactTagEntityVo extends ContactTagEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
