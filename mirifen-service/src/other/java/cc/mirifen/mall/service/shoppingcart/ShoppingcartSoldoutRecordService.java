/*
 * Reads sold-out shopping-cart records for a given creation time on behalf of
 * OutStockService.updateRecord, passing the time straight to ShoppingcartSoldoutRecordMapper.
 */
package cc.mirifen.mall.service.shoppingcart;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.shoppingcart.ShoppingcartSoldoutRecordMapper;
import cc.mirifen.mall.entity.shoppingcart.ShoppingcartSoldoutRecordEntity;
import cc.mirifen.mall.iservice.shoppingcart.ShoppingcartSoldoutRecordInterface;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ShoppingcartSoldoutRecordService extends BaseService<ShoppingcartSoldoutRecordEntity,Integer> implements ShoppingcartSoldoutRecordInterface{

    @Resource
    private ShoppingcartSoldoutRecordMapper shoppingcartSoldoutRecordMapper;

    @Override
    public List<ShoppingcartSoldoutRecordEntity> getNewOutStockList(Date createTime) {
        return shoppingcartSoldoutRecordMapper.getNewOutStockList(createTime);
    }
}
