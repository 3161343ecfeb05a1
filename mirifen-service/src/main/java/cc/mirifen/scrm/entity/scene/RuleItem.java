/*
 * Combines one Measure and a list of FiltersRule objects with an eventId, eventName, relation and
 * type. The result is a mutable, serializable bean that exposes each part by reference.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;
import java.util.List;

public class RuleItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Measure measure;
    private Integer eventId;
    /**
     * The setter keeps the caller's list. A null list is stored as null, not replaced with an
     * empty one, so readers must check before iterating.
     */
    private List<FiltersRule> filtersRuleList;
    private String relation;
    /**
     * eventName here is independent of Measure.eventName; setting one does not update the other.
     */
    private String eventName;
    private String type;

    public Measure getMeasure() {
        return measure;
    }

    public void setMeasure(Measure measure) {
        this.measure = measure;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public List<FiltersRule> getFiltersRuleList() {
        return filtersRuleList;
    }

    public void setFiltersRuleList(List<FiltersRule> filtersRuleList) {
        this.filtersRuleList = filtersRuleList;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
