/*
 * MyBatis mapper for OrderSmsRecordEntity with Integer keys, adding two parameterless queries that
 * return maps.
 */
package cc.mirifen.mall.dao.sms;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sms.OrderSmsRecordEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrderSmsRecordMapper extends BaseDao<OrderSmsRecordEntity, Integer> {
	/**
	 * Rows come back as column-to-value maps, not as entities.
	 */
	public List<Map<String, Object>> getOrderList4delivery();
	public List<Map<String, Object>> getOrderList4finish();

}
