/*
 * Serializable summary of one record: an integer id, a name, and a status held as text rather than
 * as a numeric code.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;

public class SopObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private String statusName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
