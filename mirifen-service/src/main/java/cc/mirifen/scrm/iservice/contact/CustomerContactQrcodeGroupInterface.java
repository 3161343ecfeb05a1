/*
 * Service contract for contact QR code groups, adding a parameterless list fetch to the base
 * operations.
 */
package cc.mirifen.scrm.iservice.contact;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeGroupEntity;

import java.util.List;

public interface CustomerContactQrcodeGroupInterface extends BaseInterface<CustomerContactQrcodeGroupEntity, Integer> {
    List<CustomerContactQrcodeGroupEntity> getQrcodeGroupList();
}
