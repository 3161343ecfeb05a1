/*
 * MyBatis mapper for collage detail rows. It lists member rows as column maps for one inviteId and
 * updates a detail's status from a populated entity, returning the number of rows changed.
 */
package cc.mirifen.active.dao.collage;

import cc.mirifen.active.entity.collage.CollageDetailEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CollageDetailMapper extends BaseDao<CollageDetailEntity, String> {
    /**
     * 查询当前参团的团队成员列表
     * @param inviteId
     * @return
     */
    List<Map<String, Object>> getCollageList(@Param("inviteId") String inviteId);

    /**
     * 根据Id修改拼团明细状态
     * @return
     */
    int updateCollageDetailStatus(CollageDetailEntity collageDetail);
}
