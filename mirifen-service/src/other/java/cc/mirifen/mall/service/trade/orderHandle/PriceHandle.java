/*
 * Totals the prices of the sub-orders and then of the main order. It then stops on a pricing
 * error, hands the order to payment building when the cache type is 2, and otherwise rejects a
 * non-positive amount. It also enforces the count and minimum-amount rules for one fixed promotion
 * id.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("90_price")
public class PriceHandle implements OrderHandleInterface {

    @Autowired
    private MallPriceCalcInterface calcInterface;
    @Autowired
    private MallOrderPayInterface orderPayInterface;


    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        // Every sub-order is totalled before the main order total is computed on the next lines.
        mallMainOrderVo.getMallOrderVos().forEach(c->calcInterface.totalOrderPrice(c));
        System.out.println("-------------=====mallMainOrderVo={}"+JSON.toJSONString(mallMainOrderVo));
        calcInterface.totalMainOrderPrice(mallMainOrderVo);
        // Pricing failures come back as flags on the order vo, not as a return value.
        if(!mallMainOrderVo.isBaseSuccess()){
            return BaseJsonVo.error(mallMainOrderVo.getBaseErrMsg());
        }
        // Cache type 2 returns the result of building the payment entities, so the amount and
        // promotion checks below are not run.
        if(mallMainOrderVo.getOrderCacheVo().getCacheType() == 2){
            return orderPayInterface.buildOrderPayEntities(mallMainOrderVo);
        }
        // An amount of zero or less, such as 0.00, is rejected.
        if(mallMainOrderVo.getOrderAmount().doubleValue() <=0){
            return BaseJsonVo.error("订单金额异常");
        }

        /****再次验证购买数量，一次最多购买3个**************/
        if(mallMainOrderVo.getMallOrderVos()!=null&&mallMainOrderVo.getMallOrderVos().size()>0){
            for (MallOrderVo orderVo : mallMainOrderVo.getMallOrderVos()){
                if(orderVo.getPromotions()!=null&&orderVo.getPromotions().size()>0){
                    int temp = 0;
                    String tempName="";
                    for (MallPromotionVO promotion : orderVo.getPromotions()){
                        // For this promotion id a count of 4 or more returns an error at once, so
                        // the check stops at the first promotion that breaks the rule.
                        if("1080342771757355008".equals(promotion.getPromotionId()) && promotion.getCount()>3 ){
                            temp+=promotion.getCount();
                            tempName = promotion.getPromotionName();
                            return BaseJsonVo.error(promotion.getPromotionName() + "最多购买3个");
                        }if("1080342771757355008".equals(promotion.getPromotionId()) && mallMainOrderVo.getOrderAmount().compareTo(new BigDecimal("90"))<0){

                            return BaseJsonVo.error("酸奶买满90元即可加购" + promotion.getPromotionName() + "哦" );
                        }
                    }if(temp>3){
                        return  BaseJsonVo.error(tempName + "最多购买3个");
                    }
                }

            }
        }

        return BaseJsonVo.success("");
    }
}
