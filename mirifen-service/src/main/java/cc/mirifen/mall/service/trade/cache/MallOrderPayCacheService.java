/*
 * Reads order payment records through MallOrderPayMapper, either every row for a main order number
 * or one row for a trade number or a third-party trade number with a date. The single-row lookups
 * return the first row the mapper yields, or null when it yields null or nothing.
 */
package cc.mirifen.mall.service.trade.cache;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderPayMapper;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MallOrderPayCacheService extends BaseService{

	private final Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private MallOrderPayMapper mallOrderPayMapper;

	public List<MallOrderPayEntity> getList(String orderMainNo) {

		MallOrderPayEntity orderPayEntity = new MallOrderPayEntity();
		orderPayEntity.setOrderMainNo(orderMainNo);
		return mallOrderPayMapper.getList(orderPayEntity);
	}

	/**
	 * Only tradeNo is set on the probe entity, so the mapper's getList filters on that one field.
	 * When several rows match, the mapper's ordering decides which row comes first and is
	 * returned.
	 */
	public MallOrderPayEntity getSingleOrderPayByTradeNo(String tradeNo) {
		MallOrderPayEntity orderPayEntity = new MallOrderPayEntity();
		orderPayEntity.setTradeNo(tradeNo);
		List<MallOrderPayEntity> lst =  mallOrderPayMapper.getList(orderPayEntity);
		if (lst != null && lst.size() > 0)
			return lst.get(0);
		else return null;
	}

	public MallOrderPayEntity getSingleOrderPayByThirdTradeNo(String thirdTradeNo, Date date) {
		List<MallOrderPayEntity> lst =  mallOrderPayMapper.getOrderPayInfoByThirdTradeNo(thirdTradeNo, date);
		if (lst != null && lst.size() > 0)
			return lst.get(0);
		else return null;
	}

}
