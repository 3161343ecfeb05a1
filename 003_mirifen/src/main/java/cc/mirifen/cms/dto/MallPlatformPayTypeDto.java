package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Pay type of a platform returned to the cms.
 */
public class MallPlatformPayTypeDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer platformId;
    private Integer paytypeSubId;

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getPaytypeSubId() {
        return paytypeSubId;
    }

    public void setPaytypeSubId(Integer paytypeSubId) {
        this.paytypeSubId = paytypeSubId;
    }
}
