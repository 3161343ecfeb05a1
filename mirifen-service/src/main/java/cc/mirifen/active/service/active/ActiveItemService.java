/*
 * Delegates a product sale count update to the mapper, keyed by bind code, item type and item id.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveItemMapper;
import cc.mirifen.active.entity.active.ActiveItemEntity;
import cc.mirifen.active.iservice.active.ActiveItemInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ActiveItemService extends BaseService<ActiveItemEntity, Integer> implements ActiveItemInterface {

    @Resource
    private ActiveItemMapper activeItemMapper;

    @Override
    public void saveProductSaleCount(String bindCode, Integer itemType, String itemId, Integer count) {
        // No checks are made here, so null arguments and any count reach the mapper as given.
        activeItemMapper.saveProductSaleCount(bindCode, itemType, itemId, count);
    }
}
