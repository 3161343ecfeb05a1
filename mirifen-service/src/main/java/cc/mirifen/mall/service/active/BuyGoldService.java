/*
 * Spring service for buy-gold records whose one added method hands an order number and customer id
 * to the mapper and returns the map it gets back.
 */
package cc.mirifen.mall.service.active;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.active.BuyGoldMapper;
import cc.mirifen.mall.entity.active.BuyGoldEntity;
import cc.mirifen.mall.iservice.active.BuyGoldInterface;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class BuyGoldService extends BaseService<BuyGoldEntity, String> implements BuyGoldInterface {

    @Resource
    private BuyGoldMapper buyGoldMapper;
    @Override
    public Map<String, Object> getSopRecord(String orderNo,String customerId) {
        // Both arguments go to the mapper without checks, so handling of null or unknown values is
        // left to the mapper.
        return buyGoldMapper.getSopRecord(orderNo,customerId);
    }
}
