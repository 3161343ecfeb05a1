/*
 * Pairs one groupId with one openId as a mutable bean; there is no equals or hashCode override, so
 * duplicate pairs are not collapsed in a Set.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Wei xin group user ref entity.
 */
public class WeiXinGroupUserRefEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;
    private String openId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

}
