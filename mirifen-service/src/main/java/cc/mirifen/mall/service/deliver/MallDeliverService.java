/*
 * Exposes delivery records with Integer keys as a Spring service. Its operations come from the
 * generic BaseService typed on MallDeliverEntity.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallDeliverMapper;
import cc.mirifen.mall.entity.deliver.MallDeliverEntity;
import cc.mirifen.mall.iservice.deliver.MallDeliverInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallDeliverService extends BaseService<MallDeliverEntity, Integer> implements MallDeliverInterface {

    @Resource
    private MallDeliverMapper mallDeliverMapper;

}
