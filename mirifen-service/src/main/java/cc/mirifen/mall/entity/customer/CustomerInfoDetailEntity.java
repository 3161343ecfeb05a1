/*
 * Holds a customer's profile details (birthday, area, gender, industry and kid age) as free-form
 * Strings keyed by customerId, with plain accessors.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class CustomerInfoDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The birthday is kept as a String rather than a Date, so no date format or range is enforced
     * here; whatever text is set is returned unchanged.
     */
    private String customerBirthday;
    private String customerId;
    private String customerArea;
    /**
     * Gender is also text, and this class defines no set of allowed values.
     */
    private String customerGender;
    private String industry;
    /**
     * This is also a String, so no numeric range check applies.
     */
    private String kidAge;

    public String getCustomerBirthday() {
        return customerBirthday;
    }

    public void setCustomerBirthday(String customerBirthday) {
        this.customerBirthday = customerBirthday;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerArea() {
        return customerArea;
    }

    public void setCustomerArea(String customerArea) {
        this.customerArea = customerArea;
    }

    public String getCustomerGender() {
        return customerGender;
    }

    public void setCustomerGender(String customerGender) {
        this.customerGender = customerGender;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getKidAge() {
        return kidAge;
    }

    public void setKidAge(String kidAge) {
        this.kidAge = kidAge;
    }
}
