/*
 * Holds one log entry for a material as a serializable bean. It records the material id, a begin
 * time and an end time, the counts sendCount and factCount, and three BigDecimal rates. It also
 * records the pushed text and its pre-text, the check content, a keyword, the creator and a
 * creation time. Each field is set independently, and no rate is calculated here.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class MaterialLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer materialId;
    /**
     * convertRate, execRate and repateRate are BigDecimal, so comparisons need compareTo: equals
     * also weighs scale, which makes 0.5 and 0.50 unequal.
     */
    private BigDecimal convertRate;
    /**
     * beginTime and endTime are separate Dates; nothing here checks that beginTime comes first or
     * that either one is set.
     */
    private Date endTime;
    private BigDecimal execRate;
    private BigDecimal repateRate;
    private Date beginTime;
    /**
     * factCount and sendCount are nullable Integers with no check between them, so a rate built
     * from them has to guard against a null or zero divisor.
     */
    private Integer factCount;
    private Integer id;
    private String pushText;
    private Integer sendCount;
    /**
     * checkContent, keyword, pushText and pushTextPre mirror fields of the same names in
     * MaterialTextEntity.
     */
    private String checkContent;
    private Date createTime;
    private String creator;
    private String keyword;
    private String pushTextPre;

    public Integer getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public BigDecimal getConvertRate() {
        return convertRate;
    }

    public void setConvertRate(BigDecimal convertRate) {
        this.convertRate = convertRate;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public BigDecimal getExecRate() {
        return execRate;
    }

    public void setExecRate(BigDecimal execRate) {
        this.execRate = execRate;
    }

    public BigDecimal getRepateRate() {
        return repateRate;
    }

    public void setRepateRate(BigDecimal repateRate) {
        this.repateRate = repateRate;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getFactCount() {
        return factCount;
    }

    public void setFactCount(Integer factCount) {
        this.factCount = factCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public String getCheckContent() {
        return checkContent;
    }

    public void setCheckContent(String checkContent) {
        this.checkContent = checkContent;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPushTextPre() {
        return pushTextPre;
    }

    public void setPushTextPre(String pushTextPre) {
        this.pushTextPre = pushTextPre;
    }
}
