/*
 * Extends the external-contact record with two more String fields, so an instance carries every
 * inherited field plus these. It is serialized under its own fixed serialVersionUID.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class DistributorQiyeweixinExternalContactBase extends DistributorQiyeweixinExternalContactEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Set independently of the inherited Integer defineStatus; nothing here derives one from the
     * other.
     */
    private String defineStatusName;
    private String saveSuccName;

    public String getDefineStatusName() {
        return defineStatusName;
    }

    public void setDefineStatusName(String defineStatusName) {
        this.defineStatusName = defineStatusName;
    }

    public String getSaveSuccName() {
        return saveSuccName;
    }

    public void setSaveSuccName(String saveSuccName) {
        this.saveSuccName = saveSuccName;
    }
}
