package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * Platform pay type rows keyed by Integer; only BaseDao operations are declared.
 */
@Mapper
public interface MallPlatformPayTypeMapper extends BaseDao<MallPlatformPayTypeEntity,Integer> {

}
