/*
 * MyBatis mapper for PlatFormEntity that adds two reads on top of BaseDao, both keyed by a
 * platform group id: one returns a single view object and the other a list.
 */
package cc.mirifen.mall.dao.platform;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.platform.PlatFormEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PlatFormMapper extends BaseDao<PlatFormEntity, Integer> {
    /**
     * The result is a single row, so it is null when nothing matches and a MyBatis error when
     * several rows match.
     */
    PlatFormAndGroupVo getPlatFormAndGroup(int platformGroupId);

    List<PlatFormEntityVo> getPlatFormList(@Param("platformGroupId") int platformGroupId);
}
