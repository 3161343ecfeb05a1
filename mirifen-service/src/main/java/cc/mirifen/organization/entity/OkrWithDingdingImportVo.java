/*
 * Maps the first four sheet columns (name, mail, OKR text and target) onto String fields. It also
 * adds userId and dingdingId, which carry no column annotation, so no column is bound to them and
 * they stay null until set through their setters.
 */
package cc.mirifen.organization.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;

import java.io.Serializable;

public class OkrWithDingdingImportVo extends BaseRowModel implements Serializable{

    private static final long serialVersionUID = -5222053655071105417L;

    @ExcelProperty(value = "姓名", index = 0)
    private String userName;

    @ExcelProperty(value = "邮箱", index = 1)
    private String companyMail;

    @ExcelProperty(value = "OKR", index = 2)
    private String okr;

    @ExcelProperty(value = "目标", index = 3)
    private String oObject;

    private String userId;

    private String dingdingId;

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

    public String getOkr() {
        return okr;
    }

    public void setOkr(String okr) {
        this.okr = okr;
    }

    /**
     * getoObject keeps the field's lowercase o. Under JavaBeans introspection it names the
     * property oObject, whereas getOObject would name OObject.
     */
    public String getoObject() {
        return oObject;
    }

    public void setoObject(String oObject) {
        this.oObject = oObject;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDingdingId() {
        return dingdingId;
    }

    public void setDingdingId(String dingdingId) {
        this.dingdingId = dingdingId;
    }
}
