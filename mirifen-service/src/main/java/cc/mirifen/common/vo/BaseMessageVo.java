package cc.mirifen.common.vo;

import java.io.Serializable;

/**
 * Base of the objects sent through the message queue.
 */
public class BaseMessageVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer platformId;

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
}
