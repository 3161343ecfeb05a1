/*
 * Spring component that computes the new-user collage order reduction: favorCalc reads inviteId
 * from the parameter map, asks CollageInterface for the reduction, stores it as the saved money
 * and returns it.
 */
package cc.mirifen.mall.favorstrategy;

import cc.mirifen.active.iservice.collage.CollageInterface;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrderFavorStrategyCollageNewUser extends OrderFavorStrategy implements Serializable {

    private static final long serialVersionUID = 1L;
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private transient CollageInterface collageInterface;

    @Override
    public Boolean isMeet(Map<String, Object> param) {
        // Every order qualifies, so favorCalc always goes on to the service call.
        return true;
    }

    @Override
    public BigDecimal favorCalc(Map<String, Object> param) {
        if(isMeet(param)){
            // String.valueOf does not throw on a missing key; it turns it into the text null, and
            // that text is what gets passed to the service.
            String inviteId=String.valueOf(param.get("inviteId"));
            logger.info("NewUser inviteId:"+inviteId);
            BigDecimal savedMoney=collageInterface.getNewUserCollageOrderReductionVo(inviteId);
            // A null reduction becomes zero, so neither the stored saving nor the caller ever
            // receives null from this strategy.
            savedMoney=savedMoney==null?new BigDecimal(0):savedMoney;
            logger.info("MulUser savedMoney:"+savedMoney.doubleValue());
            setMoneySaved(savedMoney);
            return savedMoney;
        }
        return new BigDecimal(0);
    }
}
