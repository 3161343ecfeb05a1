/*
 * Holds a record of eight nullable fields keyed by indexItemId and gives it value semantics over
 * all of them. String setters trim their input before storing, so equals, hashCode and toString
 * always see trimmed text. equals and hashCode read the same eight fields through the getters,
 * which keeps the two consistent. toString embeds hashCode, so it also walks every field.
 * accessPrimaryKeyName and accessPrimaryKeyValue report the key field by name and by value.
 */
package cc.mirifen.mall.entity.item;

import java.io.Serializable;

public class IndexItemEntity implements Serializable {
    private String indexItemId;

    private String navId;

    private String itemType;

    private String proId;

    private Integer itemSn;

    private Integer buildPageId;

    private Integer detailBuildPageId;

    private Integer indexShowType;

    private static final long serialVersionUID = 1607024355L;

    public String getIndexItemId() {
        return indexItemId;
    }

    public void setIndexItemId(String indexItemId) {
        // Null passes through unchanged; otherwise surrounding whitespace is cut, so " a1 " is
        // stored as "a1" and then equals an entity whose id was set to "a1".
        this.indexItemId = indexItemId == null ? null : indexItemId.trim();
    }

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId == null ? null : navId.trim();
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType == null ? null : itemType.trim();
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId == null ? null : proId.trim();
    }

    public Integer getItemSn() {
        return itemSn;
    }

    public void setItemSn(Integer itemSn) {
        // Integer fields are stored exactly as given, null included; only the String fields are
        // trimmed.
        this.itemSn = itemSn;
    }

    public Integer getBuildPageId() {
        return buildPageId;
    }

    public void setBuildPageId(Integer buildPageId) {
        this.buildPageId = buildPageId;
    }

    public Integer getDetailBuildPageId() {
        return detailBuildPageId;
    }

    public void setDetailBuildPageId(Integer detailBuildPageId) {
        this.detailBuildPageId = detailBuildPageId;
    }

    public Integer getIndexShowType() {
        return indexShowType;
    }

    public void setIndexShowType(Integer indexShowType) {
        this.indexShowType = indexShowType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // hashCode is derived from every field, so the printed hash changes whenever any field
        // changes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", indexItemId=").append(indexItemId);
        sb.append(", navId=").append(navId);
        sb.append(", itemType=").append(itemType);
        sb.append(", proId=").append(proId);
        sb.append(", itemSn=").append(itemSn);
        sb.append(", buildPageId=").append(buildPageId);
        sb.append(", detailBuildPageId=").append(detailBuildPageId);
        sb.append(", indexShowType=").append(indexShowType);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals an IndexItemEntity, even with identical fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        IndexItemEntity other = (IndexItemEntity) that;
        // Each field is compared null-safely: two nulls match, and null against a value does not.
        // The chain stops at the first differing field, in declaration order.
        return (this.getIndexItemId() == null ? other.getIndexItemId() == null : this.getIndexItemId().equals(other.getIndexItemId()))
            && (this.getNavId() == null ? other.getNavId() == null : this.getNavId().equals(other.getNavId()))
            && (this.getItemType() == null ? other.getItemType() == null : this.getItemType().equals(other.getItemType()))
            && (this.getProId() == null ? other.getProId() == null : this.getProId().equals(other.getProId()))
            && (this.getItemSn() == null ? other.getItemSn() == null : this.getItemSn().equals(other.getItemSn()))
            && (this.getBuildPageId() == null ? other.getBuildPageId() == null : this.getBuildPageId().equals(other.getBuildPageId()))
            && (this.getDetailBuildPageId() == null ? other.getDetailBuildPageId() == null : this.getDetailBuildPageId().equals(other.getDetailBuildPageId()))
            && (this.getIndexShowType() == null ? other.getIndexShowType() == null : this.getIndexShowType().equals(other.getIndexShowType()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts at 1 and folds in each field as result = 31 * result + fieldHash, with null
        // counting as 0; int overflow wraps silently. With all eight fields null the result is
        // 31^8 = 852891037441, which wraps to -1807454463.
        int result = 1;
        result = prime * result + ((getIndexItemId() == null) ? 0 : getIndexItemId().hashCode());
        result = prime * result + ((getNavId() == null) ? 0 : getNavId().hashCode());
        result = prime * result + ((getItemType() == null) ? 0 : getItemType().hashCode());
        result = prime * result + ((getProId() == null) ? 0 : getProId().hashCode());
        result = prime * result + ((getItemSn() == null) ? 0 : getItemSn().hashCode());
        result = prime * result + ((getBuildPageId() == null) ? 0 : getBuildPageId().hashCode());
        result = prime * result + ((getDetailBuildPageId() == null) ? 0 : getDetailBuildPageId().hashCode());
        result = prime * result + ((getIndexShowType() == null) ? 0 : getIndexShowType().hashCode());
        return result;
    }

    /**
     * Returns the key's field name as a literal, which must be kept in step with the indexItemId
     * field if that field is renamed.
     */
    public String accessPrimaryKeyName() {
        return "indexItemId";
    }

    public String accessPrimaryKeyValue() {
        // Returns the trimmed stored id, or null if it was never set.
        return indexItemId;
    }
}
