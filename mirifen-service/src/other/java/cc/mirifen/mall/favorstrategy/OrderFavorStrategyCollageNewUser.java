/*
 * Registers a Spring strategy bean for the new-member group-buy discount; its condition accepts
 * any parameter map, and favorCalc returns a zero discount for every input.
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
 * <p>订单优惠券策略类</p>
 * <p>拼团优惠-新人入团</p>
 */
@Component
public class OrderFavorStrategyCollageNewUser extends OrderFavorStrategy implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public Boolean isMeet(Map<String, Object> param) {
		return true;
	}

	@Override
	public BigDecimal favorCalc(Map<String, Object> param) {
		if(isMeet(param)){
		}
		return new BigDecimal(0);
	}

}
