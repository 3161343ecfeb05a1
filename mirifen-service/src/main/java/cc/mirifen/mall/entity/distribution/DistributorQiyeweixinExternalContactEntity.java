/*
 * Carries one contact record of twenty-six fields as a serializable JavaBean: identifiers, Integer
 * codes, two Date timestamps and free-text Strings. Each method only reads or replaces a single
 * field. No method checks or converts a value, so every rule on these fields lives with the
 * callers. QiyeweixinExternalContactEntity repeats three of these fields by name and type without
 * inheriting from this class, and DistributorQiyeweixinExternalContactBase extends it.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.Date;

public class DistributorQiyeweixinExternalContactEntity implements Serializable {
    /**
     * The id is fixed at 1L, so Java serialization keeps accepting older streams after fields
     * change. A removed field is skipped on read, and a new field reads as null.
     */
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String qyWeixinUserid;
    private String externalUserid;
    /**
     * Integer fields such as this one are null, not 0, on a fresh object, so unboxing an unset
     * value into an int throws NullPointerException.
     */
    private Integer saveSucc;
    private Integer defineStatus;
    private String remarkMobiles;
    /**
     * setCreateTime stores the caller's Date instance itself, so mutating that Date afterwards
     * also changes what getCreateTime returns.
     */
    private Date createTime;
    private String defineName;
    /**
     * id is an Integer and customerId is a String; they are unrelated fields here, and this class
     * generates neither.
     */
    private Integer id;
    private String name;
    private Integer addByTransfer;
    /**
     * deleteTime is independent of createTime; nothing here requires it to be later or non-null.
     */
    private Date deleteTime;
    private Integer type;
    private String unionid;
    /**
     * addWay is typed String, unlike the Integer fields beside it, so a value such as "1" must be
     * compared with equals, not ==.
     */
    private String addWay;
    private String avatar;
    private String corpFullName;
    private String corpName;
    /**
     * addByTransfer and deleteByTransfer are separate Integers, so both may be set, or both null,
     * at once; no method keeps them exclusive.
     */
    private Integer deleteByTransfer;
    private String description;
    /**
     * externalProfile is held as one opaque String; this class neither parses nor validates its
     * content.
     */
    private String externalProfile;
    private Integer gender;
    private String position;
    private String remark;
    private String remarkCorpName;
    private String state;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public String getExternalUserid() {
        return externalUserid;
    }

    public void setExternalUserid(String externalUserid) {
        this.externalUserid = externalUserid;
    }

    public Integer getSaveSucc() {
        return saveSucc;
    }

    public void setSaveSucc(Integer saveSucc) {
        this.saveSucc = saveSucc;
    }

    public Integer getDefineStatus() {
        return defineStatus;
    }

    public void setDefineStatus(Integer defineStatus) {
        this.defineStatus = defineStatus;
    }

    public String getRemarkMobiles() {
        return remarkMobiles;
    }

    public void setRemarkMobiles(String remarkMobiles) {
        this.remarkMobiles = remarkMobiles;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDefineName() {
        return defineName;
    }

    public void setDefineName(String defineName) {
        this.defineName = defineName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAddByTransfer() {
        return addByTransfer;
    }

    public void setAddByTransfer(Integer addByTransfer) {
        this.addByTransfer = addByTransfer;
    }

    public Date getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Date deleteTime) {
        this.deleteTime = deleteTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getAddWay() {
        return addWay;
    }

    public void setAddWay(String addWay) {
        this.addWay = addWay;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCorpFullName() {
        return corpFullName;
    }

    public void setCorpFullName(String corpFullName) {
        this.corpFullName = corpFullName;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public Integer getDeleteByTransfer() {
        return deleteByTransfer;
    }

    public void setDeleteByTransfer(Integer deleteByTransfer) {
        this.deleteByTransfer = deleteByTransfer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExternalProfile() {
        return externalProfile;
    }

    public void setExternalProfile(String externalProfile) {
        this.externalProfile = externalProfile;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkCorpName() {
        return remarkCorpName;
    }

    public void setRemarkCorpName(String remarkCorpName) {
        this.remarkCorpName = remarkCorpName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
