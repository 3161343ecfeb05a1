/*
 * Thin service over the WeChat message-send mapper: it inserts and updates send records and looks
 * one up by group or by message id. Both write methods turn the mapper's affected-row count into a
 * boolean, and every call goes straight to the mapper.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinMessageSendMapper;
import cc.mirifen.mall.entity.weixin.WeiXinMessageSendEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinMessageSendInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeiXinMessageSendService extends BaseService implements WeiXinMessageSendInterface {
    @Autowired
    private WeiXinMessageSendMapper weiXinMessageSendMapper;


	@Override
	public boolean updateWeiXinMessageSend(WeiXinMessageSendEntity weiXinMessageSendEntity) {
        // True when at least one row was written; a zero count, such as when no row matches the
        // entity's key, gives false.
        return weiXinMessageSendMapper.updateByPrimaryKeySelective(weiXinMessageSendEntity) >= 1;
	}

	@Override
	public WeiXinMessageSendEntity getLastMessageSend(String groupId) {
		return weiXinMessageSendMapper.getLastMessageSend(groupId);
	}

    @Override
    public boolean insertWeiXinMessageSend(WeiXinMessageSendEntity weiXinMessageSendEntity) {
        // As with updates, success means the mapper reported one or more inserted rows.
        return weiXinMessageSendMapper.insertSelective(weiXinMessageSendEntity) >= 1;
    }

    @Override
    public WeiXinMessageSendEntity getMessageSendByMsgId(String msgId) {
       // Builds a probe entity with only msgId set and hands it to getSingle, which does the
       // lookup.
       WeiXinMessageSendEntity sendEntity  = new WeiXinMessageSendEntity();
        sendEntity.setMsgId(msgId);
        return weiXinMessageSendMapper.getSingle(sendEntity);
    }
}
