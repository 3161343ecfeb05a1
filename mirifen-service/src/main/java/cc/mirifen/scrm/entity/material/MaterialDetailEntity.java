/*
 * Gathers a material's detail view into one serializable bean. It holds the material type, media
 * type and storage URL, counts of sends, expected sends, orders and replies, two Double rates, an
 * enable flag and a disable time. It also holds two lists of SopObject, named routeList and
 * senceList. The rates sit beside the counts but are not computed from them here; whatever fills
 * this bean sets each field separately.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MaterialDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String materialType;
    /**
     * sendCount and shouldSendCount are separate nullable Integers; nothing here checks one
     * against the other.
     */
    private Integer sendCount;
    /**
     * convertRate and repateRate are Doubles here, while MaterialLogEntity keeps rates with the
     * same names as BigDecimal, so converting between the two can round.
     */
    private Double convertRate;
    private Date disableTime;
    private Double repateRate;
    private String mediaType;
    private Integer orderCount;
    private Integer replyCount;
    /**
     * enable is an Integer code, not a boolean, and may be null.
     */
    private Integer enable;
    /**
     * ossUrl is a plain string with no format check.
     */
    private String ossUrl;
    /**
     * routeList and senceList hold SopObject entries by reference and may be null or empty.
     */
    private List<SopObject> routeList;
    private List<SopObject> senceList;
    private Integer shouldSendCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public Double getConvertRate() {
        return convertRate;
    }

    public void setConvertRate(Double convertRate) {
        this.convertRate = convertRate;
    }

    public Date getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(Date disableTime) {
        this.disableTime = disableTime;
    }

    public Double getRepateRate() {
        return repateRate;
    }

    public void setRepateRate(Double repateRate) {
        this.repateRate = repateRate;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public List<SopObject> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<SopObject> routeList) {
        this.routeList = routeList;
    }

    public List<SopObject> getSenceList() {
        return senceList;
    }

    public void setSenceList(List<SopObject> senceList) {
        this.senceList = senceList;
    }

    public Integer getShouldSendCount() {
        return shouldSendCount;
    }

    public void setShouldSendCount(Integer shouldSendCount) {
        this.shouldSendCount = shouldSendCount;
    }
}
