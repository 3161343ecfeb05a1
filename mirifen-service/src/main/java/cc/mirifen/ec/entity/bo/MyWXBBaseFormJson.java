/*
 * Wraps an Integer status and one WXBaseForm result. Both may be null, and the class does not
 * relate the result to the status value.
 */
package cc.mirifen.ec.entity.bo;

import java.io.Serializable;

/**
 * Reply of the ec delivery query.
 */
public class MyWXBBaseFormJson implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer status;
    private WXBaseForm result;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public WXBaseForm getResult() {
        return result;
    }

    public void setResult(WXBaseForm result) {
        this.result = result;
    }
}
