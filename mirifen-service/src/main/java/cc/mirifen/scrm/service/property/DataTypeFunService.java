/*
 * Spring service bean for DataTypeFunEntity records keyed by Integer; its behaviour comes from
 * BaseService and the DataTypeFunInterface contract, with a DataTypeFunMapper injected by resource
 * name.
 */
package cc.mirifen.scrm.service.property;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.property.DataTypeFunMapper;
import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.iservice.property.DataTypeFunInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DataTypeFunService extends BaseService<DataTypeFunEntity, Integer> implements DataTypeFunInterface {

    @Resource
    private DataTypeFunMapper dataTypeFunMapper;
}
