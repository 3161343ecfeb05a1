/*
 * Thin service over CustomerQrcodeMapper that fetches a not-yet-used customer QR code for a
 * keyword id and deletes one by id.
 */
package cc.mirifen.active.service.tempqrcode;

import cc.mirifen.active.dao.active.CustomerQrcodeMapper;
import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;
import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerQrcodeService extends BaseService implements CustomerQrcodeInterface {
	@Autowired
	private CustomerQrcodeMapper customerQrcodeMapper;

	@Override
	public CustomerQrcodeEntity getCustomerQrcode4notUsed(int keywordId){
		return customerQrcodeMapper.getCustomerQrcode4notUsed(keywordId);
	}

	@Override
	public boolean deleteCustomerQrcodeById(int id){
		// Reports true when at least one row was deleted, and false when no row had that id.
		return customerQrcodeMapper.deleteByPrimaryKey(id)>=1;
	}


}
