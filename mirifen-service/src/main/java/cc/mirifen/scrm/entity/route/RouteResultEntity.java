/*
 * Holds one stored row of per-route result figures: route and record references, two user ids,
 * counts of scene, processed, messaging and replying users, an average reply count, and order
 * counts over 1, 3 and 7 days. Setters store values as given, except the three String setters,
 * which trim. So ids that differ only by surrounding spaces end up equal. equals and hashCode both
 * walk all fifteen fields null-safely in the same order, and toString prints the fields after the
 * current hash. accessPrimaryKeyName and accessPrimaryKeyValue expose the id column under a fixed
 * name.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so instances can be written with Java serialization; every field type here
 * (Integer, String, Date) is itself serializable.
 */
public class RouteResultEntity implements Serializable {
    /**
     * id
     */
    private Integer id;
    /**
     * 路由id
     */
    private Integer routeId;
    /**
     * 创建时间
     */
    private Date createDate;
    /**
     * 路由记录id
     */
    private String reouteRecordId;

    /**
     * 路由客户id
     */
    private Integer routeCusotmerId;
    /**
     * Trimmed on set like reouteRecordId. A null argument stays null rather than becoming an empty
     * string.
     */
    private String qwUserid;
    private String qyWeixinUserid;

    /**
     * 场景用户数
     */
    private Integer sceneUserCount;
    /**
     * 处理用户数
     */
    private Integer processUserCount;
    /**
     * 发送过消息用户数
     */
    private Integer sendUserCount;
    /**
     * 回复过消息用户数
     */
    private Integer replyUserCount;
    /**
     * 平均回复次数
     */
    private Integer avgReplyCount;
    /**
     * 1天内订单数
     */
    private Integer orderCount1;
    /**
     * 3天内订单数
     */
    private Integer orderCount3;
    /**
     * 7天内订单数
     */
    private Integer orderCount7;

    /**
     * Fixed explicitly, so already serialized instances stay readable after recompiling; the
     * JVM-computed default would shift with any member change.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it also changes this entity's
     * equals and hashCode results.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getReouteRecordId() {
        return reouteRecordId;
    }

    public void setReouteRecordId(String reouteRecordId) {
        // A value such as "  r1 " is stored as "r1", and a blank string becomes empty rather than
        // null.
        this.reouteRecordId = reouteRecordId == null ? null : reouteRecordId.trim();
    }

    public Integer getRouteCusotmerId() {
        return routeCusotmerId;
    }

    public void setRouteCusotmerId(Integer routeCusotmerId) {
        this.routeCusotmerId = routeCusotmerId;
    }

    public String getQwUserid() {
        return qwUserid;
    }

    public void setQwUserid(String qwUserid) {
        this.qwUserid = qwUserid == null ? null : qwUserid.trim();
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid == null ? null : qyWeixinUserid.trim();
    }

    public Integer getSceneUserCount() {
        return sceneUserCount;
    }

    public void setSceneUserCount(Integer sceneUserCount) {
        this.sceneUserCount = sceneUserCount;
    }

    public Integer getProcessUserCount() {
        return processUserCount;
    }

    public void setProcessUserCount(Integer processUserCount) {
        this.processUserCount = processUserCount;
    }

    public Integer getSendUserCount() {
        return sendUserCount;
    }

    public void setSendUserCount(Integer sendUserCount) {
        this.sendUserCount = sendUserCount;
    }

    public Integer getReplyUserCount() {
        return replyUserCount;
    }

    public void setReplyUserCount(Integer replyUserCount) {
        this.replyUserCount = replyUserCount;
    }

    public Integer getAvgReplyCount() {
        return avgReplyCount;
    }

    public void setAvgReplyCount(Integer avgReplyCount) {
        this.avgReplyCount = avgReplyCount;
    }

    public Integer getOrderCount1() {
        return orderCount1;
    }

    public void setOrderCount1(Integer orderCount1) {
        this.orderCount1 = orderCount1;
    }

    public Integer getOrderCount3() {
        return orderCount3;
    }

    /**
     * The Integer count setters store null unchanged. equals treats null on both sides as equal,
     * but null and 0 as different.
     */
    public void setOrderCount3(Integer orderCount3) {
        this.orderCount3 = orderCount3;
    }

    public Integer getOrderCount7() {
        return orderCount7;
    }

    public void setOrderCount7(Integer orderCount7) {
        this.orderCount7 = orderCount7;
    }

