/*
 * MyBatis mapper for refund failure records keyed by Integer, with one list query whose filters
 * come from the properties of a passed entity.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallRefundFailRecordEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallRefundFailRecordMapper extends BaseDao<MallRefundFailRecordEntity, Integer> {
    List<MallRefundFailRecordEntity> getRefundFailRecordByParam(MallRefundFailRecordEntity mallRefundFailRecordVo);
}
