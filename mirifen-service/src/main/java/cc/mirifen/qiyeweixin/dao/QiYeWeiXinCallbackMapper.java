/*
 * MyBatis mapper for callback rows keyed by Integer, declaring nothing beyond the operations
 * inherited from BaseDao.
 */
package cc.mirifen.qiyeweixin.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinCallbackEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface QiYeWeiXinCallbackMapper extends BaseDao<QiYeWeiXinCallbackEntity,Integer>{
}
