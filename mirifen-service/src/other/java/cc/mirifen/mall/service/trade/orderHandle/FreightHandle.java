/*
 * Works out the freight for each sub-order of a main order and adds it into that sub-order's total
 * amount. Orders that need no delivery are skipped. Otherwise each sub-order gets one freight
 * request, built from the delivery city, the speed-up choice and the sub-order's group, product
 * and promotion ids. The freight service returns a JSON array whose freightAmount entries are
 * summed. The sum is written back as the sub-order's freight, and its total becomes the order
 * amount plus that freight.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.DeliverFreightVo;
import cc.mirifen.mall.entity.deliver.MallFreightCalVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.iservice.deliver.DeliverFreightInterface;
import cc.mirifen.mall.iservice.deliver.MallFreightInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean registered as "40_freight"; it takes the three delivery and trade services below by
 * field injection.
 */
@Component("40_freight")
public class FreightHandle implements OrderHandleInterface {
    private static final Logger logger = LoggerFactory.getLogger(FreightHandle.class);
    @Autowired
    private DeliverFreightInterface freightInterface;
    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    @Autowired
    private MallFreightInterface mallFreightService;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        // Orders without delivery return success straight away, so their freight and total amounts
        // are left unchanged.
        if(tradeCommonInterface.isNoDeliverOrder(mallMainOrderVo)){
            return BaseJsonVo.success("");
        }

        // A lambda can only capture effectively final locals, so the message sits in a one-element
        // array; only a non-empty entry makes the method return an error.
        final String[] err = {""};

        // With no address the city id is 0 and the lookup below is skipped, so every sub-order
        // ends up with zero freight.
        int cityId = mallMainOrderVo.getAddressVo()!= null ? mallMainOrderVo.getAddressVo().getCityId() : 0;
        String address = mallMainOrderVo.getAddressVo()!= null ?mallMainOrderVo.getAddressVo().getAddress() : "";
        int platFormId = mallMainOrderVo.getPlatFormId();

        mallMainOrderVo.getMallOrderVos().forEach(c->{
            DeliverFreightVo deliverFreightVo = new DeliverFreightVo();
            deliverFreightVo.setCityId(cityId);
            if(c.getDeliverVo()!= null) {
                deliverFreightVo.setDeliverId(c.getDeliverVo().getDeliverId());
            }
            deliverFreightVo.setPlatFormId(platFormId);
            deliverFreightVo.setAmount(c.getFactPrice());
            // Quantity is the sum of the counts in the product pool; counts 2 and 3 give 5.
            deliverFreightVo.setQuantity(c.getProductsPool().stream().mapToInt(d->d.getCount()).sum());

            deliverFreightVo.setOrderSource(c.getOrderSource());


            Boolean coldGroups = false ;
            Boolean  nomalGroups = false ;

            // Stays zero when the lookup is skipped or when it returns an empty or null array.
            BigDecimal freightAmount = new BigDecimal(0);

            if(!coldGroups && cityId != 0) {
                List<MallFreightCalVo> mallFreightCalVoList = new ArrayList<MallFreightCalVo>();
                MallFreightCalVo mallFreightCalVo = new MallFreightCalVo();

                mallFreightCalVo.setCityId(String.valueOf(cityId));
                mallFreightCalVo.setOrderSource(c.getOrderSource());
                 // Speed-up 0 uses the sub-order's own transport type as the deliver id, 1 forces
                 // "3", and -1 chooses per sub-order; any other value leaves the deliver id unset.
                 if(mallMainOrderVo.getOrderCacheVo().getSpeedUp() == 0){
                    mallFreightCalVo.setDeliverId(String.valueOf(c.getTransportType()));
                }
                if(mallMainOrderVo.getOrderCacheVo().getSpeedUp() == 1) {
                    mallFreightCalVo.setDeliverId("3");
                }
                if(mallMainOrderVo.getOrderCacheVo().getSpeedUp() == -1 ){
                    // This branch reads the sub-order's deliver vo with no null check, so that vo
                    // must be set when speed-up is -1.
                    if(c.getDeliverVo().getSpeedupInventory() == 1) {
                        mallFreightCalVo.setDeliverId("3");
                    } else {
                        mallFreightCalVo.setDeliverId(String.valueOf(c.getTransportType()));
                    }
                }
                mallFreightCalVo.setPlatFormGroupId(c.getPlatFormGroupId());
                mallFreightCalVo.setAmount(c.getPrice());
                // Ids are joined with commas, so groups 5 and 7 give "5,7"; a null or empty list
                // leaves the field unset.
                if(c.getGroups() != null && c.getGroups().size() > 0) {
                    mallFreightCalVo.setGorupId(StringUtils.join(c.getGroups().stream().map(g -> g.getGroupId()).toArray(), ","));
                }
                if(c.getProducts() != null && c.getProducts().size() > 0) {
                    mallFreightCalVo.setProductId(StringUtils.join(c.getProducts().stream().map(g -> g.getProId()).toArray(), ","));
                }
                if(c.getPromotions() != null && c.getPromotions().size() > 0) {
                    mallFreightCalVo.setPromotionId(StringUtils.join(c.getPromotions().stream().map(g -> g.getPromotionId()).toArray(), ","));
                }
                mallFreightCalVo.setBindCode(c.getBindCode());
                mallFreightCalVoList.add(mallFreightCalVo);
                // The request list always holds exactly one entry, for the current sub-order.
                JSONArray freightArray = mallFreightService.getFreightByCityAmountDeliveryType(mallFreightCalVoList,coldGroups,nomalGroups);
                if(freightArray != null && freightArray.size() > 0) {
                    Iterator<?> iterator = freightArray.iterator();
                    while (iterator.hasNext()){
                        JSONObject freightObject = (JSONObject) iterator.next();
                        String freightAmountStr = freightObject.getString("freightAmount");
                        // Each freightAmount string is parsed with the BigDecimal constructor and
                        // added up, so "5.00" and "3.50" give 8.50; a null or non-numeric value
                        // throws.
                        freightAmount = freightAmount.add(new BigDecimal(freightAmountStr));
                    }
                }
            }

            c.setFreight(freightAmount);
            // The total is recomputed from the order amount plus the freight just set.
            c.setTotalAmount(PriceUtils.add(c.getOrderAmount(), c.getFreight()));

        });

        if(err[0].isEmpty()){
            return  BaseJsonVo.success("");
        }


        return BaseJsonVo.error(err[0]);
    }
}
