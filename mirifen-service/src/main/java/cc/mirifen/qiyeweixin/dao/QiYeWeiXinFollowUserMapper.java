/*
 * MyBatis mapper for follow-user rows keyed by String, adding one bulk delete.
 */
package cc.mirifen.qiyeweixin.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinFollowUserEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface QiYeWeiXinFollowUserMapper  extends BaseDao<QiYeWeiXinFollowUserEntity,String>{
    int deleteFollowUserExcept(List<String> excludeIds);

}
