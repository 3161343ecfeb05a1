/*
 * MyBatis mapper for group member rows keyed by Integer, adding a delete of listed members within
 * one chat.
 */
package cc.mirifen.qiyeweixin.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinGroupMemberEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QiYeWeiXinGroupMemberMapper  extends BaseDao<QiYeWeiXinGroupMemberEntity,Integer>{
    int deleteMember(@Param("chatId") String chatId,  @Param("memberIds") List<String> memberIds);
 }
