/*
 * MyBatis mapper for EchelonLogEntity that adds no methods to those BaseDao declares.
 */
package cc.mirifen.scrm.dao.echelon;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.echelon.EchelonLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface EchelonLogMapper extends BaseDao<EchelonLogEntity,Integer> {
}
