/*
 * Spring service bean for qrcode groups, built on BaseService with an Integer key, that adds one
 * query returning group rows through the injected group mapper.
 */
package cc.mirifen.scrm.service.contact;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeGroupMapper;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeGroupEntity;
import cc.mirifen.scrm.iservice.contact.CustomerContactQrcodeGroupInterface;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerContactQrcodeGroupService extends BaseService<CustomerContactQrcodeGroupEntity,Integer> implements CustomerContactQrcodeGroupInterface {
    @Resource
    private CustomerContactQrcodeGroupMapper customerContactQrcodeGroupMapper;

    @Override
    public List<CustomerContactQrcodeGroupEntity> getQrcodeGroupList() {
        // The query object is a freshly built entity with no field set, so this method adds no
        // filter of its own.
        return customerContactQrcodeGroupMapper.getList(new CustomerContactQrcodeGroupEntity());
    }
}
