/*
 * MyBatis mapper for crowd funding forum posts with a Long key. It adds a filtered list and an
 * update by id.
 */
package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdFundingForumEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingForumVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CrowdFundingForumMapper extends BaseDao<CrowdFundingForumEntity, Long>{

    List<CrowdFundingForumEntity> getCrowdFundingForumList(CrowdFundingForumVo crowdFundingForumVo);

    /**
     * 根据id更新
     *
     * @param id
     * @return
     */
    int updateForumById(String id);
}
