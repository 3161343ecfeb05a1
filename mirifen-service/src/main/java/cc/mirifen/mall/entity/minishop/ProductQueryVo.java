/*
 * Paged query parameters for product listings, adding to PageFormBase's pageSize and currentPage a
 * flag for fetching review-order data and a target platform. Both added fields have defaults, so a
 * caller that never sets them sends 0 and 4.
 */
package cc.mirifen.mall.entity.minishop;

import cc.mirifen.active.entity.PageFormBase;

import java.io.Serializable;

public class ProductQueryVo extends PageFormBase implements Serializable{
    private static final long serialVersionUID = 1607024355L;
    //是否需要拉取审核单信息
    private Integer need_edit_spu = 0 ;
    //指定平台
    private Integer platformId = 4;

    /**
     * The accessor names keep the underscore, so bean-style binding sees the property as
     * need_edit_spu.
     */
    public Integer getNeed_edit_spu() {
        return need_edit_spu;
    }

    public void setNeed_edit_spu(Integer need_edit_spu) {
        this.need_edit_spu = need_edit_spu;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    @Override
    public String toString() {
        return "ProductQueryVo{" +
                "need_edit_spu=" + need_edit_spu +
                ", platformId=" + platformId +
                ", pageSize=" + pageSize +
                ", currentPage=" + currentPage +
                '}';
    }
}
