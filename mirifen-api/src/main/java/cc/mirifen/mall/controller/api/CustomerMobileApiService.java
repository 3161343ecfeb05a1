/*
 * Implements the mobile-binding API. It passes the mobile number and customer id to
 * CustomerInterface.bindMobile with an empty string as the third argument and returns that result
 * unchanged. An IOException from the service propagates to the caller.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mallapi.api.CustomerMobileApi;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CustomerMobileApiService implements CustomerMobileApi{

    @Autowired
    CustomerInterface customerInterface;


    /**
     * 绑定手机号
     * @param mobile
     * @param customerId
     * @return
     */
    @Override
    public BaseJsonVo bindMobile(String mobile, String customerId) throws IOException {
        return customerInterface.bindMobile(mobile,customerId,"");
    }


}
