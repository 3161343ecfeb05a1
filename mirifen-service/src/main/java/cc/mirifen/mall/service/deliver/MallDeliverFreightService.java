/*
 * Exposes delivery freight records with Integer keys as a Spring service. Its operations come from
 * the generic BaseService typed on MallDeliverFreightEntity.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallDeliverFreightMapper;
import cc.mirifen.mall.entity.deliver.MallDeliverFreightEntity;
import cc.mirifen.mall.iservice.deliver.MallDeliverFreightInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallDeliverFreightService extends BaseService<MallDeliverFreightEntity, Integer> implements MallDeliverFreightInterface {

    @Resource
    private MallDeliverFreightMapper mallDeliverFreightMapper;

}
