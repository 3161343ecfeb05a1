/*
 * Service contract for experience records, adding a query-object lookup that returns a PageHelper
 * page rather than a plain list.
 */
package cc.mirifen.scrm.iservice.bonus;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.bonus.ExperienceEntity;
import cc.mirifen.scrm.entity.bonus.ExperienceQueryVo;

import com.github.pagehelper.PageInfo;

public interface ExperienceInterface extends BaseInterface<ExperienceEntity, Integer>{
    PageInfo<ExperienceEntity> getDataList(ExperienceQueryVo vo);
}
