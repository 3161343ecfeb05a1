/*
 * MyBatis mapper for group rows keyed by String, adding a bulk delete by chat id.
 */
package cc.mirifen.qiyeweixin.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinGroupEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface QiYeWeiXinGroupMapper extends BaseDao<QiYeWeiXinGroupEntity,String> {
    /**
     * The unannotated list is reached in SQL by MyBatis's default collection name.
     */
    int deleteGroup(List<String> chatIds);
}
