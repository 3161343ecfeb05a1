/*
 * Registers a Spring service for product group entities with String keys, inheriting everything
 * from the generic base service and adding no methods of its own.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallProductGroupMapper;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.iservice.sales.MallProductGroupInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallProductGroupService extends BaseService<MallProductGroupEntity, String> implements MallProductGroupInterface {

    @Resource
    private MallProductGroupMapper mallProductGroupMapper;

}
