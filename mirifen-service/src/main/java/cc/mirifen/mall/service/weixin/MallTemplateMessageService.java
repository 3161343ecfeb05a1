/*
 * Spring service for template message entities keyed by Integer. It declares no methods of its
 * own, so its operations are those inherited from BaseService for this entity type.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallTemplateMessageMapper;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageEntity;
import cc.mirifen.mall.iservice.weixin.MallTemplateMessageInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallTemplateMessageService extends BaseService<MallTemplateMessageEntity, Integer> implements MallTemplateMessageInterface {
    @Resource
    private MallTemplateMessageMapper mallTemplateMessageMapper;

}
