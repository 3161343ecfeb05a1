/*
 * Service contract for contact QR code tags with only the base operations.
 */
package cc.mirifen.scrm.iservice.contact;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeTagEntity;

public interface CustomerContactQrcodeTagInterface extends BaseInterface<CustomerContactQrcodeTagEntity, Integer> {
}
