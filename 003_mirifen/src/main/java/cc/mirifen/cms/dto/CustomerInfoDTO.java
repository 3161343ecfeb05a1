package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Customer info returned to the cms.
 */
public class CustomerInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer isNew;

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }
}
