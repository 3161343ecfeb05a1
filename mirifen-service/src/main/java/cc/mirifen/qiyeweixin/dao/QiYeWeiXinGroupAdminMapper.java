/*
 * MyBatis mapper for group admin rows keyed by Integer, adding a delete scoped to one chat.
 */
package cc.mirifen.qiyeweixin.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinGroupAdminEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QiYeWeiXinGroupAdminMapper  extends BaseDao<QiYeWeiXinGroupAdminEntity,Integer>{
    /**
     * chatId limits the delete to one group and adminIds names the admins; the int is the affected
     * row count.
     */
    int deleteAdmin(@Param("chatId") String chatId,  @Param("adminIds") List<String> adminIds);
}
