/*
 * Serializable record holding an Integer id, an Integer addResult code, openId and unionId
 * Strings, an Integer platformId and a creation time.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerChannelsAddEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * addResult is an Integer code with no range check; its values are not defined in this class,
     * and it is null until set.
     */
    private Integer addResult;
    private Date createTime;
    /**
     * openId and unionId are separate Strings, and nothing here requires either one to be present
     * or ties them together.
     */
    private String openId;
    private String unionId;
    private Integer platformId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAddResult() {
        return addResult;
    }

    public void setAddResult(Integer addResult) {
        this.addResult = addResult;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
}
