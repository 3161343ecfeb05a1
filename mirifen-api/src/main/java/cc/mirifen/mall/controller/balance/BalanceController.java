/*
 * Exposes the logged-in customer's stored-value balance over HTTP: the storage-card list, top-up
 * from a card number and the balance history. Each handler delegates to the balance service, and
 * the two customer-specific ones first resolve the current customer with getCustomer(true) and
 * pass its customer id on.
 */
package cc.mirifen.mall.controller.balance;

import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.balance.dto.StorageCardDTO;
import cc.mirifen.balance.dto.UserBalanceDetailDTO;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("balance")
public class BalanceController {
    private static final Logger log = LoggerFactory.getLogger(BalanceController.class);

    @Autowired
    private AccountBalanceInterface balanceService;

    @Autowired
    private CustomerLoginService customerLoginService;
    /**
     * 储值卡列表
     * @return
     */
    @RequestMapping("storageCards")
    public BaseJsonVo<List<StorageCardDTO>> storageCards() {
        // No customer is resolved here, and the service result is returned exactly as built.
        return balanceService.findStorageCards();
    }
    /**
     * 卡号充值余额
     * @param cardNo
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("giftCharge")
    public BaseJsonVo giftCharge(String cardNo) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The service returns a full BalanceChangeDTO, but on success only its total balance
        // change reaches the client; on failure only the service's error text is passed through.
        BaseJsonVo<BalanceChangeDTO> change = balanceService.cardCharge(customerDetailVo.getCustomerId(), cardNo);
        if (change.isSuccess()) {
            return BaseJsonVo.success(change.getValue().getTotalBalanceChange());
        }
        return BaseJsonVo.error(change.getError());
    }
    /**
     * 余额明细记录
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("records")
    public BaseJsonVo<UserBalanceDetailDTO> balanceRecords() throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The detail DTO goes back exactly as the service builds it, whether it holds data or an
        // error.
        return balanceService.getBalanceDetail(customerDetailVo.getCustomerId());
    }
}
