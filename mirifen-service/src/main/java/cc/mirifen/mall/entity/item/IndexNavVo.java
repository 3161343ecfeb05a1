/*
 * Holds one navigation entry for an index listing as a serializable bean, with plain getters and
 * setters for its names, ordering value, ids, time window and countdown parts. Entries form a
 * tree: parentIndexNavId refers to a parent by id, and children holds nested IndexNavVo objects.
 * The items field holds attached objects of any type. No method derives one field from another;
 * each value is kept exactly as set, and toString prints every field, recursing into children.
 */
package cc.mirifen.mall.entity.item;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class IndexNavVo implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String indexNavId;
    private String navName;
    private String navName1;
    private String navName2;
    private String navName3;
    /**
     * Boxed Integer, so unlike the int fields it stays null until set rather than defaulting to 0.
     * Unboxing it in arithmetic or a comparison throws NullPointerException when unset.
     */
    private Integer navSn;
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a value
     * that was never given.
     */
    private int countDown;
    private int navModuleId;
    private int moduleId;
    private int platformId;
    private int terminal;
    private Date beginTime;
    private Date endTime;
    /**
     * The seconds, hour, minute and second fields are stored independently. No code here keeps
     * them consistent with each other or with beginTime and endTime.
     */
    private long seconds;
    private int hour;
    private int minute;
    private int second;
    private String isvipday; //是否只有特定的会员等级可享受vip价
    private String navIcon;
    /**
     * Defaults to the empty string rather than null, so an entry whose parent was never set
     * reports "" as its parent id.
     */
    private String parentIndexNavId = "";
    /**
     * The default list is immutable and shared, so calling add on it throws
     * UnsupportedOperationException. Pass a mutable list to setChildren before adding children.
     */
    private List<IndexNavVo> children = Collections.emptyList();
    private String webFlag = "";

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

    /**
     * Has the same immutable empty default as children, so replace it through setItems before
     * adding. Elements are typed Object, so readers must cast them.
     */
    private List<Object> items = Collections.emptyList();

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

    public String getNavIcon() {
        return navIcon;
    }

    public void setNavIcon(String navIcon) {
        this.navIcon = navIcon;
    }

    public String getParentIndexNavId() {
        return parentIndexNavId;
    }

    public void setParentIndexNavId(String parentIndexNavId) {
        this.parentIndexNavId = parentIndexNavId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * entry.
     */
    public List<IndexNavVo> getChildren() {
        return children;
    }

    /**
     * Stores the reference as given. Passing null replaces the empty default, and later callers of
     * getChildren must then handle null.
     */
    public void setChildren(List<IndexNavVo> children) {
        this.children = children;
    }

    public String getWebFlag() {
        return webFlag;
    }

    public void setWebFlag(String webFlag) {
        this.webFlag = webFlag;
    }

    @Override
    public String toString() {
        // Concatenating children calls each child's toString in turn, so the whole subtree is
        // printed. An entry reachable from its own children would recurse until
        // StackOverflowError. Null fields print as "null".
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
                ", navIcon='" + navIcon + '\'' +
                ", parentIndexNavId='" + parentIndexNavId + '\'' +
                ", children=" + children +
                ", webFlag='" + webFlag + '\'' +
                ", items=" + items +
                '}';
    }
}
