/*
 * Declares the template message log service on BaseService, typed with the log entity and a String
 * key, and adds no methods of its own.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallTemplateMessageLogMapper;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageLogEntity;
import cc.mirifen.mall.iservice.weixin.MallTemplateMessageLogInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallTemplateMessageLogService extends BaseService<MallTemplateMessageLogEntity, String> implements MallTemplateMessageLogInterface {

    @Resource
    private MallTemplateMessageLogMapper mallTemplateMessageLogMapper;
}
