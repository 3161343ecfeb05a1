/*
 * Service contract for contact QR code attachments that adds nothing to the base operations.
 */
package cc.mirifen.scrm.iservice.contact;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeAttachmentsEntity;

public interface CustomerContactQrcodeAttachmentsInterface extends BaseInterface<CustomerContactQrcodeAttachmentsEntity, Integer> {
}
