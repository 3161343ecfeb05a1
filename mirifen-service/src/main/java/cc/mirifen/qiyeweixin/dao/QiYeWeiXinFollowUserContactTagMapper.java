/*
 * MyBatis mapper for follow-user contact tag rows keyed by Integer, with only the operations
 * inherited from BaseDao.
 */
package cc.mirifen.qiyeweixin.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinFollowUserContactTagEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface QiYeWeiXinFollowUserContactTagMapper extends BaseDao<QiYeWeiXinFollowUserContactTagEntity,Integer>{

}
