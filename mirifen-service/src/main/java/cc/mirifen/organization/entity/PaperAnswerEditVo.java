/*
 * Extends the PaperAnswerEntity answer with its question's definition, related answer lists, day
 * reports, key weekly work and display flags. The question definition covers name, type,
 * description, options, numeric range, required, order and status. subPaperAnswerEditVos turns the
 * object into a tree of the same type, and isSubAnswer marks nested answers. canRated,
 * checkWeekAfterWeek, isSubAnswer and readonly start false, and isPublic starts true. Every other
 * added field starts null, and there is no logic beyond accessors.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PaperAnswerEditVo extends PaperAnswerEntity implements Serializable {

    private String questionName;

    private Integer questionClassId;

    private Integer questionType;

    private String questionDesc;

    private String questionOption;

    /**
     * The minimum and maximum are stored as given; this class does not check that the minimum is
     * not above the maximum.
     */
    private Integer questionNumberMin;

    private Integer questionNumberMax;

    private Integer questionStatus;

    private Integer required;

    private Integer questionOrder;

    /**
     * relationEntityListTwo is a second, separate list of the same element type; setting either
     * list leaves the other unchanged.
     */
    private List<PaperAnswerRelationEntity> relationEntityList;

    private List<PaperAnswerRelationEntity> relationEntityListTwo;

    private List<OrgDayReportVo> dayReportVos;

    private List<OrgWeekJobVo> orgWeekJobVos;

    /**
     * 是否可打分
     */
    private Boolean canRated = false;

    /**
     * This flag is a primitive, so it is never null and its getter is isCheckWeekAfterWeek. The
     * Boolean flags around it can be set to null through their setters.
     */
    private boolean checkWeekAfterWeek = false;

    /**
     * 下层答案内容list
     */
    private List<PaperAnswerEditVo> subPaperAnswerEditVos;

    /**
     * Its accessors are getSubAnswer and setSubAnswer, so under JavaBeans naming the property is
     * subAnswer, not isSubAnswer, and bean-based mappers derive that name.
     */
    private Boolean isSubAnswer = false;

    /**
     * 是否面板/列表中可见
     */
    private Boolean isPublic = true;
    /**
     * Defaults to false. Like canRated and isPublic, it can still become null through its setter,
     * so callers that unbox it must expect that.
     */
    private Boolean readonly = false;

    /**
     * Accessor for isPublicColumn, an Integer kept apart from the Boolean isPublic; nothing here
     * keeps the two in step.
     */
    public Integer getIsPublicColumn() {
        return isPublicColumn;
    }

    public void setIsPublicColumn(Integer isPublicColumn) {
        this.isPublicColumn = isPublicColumn;
    }

    private Integer isPublicColumn;

    private String textDefault;

    public String getTextDefault() {
        return textDefault;
    }

    public void setTextDefault(String textDefault) {
        this.textDefault = textDefault;
    }

    public Boolean getReadonly() {
        return readonly;
    }

    public void setReadonly(Boolean readonly) {
        this.readonly = readonly;
    }

    public Integer getRequired() {
        return required;
    }

    public void setRequired(Integer required) {
        this.required = required;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public Integer getQuestionClassId() {
        return questionClassId;
    }

    public void setQuestionClassId(Integer questionClassId) {
        this.questionClassId = questionClassId;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getQuestionOption() {
        return questionOption;
    }

    public void setQuestionOption(String questionOption) {
        this.questionOption = questionOption;
    }

    public Integer getQuestionNumberMin() {
        return questionNumberMin;
    }

    public void setQuestionNumberMin(Integer questionNumberMin) {
        this.questionNumberMin = questionNumberMin;
    }

    public Integer getQuestionNumberMax() {
        return questionNumberMax;
    }

    public void setQuestionNumberMax(Integer questionNumberMax) {
        this.questionNumberMax = questionNumberMax;
    }

    public Integer getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(Integer questionStatus) {
        this.questionStatus = questionStatus;
    }

    public Integer getQuestionOrder() {
        return questionOrder;
    }

    public void setQuestionOrder(Integer questionOrder) {
        this.questionOrder = questionOrder;
    }

    public List<PaperAnswerRelationEntity> getRelationEntityList() {
        return relationEntityList;
    }

    public void setRelationEntityList(List<PaperAnswerRelationEntity> relationEntityList) {
        this.relationEntityList = relationEntityList;
    }

    public List<PaperAnswerRelationEntity> getRelationEntityListTwo() {
        return relationEntityListTwo;
    }

    public void setRelationEntityListTwo(List<PaperAnswerRelationEntity> relationEntityListTwo) {
        this.relationEntityListTwo = relationEntityListTwo;
    }

    public Boolean getCanRated() {
        return canRated;
    }

    public void setCanRated(Boolean canRated) {
        this.canRated = canRated;
    }

    public boolean isCheckWeekAfterWeek() {
        return checkWeekAfterWeek;
    }

    public void setCheckWeekAfterWeek(boolean checkWeekAfterWeek) {
        this.checkWeekAfterWeek = checkWeekAfterWeek;
    }

    /**
     * Children are of the same type, and nesting depth is not limited here, so code that walks the
     * tree recursively has to stop at null or empty lists.
     */
    public List<PaperAnswerEditVo> getSubPaperAnswerEditVos() {
        return subPaperAnswerEditVos;
    }

    public void setSubPaperAnswerEditVos(List<PaperAnswerEditVo> subPaperAnswerEditVos) {
        this.subPaperAnswerEditVos = subPaperAnswerEditVos;
    }

    public Boolean getSubAnswer() {
        return isSubAnswer;
    }

    public void setSubAnswer(Boolean subAnswer) {
        isSubAnswer = subAnswer;
    }

    /**
     * The bean property derived from this getter is named public, not isPublic, because the
     * accessors drop the is prefix.
     */
    public Boolean getPublic() {
        return isPublic;
    }

    public void setPublic(Boolean aPublic) {
        isPublic = aPublic;
    }

    public List<OrgDayReportVo> getDayReportVos() {
        return dayReportVos;
    }

    public void setDayReportVos(List<OrgDayReportVo> dayReportVos) {
        this.dayReportVos = dayReportVos;
    }

    public List<OrgWeekJobVo> getOrgWeekJobVos() {
        return orgWeekJobVos;
    }

    public void setOrgWeekJobVos(List<OrgWeekJobVo> orgWeekJobVos) {
        this.orgWeekJobVos = orgWeekJobVos;
    }

    /**
     * Nothing in this class adds up the work hours; the value is whatever the caller set, and null
     * by default.
     */
    private BigDecimal sumWorkHours;

    public BigDecimal getSumWorkHours() {
        return sumWorkHours;
    }

    public void setSumWorkHours(BigDecimal sumWorkHours) {
        this.sumWorkHours = sumWorkHours;
    }

}
