/*
 * Registers a Spring service for QrcodeSubEntity records keyed by Integer, exposed through
 * QrcodeSubInterface; its operations come from BaseService, with a QrcodeSubMapper injected via
 * @Resource.
 */
package cc.mirifen.mall.service.qrcode;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.qrcode.QrcodeSubMapper;
import cc.mirifen.mall.entity.qrcode.QrcodeSubEntity;
import cc.mirifen.mall.iservice.qrcode.QrcodeSubInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class QrcodeSubService extends BaseService<QrcodeSubEntity, Integer> implements QrcodeSubInterface {
	@Resource
	private QrcodeSubMapper qrcodeSubMapper;
}
