/*
 * Registers a Spring service for QrcodeEntity records keyed by Integer, exposed through
 * QrcodeInterface; its operations come from BaseService, with a QrcodeMapper injected via
 * @Resource.
 */
package cc.mirifen.mall.service.qrcode;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.qrcode.QrcodeMapper;
import cc.mirifen.mall.entity.qrcode.QrcodeEntity;
import cc.mirifen.mall.iservice.qrcode.QrcodeInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class QrcodeService extends BaseService<QrcodeEntity, Integer> implements QrcodeInterface {
	@Resource
	private QrcodeMapper qrcodeMapper;
}
