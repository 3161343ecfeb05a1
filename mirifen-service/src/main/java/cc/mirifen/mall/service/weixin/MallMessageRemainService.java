/*
 * Wraps the message-remain mapper with two pass-through operations: one clears every row and
 * returns the mapper's int result, and the other inserts a whole list in one batch call. The code
 * keeps no state between them and enforces no call order.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MessageRemainMapper;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;
import cc.mirifen.mall.iservice.weixin.MallMessageRemainInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallMessageRemainService extends BaseService implements MallMessageRemainInterface {

    @Autowired
    private MessageRemainMapper messageRemainMapper;


    @Override
    public int deleteAll() {
        return messageRemainMapper.deleteAll();
    }

    @Override
    public void insertMessageRemainBatch(List<MessageRemainEntity> messageRemainEntityList) {
        messageRemainMapper.insertMessageRemainBatch(messageRemainEntityList);
    }
}
