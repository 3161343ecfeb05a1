/*
 * Display data for a customer shown under a tag: an avatar image URL, the kefuName and a nickname.
 * All are plain strings, with no ids or codes.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;

public class TagCustomerVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given. This bean does not check that it is a valid URL.
     */
    private String headImageUrl;
    private String kefuName;
    private String nickName;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getKefuName() {
        return kefuName;
    }

    public void setKefuName(String kefuName) {
        this.kefuName = kefuName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
