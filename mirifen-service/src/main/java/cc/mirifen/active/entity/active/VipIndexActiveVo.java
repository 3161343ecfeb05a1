/*
 * Extends the index activity data with a list of promotion entries. The list is exposed as a
 * promotionList property through accessors whose names differ from the field name.
 */
package cc.mirifen.active.entity.active;

import cc.mirifen.mall.entity.sales.MallActivePromotionVO;

import java.io.Serializable;
import java.util.List;

public class VipIndexActiveVo extends IndexActiveVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MallActivePromotionVO> activePromotionVOList;

    /**
     * Returns the stored list itself, or null until setPromotionList has been called.
     */
    public List<MallActivePromotionVO> getPromotionList() {
        return activePromotionVOList;
    }

    public void setPromotionList(List<MallActivePromotionVO> activePromotionVOList) {
        this.activePromotionVOList = activePromotionVOList;
    }

    /**
     * Reads the inherited protected fields directly. The parent's private fields, such as isVip,
     * isShow, webFlag and useCoupon, are left out of this output.
     */
    @Override
    public String toString() {
        return "VipIndexActiveVo{" +
                "activeNo='" + activeNo + '\'' +
                ", activeName='" + activeName + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", moduleId=" + moduleId +
                ", moduleDetailId=" + moduleDetailId +
                ", url='" + url + '\'' +
                ", seconds=" + seconds +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", detailUrl='" + detailUrl + '\'' +
                ", picMap=" + picMap +
                ", bindCode='" + bindCode + '\'' +
                ", countdown=" + countdown +
                ", promotionList=" + activePromotionVOList +
                '}';
    }
}
