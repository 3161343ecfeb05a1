package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipDiscountRangeEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 会员优惠区间日志(mall_vip_discount_range)数据访问类
 */
@Mapper
public interface MallVipDiscountRangeMapper extends BaseDao<MallVipDiscountRangeEntity, Integer> {
}
