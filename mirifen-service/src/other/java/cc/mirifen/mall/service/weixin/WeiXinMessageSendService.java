/*
 * Thin persistence service for WeChat message-send records that passes each call straight to the
 * mapper; the two write methods report success when at least one row was affected.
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
        return weiXinMessageSendMapper.updateByPrimaryKeySelective(weiXinMessageSendEntity)>=1;
    }

    @Override
    public WeiXinMessageSendEntity getLastMessageSend(String groupId) {
        // Returns whatever the mapper's getLastMessageSend query yields for the group id, with no
        // further filtering or null handling here.
        return weiXinMessageSendMapper.getLastMessageSend(groupId);
    }

    @Override
    public boolean insertWeiXinMessageSend(WeiXinMessageSendEntity weiXinMessageSendEntity) {
        return weiXinMessageSendMapper.insertSelective(weiXinMessageSendEntity)>=1;
    }
}
