/*
 * Spring service for prepay card log entities keyed by Integer, with its operations inherited from
 * BaseService; the class itself only declares the injected mapper.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardLogMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardLogEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardLogInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
* 类名：PrepayCardLogService.java
*/
@Service
public class PrepayCardLogService extends BaseService<PrepayCardLogEntity,Integer> implements PrepayCardLogInterface {
    @Resource
    PrepayCardLogMapper prepayCardLogMapper;
}
