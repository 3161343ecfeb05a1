/*
 * MyBatis mapper for mini scheme records, offering a filtered list and a single lookup by the
 * ticket value t.
 */
package cc.mirifen.mall.dao.minischeme;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;
import cc.mirifen.mall.entity.minischeme.MiniSchemeQueryVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MiniSchemeMapper extends BaseDao<MiniSchemeEntity,Integer> {

    /**
     * Filters come from the properties of the query object, read by their own names.
     */
    List<MiniSchemeEntity> getMiniSchemeList(MiniSchemeQueryVo miniSchemeQueryVo);

    /**
     * 按 openlink 中的 t 参数查找
     */
    MiniSchemeEntity getMiniSchemeByTicket(@Param("t") String t);

}
