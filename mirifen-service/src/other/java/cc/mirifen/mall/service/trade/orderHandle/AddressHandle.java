/*
 * Order handler that attaches the customer's default delivery address to a main order. Orders
 * needing no delivery pass straight through. Otherwise the sub-orders' transport types select
 * which default address is fetched, and a found address is stored on both the order and its cache
 * record.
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

@Component("20_address")
public class AddressHandle implements OrderHandleInterface {
    @Autowired
    private CustomerAddressInterface addressInterface;
    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) throws Exception {
        if (tradeCommonInterface.isNoDeliverOrder(mallMainOrderVo))
            return BaseJsonVo.success("");

        // Slot 0 becomes 1 if any sub-order uses transport type 1, and slot 1 becomes 2 if any
        // uses type 2; otherwise a slot stays -1. For example, types 1 and 2 give {1,2}, and only
        // type 2 gives {-1,2}. An array is used because the lambda may change elements but not an
        // effectively final local.
        int[] transportType = new int[]{-1,-1};
        mallMainOrderVo.getMallOrderVos().forEach(c -> {
            if(c.getTransportType() == 1) {
                transportType[0] = 1;
            }
            if(c.getTransportType() == 2) {
                transportType[1] = 2;
            }
        });
        CustomerAddressVo addressVo = addressInterface.getCustomerDefaultAddress(mallMainOrderVo.getCustomerId(),"","","",transportType);
        if(addressVo != null && StringUtils.isNotEmpty(addressVo.getAddrId())) {
            mallMainOrderVo.setAddressVo(addressVo);
            mallMainOrderVo.getOrderCacheVo().setAddressId(addressVo.getAddrId());
        } else{
            // Without an address, only cache type 2 fails; any other cache type returns success
            // with no address set.
            if(mallMainOrderVo.getOrderCacheVo().getCacheType() == 2) {
                return BaseJsonVo.error("没有填写收货地址");
            }
        }
        return BaseJsonVo.success("");
    }
}
