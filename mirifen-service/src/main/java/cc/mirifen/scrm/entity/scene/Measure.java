/*
 * Holds the values of one measure in a mutable, serializable bean: eventName, aggregator, funId,
 * field, type, params, operateId and eventPropertyId. A RuleItem holds one Measure.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;

public class Measure implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * params, field, type, operateId and eventPropertyId have the same names and types as in
     * FiltersRule, but the two classes share no supertype, so code must copy them one by one.
     */
    private String params;
    private String eventName;
    /**
     * aggregator is a free String and funId a separate Integer; nothing here keeps the two
     * consistent.
     */
    private String aggregator;
    private String field;
    private Integer funId;
    private String type;
    private Integer operateId;
    private Integer eventPropertyId;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getAggregator() {
        return aggregator;
    }

    public void setAggregator(String aggregator) {
        this.aggregator = aggregator;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Integer getFunId() {
        return funId;
    }

    public void setFunId(Integer funId) {
        this.funId = funId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getOperateId() {
        return operateId;
    }

    public void setOperateId(Integer operateId) {
        this.operateId = operateId;
    }

    public Integer getEventPropertyId() {
        return eventPropertyId;
    }

    public void setEventPropertyId(Integer eventPropertyId) {
        this.eventPropertyId = eventPropertyId;
    }
}
