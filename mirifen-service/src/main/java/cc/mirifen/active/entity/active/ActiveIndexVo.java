/*
 * Mutable, serializable bean for one activity index entry: IDs, display text, sort order, URL,
 * picture lists keyed by string, and a numeric status with its name stored separately. It holds no
 * logic beyond field access, except that three setters trim whitespace.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ActiveIndexVo implements Serializable {
    private Integer activeIndexId;
    private String activeNo;
    private String activeIndexDesc;
    private String activeName;
    private Integer sort;
    private String activeUrl;
    /**
     * Each key maps to a list of picture strings; the setter and getter pass the same map
     * reference, so changes made through either are shared with this object.
     */
    private Map<String, List<String>> picMap;
    private Integer status;
    /**
     * Stored independently of status; setStatus leaves it unchanged, so callers set both.
     */
    private String statusName;
    private String activeType;
    

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getActiveIndexId() {
        return activeIndexId;
    }

    public void setActiveIndexId(Integer activeIndexId) {
        this.activeIndexId = activeIndexId;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        // Null stays null; otherwise edge whitespace is removed, e.g. " A01 " becomes "A01".
        this.activeNo = activeNo == null ? null : activeNo.trim();
    }

    public String getActiveIndexDesc() {
        return activeIndexDesc;
    }

    public void setActiveIndexDesc(String activeIndexDesc) {
        this.activeIndexDesc = activeIndexDesc == null ? null : activeIndexDesc.trim();
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl == null ? null : activeUrl.trim();
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        // Stored as given, without the trimming applied to activeNo.
        this.activeName = activeName;
    }

    public Map<String, List<String>> getPicMap() {
        return picMap;
    }

    public void setPicMap(Map<String, List<String>> picMap) {
        this.picMap = picMap;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }
}
