/*
 * Registers a Spring strategy bean for multi-person group-buy discounts; isMeet always returns
 * true, and favorCalc reads inviteId from the map but returns zero in every case.
 */
package cc.mirifen.mall.favorstrategy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 
 * <p>订单优惠券策略类(多人拼团)</p>
 */
@Component
public class OrderFavorStrategyDiscountCollageMulUser extends OrderFavorStrategyDiscount implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public Boolean isMeet(Map<String, Object> param) {
		return true;
	}

	@Override
	public BigDecimal favorCalc(Map<String, Object> param) {
		if(isMeet(param)){
			// String.valueOf turns a missing inviteId into the text "null", while a null map
			// throws NullPointerException at this point.
			String inviteId = String.valueOf(param.get("inviteId"));
		}
		return new BigDecimal(0);
	}

}
