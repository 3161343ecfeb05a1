/*
 * Serializable view model for a super membership card, bundling a points total, the membership
 * record and a list of related rights. It has no logic beyond field access.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 超级会员卡VO类
 */
public class SupperVipVo implements Serializable {
    //积分总和
    private BigDecimal totalPoint;
    //超级会员VO
    private  SimpleVipVo vip;
    //关联权益
    private List<Object> vipRightList;

    public BigDecimal getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(BigDecimal totalPoint) {
        this.totalPoint = totalPoint;
    }

    public SimpleVipVo getVip() {
        return vip;
    }

    public void setVip(SimpleVipVo vip) {
        this.vip = vip;
    }

    /**
     * Elements are typed as Object, so callers must cast each item to its concrete type.
     */
    public List<Object> getVipRightList() {
        return vipRightList;
    }

    public void setVipRightList(List<Object> vipRightList) {
        this.vipRightList = vipRightList;
    }
}
