/*
 * Registers a Spring service for QrcodeScanEntity records keyed by Integer, exposed through
 * QrcodeScanInterface; its operations come from BaseService, with a QrcodeScanMapper injected via
 * @Resource.
 */
package cc.mirifen.mall.service.qrcode;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.qrcode.QrcodeScanMapper;
import cc.mirifen.mall.entity.qrcode.QrcodeScanEntity;
import cc.mirifen.mall.iservice.qrcode.QrcodeScanInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class QrcodeScanService extends BaseService<QrcodeScanEntity, Integer> implements QrcodeScanInterface {
	@Resource
	private QrcodeScanMapper qrcodeScanMapper;
}
