/*
 * Looks up a user's cash-ticket record by user id by building a query entity and passing it to the
 * mapper's list query.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.utils.common.CollectionUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketUserInfoMapper;
import cc.mirifen.mall.entity.cashticket.CashticketUserInfoEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketUserInfoInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CashticketUserInfoService extends BaseService implements CashticketUserInfoInterface {

	@Autowired
	private CashticketUserInfoMapper cashticketUserInfoMapper;

	@Override
	public CashticketUserInfoEntity getCashticketUserInfo(String userId) {
		// Only the user id is set on this query object before it reaches getList.
		CashticketUserInfoEntity cashticketUserInfoEntity = new CashticketUserInfoEntity();
		cashticketUserInfoEntity.setUserId(userId);
		// listToEntiy reduces the mapper's list result to the single entity this method returns.
		return CollectionUtils.listToEntiy(cashticketUserInfoMapper.getList(cashticketUserInfoEntity));
	}
	
}
