/*
 * Resolves the delivery address of a main order: it looks up the address id held in the order
 * cache, or the customer's default address when none is set, and stores a found address on both
 * the order and its cache.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/***
 * 填写收货地址处理器
 */
@Component("20_address")
public class AddressHandle implements OrderHandleInterface {

    @Autowired
    private CustomerAddressInterface addressInterface;

    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) throws Exception {
        //是否不需要配货
        if (tradeCommonInterface.isNoDeliverOrder(mallMainOrderVo)) {return  BaseJsonVo.success("");}

        // Flags passed to both address lookups: index 0 becomes 1 if any sub-order uses transport
        // type 1, and index 1 becomes 2 if any uses type 2; each stays -1 otherwise.
        int[] transportType ={-1,-1};
        mallMainOrderVo.getMallOrderVos().forEach(c->{
            if (c.getTransportType() == 1) transportType[0] = 1;
            if (c.getTransportType() == 2) transportType[1] = 2;
        });

        CustomerAddressVo addressVo = null;
        if (StringUtils.isNotEmpty(mallMainOrderVo.getOrderCacheVo().getAddressId())) {
             addressVo = addressInterface.getCustomerAddressVO(mallMainOrderVo.getOrderCacheVo().getAddressId(),transportType);
        }else {
             //未选择地址时取顾客的默认地址
             addressVo = addressInterface.getCustomerDefaultAddress(mallMainOrderVo.getCustomerId()
                    ,"","","",transportType);
        }

        // A result without an address id counts as not found, so nothing is written to the order
        // or its cache.
        if (addressVo != null && StringUtils.isNotEmpty(addressVo.getAddrId())) {
            mallMainOrderVo.setAddressVo(addressVo);
            mallMainOrderVo.getOrderCacheVo().setAddressId(addressVo.getAddrId());
        } else {
            // A missing address rejects only cache type 2; other cache types succeed without an
            // address.
            if (mallMainOrderVo.getOrderCacheVo().getCacheType() == 2) {
                return BaseJsonVo.error("没有填写收货地址");
            }
        }
        return BaseJsonVo.success("");
    }
}
