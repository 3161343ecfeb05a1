/*
 * Spring service for reunion stock records; it inherits generic operations from BaseService keyed
 * by Integer and hands each stock change directly to the injected ReunionStockMapper, returning
 * the mapper's int result unchanged.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionStockMapper;
import cc.mirifen.mall.entity.reunion.ReunionStockEntity;
import cc.mirifen.mall.iservice.reunion.ReunionStockInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ReunionStockService extends BaseService<ReunionStockEntity, Integer> implements ReunionStockInterface {


    @Resource
    private ReunionStockMapper reunionStockMapper;

    @Override
    public int retunrStock(ReunionStockEntity reunionStockEntity) {
        // The entity is not validated here, so null or partial input reaches the mapper as given.
        return reunionStockMapper.retunrStock(reunionStockEntity);
    }

    @Override
    public int reduceStock(ReunionStockEntity reunionStockEntity) {
        return reunionStockMapper.reduceStock(reunionStockEntity);
    }
}
