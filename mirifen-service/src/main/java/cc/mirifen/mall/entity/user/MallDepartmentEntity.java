/*
 * Holds a single administrator string, null until setAdministrator runs; no other data is stored
 * here.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;

public class MallDepartmentEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String administrator;

    public String getAdministrator() {
        return administrator;
    }

    public void setAdministrator(String administrator) {
        this.administrator = administrator;
    }
}
