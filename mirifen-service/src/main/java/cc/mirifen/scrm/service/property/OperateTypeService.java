/*
 * Spring service bean for OperateTypeEntity records keyed by Integer; its behaviour comes from
 * BaseService and the OperateTypeInterface contract, with an OperateTypeMapper injected by
 * resource name.
 */
package cc.mirifen.scrm.service.property;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.property.OperateTypeMapper;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.iservice.property.OperateTypeInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OperateTypeService extends BaseService<OperateTypeEntity, Integer> implements OperateTypeInterface {

    @Resource
    private OperateTypeMapper operateTypeMapper;
}
