/*
 * A serializable bean for one ranking row, holding a nick name, an Integer invite count, a String
 * rank, and head image data as one URL and as a list.
 */
package cc.mirifen.active.entity.invite;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请排行
 */
public class RankListVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String headImageUrl;
    /**
     * Stores the caller's list itself, not a copy, so adding to or clearing that list later
     * changes this bean; null is kept as null.
     */
    private List<String> headImgList;
    private Integer inviteNum;
    private String nickName;
    /**
     * Because rank is a String, sorting by it is textual: "10" sorts before "9".
     */
    private String rank;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public List<String> getHeadImgList() {
        return headImgList;
    }

    public void setHeadImgList(List<String> headImgList) {
        this.headImgList = headImgList;
    }

    public Integer getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(Integer inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
