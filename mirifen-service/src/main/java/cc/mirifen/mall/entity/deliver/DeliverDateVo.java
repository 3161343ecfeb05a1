/*
 * Carries one candidate delivery date for display and selection: its raw and display date strings,
 * weekday text, sort key, remaining quantity, a speed-up value and the products tied to that date.
 * It is a plain serializable holder with no logic of its own; callers fill it through setters and
 * read it back through getters.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.util.List;

public class DeliverDateVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The field starts with a capital letter, but the getter and setter pair defines the bean
     * property as deliverDate, and that is the name getter-based binding sees.
     */
    private String DeliverDate;//配送商品的时间
    private String DeliverDateShow;
    private int inventory;//剩余量
    private int sort;
    private String week;
    /**
     * Starts at 0 explicitly; inventory and sort also read 0 until set because they are primitive
     * ints.
     */
    private int speedUp = 0;
    private List<DeliverDateProductVo> deliverDateProductVos;

    public List<DeliverDateProductVo> getDeliverDateProductVos() {
        return deliverDateProductVos;
    }

    public void setDeliverDateProductVos(List<DeliverDateProductVo> deliverDateProductVos) {
        this.deliverDateProductVos = deliverDateProductVos;
    }

    public int getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(int speedUp) {
        this.speedUp = speedUp;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDeliverDate() {
        return DeliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        DeliverDate = deliverDate;
    }

    public String getDeliverDateShow() {
        return DeliverDateShow;
    }

    public void setDeliverDateShow(String deliverDateShow) {
        DeliverDateShow = deliverDateShow;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }
}
