/*
 * Holds a questionnaire for display: an intro remark, its list of questions, a status, a name and
 * an order number.
 */
package cc.mirifen.mall.entity.ask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionnaireVo implements Serializable {
    private static final long serialVersionUID = 1607024355L;

    public QuestionnaireVo() {
        // Default intro text invites the user to fill in the form and promises a coupon after
        // submitting; callers can replace it with setRemark.
        this.remark = "为了更好的服务小伙伴，邀请小伙伴花1分钟时间帮助完成以下问卷，提交问卷后将送您一张15元优惠券";
        // Order number starts empty rather than null.
        this.orderNo = "";
    }

    private String remark;
    /**
     * Starts as an empty list, so getQuestionnewVoList is not null unless a setter passes null.
     */
    private List<QuestionnewVo> questionnewVoList = new ArrayList<>();
    private int naireStatus;
    private String naireName;
    private String orderNo;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<QuestionnewVo> getQuestionnewVoList() {
        return questionnewVoList;
    }

    public void setQuestionnewVoList(List<QuestionnewVo> questionnewVoList) {
        this.questionnewVoList = questionnewVoList;
    }

    public int getNaireStatus() {
        return naireStatus;
    }

    public void setNaireStatus(int naireStatus) {
        this.naireStatus = naireStatus;
    }

    public String getNaireName() {
        return naireName;
    }

    public void setNaireName(String naireName) {
        this.naireName = naireName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toString() {
        // orderNo is not part of this text.
        return "QuestionnaireVo{" +
                "remark='" + remark + '\'' +
                ", questionnewVoList=" + questionnewVoList +
                ", naireStatus=" + naireStatus +
                ", naireName='" + naireName + '\'' +
                '}';
    }
}
