/*
 * Records activity page views and answers whether a customer has viewed a bind code. The answer is
 * kept in Spring's getActivePv cache under the key bindCode_customerId.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActivePvMapper;
import cc.mirifen.active.entity.active.ActivePvEntity;
import cc.mirifen.active.iservice.active.ActivePvInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class ActivePvService extends BaseService implements ActivePvInterface {

    @Autowired
    private ActivePvMapper activePvMapper;

    /**
     * Through the proxy this insert runs on another thread, so it returns nothing to the caller.
     */
    @Override
    @Async
    public void saveActivePv(ActivePvEntity activePvEntity) {
        activePvMapper.insertSelective(activePvEntity);
    }

    @Override
    @CachePut(value = "getActivePv", key = "#bindCode + '_' + #customerId")
    public boolean saveActivePv(String referrer, String page, String bindCode, String customerId) {
        // The CachePut stores this insert's result under the same key getActivePv reads; for
        // example, bind code B1 and customer 42 give B1_42. A later check then returns true from
        // the cache without a query.
        ActivePvEntity activePvEntity = new ActivePvEntity();
        activePvEntity.setCustomerId(customerId);
        activePvEntity.setBindCode(bindCode);
        activePvEntity.setPage(page);
        activePvEntity.setReferrer(referrer);
        activePvEntity.setCreateTime(new Date());
        return activePvMapper.insertSelective(activePvEntity) >= 1;
    }

    @Override
    @Cacheable(value = "getActivePv", key = "#bindCode + '_' + #customerId")
    public boolean getActivePv(String bindCode, String customerId) {
        // On a cache miss the mapper is queried and the result is cached, false included. The
        // asynchronous entity save above writes no cache entry, so it leaves a cached false in
        // place.
        ActivePvEntity query = new ActivePvEntity();
        query.setBindCode(bindCode);
        query.setCustomerId(customerId);
        return activePvMapper.existsByEntity(query) > 0;
    }
}
