/*
 * Pairs an event, given by id and name, with a list of FiltersRule conditions and a relation
 * string that sits alongside them.
 */
package cc.mirifen.scrm.entity.event;

import cc.mirifen.scrm.entity.scene.FiltersRule;
import java.io.Serializable;
import java.util.List;

public class UserEventItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer eventId;
    private String eventName;
    /**
     * The FiltersRule list is kept by reference and may be null or empty; nothing here evaluates
     * or combines its rules.
     */
    private List<FiltersRule> filtersRuleList;
    /**
     * relation is free text; no set of allowed values is enforced here.
     */
    private String relation;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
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
}
