/*
 * A serializable parameter bean for importing one tracking number with its courier code. The
 * snake_case accessors give the property names tracking_number and courier_code when it is
 * serialised.
 */
package cc.mirifen.utils.tracking.entity;

import java.io.Serializable;

/**
 * 51tracking 导入单号参数
 */
public class ImportOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tracking_number;  //运单号
    private String courier_code;     //快递公司编码

    public String getTracking_number() {
        return tracking_number;
    }

    public void setTracking_number(String tracking_number) {
        this.tracking_number = tracking_number;
    }

    public String getCourier_code() {
        return courier_code;
    }

    public void setCourier_code(String courier_code) {
        this.courier_code = courier_code;
    }
}
