/*
 * Serializable named time type with an integer id and a list of ActiveTimeItem name and value
 * pairs.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;
import java.util.List;

public class TimeTypeItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    /**
     * The list is stored and returned by reference without a copy, so changes made through a
     * returned list show up in this object. It is null until set, so check before iterating.
     */
    private List<ActiveTimeItem> activeTimeItemList;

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

    public List<ActiveTimeItem> getActiveTimeItemList() {
        return activeTimeItemList;
    }

    public void setActiveTimeItemList(List<ActiveTimeItem> activeTimeItemList) {
        this.activeTimeItemList = activeTimeItemList;
    }
}
