/*
 * MyBatis mapper for contact rows keyed by Integer, adding statements that mark one user's
 * contacts as deleted or undeleted and list unsynced ones.
 */
package cc.mirifen.qiyeweixin.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinContactEntity;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QiYeWeiXinContactMapper extends BaseDao<QiYeWeiXinContactEntity,Integer>{

    /**
     * The Set is raw, so callers must cast its elements; their type comes from the mapped SQL's
     * result.
     */
    Set getUnDeleteContactSet(@Param("userId")String userId);

    int setUnDelete(@Param("userId")String userId, @Param("externalUserIds")List<String> externalUserIds);

    /**
     * The set is bound under the name contactExternalUserIds, which the mapped SQL must use.
     */
    int setDelete(@Param("userId")String userId, @Param("contactExternalUserIds")Set contactExternalUserIds, @Param("deleteTime")Date deleteTime);

    List<QiYeWeiXinContactEntity> getUnSyncedContact(@Param("currentDate")Date currentDate);
}
