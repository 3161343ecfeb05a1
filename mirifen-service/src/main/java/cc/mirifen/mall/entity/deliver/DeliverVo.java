/*
 * Describes one deliverer's delivery offer: identity and name, the latest delivery date with its
 * display and weekday text, pick date, cutoff time, delay, inventory counts and message, a
 * description, and two lists, one of selectable dates and one of dates with their sold product
 * forms. It adds these fields to whatever BaseVo carries and computes nothing itself; setters fill
 * it and toString renders it for logs.
 */
package cc.mirifen.mall.entity.deliver;

import cc.mirifen.common.vo.BaseVo;

import java.io.Serializable;
import java.util.List;

public class DeliverVo extends BaseVo implements Serializable{
    private static final long serialVersionUID = 1L;
    private String deliverId;
    private String deliverName;
    private String deliverDate;//最大配送日期
    private String deliverDateShow;
    private String deliverWeekShow;//最大配送日期的星期
    private String dcId;
    private String pickDate;
    private String deliverEndTime;
    /**
     * Primitive int, so an unset delay reads as 0 rather than null.
     */
    private int delay;


    /**
     * Stays null until set, unlike the counters below, which have explicit starting values.
     */
    private List<DeliverDateVo> deliverDateVos;
    private int inventory;
    /**
     * Starts as an empty string, so getInventoryMessage returns "" instead of null when nothing
     * was set.
     */
    private String inventoryMessage = "";
    /**
     * This counter and nomalInventory both start at 0; they are stored independently of inventory,
     * and nothing in this class keeps the three in step.
     */
    private int speedupInventory = 0;
    private int nomalInventory = 0;
    private String deliverDateDesc;
    /**
     * Holds per-date sold product forms, separate from deliverDateVos, which holds the selectable
     * dates.
     */
    private List<DeliverSoldProductVo> deliverDates;

    public String getDcId() {
        return dcId;
    }

    public void setDcId(String dcId) {
        this.dcId = dcId;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public String getDeliverDateShow() {
        return deliverDateShow;
    }

    public void setDeliverDateShow(String deliverDateShow) {
        this.deliverDateShow = deliverDateShow;
    }

    public String getDeliverWeekShow() {
        return deliverWeekShow;
    }

    public void setDeliverWeekShow(String deliverWeekShow) {
        this.deliverWeekShow = deliverWeekShow;
    }

    public List<DeliverDateVo> getDeliverDateVos() {
        return deliverDateVos;
    }

    public void setDeliverDateVos(List<DeliverDateVo> deliverDateVos) {
        this.deliverDateVos = deliverDateVos;
    }

    public String getPickDate() {
        return pickDate;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public String getDeliverEndTime() {
        return deliverEndTime;
    }

    public void setDeliverEndTime(String deliverEndTime) {
        this.deliverEndTime = deliverEndTime;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getSpeedupInventory() {
        return speedupInventory;
    }

    public void setSpeedupInventory(int speedupInventory) {
        this.speedupInventory = speedupInventory;
    }

    public int getNomalInventory() {
        return nomalInventory;
    }

    public void setNomalInventory(int nomalInventory) {
        this.nomalInventory = nomalInventory;
    }

    public List<DeliverSoldProductVo> getDeliverDates() {
        return deliverDates;
    }

    public void setDeliverDates(List<DeliverSoldProductVo> deliverDates) {
        this.deliverDates = deliverDates;
    }

    public String getInventoryMessage() {
        return inventoryMessage;
    }

    public void setInventoryMessage(String inventoryMessage) {
        this.inventoryMessage = inventoryMessage;
    }

    public String getDeliverDateDesc() {
        return deliverDateDesc;
    }

    public void setDeliverDateDesc(String deliverDateDesc) {
        this.deliverDateDesc = deliverDateDesc;
    }

    @Override
    public String toString() {
        // Prints only fields declared in this class, not any BaseVo state; string fields are
        // single-quoted, deliverDateVos elements appear through Object's default toString because
        // DeliverDateVo does not override it, while deliverDates elements use
        // DeliverSoldProductVo's own format.
        return "DeliverVo{" +
                "deliverId='" + deliverId + '\'' +
                ", deliverName='" + deliverName + '\'' +
                ", deliverDate='" + deliverDate + '\'' +
                ", deliverDateShow='" + deliverDateShow + '\'' +
                ", deliverWeekShow='" + deliverWeekShow + '\'' +
                ", dcId='" + dcId + '\'' +
                ", pickDate='" + pickDate + '\'' +
                ", deliverEndTime='" + deliverEndTime + '\'' +
                ", delay=" + delay +
                ", deliverDateVos=" + deliverDateVos +
                ", inventory=" + inventory +
                ", inventoryMessage='" + inventoryMessage + '\'' +
                ", speedupInventory=" + speedupInventory +
                ", nomalInventory=" + nomalInventory +
                ", deliverDateDesc='" + deliverDateDesc + '\'' +
                ", deliverDates=" + deliverDates +
                '}';
    }
}
