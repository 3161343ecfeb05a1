/*
 * Serializable record of a membership notice template, keyed by id and level. It holds a target
 * URL, text and colour values for its opening, remark, d1 and d2 lines, and a platform group id.
 * Every String setter trims, so values read back carry no surrounding whitespace and null stays
 * null. equals and hashCode cover the same eleven fields, which keeps them consistent for
 * hash-based collections. toString prints the hash next to each field.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;

public class MallVipNoticeTemplateEntity implements Serializable {
    private String id;

    private Integer level;

    private String directUrl;

    private String firstText;

    private String firstColor;

    private String remarkText;

    private String remarkColor;

    /**
     * Only a colour is held for d1; unlike d2, there is no d1 text field.
     */
    private String d1Color;

    private String d2Text;

    private String d2Color;

    /**
     * This Integer is not trimmed, and null is allowed; equals and hashCode treat null as a value
     * of its own.
     */
    private Integer platformGroupId;

    private static final long serialVersionUID = 1607024355L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Because id takes part in equals, trimming here makes " t1 " and "t1" set through setters
        // compare equal.
        this.id = id == null ? null : id.trim();
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl == null ? null : directUrl.trim();
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText == null ? null : firstText.trim();
    }

    public String getFirstColor() {
        return firstColor;
    }

    public void setFirstColor(String firstColor) {
        this.firstColor = firstColor == null ? null : firstColor.trim();
    }

    public String getRemarkText() {
        return remarkText;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText == null ? null : remarkText.trim();
    }

    public String getRemarkColor() {
        return remarkColor;
    }

    public void setRemarkColor(String remarkColor) {
        this.remarkColor = remarkColor == null ? null : remarkColor.trim();
    }

    public String getD1Color() {
        return d1Color;
    }

    public void setD1Color(String d1Color) {
        this.d1Color = d1Color == null ? null : d1Color.trim();
    }

    public String getD2Text() {
        return d2Text;
    }

    public void setD2Text(String d2Text) {
        this.d2Text = d2Text == null ? null : d2Text.trim();
    }

    public String getD2Color() {
        return d2Color;
    }

    public void setD2Color(String d2Color) {
        this.d2Color = d2Color == null ? null : d2Color.trim();
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The printed hash is derived from the field values, so two equal templates print the same
        // number here, and it changes whenever any field changes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", level=").append(level);
        sb.append(", directUrl=").append(directUrl);
        sb.append(", firstText=").append(firstText);
        sb.append(", firstColor=").append(firstColor);
        sb.append(", remarkText=").append(remarkText);
        sb.append(", remarkColor=").append(remarkColor);
        sb.append(", d1Color=").append(d1Color);
        sb.append(", d2Text=").append(d2Text);
        sb.append(", d2Color=").append(d2Color);
        sb.append(", platformGroupId=").append(platformGroupId);
        // The constant is the same for every instance, so this part of the output never tells
        // templates apart.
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
        // Comparing runtime classes rather than using instanceof means a subclass instance never
        // equals a plain template, even with identical fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        MallVipNoticeTemplateEntity other = (MallVipNoticeTemplateEntity) that;
        // Each field is compared null-safely: two nulls match, a null and a value do not, and
        // otherwise String or Integer equals decides. The && chain stops at the first mismatch.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
            && (this.getLevel() == null ? other.getLevel() == null : this.getLevel().equals(other.getLevel()))
            && (this.getDirectUrl() == null ? other.getDirectUrl() == null : this.getDirectUrl().equals(other.getDirectUrl()))
            && (this.getFirstText() == null ? other.getFirstText() == null : this.getFirstText().equals(other.getFirstText()))
            && (this.getFirstColor() == null ? other.getFirstColor() == null : this.getFirstColor().equals(other.getFirstColor()))
            && (this.getRemarkText() == null ? other.getRemarkText() == null : this.getRemarkText().equals(other.getRemarkText()))
            && (this.getRemarkColor() == null ? other.getRemarkColor() == null : this.getRemarkColor().equals(other.getRemarkColor()))
            && (this.getD1Color() == null ? other.getD1Color() == null : this.getD1Color().equals(other.getD1Color()))
            && (this.getD2Text() == null ? other.getD2Text() == null : this.getD2Text().equals(other.getD2Text()))
            && (this.getD2Color() == null ? other.getD2Color() == null : this.getD2Color().equals(other.getD2Color()))
            && (this.getPlatformGroupId() == null ? other.getPlatformGroupId() == null : this.getPlatformGroupId().equals(other.getPlatformGroupId()));
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold over the same fields that equals reads, with null
        // contributing 0. Reordering these lines changes every hash but keeps equals and hashCode
        // consistent.
        final int prime = 31;
        int result = 1;
        // Worked step: starting from 1, a null id gives 31*1+0 = 31, and a null level next gives
        // 31*31+0 = 961. The int arithmetic wraps silently once a product passes the int range.
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getLevel() == null) ? 0 : getLevel().hashCode());
        result = prime * result + ((getDirectUrl() == null) ? 0 : getDirectUrl().hashCode());
        result = prime * result + ((getFirstText() == null) ? 0 : getFirstText().hashCode());
        result = prime * result + ((getFirstColor() == null) ? 0 : getFirstColor().hashCode());
        result = prime * result + ((getRemarkText() == null) ? 0 : getRemarkText().hashCode());
        result = prime * result + ((getRemarkColor() == null) ? 0 : getRemarkColor().hashCode());
        result = prime * result + ((getD1Color() == null) ? 0 : getD1Color().hashCode());
        result = prime * result + ((getD2Text() == null) ? 0 : getD2Text().hashCode());
        result = prime * result + ((getD2Color() == null) ? 0 : getD2Color().hashCode());
        result = prime * result + ((getPlatformGroupId() == null) ? 0 : getPlatformGroupId().hashCode());
        return result;
    }
}
