/*
 * Spring-managed service for product price-log entities, keyed by Integer, whose data operations
 * are those inherited from the generic BaseService.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallProductPriceLogMapper;
import cc.mirifen.mall.entity.sales.MallProductPriceLogEntity;
import cc.mirifen.mall.iservice.sales.MallProductPriceLogInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallProductPriceLogService extends BaseService<MallProductPriceLogEntity, Integer> implements MallProductPriceLogInterface {

    /**
     * Mapper for the price-log table, injected by name through the Resource annotation.
     */
    @Resource
    private MallProductPriceLogMapper mallProductPriceLogMapper;
}
