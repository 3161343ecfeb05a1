package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MessageRemainMapper;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;
import cc.mirifen.mall.iservice.weixin.MessageRemainInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Declares no methods of its own. All behavior comes from BaseService with Integer keys.
 */
@Service
public class MessageRemainService extends BaseService<MessageRemainEntity, Integer> implements MessageRemainInterface {

    @Resource
    private MessageRemainMapper messageRemainMapper;
}
