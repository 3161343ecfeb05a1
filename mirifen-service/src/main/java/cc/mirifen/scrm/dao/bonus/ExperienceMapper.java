/*
 * MyBatis mapper for ExperienceEntity that adds one list query to what BaseDao declares.
 */
package cc.mirifen.scrm.dao.bonus;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.bonus.ExperienceEntity;
import cc.mirifen.scrm.entity.bonus.ExperienceQueryVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ExperienceMapper  extends BaseDao<ExperienceEntity, Integer> {

    List<ExperienceEntity> getDataList(ExperienceQueryVo queryVo);
}
