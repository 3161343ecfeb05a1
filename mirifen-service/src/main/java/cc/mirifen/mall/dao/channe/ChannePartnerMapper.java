/*
 * MyBatis mapper for channel partner entities keyed by Long, adding one list lookup by channel id
 * to what BaseDao supplies.
 */
package cc.mirifen.mall.dao.channe;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.channe.ChannePartnerEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ChannePartnerMapper extends BaseDao<ChannePartnerEntity,Long> {

    /**
     * The argument is bound under the name channelId, which the mapped SQL must use.
     */
    List<ChannePartnerEntity> selectPartnerByChanneId(@Param("channelId") String channelId);

}