    @Override
    public String toString() {
        // The leading Hash entry comes from hashCode, which covers every field, so it changes
        // whenever any field changes and does not identify the instance. The trailing
        // serialVersionUID entry is always 1607024355.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", routeId=").append(routeId);
        sb.append(", createDate=").append(createDate);
        sb.append(", reouteRecordId=").append(reouteRecordId);
        sb.append(", routeCusotmerId=").append(routeCusotmerId);
        sb.append(", qwUserid=").append(qwUserid);
        sb.append(", qyWeixinUserid=").append(qyWeixinUserid);
        sb.append(", sceneUserCount=").append(sceneUserCount);
        sb.append(", processUserCount=").append(processUserCount);
        sb.append(", sendUserCount=").append(sendUserCount);
        sb.append(", replyUserCount=").append(replyUserCount);
        sb.append(", avgReplyCount=").append(avgReplyCount);
        sb.append(", orderCount1=").append(orderCount1);
        sb.append(", orderCount3=").append(orderCount3);
        sb.append(", orderCount7=").append(orderCount7);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Two entities are equal only when they have exactly the same runtime class and each of the
     * fifteen fields is null on both sides or equal by its own equals. So a subclass instance
     * never equals a RouteResultEntity.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        if (getClass() != that.getClass()) {
            return false;
        }
        RouteResultEntity other = (RouteResultEntity) that;
        // The fifteen checks are chained with &&, so comparison stops at the first differing
        // field.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
            && (this.getRouteId() == null ? other.getRouteId() == null : this.getRouteId().equals(other.getRouteId()))
            && (this.getCreateDate() == null ? other.getCreateDate() == null : this.getCreateDate().equals(other.getCreateDate()))
            && (this.getReouteRecordId() == null ? other.getReouteRecordId() == null : this.getReouteRecordId().equals(other.getReouteRecordId()))
            && (this.getRouteCusotmerId() == null ? other.getRouteCusotmerId() == null : this.getRouteCusotmerId().equals(other.getRouteCusotmerId()))
            && (this.getQwUserid() == null ? other.getQwUserid() == null : this.getQwUserid().equals(other.getQwUserid()))
            && (this.getQyWeixinUserid() == null ? other.getQyWeixinUserid() == null : this.getQyWeixinUserid().equals(other.getQyWeixinUserid()))
            && (this.getSceneUserCount() == null ? other.getSceneUserCount() == null : this.getSceneUserCount().equals(other.getSceneUserCount()))
            && (this.getProcessUserCount() == null ? other.getProcessUserCount() == null : this.getProcessUserCount().equals(other.getProcessUserCount()))
            && (this.getSendUserCount() == null ? other.getSendUserCount() == null : this.getSendUserCount().equals(other.getSendUserCount()))
            && (this.getReplyUserCount() == null ? other.getReplyUserCount() == null : this.getReplyUserCount().equals(other.getReplyUserCount()))
            && (this.getAvgReplyCount() == null ? other.getAvgReplyCount() == null : this.getAvgReplyCount().equals(other.getAvgReplyCount()))
            && (this.getOrderCount1() == null ? other.getOrderCount1() == null : this.getOrderCount1().equals(other.getOrderCount1()))
            && (this.getOrderCount3() == null ? other.getOrderCount3() == null : this.getOrderCount3().equals(other.getOrderCount3()))
            && (this.getOrderCount7() == null ? other.getOrderCount7() == null : this.getOrderCount7().equals(other.getOrderCount7()));
    }

    /**
     * Mixes the same fifteen fields as equals, so equal entities hash alike. Each step computes
     * result = 31 * result + fieldHash, counting null as 0; for example, id = 1 gives 31 * 1 + 1 =
     * 32 before routeId is folded in, and int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        // Because the result depends on fields that setters change, an entity must not be modified
        // while it is a HashMap key or HashSet element, or lookups with its new hash will miss it.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getRouteId() == null) ? 0 : getRouteId().hashCode());
        result = prime * result + ((getCreateDate() == null) ? 0 : getCreateDate().hashCode());
        result = prime * result + ((getReouteRecordId() == null) ? 0 : getReouteRecordId().hashCode());
        result = prime * result + ((getRouteCusotmerId() == null) ? 0 : getRouteCusotmerId().hashCode());
        result = prime * result + ((getQwUserid() == null) ? 0 : getQwUserid().hashCode());
        result = prime * result + ((getQyWeixinUserid() == null) ? 0 : getQyWeixinUserid().hashCode());
        result = prime * result + ((getSceneUserCount() == null) ? 0 : getSceneUserCount().hashCode());
        result = prime * result + ((getProcessUserCount() == null) ? 0 : getProcessUserCount().hashCode());
        result = prime * result + ((getSendUserCount() == null) ? 0 : getSendUserCount().hashCode());
        result = prime * result + ((getReplyUserCount() == null) ? 0 : getReplyUserCount().hashCode());
        result = prime * result + ((getAvgReplyCount() == null) ? 0 : getAvgReplyCount().hashCode());
        result = prime * result + ((getOrderCount1() == null) ? 0 : getOrderCount1().hashCode());
        result = prime * result + ((getOrderCount3() == null) ? 0 : getOrderCount3().hashCode());
        result = prime * result + ((getOrderCount7() == null) ? 0 : getOrderCount7().hashCode());
        return result;
    }

    /**
     * Pairs with accessPrimaryKeyValue: the key column name is always the literal id, and the
     * value is the id field, which is null until setId is called.
     */
    public String accessPrimaryKeyName() {
        return "id";
    }

    public Integer accessPrimaryKeyValue() {
        return id;
    }
}
