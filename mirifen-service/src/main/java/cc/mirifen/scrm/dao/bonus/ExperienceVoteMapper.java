/*
 * MyBatis mapper for ExperienceVoteEntity; it adds no methods to the ones BaseDao declares.
 */
package cc.mirifen.scrm.dao.bonus;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.bonus.ExperienceVoteEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ExperienceVoteMapper extends BaseDao<ExperienceVoteEntity, Integer> {
}
