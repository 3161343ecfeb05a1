/*
 * Serializable holder that ties a tag, a content string and an integer trace type to a material
 * through materialId, with an integer id of its own. It only stores and returns values.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;

public class MaterialTraceEntity implements Serializable {
    /**
     * A fixed version id lets a serialized instance be read back after recompiling, as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String tag;
    private String content;
    private Integer traceType;
    private Integer id;
    private Integer materialId;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getTraceType() {
        return traceType;
    }

    public void setTraceType(Integer traceType) {
        this.traceType = traceType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }
}
