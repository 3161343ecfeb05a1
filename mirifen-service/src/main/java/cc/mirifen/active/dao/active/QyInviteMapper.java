/*
 * MyBatis mapper for invite entities that adds a result update and a parameterless refresh.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.QyInviteEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QyInviteMapper extends BaseDao<QyInviteEntity, Integer> {

    void updateSendResult(@Param("bindcode") String bindcode,@Param("fails") String fails);

    void refreshMamaList();
}
