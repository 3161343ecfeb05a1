/*
 * Serves the `point` endpoints, which read a customer's points, exchange them, and unlock points
 * held against an order. Every handler first resolves the session customer through
 * `getCustomer(true)`, and `CustomerPointInterface` does the point work. `getListTest` and
 * `unLockPoint` compare a supplied customer id, or the order's owner, with the session customer
 * using `Objects.equals`, and refuse on a mismatch. Being a `@RestController`, the class returns
 * its `BaseJsonVo` values as response bodies without per-method `@ResponseBody`.
 */
package cc.mirifen.mall.controller.customer;

import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.point.CustomerPointInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("point")
public class CustomerPointController {
    private final static Logger log = LoggerFactory.getLogger(CustomerPointController.class);

    @Autowired
    private CustomerLoginService customerLoginService;
    @Autowired
    private CustomerPointInterface customerPointInterface;
    @Autowired
    CustomerInterface customerInterface;
    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;

    @RequestMapping("getList")
    public BaseJsonVo getList() throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        return BaseJsonVo.success(customerPointInterface.getCustomerPoint(customerDetailVo.getCustomerId()));
    }

    @RequestMapping("getListTest")
    public BaseJsonVo getListTest(String customerId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Only the session customer's own id passes; a null or different `customerId` gets the "no
        // access" error.
        if (!Objects.equals(customerDetailVo.getCustomerId(), customerId)) {
            return BaseJsonVo.error("无权访问");
        }
        return BaseJsonVo.success(customerPointInterface.getCustomerPoint(customerId));
    }


    @RequestMapping("exchange")
    public BaseJsonVo exchange() throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // An `InterruptedException` from the exchange becomes an error asking the user to retry
        // later; other exceptions propagate.
        try {
            return customerPointInterface.exchangePoint(customerDetailVo.getCustomerId());
        } catch (InterruptedException e) {
            return BaseJsonVo.error("兑换失败,请稍候重试");
        }
    }

    @RequestMapping("exchangeTest")
    public BaseJsonVo exchangeTest() throws AuthorizeException {
        // Same body as `exchange`: the session customer's points are exchanged.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        try {
            return customerPointInterface.exchangePoint(customerDetailVo.getCustomerId());
        } catch (InterruptedException e) {
            return BaseJsonVo.error("兑换失败,请稍候重试");
        }
    }


    @RequestMapping("unLockPoint")
    public BaseJsonVo unLockPoint(String orderNo) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The order is loaded by primary key. A missing order and another customer's order both
        // get the same refusal.
        MallOrderMainEntity orderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderNo);
        if (orderMainEntity == null || !Objects.equals(orderMainEntity.getCustomerId(), customerDetailVo.getCustomerId())) {
            return BaseJsonVo.error("无权操作");
        }
        customerPointInterface.unLockPoint(orderMainEntity);
        // The reply is always the fixed success message once the ownership check passes; no result
        // from `unLockPoint` is checked.
        return BaseJsonVo.success("兑换成功");
    }
}
