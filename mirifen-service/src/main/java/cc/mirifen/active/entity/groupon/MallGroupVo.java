/*
 * Holds a group-buying activity view on top of the inherited activity data. It adds an invite id,
 * a list of join orders, a group name and three limit amounts with preset defaults. The overridden
 * accessors read and write the inherited fields directly, and toString prints those inherited
 * fields together with the ones declared here.
 */
package cc.mirifen.active.entity.groupon;

import cc.mirifen.active.entity.active.ActiveInfoVo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The inherited fields itemList, seconds, hour, minute, second, picMap and orderSource are reached
 * by name from a different package. They must therefore stay protected or public in ActiveInfoVo
 * for this class to compile.
 */
public class MallGroupVo extends ActiveInfoVo implements Serializable {

    /**
     * Fixed serialization id; changing it stops instances serialized earlier from reading back.
     */
    private static final long serialVersionUID = 1607024355L;

    // 邀请ID
    private String inviteId;
    
    private List<JoinOrderVo> joinOrderVoList;
    
    /**
     * The defaults of 120, 4000 and 100 hold until a setter replaces them, and a setter may also
     * store null.
     */
    private BigDecimal limitOrderAmout =new BigDecimal(120);//每天最多下单次数
    
    private BigDecimal limitSuccAmout =new BigDecimal(4000);//每天最多成团数
    
    private BigDecimal groupOrderAmout =new BigDecimal(100);//每单金额
    
    
    private String groupName;
    /**
     * Each override only reads or writes the inherited field with no added logic, so values set
     * through the base type and through this class are the same.
     */
    @Override
    public List<ActitveItemVo> getItemList() {
        return itemList;
    }

    @Override
    public void setItemList(List<ActitveItemVo> itemList) {
        this.itemList = itemList;
    }

    @Override
    public long getSeconds() {
        return seconds;
    }

    @Override
    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    @Override
    public long getHour() {
        return hour;
    }

    @Override
    public void setHour(long hour) {
        this.hour = hour;
    }

    @Override
    public long getMinute() {
        return minute;
    }

    @Override
    public void setMinute(long minute) {
        this.minute = minute;
    }

    @Override
    public long getSecond() {
        return second;
    }

    @Override
    public void setSecond(long second) {
        this.second = second;
    }

    @Override
    public Map<String, List<String>> getPicMap() {
        return picMap;
    }

    @Override
    public void setPicMap(Map<String, List<String>> picMap) {
        this.picMap = picMap;
    }

    @Override
    public int getOrderSource() {
        return orderSource;
    }

    @Override
    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }


    public BigDecimal getLimitOrderAmout() {
        return limitOrderAmout;
    }

    public void setLimitOrderAmout(BigDecimal limitOrderAmout) {
        this.limitOrderAmout = limitOrderAmout;
    }

    public BigDecimal getLimitSuccAmout() {
        return limitSuccAmout;
    }

    public void setLimitSuccAmout(BigDecimal limitSuccAmout) {
        this.limitSuccAmout = limitSuccAmout;
    }

    

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }
    
    

    public BigDecimal getGroupOrderAmout() {
        return groupOrderAmout;
    }

    public void setGroupOrderAmout(BigDecimal groupOrderAmout) {
        this.groupOrderAmout = groupOrderAmout;
    }

    public List<JoinOrderVo> getJoinOrderVoList() {
        return joinOrderVoList;
    }

    public void setJoinOrderVoList(List<JoinOrderVo> joinOrderVoList) {
        this.joinOrderVoList = joinOrderVoList;
    }

    /**
     * Prints the inherited timing, order source, item and picture fields along with this class's
     * own fields. itemList and joinOrderVoList print through each element's toString.
     */
    @Override
    public String toString() {
        return "MallGroupVo{" +
                "seconds=" + seconds +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", orderSource=" + orderSource +
                ", itemList=" + itemList+
                ", inviteId='" + inviteId + '\'' +
                ", joinOrderVoList=" + joinOrderVoList +
                ", limitOrderAmout=" + limitOrderAmout +
                ", limitSuccAmout=" + limitSuccAmout +
                ", groupOrderAmout=" + groupOrderAmout +
                ", groupName='" + groupName + '\'' +
                ", picMap=" + picMap +
                '}';
    }
}
