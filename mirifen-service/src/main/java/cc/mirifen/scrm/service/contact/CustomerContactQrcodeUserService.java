/*
 * Spring service bean for qrcode user entities, built on BaseService with an Integer key, with the
 * user mapper injected by name.
 */
package cc.mirifen.scrm.service.contact;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeUserMapper;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeUserEntity;
import cc.mirifen.scrm.iservice.contact.CustomerContactQrcodeUserInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerContactQrcodeUserService extends BaseService<CustomerContactQrcodeUserEntity,Integer> implements CustomerContactQrcodeUserInterface {
    @Resource
    private CustomerContactQrcodeUserMapper customerContactQrcodeUserMapper;
}
