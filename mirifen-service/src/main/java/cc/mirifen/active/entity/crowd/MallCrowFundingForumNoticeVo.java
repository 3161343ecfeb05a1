/*
 * Bundles a PageHelper PageInfo result with a notice string in one serializable object.
 */
package cc.mirifen.active.entity.crowd;

import com.github.pagehelper.PageInfo;

import java.io.Serializable;

/**
 * 众筹留言及公告
 */
public class MallCrowFundingForumNoticeVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Raw PageInfo, so the list's element type is unchecked at compile time and readers must cast
     * each element themselves.
     */
    private PageInfo crowdFundingForumVoList;
    private String notice;

    public PageInfo getCrowdFundingForumVoList() {
        return crowdFundingForumVoList;
    }

    public void setCrowdFundingForumVoList(PageInfo crowdFundingForumVoList) {
        this.crowdFundingForumVoList = crowdFundingForumVoList;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
