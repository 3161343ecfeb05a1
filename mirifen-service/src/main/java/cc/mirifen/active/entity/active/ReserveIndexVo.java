/*
 * Carries the title, template code, description, status and pictures for a reservation index
 * entry. Title and description start as empty strings, while the other fields start as null.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ReserveIndexVo implements Serializable {
    /**
     * Instances serialized under this version deserialize only while the value stays the same.
     */
    private static final long serialVersionUID = 1607024355L;
    /**
     * 标题
     */
    private String title = "";

    /**
     * 模板编号
     */
    private String bindCode;

    /**
     * 描述
     */
    private String activeIndexDesc = "";

    /**
     * 状态
     */
    private Integer status;

    private Map<String, List<String>> picMap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getActiveIndexDesc() {
        return activeIndexDesc;
    }

    /**
     * Named setDesc although the getter is getActiveIndexDesc, so bean tools that pair accessors
     * by name see activeIndexDesc as read-only and a separate desc as write-only. Passing null
     * here replaces the empty-string default.
     */
    public void setDesc(String activeIndexDesc) {
        this.activeIndexDesc = activeIndexDesc;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Map<String, List<String>> getPicMap() {
        return picMap;
    }

    public void setPicMap(Map<String, List<String>> picMap) {
        this.picMap = picMap;
    }

    @Override
    public String toString() {
        return "ReserveIndexVo{" +
                "title='" + title + '\'' +
                ", bindCode='" + bindCode + '\'' +
                ", activeIndexDesc='" + activeIndexDesc + '\'' +
                ", status=" + status +
                ", picMap=" + picMap +
                '}';
    }
}
