/*
 * Holds a user name, a company mail address and a month as three serializable strings, each passed
 * through its accessor unchanged.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class OKRExcelDataVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;
    private String companyMail;
    /**
     * month is a String here, unlike the Integer month in KpiEntity, so no numeric range applies
     * to it.
     */
    private String month;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyMail() {
        return companyMail;
    }

    public void setCompanyMail(String companyMail) {
        this.companyMail = companyMail;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
