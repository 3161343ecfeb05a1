/*
 * Declares a service over mini-program QR code entities keyed by Integer, with three getQrcodePath
 * overloads that each return a path string from fewer inputs.
 */
package cc.mirifen.mall.iservice.qrcode;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.qrcode.MiniQrcodeEntity;

public interface MiniQrcodeInterface extends BaseInterface<MiniQrcodeEntity, java.lang.Integer>{
	String getQrcodePath(Integer source, String appId, String sceneType, String scene, String path, String width, Integer isHyaline);
	String getQrcodePath(Integer source, String appId, String sceneType, Integer width);
	String getQrcodePath(Integer source,String appId,String sceneType);
}
