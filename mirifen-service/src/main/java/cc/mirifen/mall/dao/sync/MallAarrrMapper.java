/*
 * MyBatis mapper for MallAarrrEntity with String keys, adding nothing beyond BaseDao.
 */
package cc.mirifen.mall.dao.sync;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sync.MallAarrrEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallAarrrMapper extends BaseDao<MallAarrrEntity, String> {
}
