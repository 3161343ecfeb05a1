/*
 * Spring service bean for qrcode tag entities, built on BaseService with an Integer key, with the
 * tag mapper injected by name.
 */
package cc.mirifen.scrm.service.contact;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeTagMapper;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeTagEntity;
import cc.mirifen.scrm.iservice.contact.CustomerContactQrcodeTagInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerContactQrcodeTagService extends BaseService<CustomerContactQrcodeTagEntity,Integer> implements CustomerContactQrcodeTagInterface {
    @Resource
    private CustomerContactQrcodeTagMapper customerContactQrcodeTagMapper;
}
