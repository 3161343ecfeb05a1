/*
 * Serializable page-level holder for one crowd funding activity: a status, a join id, an activity
 * number, a bind code, start and end time strings, remaining days, a banner, an issue, a notice
 * and a title. It also holds the list of CrowdFundingDetailVo entries for the activity's products.
 * Only getters and setters exist, so nothing keeps these shared fields in step with the matching
 * fields each detail entry also carries.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;
import java.util.List;

public class CrowdFundingListVo implements Serializable {

    private static final long serialVersionUID = 1537716137413010131L;

    /**
     * Primitive, as is surplusDate, so an unset status or remaining day count reads as 0 rather
     * than null.
     */
    private int crowdStatus;
    private long crowdJoinCrowdId;
    private String activeNo;
    private String bindcode;
    /**
     * Times are kept as plain strings; no parsing, and no ordering check between beginTime and
     * endTime, happens here.
     */
    private String beginTime;
    private String endTime;
    private int surplusDate;
    /**
     * Starts as null, not an empty list, so callers must check before iterating. The getter
     * returns the stored list itself, so edits through it change this object.
     */
    private List<CrowdFundingDetailVo> proList;
    private String bannerUrl;
    private String issue;
    private String notice;
    private String title;

    public int getCrowdStatus() {
        return crowdStatus;
    }

    public void setCrowdStatus(int crowdStatus) {
        this.crowdStatus = crowdStatus;
    }

    public long getCrowdJoinCrowdId() {
        return crowdJoinCrowdId;
    }

    public void setCrowdJoinCrowdId(long crowdJoinCrowdId) {
        this.crowdJoinCrowdId = crowdJoinCrowdId;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getBindcode() {
        return bindcode;
    }

    public void setBindcode(String bindcode) {
        this.bindcode = bindcode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getSurplusDate() {
        return surplusDate;
    }

    public void setSurplusDate(int surplusDate) {
        this.surplusDate = surplusDate;
    }

    public List<CrowdFundingDetailVo> getProList() {
        return proList;
    }

    public void setProList(List<CrowdFundingDetailVo> proList) {
        this.proList = proList;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
