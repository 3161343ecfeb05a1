/*
 * MyBatis mapper for SendRecordEntity that adds no methods to those BaseDao declares.
 */
package cc.mirifen.scrm.dao.material;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.material.SendRecordEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SendRecordMapper extends BaseDao<SendRecordEntity,Integer> {
}
