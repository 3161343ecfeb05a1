/*
 * Passes the transport type straight to the mapper's getEnableAllCityList4Active query and returns
 * its city list unchanged; nothing is filtered, cached or checked for null here, so an empty or
 * null result comes from the mapper.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.DeliverCityMapper;
import cc.mirifen.mall.entity.deliver.DeliverCityEntity;
import cc.mirifen.mall.iservice.deliver.DeliverCityInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeliverCityService extends BaseService implements DeliverCityInterface {

    @Autowired
    private DeliverCityMapper deliverCityMapper;

    @Override
    public List<DeliverCityEntity> getEnableAllCityList(int transportType) {
        return deliverCityMapper.getEnableAllCityList4Active(transportType);
    }
}
