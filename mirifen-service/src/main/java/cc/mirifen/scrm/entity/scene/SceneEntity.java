/*
 * Holds the fields of one scene in a mutable, serializable bean with one getter and setter per
 * field. The fields are a name, type, status, class, counts, a creator, two strings named countSql
 * and sceneBigSql, a message and timestamps. The bean runs nothing: the strings, counts and
 * last-update time are only carried, and any Integer field may be null.
 */
package cc.mirifen.scrm.entity.scene;

import java.io.Serializable;
import java.util.Date;

public class SceneEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String sceneName;
    private Integer sceneType;
    private Integer status;
    private Integer appId;
    /**
     * chooseCount and preUserCount are separate boxed Integers; here neither is derived from the
     * other or from countSql.
     */
    private Integer chooseCount;
    /**
     * countSql and sceneBigSql are opaque Strings to this class, which never parses, runs or
     * checks them.
     */
    private String countSql;
    private Date createTime;
    /**
     * distinctStatus is a boxed Integer kept apart from status; each is set on its own.
     */
    private Integer distinctStatus;
    private String remark;
    private String sceneBigSql;
    /**
     * createUserId and createUserName are stored separately, so updating one does not update the
     * other.
     */
    private String createUserId;
    private String createUserName;
    private String message;
    private Integer preUserCount;
    /**
     * The getter returns the stored Date instance, so mutating that instance changes this entity.
     */
    private Date sceneLastUpdateTime;
    /**
     * secenClass is typed Integer, not SceneClassEnum.
     * setSecenClass(SceneClassEnum.public_use.getValue()) autoboxes 1 into it, and any other
     * Integer is accepted too.
     */
    private Integer secenClass;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public Integer getSceneType() {
        return sceneType;
    }

    public void setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Integer getChooseCount() {
        return chooseCount;
    }

    public void setChooseCount(Integer chooseCount) {
        this.chooseCount = chooseCount;
    }

    public String getCountSql() {
        return countSql;
    }

    public void setCountSql(String countSql) {
        this.countSql = countSql;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getDistinctStatus() {
        return distinctStatus;
    }

    public void setDistinctStatus(Integer distinctStatus) {
        this.distinctStatus = distinctStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSceneBigSql() {
        return sceneBigSql;
    }

    public void setSceneBigSql(String sceneBigSql) {
        this.sceneBigSql = sceneBigSql;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getPreUserCount() {
        return preUserCount;
    }

    public void setPreUserCount(Integer preUserCount) {
        this.preUserCount = preUserCount;
    }

    public Date getSceneLastUpdateTime() {
        return sceneLastUpdateTime;
    }

    public void setSceneLastUpdateTime(Date sceneLastUpdateTime) {
        this.sceneLastUpdateTime = sceneLastUpdateTime;
    }

    public Integer getSecenClass() {
        return secenClass;
    }

    public void setSecenClass(Integer secenClass) {
        this.secenClass = secenClass;
    }
}
