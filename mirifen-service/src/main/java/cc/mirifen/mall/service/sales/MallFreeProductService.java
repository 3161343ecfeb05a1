/*
 * Spring-managed service for MallFreeProductEntity records; unlike the Integer-keyed services
 * beside it, its BaseService key type is String, and it adds no methods.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallFreeProductMapper;
import cc.mirifen.mall.entity.sales.MallFreeProductEntity;
import cc.mirifen.mall.iservice.sales.MallFreeProductInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallFreeProductService extends BaseService<MallFreeProductEntity, String> implements MallFreeProductInterface {
    /**
     * Filled in by the container at bean creation, matching by field name first.
     */
    @Resource
    private MallFreeProductMapper mallFreeProductMapper;
}
