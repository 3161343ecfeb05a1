/*
 * Spring service bean for reserve records. It adds no methods, and extends BaseService typed with
 * ActiveReserveEntity and an Integer key.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveReserveMapper;
import cc.mirifen.active.entity.active.ActiveReserveEntity;
import cc.mirifen.active.iservice.active.ActiveReserveInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ActiveReserveService extends BaseService<ActiveReserveEntity, Integer> implements ActiveReserveInterface {
    @Resource
    private ActiveReserveMapper activeReserveMapper;
}
