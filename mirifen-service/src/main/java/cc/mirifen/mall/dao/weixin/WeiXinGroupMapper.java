/*
 * MyBatis mapper for WeiXinGroupEntity with String keys, plus a group list filtered by names,
 * creation time and platform.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.WeiXinGroupEntity;
import cc.mirifen.mall.entity.weixin.WeiXinGroupVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WeiXinGroupMapper extends BaseDao<WeiXinGroupEntity, String> {
    /**
     * The Java parameter args is bound under the name groupName, so the statement refers to it by
     * that name and not by args.
     */
    List<WeiXinGroupVo> getGroupList(@Param("groupName") String[] args,@Param("createTime") Date createTime,@Param("platformId") Integer platformId);
}
