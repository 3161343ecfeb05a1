package cc.mirifen.cms.dto;

import cc.mirifen.mall.entity.customer.CustomerDetailVo;

/**
 * Customer info returned to the cms: the properties of the detail it is copied from, and isNew.
 */
public class CustomerInfoDTO extends CustomerDetailVo {
    private static final long serialVersionUID = 1L;

    private Integer isNew;

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }
}
