/*
 * Serializable daily summary row holding total, success and failure counts for a level, plus a
 * message and a creation time.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;
import java.util.Date;

public class MallVipdaylogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The three counts are independent boxed Integers, and nothing enforces succNum + failNum ==
     * totalNum. A reader computing a rate must guard against null and a zero total: 0 successes
     * out of 0 would divide by zero.
     */
    private Integer succNum;
    private Integer level;
    private Integer failNum;
    private Integer totalNum;
    private Date createTime;
    private String message;
    /**
     * Integer id, like MallVipTimeEntity, rather than the String ids of the other entities here.
     */
    private Integer id;

    public Integer getSuccNum() {
        return succNum;
    }

    public void setSuccNum(Integer succNum) {
        this.succNum = succNum;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getFailNum() {
        return failNum;
    }

    public void setFailNum(Integer failNum) {
        this.failNum = failNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
