package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * Order sync info rows keyed by Integer; only BaseDao operations are declared.
 */
@Mapper
public interface MallOrderSyncInfoMapper extends BaseDao<MallOrderSyncInfoEntity, Integer> {

}
