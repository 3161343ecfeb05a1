/*
 * Spring service for material send-record entities that adds no methods of its own, so all data
 * access comes from the inherited BaseService operations keyed by Integer.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.material.SendRecordMapper;
import cc.mirifen.scrm.entity.material.SendRecordEntity;
import cc.mirifen.scrm.iservice.material.SendRecordInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 素材发送记录 服务层
 */
@Service
public class SendRecordService extends BaseService<SendRecordEntity, Integer> implements SendRecordInterface {


    @Resource
    private SendRecordMapper sendRecordMapper;
}
