/*
 * MyBatis mapper for activity order records keyed by Integer, with only the BaseDao operations.
 */
package cc.mirifen.active.dao.redpackage;

import cc.mirifen.active.entity.redpackage.ActiveOrderRecordEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActiveOrderRecordMapper extends BaseDao<ActiveOrderRecordEntity, Integer> {
}
