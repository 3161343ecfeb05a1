/*
 * Carries a platformId and an image address as a mutable bean with no validation; both fields
 * start null until they are set.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Mini card do.
 */
public class MiniCardDo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is a boxed Integer, so an unset platformId reads as null.
     */
    private Integer platformId;

    /** 卡片图片地址 */
    private String imageUrl;

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
