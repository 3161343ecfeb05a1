/*
 * Binds the shared base interface to QrcodeEntity with Integer keys, adding no methods.
 */
package cc.mirifen.mall.iservice.qrcode;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.qrcode.QrcodeEntity;

public interface QrcodeInterface extends BaseInterface<QrcodeEntity, java.lang.Integer>{

}
