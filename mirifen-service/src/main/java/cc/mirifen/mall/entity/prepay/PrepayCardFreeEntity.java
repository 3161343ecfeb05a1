/*
 * Serializable bean of nine fields, one String id and eight Integers, exposed through plain
 * getters and setters with no validation.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;

/**
 * Prepay card free entity.
 */
public class PrepayCardFreeEntity implements Serializable {

    /**
     * The fixed serialVersionUID stops Java from deriving one from the field list.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The class holds both freeId, a String, and id, an Integer; nothing here says which one
     * identifies a record or keeps them in step.
     */
    private String freeId;
    private Integer batchId;
    private Integer freeMethod;
    private Integer freeType;
    /**
     * freeQuantity is stored as given; null, zero and negative values pass through unchanged.
     */
    private Integer freeQuantity;
    private Integer status;
    private Integer source;
    /**
     * cright is stored and returned as a plain Integer; no range is enforced here.
     */
    private Integer cright;
    private Integer id;

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    public Integer getFreeMethod() {
        return freeMethod;
    }

    public void setFreeMethod(Integer freeMethod) {
        this.freeMethod = freeMethod;
    }

    public Integer getFreeType() {
        return freeType;
    }

    public void setFreeType(Integer freeType) {
        this.freeType = freeType;
    }

    public Integer getFreeQuantity() {
        return freeQuantity;
    }

    public void setFreeQuantity(Integer freeQuantity) {
        this.freeQuantity = freeQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getCright() {
        return cright;
    }

    public void setCright(Integer cright) {
        this.cright = cright;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
