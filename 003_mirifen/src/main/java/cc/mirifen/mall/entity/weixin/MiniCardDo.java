package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Mini card do.
 */
public class MiniCardDo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer platformId;

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

}
