/*
 * Declares fetching an unused customer QR code by int type and deleting a code by int id.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;

public interface CustomerQrcodeInterface {

    public CustomerQrcodeEntity getCustomerQrcode4notUsed(int type);

    public boolean deleteCustomerQrcodeById(int id);

}
