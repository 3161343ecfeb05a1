/*
 * MyBatis mapper for data-sync rows keyed by Long; its two extra methods return the number of rows
 * deleted or updated.
 */
package cc.mirifen.mall.dao.sync;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sync.MallDataSynchroEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallDataSynchroMapper extends BaseDao<MallDataSynchroEntity, Long> {
    int deleteConsumer(int sclc);
    int updateConsumer(int sclc, int sclx);
}
