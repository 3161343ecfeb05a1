/*
 * MyBatis mapper for WeiXinMessageSendEntity rows keyed by Integer, plus one lookup by open id.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.WeiXinMessageSendEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WeiXinMessageSendMapper extends BaseDao<WeiXinMessageSendEntity, Integer> {
    WeiXinMessageSendEntity getLastMessageSend(String openId);
}
