/*
 * Groups the values below into one mutable, serializable bean: callers fill fields through the
 * setters and read them back through the getters, with no logic in between. Any field may be null.
 * The Lists and Dates are kept by reference, so the object reflects later changes made to the
 * instances passed in.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RouteCustomerEntitySearchVo implements Serializable {
    /**
     * Fixed at 1L, so Java serialization reads older streams of this class only while field
     * changes stay compatible. Changing the number makes those streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String avatar;
    private Integer kefuUseStatus;
    private Integer mirifenAppId;
    private Integer pushType;
    private String customerId;
    /**
     * Both lists are stored and returned as the same instances given to the setters, and nothing
     * copies them, so adding to a list after setDataRights also changes this object.
     */
    private List<String> dataRights;
    private List<String> dataRights2;
    /**
     * sdate and edate are independent java.util.Date objects; the bean never compares them or
     * checks their order.
     */
    private Date edate;
    private Integer groupId;
    /**
     * qwUserid and qyWeixinUserid are separate fields; setting one leaves the other unchanged.
     */
    private String qwUserid;
    private Integer sceneId;
    private Date sdate;
    private Date createDate;
    private Integer materialId;
    private String qyWeixinUserid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getKefuUseStatus() {
        return kefuUseStatus;
    }

    public void setKefuUseStatus(Integer kefuUseStatus) {
        this.kefuUseStatus = kefuUseStatus;
    }

    public Integer getMirifenAppId() {
        return mirifenAppId;
    }

    public void setMirifenAppId(Integer mirifenAppId) {
        this.mirifenAppId = mirifenAppId;
    }

    public Integer getPushType() {
        return pushType;
    }

    public void setPushType(Integer pushType) {
        this.pushType = pushType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public List<String> getDataRights() {
        return dataRights;
    }

    public void setDataRights(List<String> dataRights) {
        this.dataRights = dataRights;
    }

    public List<String> getDataRights2() {
        return dataRights2;
    }

    public void setDataRights2(List<String> dataRights2) {
        this.dataRights2 = dataRights2;
    }

    public Date getEdate() {
        return edate;
    }

    public void setEdate(Date edate) {
        this.edate = edate;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getQwUserid() {
        return qwUserid;
    }

    public void setQwUserid(String qwUserid) {
        this.qwUserid = qwUserid;
    }

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }

    public Date getSdate() {
        return sdate;
    }

    public void setSdate(Date sdate) {
        this.sdate = sdate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Integer getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }
}
