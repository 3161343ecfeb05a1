/*
 * A serializable bean with a head image URL and a nick name; SuccessJoinOrderVo extends it without
 * adding fields.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;

/**
 * 参团用户
 */
public class JoinOrderVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the URL string as given; it is neither checked nor parsed.
     */
    private String headImageUrl;
    private String nickName;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
