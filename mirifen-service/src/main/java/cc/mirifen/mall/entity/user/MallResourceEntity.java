/*
 * Describes one resource by Integer resourceId and resourceType plus resourceName and
 * resourceHtmlUrl strings; MallResourceGroupEntity carries a resourceId of the same Integer type.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;

public class MallResourceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer resourceId;
    private String resourceName;
    private Integer resourceType;
    /**
     * The URL is kept as a plain String; nothing here validates its form, so any text or null is
     * accepted.
     */
    private String resourceHtmlUrl;

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceHtmlUrl() {
        return resourceHtmlUrl;
    }

    public void setResourceHtmlUrl(String resourceHtmlUrl) {
        this.resourceHtmlUrl = resourceHtmlUrl;
    }
}
