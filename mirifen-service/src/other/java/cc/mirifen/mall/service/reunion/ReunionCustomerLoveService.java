/*
 * Keeps each customer's love balance in one row keyed by customer id. updateCustomerLove creates
 * the row or adds to it, and subtractLoveValue deducts from it, both through the mapper.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionCustomerLoveMapper;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveEntity;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveInterface;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReunionCustomerLoveService extends BaseService<ReunionCustomerLoveEntity, String> implements ReunionCustomerLoveInterface {

    @Resource
    private ReunionCustomerLoveMapper reunionCustomerLoveMapper;
    @Autowired
    private ReunionCustomerLoveInterface reunionCustomerLoveInterface;

    @Override
    public boolean updateCustomerLove(ReunionCustomerLoveEntity paramEntity) {
        boolean result = false;
        // Looks up the existing row by customer id. paramEntity must be non-null, because
        // getCustomerId is called on it first.
        ReunionCustomerLoveEntity loveEntity = selectByPrimaryKey(paramEntity.getCustomerId());
        if (loveEntity == null) {
            // For a customer's first record, the entity is inserted as given and the method still
            // returns false. A true result therefore means an existing row was updated.
            insertSelective(paramEntity);
        } else {
            //新增暖心值
            reunionCustomerLoveMapper.updatePlusByPrimaryKey(paramEntity);
            result = true;
        }
        return result;
    }

    @Override
    public boolean subtractLoveValue(String customerId, BigDecimal usedRemain, BigDecimal usedShare) {
        // Returns true when the mapper reports any non-zero count. Both amounts are passed through
        // as given.
        return reunionCustomerLoveMapper.subtractLoveValue(customerId, usedRemain, usedShare) != 0;
    }
}
