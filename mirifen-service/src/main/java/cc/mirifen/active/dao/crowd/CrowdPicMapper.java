package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdPicEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 众筹图片配置Mapper
 */
@Mapper
public interface CrowdPicMapper extends BaseDao<CrowdPicEntity, Integer> {
    /**
     *根据proId获取众筹活动内容
     * @param proId
     * @return
     */
    CrowdPicEntity getCrowdPicByProId(@Param("proId") int proId);


    /**
     * @param classId
     * @param type
     * @param activeNo
     * @return
     */
    List<CrowdPicEntity> getCrowdPicByParam(@Param("activeNo") String activeNo,
                                            @Param("classId") int classId,
                                            @Param("type") int type);
}
