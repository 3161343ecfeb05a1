/*
 * Carries the data of one delivery choice: carrier id and name, dates and periods, freight, error
 * details, product groups and city status. It is a plain bean with a getter and setter for each
 * field and no logic. Collections are stored and returned as the same references, so a caller that
 * changes a returned list or map changes this object.
 */
package cc.mirifen.mall.service.deliver;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of an instance also writes the held lists and maps, so their implementations
 * and the objects in gpList and deliverProductVoList must be Serializable, or writing fails with
 * NotSerializableException.
 */
public class DeliverEntity implements Serializable {
    private String deliverId;
    /**
     * delivername, showDate, showToday, delayDate and errMessage start as empty strings and read
     * as "" until set. The other String fields read as null.
     */
    private String delivername = "";
    private String delviverDate;
    private String showDate = "";
    /**
     * isDefault, delay and openCityStatus start at 0 and orderProType at 1. errType and days fall
     * back to the int default of 0.
     */
    private int isDefault = 0;
    /**
     * freight is a boxed Float that starts at 0, so it is non-null by default. setFreight still
     * accepts null, after which unboxing by a caller would throw.
     */
    private Float freight = 0f;
    /**
     * dates is null until setDates is called; no map is created here.
     */
    private Map<String, String> dates;
    private String showToday = "";
    private String pickDate;
    private String dcId;
    private int errType;
    private String addressEndTime;
    private String addressDay;

    private String kcString;
    private int delay = 0;
    private String delayDate = "";

    private List<Map<String, String>> rsPeriod;
    private int days;
    private String errMessage = "";
    private int orderProType = 1;
    private List<GroupProductEntity> gpList;

    /**
     * Only 0 and 1 are described, and the setter stores any int without checking it.
     */
    private int openCityStatus = 0;//0表示未开放  1:表示开放

    /**
     * 前置仓id
     */
    private String prepositionId;

    /**
     * deliverProductVoList and gpList are null until set, so readers must handle null rather than
     * expect an empty list.
     */
    private List<DeliverProductVo> deliverProductVoList;

    public int getOpenCityStatus() {
        return openCityStatus;
    }

    public void setOpenCityStatus(int openCityStatus) {
        this.openCityStatus = openCityStatus;
    }

    public List<GroupProductEntity> getGpList() {
        return gpList;
    }

    public void setGpList(List<GroupProductEntity> gpList) {
        this.gpList = gpList;
    }

    public int getOrderProType() {
        return orderProType;
    }

    public void setOrderProType(int orderProType) {
        this.orderProType = orderProType;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public List<Map<String, String>> getRsPeriod() {
        return rsPeriod;
    }

    public void setRsPeriod(List<Map<String, String>> rsPeriod) {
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

    public Map<String, String> getDates() {
        return dates;
    }

    public void setDates(Map<String, String> dates) {
        this.dates = dates;
    }

    public Float getFreight() {
        return freight;
    }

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

    public String getDelviverDate() {
        return delviverDate;
    }

    public void setDelviverDate(String delviverDate) {
        this.delviverDate = delviverDate;
    }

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

    public void setDeliverProductVoList(List<DeliverProductVo> deliverProductVoList) {
        this.deliverProductVoList = deliverProductVoList;
    }
}
