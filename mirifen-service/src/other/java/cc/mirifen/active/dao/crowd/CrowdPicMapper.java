/*
 * MyBatis mapper for crowd pictures with an Integer key. The listing and both deletes take a
 * CrowdPicEntity whose properties supply the statement's values.
 */
package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdPicEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CrowdPicMapper extends BaseDao<CrowdPicEntity, Integer>{

    List<CrowdPicEntity> getCrowdPicList(CrowdPicEntity entity);

    /**
     * Both deletes return the deleted row count.
     */
    int deleCrowdPicInfo(CrowdPicEntity entity);

    int deleCrowdPicByParam(CrowdPicEntity entity);
}
