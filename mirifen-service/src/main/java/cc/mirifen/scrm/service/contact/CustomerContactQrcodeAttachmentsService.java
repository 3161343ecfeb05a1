/*
 * Spring service bean for qrcode attachment entities, built on BaseService typed on the attachment
 * entity and an Integer key, with the attachment mapper injected by name.
 */
package cc.mirifen.scrm.service.contact;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeAttachmentsMapper;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeAttachmentsEntity;
import cc.mirifen.scrm.iservice.contact.CustomerContactQrcodeAttachmentsInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerContactQrcodeAttachmentsService extends BaseService<CustomerContactQrcodeAttachmentsEntity,Integer> implements CustomerContactQrcodeAttachmentsInterface {
    @Resource
    private CustomerContactQrcodeAttachmentsMapper customerContactQrcodeAttachmentsMapper;
}
