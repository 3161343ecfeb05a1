/*
 * Holds one imported row keyed by waybill number, with bottle, bowl and others all kept as raw
 * strings.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;

public class OrderCoveryImportVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String waybillNo;
    /**
     * These values stay strings, so any numeric use needs parsing, and Integer.valueOf throws
     * NumberFormatException on blank or non-digit text.
     */
    private String bottle;
    private String bowl;
    private String others;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getBottle() {
        return bottle;
    }

    public void setBottle(String bottle) {
        this.bottle = bottle;
    }

    public String getBowl() {
        return bowl;
    }

    public void setBowl(String bowl) {
        this.bowl = bowl;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}
