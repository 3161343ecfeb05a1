/*
 * Holds the values of one FiltersRule entry in a mutable, serializable bean: the strings params,
 * relation, field and type, and the Integer ids timeTypeId, eventPropertyId and operateId.
 * RuleItem keeps a list of these.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;

public class FiltersRule implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * params is a single String; the bean neither splits nor parses it, so any structure inside it
     * is left to callers.
     */
    private String params;
    private Integer timeTypeId;
    private Integer eventPropertyId;
    /**
     * The three ids are boxed Integers and may be null; none is checked against a range.
     */
    private Integer operateId;
    private String relation;
    private String field;
    private String type;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Integer getTimeTypeId() {
        return timeTypeId;
    }

    public void setTimeTypeId(Integer timeTypeId) {
        this.timeTypeId = timeTypeId;
    }

    public Integer getEventPropertyId() {
        return eventPropertyId;
    }

    public void setEventPropertyId(Integer eventPropertyId) {
        this.eventPropertyId = eventPropertyId;
    }

    public Integer getOperateId() {
        return operateId;
    }

    public void setOperateId(Integer operateId) {
        this.operateId = operateId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
