/*
 * Every operation here is keyed by the same pair, a numeric data kind and a string key.
 */
package cc.mirifen.mall.idomain.qrcode;

import cc.mirifen.mall.entity.qrcode.QrcodeSubEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeSubVO;

public interface IQrcodeDomain {

	QrcodeSubVO nextQrcodeSub(Integer dataKind, String key);

	Boolean qrcodeScan(Integer dataKind, String key);

	QrcodeSubEntity currentQrcodeSub(Integer dataKind, String key);
}
