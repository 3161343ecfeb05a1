/*
 * Carries one crowdfunding entry for a list view: crowd and activity ids, begin and end times, a
 * status, several people counts, a product id, memo and price text, a Double scale, small image
 * strings, a surplusDate count and a targerProple value. It computes none of these, so
 * propleScale, surplusDate and joinPeople are set by the caller and are not kept in step with each
 * other or with the dates. Property names follow the accessors exactly as spelled.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 我的众筹
 */
public class MallCrowdfundingListVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer crowdId;
    /**
     * The property name activNo comes from getActivNo, unlike activeNo in the other classes, so
     * copying by matching property names leaves it unset.
     */
    private String activNo;
    private Date beginTime;
    private Integer crowdJoinCrowdId;
    private Integer crowdStatus;
    private Date endTime;
    /**
     * joinPeople and peopleCount are independent boxed Integers; nothing here ties either one to
     * targerProple.
     */
    private Integer joinPeople;
    private Integer peopleCount;
    private String proId;
    private String proMemo;
    /**
     * Price is text here, so sorting or summing needs parsing; string order puts "10" before "9".
     */
    private String proPrice;
    private String proPriceDesc;
    /**
     * A Double, so a ratio such as 1 divided by 3 is stored as 0.3333333333333333 and is not
     * exact.
     */
    private Double propleScale;
    /**
     * Stored by reference, not copied, and null until set, so iterate over it only after a null
     * check.
     */
    private List<String> smallImages;
    /**
     * An Integer, not a Date, set from outside; nothing here recomputes it as endTime approaches.
     */
    private Integer surplusDate;
    /**
     * The property name targerProple follows the accessor spelling. The value is null until set,
     * and unboxing it then throws NullPointerException.
     */
    private Integer targerProple;

    public Integer getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(Integer crowdId) {
        this.crowdId = crowdId;
    }

    public String getActivNo() {
        return activNo;
    }

    public void setActivNo(String activNo) {
        this.activNo = activNo;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getCrowdJoinCrowdId() {
        return crowdJoinCrowdId;
    }

    public void setCrowdJoinCrowdId(Integer crowdJoinCrowdId) {
        this.crowdJoinCrowdId = crowdJoinCrowdId;
    }

    public Integer getCrowdStatus() {
        return crowdStatus;
    }

    public void setCrowdStatus(Integer crowdStatus) {
        this.crowdStatus = crowdStatus;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getJoinPeople() {
        return joinPeople;
    }

    public void setJoinPeople(Integer joinPeople) {
        this.joinPeople = joinPeople;
    }

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProMemo() {
        return proMemo;
    }

    public void setProMemo(String proMemo) {
        this.proMemo = proMemo;
    }

    public String getProPrice() {
        return proPrice;
    }

    public void setProPrice(String proPrice) {
        this.proPrice = proPrice;
    }

    public String getProPriceDesc() {
        return proPriceDesc;
    }

    public void setProPriceDesc(String proPriceDesc) {
        this.proPriceDesc = proPriceDesc;
    }

    public Double getPropleScale() {
        return propleScale;
    }

    public void setPropleScale(Double propleScale) {
        this.propleScale = propleScale;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    public void setSmallImages(List<String> smallImages) {
        this.smallImages = smallImages;
    }

    public Integer getSurplusDate() {
        return surplusDate;
    }

    public void setSurplusDate(Integer surplusDate) {
        this.surplusDate = surplusDate;
    }

    public Integer getTargerProple() {
        return targerProple;
    }

    public void setTargerProple(Integer targerProple) {
        this.targerProple = targerProple;
    }
}
