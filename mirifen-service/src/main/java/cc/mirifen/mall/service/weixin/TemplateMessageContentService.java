/*
 * Returns the template-message content rows with status 1 for one message id, read from the mapper
 * through a Simple Spring Memcached read-through cache keyed by that id.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.TemplateMessageContentMapper;
import cc.mirifen.mall.entity.weixin.TemplateMessageContentEntity;
import cc.mirifen.mall.iservice.weixin.TemplateMessageContentInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 功能：模版消息内容IService实现
 */
@Service
public class TemplateMessageContentService extends BaseService<TemplateMessageContentEntity,Integer> implements TemplateMessageContentInterface {

    @Resource
    private TemplateMessageContentMapper templateMessageContentMapper;

    /**
     * The messageId argument marked as key provider forms the cache key, so each id has its own
     * entry, and entries expire after 600 seconds.
     */
    @ReadThroughSingleCache(namespace = "TemplateMessageContentService.getList",expiration = 600)
    @Override
    public List<TemplateMessageContentEntity> getList(@ParameterValueKeyProvider Integer messageId) {
        // Builds a query-by-example entity: only messageId and status are set, so the mapper
        // filters on those two fields.
        TemplateMessageContentEntity templateMessageContentEntity=new TemplateMessageContentEntity();
        templateMessageContentEntity.setMessageId(messageId);
        templateMessageContentEntity.setStatus(1);
        return templateMessageContentMapper.getList(templateMessageContentEntity);
    }
}
