/*
 * Holds three text values (issue, notice and title), each null until set, with no logic.
 * MallCrowFundingForumNoticeVo has a notice field of the same String type.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;

/**
 * 众筹活动配置
 */
public class CrowdActiveConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String issue;
    private String notice;
    private String title;

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
