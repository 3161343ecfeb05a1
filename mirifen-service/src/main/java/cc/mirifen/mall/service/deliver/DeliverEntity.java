/*
 * Serializable holder for one delivery option's data: its name and dates, freight, stock text,
 * error state, open-city status and product lists. It has no logic; callers fill it through the
 * setters and read it back through the getters, and each field keeps whatever value was last set.
 */
package cc.mirifen.mall.service.deliver;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable without a declared serialVersionUID, so the id is computed from the class shape and
 * adding or removing a field breaks deserializing older instances.
 */
public class DeliverEntity implements Serializable {

    /**
     * Unlike the display strings below, deliverId starts null.
     */
    private String deliverId;
    /**
     * Display strings start empty, but delviverDate, pickDate, dcId, kcString, addressEndTime,
     * addressDay and prepositionId start null.
     */
    private String delivername = "";
    private String delviverDate;
    private String showDate = "";
    /**
     * An int flag rather than a boolean, so callers compare numbers; a new instance reads 0.
     */
    private int isDefault = 0;
    /**
     * Boxed Float defaulting to 0, so freight reads 0 rather than null unless null is set
     * explicitly.
     */
    private Float freight = 0F;
    /**
     * The dates map and the rsPeriod, gpList and deliverProductVoList lists stay null until set;
     * callers must check before iterating.
     */
    private Map<String, String> dates;
    private String showToday = "";
    private String pickDate;
    private String dcId;
    /**
     * errType has no initializer and so starts at the int default 0, which pairs with the empty
     * errMessage on a new instance.
     */
    private int errType;

    private String addressEndTime;
    private String addressDay;

    private String kcString;
    /**
     * delay and days default to 0; delayDate starts empty, not null.
     */
    private int delay = 0;
    private String delayDate = "";
    private List<Map<String,String>> rsPeriod;
    private int days;

    /**
     * Starts empty, so an unset message still reads as an empty string.
     */
    private String errMessage = "";
    //0普通订单，1秒杀订单
    private int orderProType = 1;
    private List<GroupProductEntity> gpList;

    /**
     * Reading openCityStatus here is fine although it is declared below, because all field
     * initializers run before any method can be called, so a new instance returns 0.
     */
    public int getOpenCityStatus() {
        return openCityStatus;
    }

    public void setOpenCityStatus(int openCityStatus) {
        this.openCityStatus = openCityStatus;
    }

    /**
     * Declared after its accessors; it defaults to 0.
     */
    private int openCityStatus = 0;

    private String prepositionId;
    private List<DeliverProductVo> deliverProductVoList;

    public List<GroupProductEntity> getGpList() {
        return gpList;
    }

    public void setGpList(List<GroupProductEntity> gpList) {
        this.gpList = gpList;
    }

    /**
     * Returns 1 on a new instance, since the field is initialized to 1 rather than the int default
     * 0.
     */
    public int getOrderProType() {
        return orderProType;
    }

    public void setOrderProType(int orderProType) {
        this.orderProType = orderProType;
    }

    public String getErrMessage() {
        return errMessage;
    }

    /**
     * Accepts null, which replaces the empty-string default, so readers that relied on an empty
     * default must then handle null.
     */
    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public int getDays() { return days; }

    public void setDays(int days) { this.days = days; }

    public List<Map<String,String>> getRsPeriod() {
        return rsPeriod;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * entity.
     */
    public void setRsPeriod(List<Map<String,String>> rsPeriod) {
        this.rsPeriod = rsPeriod;
    }

    public String getDelayDate() {
        return delayDate;
    }

    public void setDelayDate(String delayDate) {
        this.delayDate = delayDate;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getKcString() {
        return kcString;
    }

    public void setKcString(String kcString) {
        this.kcString = kcString;
    }

    public int getErrType() {
        return errType;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }

    public String getAddressEndTime() {
        return addressEndTime;
    }

    public void setAddressEndTime(String addressEndTime) {
        this.addressEndTime = addressEndTime;
    }

    public String getAddressDay() {
        return addressDay;
    }

    public void setAddressDay(String addressDay) {
        this.addressDay = addressDay;
    }


    public String getDcId() {
        return dcId;
    }

    public void setDcId(String dcId) {
        this.dcId = dcId;
    }

    public String getPickDate() {
        return pickDate;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public String getShowToday() {
        return showToday;
    }

    public void setShowToday(String showToday) {
        this.showToday = showToday;
    }

    /**
     * Returns the stored map itself, so a caller that edits it changes this entity's dates.
     */
    public Map<String, String> getDates() {
        return dates;
    }

    public void setDates(Map<String, String> dates) {
        this.dates = dates;
    }

    public Float getFreight() {
        return freight;
    }

    /**
     * Setting null here makes getFreight return null, and code that unboxes the result would then
     * throw NullPointerException.
     */
    public void setFreight(Float freight) {
        this.freight = freight;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public String getDelivername() {
        return delivername;
    }

    public void setDelivername(String delivername) {
        this.delivername = delivername;
    }

    /**
     * The bean property name follows this accessor, so property-based mapping must use the
     * spelling delviverDate.
     */
    public String getDelviverDate() {
        return delviverDate;
    }

    public void setDelviverDate(String delviverDate) {
        this.delviverDate = delviverDate;
    }

    /**
     * Because the getter is getIsDefault, the bean property is named isDefault and holds an int.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }


    public String getPrepositionId() {
        return prepositionId;
    }

    public void setPrepositionId(String prepositionId) {
        this.prepositionId = prepositionId;
    }

    public List<DeliverProductVo> getDeliverProductVoList() {
        return deliverProductVoList;
    }

    /**
     * As with the other list setters, the reference is kept without a copy, and null is stored as
     * given.
     */
    public void setDeliverProductVoList(List<DeliverProductVo> deliverProductVoList) {
        this.deliverProductVoList = deliverProductVoList;
    }
}
