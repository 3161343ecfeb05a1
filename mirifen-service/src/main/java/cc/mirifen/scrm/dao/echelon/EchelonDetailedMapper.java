/*
 * MyBatis mapper for EchelonDetailedEntity that adds no methods to those BaseDao declares.
 */
package cc.mirifen.scrm.dao.echelon;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.echelon.EchelonDetailedEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface EchelonDetailedMapper extends BaseDao<EchelonDetailedEntity,Integer> {
}
