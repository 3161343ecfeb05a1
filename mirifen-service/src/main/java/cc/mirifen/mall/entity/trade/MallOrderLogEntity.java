/*
 * Records one order log entry with content, summary, operator, creation time and an issuccess
 * flag, as a serializable bean whose fields are only stored and returned.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order log entity.
 */
public class MallOrderLogEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private Date createTime;
    /**
     * An Integer rather than a boolean, so it can be null or any number; the class does not
     * restrict it to two values.
     */
    private Integer issuccess;
    private String operator;
    private String summary;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(Integer issuccess) {
        this.issuccess = issuccess;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
