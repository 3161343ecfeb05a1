/*
 * Binds the shared base interface to QrcodeSubEntity with Integer keys, adding no methods.
 */
package cc.mirifen.mall.iservice.qrcode;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.qrcode.QrcodeSubEntity;

public interface QrcodeSubInterface extends BaseInterface<QrcodeSubEntity, java.lang.Integer>{

}
