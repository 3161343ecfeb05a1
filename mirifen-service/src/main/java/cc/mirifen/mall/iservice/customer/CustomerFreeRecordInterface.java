package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerFreeRecordEntity;

/**
 * existsFreeRecord takes a count along with freeType, while updateRecordUsed takes only freeType.
 */
public interface CustomerFreeRecordInterface  extends BaseInterface<CustomerFreeRecordEntity, Integer>{
	/***
	 * 保存新人礼记录
	 * @param customerId
	 * @param goodId
	 * @param count
	 * @param operater
	 */
	boolean savefreeRecord(String customerId, String goodId, Integer count, String operater);
	/**
	 * 是否已领取过该类型新人礼
	 * @param customerId
	 * @param freeType
	 * @param count
	 * @return
	 */
	boolean existsFreeRecord(String customerId, Integer freeType, Integer count);
	
	/**
	 * 设置已使用
	 */
	boolean updateRecordUsed(String customerId, Integer freeType);
}
