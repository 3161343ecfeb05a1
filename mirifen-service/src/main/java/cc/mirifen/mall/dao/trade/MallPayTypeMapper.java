/*
 * MyBatis mapper for pay types keyed by Integer, with one no-argument query that returns a single
 * entity used as the default.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallPayTypeMapper extends BaseDao<MallPayTypeEntity,Integer> {

    /**
     * 查询第一个支付方式，作为默认值
     * @return 默认值
     */
    MallPayTypeEntity getDefaultPayType();
}
