/*
 * Serializable view of one product inside a crowd funding activity: product text, images and
 * prices, the target and joined people counts, a status, start and end time strings, remaining
 * days, a forum count and several notice texts. Every member is a direct getter or setter, so
 * nothing is computed or checked here. Values such as propleScale and surplusDate are only stored,
 * never calculated from the other fields, and must be filled in by whoever builds the object.
 * Lists of these are carried by CrowdFundingListVo.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class CrowdFundingDetailVo implements Serializable {

    private static final long serialVersionUID = 7185648821687248953L;

    /**
     * Primitive fields like this one start at 0 (or 0.0) rather than null, so after the object is
     * built a missing value cannot be told apart from a real zero.
     */
    private int crowdId;
    private String activNo;
    private String proId;
    private String proName;
    private String proMemo;
    /**
     * A LinkedHashMap keeps entries in insertion order, so images come back in the order the
     * builder put them. The declared type also means callers must pass a LinkedHashMap, not just
     * any Map.
     */
    private LinkedHashMap<String,String> proImage;
    private List<String> proDetailImages;
    /**
     * Held as text while crowdPrice is a double; nothing here converts between them, so any
     * comparison needs parsing first.
     */
    private String proPrice;
    private double crowdPrice;
    private int targerProple;
    private int joinPeople;
    private double propleScale;
    private int crowdStatus;
    /**
     * This is a long here but an Integer in CrowdActiveVo, so copying from that class needs
     * unboxing, which throws a NullPointerException if the Integer is null.
     */
    private long crowdJoinCrowdId;
    private String beginTime;
    private String endTime;
    private int surplusDate;
    /**
     * Explicitly set to 0, which is the same value a long field gets anyway.
     */
    private long forum_count = 0;
    private List<String> cash_list;
    private String successNotice;
    private String paybackDesc;

    private String notice;

    public int getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(int crowdId) {
        this.crowdId = crowdId;
    }

    public String getActivNo() {
        return activNo;
    }

    public void setActivNo(String activNo) {
        this.activNo = activNo;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProMemo() {
        return proMemo;
    }

    public void setProMemo(String proMemo) {
        this.proMemo = proMemo;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by the caller show up in this
     * object; getProDetailImages and getCash_list behave the same way.
     */
    public LinkedHashMap<String, String> getProImage() {
        return proImage;
    }

    public void setProImage(LinkedHashMap<String, String> proImage) {
        this.proImage = proImage;
    }

    public List<String> getProDetailImages() {
        return proDetailImages;
    }

    public void setProDetailImages(List<String> proDetailImages) {
        this.proDetailImages = proDetailImages;
    }

    public String getProPrice() {
        return proPrice;
    }

    public void setProPrice(String proPrice) {
        this.proPrice = proPrice;
    }

    public double getCrowdPrice() {
        return crowdPrice;
    }

    public void setCrowdPrice(double crowdPrice) {
        this.crowdPrice = crowdPrice;
    }

    public int getTargerProple() {
        return targerProple;
    }

    public void setTargerProple(int targerProple) {
        this.targerProple = targerProple;
    }

    public int getJoinPeople() {
        return joinPeople;
    }

    public void setJoinPeople(int joinPeople) {
        this.joinPeople = joinPeople;
    }

    public double getPropleScale() {
        return propleScale;
    }

    public void setPropleScale(double propleScale) {
        this.propleScale = propleScale;
    }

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

    public List<String> getCash_list() {
        return cash_list;
    }

    public void setCash_list(List<String> cash_list) {
        this.cash_list = cash_list;
    }

    public long getForum_count() {
        return forum_count;
    }

    public void setForum_count(long forum_count) {
        this.forum_count = forum_count;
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

    public String getSuccessNotice() {
        return successNotice;
    }

    public void setSuccessNotice(String successNotice) {
        this.successNotice = successNotice;
    }

    public String getPaybackDesc() {
        return paybackDesc;
    }

    public void setPaybackDesc(String paybackDesc) {
        this.paybackDesc = paybackDesc;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
