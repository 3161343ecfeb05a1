/*
 * Saves product prices under a Redisson distributed lock keyed by product id, product type and
 * price type, so concurrent saves of the same price key wait for each other across instances. A
 * null or zero priceId inserts a row; any other value updates that row's non-null fields by key.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallProductPriceMapper;
import cc.mirifen.mall.entity.sales.MallProductPriceEntity;
import cc.mirifen.mall.iservice.sales.MallProductPriceInterface;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallProductPriceService extends BaseService<MallProductPriceEntity, Integer> implements MallProductPriceInterface {
    @Resource
    private MallProductPriceMapper mallProductPriceMapper;

    @Autowired
    RedissonClient redissonClient;

    @Override
    public BaseJsonVo saveProductPrice(MallProductPriceEntity mallProductPriceEntity) {
        // The three values are joined without separators; proId P1, proType 2 and priceType 3 give
        // ProductPrice:P123.
        RLock lock = redissonClient.getLock("ProductPrice:"+mallProductPriceEntity.getProId()+mallProductPriceEntity.getProType()+mallProductPriceEntity.getPriceType());

        try {
            // Waits up to 100 seconds for the lock; once it is held, the lock is released
            // automatically after 10 seconds even if unlock is not reached.
            boolean res = lock.tryLock(100, 10, TimeUnit.SECONDS);
            if (res) {
                if(mallProductPriceEntity.getPriceId()==null||mallProductPriceEntity.getPriceId()==0){
                    mallProductPriceMapper.insertSelective(mallProductPriceEntity);
                }
                else{
                    mallProductPriceMapper.updateByPrimaryKeySelective(mallProductPriceEntity);
                }
                return BaseJsonVo.success("保存成功");
            } else {
                logger.error("获取锁失败，放弃执行...");
            }
        } catch (Exception ex) {
            logger.error("获取锁失败，放弃执行...", ex);
        } finally {
            // The ownership check skips unlocking when the lock was never acquired or its lease
            // has already expired, cases where unlock would throw.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        // Reached after a lock timeout, an interruption or any exception from the mapper.
        return BaseJsonVo.error("保存失败");
    }

    @Override
    public BaseJsonVo getProductPriceList(MallProductPriceEntity mallProductPriceEntity) {
        return null;
    }
}
