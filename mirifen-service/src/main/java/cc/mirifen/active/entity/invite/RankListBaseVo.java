/*
 * A serializable holder of a single head image URL; RankListVo declares the same field without
 * extending this class.
 */
package cc.mirifen.active.entity.invite;

import java.io.Serializable;

/**
 * 邀请排行
 */
public class RankListBaseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String headImageUrl;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}
