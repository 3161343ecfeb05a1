/*
 * Serves the /code endpoints that act on a bindCode for the logged-in customer. Each endpoint
 * resolves the customer with login required and passes the customer id to CustomerQrcodeInterface,
 * and getQrcode, prize and testQrcode also pass a platform id. The service's BaseJsonVo is
 * returned unchanged.
 */
package cc.mirifen.active.controller.customerqrcode;

import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/code")
public class CustomerQrcodeController {

    @Autowired
    private CustomerLoginService customerLoginService;

    @Autowired
    private CustomerQrcodeInterface customerQrcodeInterface;

    /**
     * 客户扫码
     *
     * @param bindCode
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("/getQrcode")
    public BaseJsonVo getQrcode(String bindCode) throws AuthorizeException {

        // Login is required, and the platform id comes from the customer record rather than from
        // the request.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        return customerQrcodeInterface.getSaleQrcodeVo(customerDetailVo.getCustomerId(), customerDetailVo.getPlatformId(), bindCode);
    }

    /**获取返现，业务员，客户
     *
     * @param bindCode
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("/getFunds")
    public BaseJsonVo getFunds(String bindCode) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Only the customer id and bindCode are needed for the funds lookup; no platform id is
        // passed.
        return customerQrcodeInterface.getFunds(customerDetailVo.getCustomerId(), bindCode);
    }

    @RequestMapping("/prize")
    public BaseJsonVo prize(String bindCode) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        return customerQrcodeInterface.prize(customerDetailVo.getCustomerId(), customerDetailVo.getPlatformId(), bindCode);
    }
    @RequestMapping("/testQrcode")
    public BaseJsonVo testQrcode(String bindCode) throws AuthorizeException {
        // Same service call as getQrcode, but with the platform id fixed at 1 instead of the
        // customer's own.
        return customerQrcodeInterface.getSaleQrcodeVo(customerLoginService.getCustomer(true).getCustomerId(), 1, bindCode);
    }
}
