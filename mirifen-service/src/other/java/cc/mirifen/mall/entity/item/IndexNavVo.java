/*
 * Holds a navigation entry for display: names, order, module and platform IDs, a begin and end
 * time, a seconds count with hour, minute and second fields, a flag, and its list of items. It is
 * a plain bean whose setters store values unchanged, without trimming. There is no equals or
 * hashCode, so two instances are equal only if they are the same object. toString prints every
 * field, including each element of items.
 */
package cc.mirifen.mall.entity.item;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class IndexNavVo implements Serializable {

    /**
     * Fixed serialization version of 1; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String indexNavId;


    private String navName;

    private String navName1;

    private String navName2;

    private String navName3;



    /**
     * Boxed, so navSn may be null, unlike the primitive int fields below, which default to 0 when
     * never set.
     */
    private Integer navSn;

    /**
     * Primitive int, so a missing value cannot be told apart from 0. The same holds for the
     * module, platform and terminal IDs.
     */
    private int countDown;

    private int navModuleId;

    private int moduleId;

    private int platformId;

    private int terminal;


    /**
     * beginTime and endTime are stored and returned as given, and each is null until set.
     */
    private Date beginTime;

    private Date endTime;


    /**
     * seconds is a long, while hour, minute and second are ints. The bean keeps them separately
     * and derives none from the others, so whoever fills it must keep them consistent.
     */
    private long seconds;
    private int hour;
    private int minute;
    private int second;
    /**
     * Stored as a String rather than a boolean; this class does not fix which values it may hold.
     */
    private String isvipday;
    private boolean hasChild=false;
    /**
     * Untyped element list that is null until set, so callers must know the element type before
     * using the items.
     */
    private List<Object> items;

    public int getTerminal() {
        return terminal;
    }

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }

    public String getIsvipday() {
        return isvipday;
    }

    public void setIsvipday(String isvipday) {
        this.isvipday = isvipday;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public String getIndexNavId() {
        return indexNavId;
    }

    public void setIndexNavId(String indexNavId) {
        this.indexNavId = indexNavId;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public String getNavName1() {
        return navName1;
    }

    public void setNavName1(String navName1) {
        this.navName1 = navName1;
    }

    public String getNavName2() {
        return navName2;
    }

    public void setNavName2(String navName2) {
        this.navName2 = navName2;
    }

    public String getNavName3() {
        return navName3;
    }

    public void setNavName3(String navName3) {
        this.navName3 = navName3;
    }


    public Integer getNavSn() {
        return navSn;
    }

    public void setNavSn(Integer navSn) {
        this.navSn = navSn;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getNavModuleId() {
        return navModuleId;
    }

    public void setNavModuleId(int navModuleId) {
        this.navModuleId = navModuleId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    @Override
    public String toString() {
        return "IndexNavVo{" +
                "indexNavId='" + indexNavId + '\'' +
                ", navName='" + navName + '\'' +
                ", navName1='" + navName1 + '\'' +
                ", navName2='" + navName2 + '\'' +
                ", navName3='" + navName3 + '\'' +
                ", navSn=" + navSn +
                ", countDown=" + countDown +
                ", navModuleId=" + navModuleId +
                ", moduleId=" + moduleId +
                ", platformId=" + platformId +
                ", terminal=" + terminal +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", seconds=" + seconds +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", isvipday='" + isvipday + '\'' +
                ", hasChild=" + hasChild +
                ", items=" + items +
                '}';
    }
}
