/*
 * Extends BaseInterface with Integer keys for VIP discount ranges, adding a save that answers with
 * BaseJsonVo and a listing.
 */
package cc.mirifen.mall.iservice.vip;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.vip.MallVipDiscountRangeEntity;
import cc.mirifen.mall.entity.vip.MallVipDiscountRangeVo;

import java.util.List;

/**
 * getVipDiscountRangeList uses an entity as its filter and returns MallVipDiscountRangeVo views
 * rather than entities.
 */
public interface MallVipDiscountRangeInterface extends BaseInterface<MallVipDiscountRangeEntity,Integer> {
    BaseJsonVo saveVipDiscountRangeEntity(MallVipDiscountRangeEntity entity);

    //获取折扣列表
    List<MallVipDiscountRangeVo> getVipDiscountRangeList(MallVipDiscountRangeEntity entity);
}
