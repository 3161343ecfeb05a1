/*
 * Writes and looks up template-message send logs through MallTemplateMessageLogMapper. save stores
 * one entry and reports the outcome as a boolean, catching any exception and returning false. The
 * two exists overloads check for a matching record, either by a filled entity or by log id, and
 * treat a mapper count above zero as present.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallTemplateMessageLogMapper;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageLogEntity;
import cc.mirifen.mall.iservice.weixin.TemplateMessageLogInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 功能：模板消息发送记录日志IService实现
 */
@Service
public class TemplateMessageLogService extends BaseService implements TemplateMessageLogInterface {
    @Autowired
    private MallTemplateMessageLogMapper templateMessageLogMapper;

    /**
     * 记录模板消息日志
     */
    @Override
    public boolean save(MallTemplateMessageLogEntity templateMessageLogEntity) {
        try {
            // Swaps each ASCII apostrophe in the message text for a fullwidth one before the
            // insert; a null message text throws here and the catch turns it into false.
            templateMessageLogEntity.setMessageText(templateMessageLogEntity.getMessageText().replace("'", "＇"));
            return templateMessageLogMapper.insert(templateMessageLogEntity) > 0;
        } catch (Exception e) {
            logger.error(e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断模板消息记录是否存在
     * @param templateMessageLogEntity
     * @return
     */
    @Override
    public boolean exists(MallTemplateMessageLogEntity templateMessageLogEntity) {
        return templateMessageLogMapper.existsByEntity(templateMessageLogEntity) > 0;
    }

    /**
     * 判断模板消息记录是否存在
     * @param logId
     * @return
     */
    @Override
    public boolean exists(String logId) {
        return templateMessageLogMapper.exists(logId) > 0;
    }
}
