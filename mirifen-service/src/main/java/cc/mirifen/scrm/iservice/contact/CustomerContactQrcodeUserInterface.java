/*
 * Service contract for contact QR code users, adding nothing to the base operations.
 */
package cc.mirifen.scrm.iservice.contact;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeUserEntity;

public interface CustomerContactQrcodeUserInterface extends BaseInterface<CustomerContactQrcodeUserEntity, Integer> {
}
