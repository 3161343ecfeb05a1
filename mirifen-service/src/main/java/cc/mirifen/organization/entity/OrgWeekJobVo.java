/*
 * Holds one key-work entry for the week and the time it was added; PaperAnswerEditVo carries a
 * list of these in orgWeekJobVos.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 本周重点工作
 */
public class OrgWeekJobVo implements Serializable {
    private static final long serialVersionUID = -2126696971226578551L;
    /**
     * 重点工作
     */
    private String weekJob;

    /**
     * 添加时间
     */
    private Date createTime;

    public String getWeekJob() {
        return weekJob;
    }

    public void setWeekJob(String weekJob) {
        this.weekJob = weekJob;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
