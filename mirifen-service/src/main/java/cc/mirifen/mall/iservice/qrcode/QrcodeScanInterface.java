/*
 * Binds the shared base interface to QrcodeScanEntity with Integer keys, adding no methods.
 */
package cc.mirifen.mall.iservice.qrcode;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.qrcode.QrcodeScanEntity;

public interface QrcodeScanInterface extends BaseInterface<QrcodeScanEntity, java.lang.Integer>{

}
