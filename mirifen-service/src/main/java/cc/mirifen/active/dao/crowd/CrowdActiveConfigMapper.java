/*
 * MyBatis mapper for crowdfunding activity configuration, keyed by Integer. It lists activities as
 * CrowdActiveVo for one type and fetches one config by activeNo.
 */
package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdActiveConfigEntity;
import cc.mirifen.active.entity.crowd.CrowdActiveVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description: 众筹活动Mapper
 */
@Mapper
public interface CrowdActiveConfigMapper extends BaseDao<CrowdActiveConfigEntity, Integer> {

    /**
     * 获取众筹活动列表
     * @return
     */
    List<CrowdActiveVo> getCrowdActiveList(@Param("type") int type);

    /**
     * Single-object MyBatis select that gives null when no row matches and throws if several rows
     * do.
     */
    CrowdActiveConfigEntity getCrowdActiveConfigByNo(@Param("activeNo") String activeNo);
}
