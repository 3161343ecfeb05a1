/*
 * Answers queries for the customers who hold coupons. The overload that takes separate parameters
 * packs them into a CashQueryDTO and calls the request-body overload. Both paths therefore log the
 * query and return the service's list wrapped as success.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.CashCustomerApi;
import cc.mirifen.cms.dto.CashQueryDTO;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Exposes coupon customer queries over REST.
 */
@RestController
public class CashApiImpl extends BaseService implements CashCustomerApi {
    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;


    @Override
    public BaseJsonVo<List<GroupUserlDTO>> getCashCustomerInfoList(@RequestBody CashQueryDTO cashQueryDTO) {
        // cashQueryDTO must be non-null, since toString is called on it.
        logger.info("用户对象查询:{}",cashQueryDTO.toString());
        // The service's list is passed through unchanged and is not checked for null or empty.
        return BaseJsonVo.success(cashticketCustomerInterface.getCashCustomerList(cashQueryDTO));
    }

    @Override
    public BaseJsonVo<List<GroupUserlDTO>> getCashCustomerInfoList(String ticketBatchId, Integer smallerDay, Integer greaterDay, Integer status, Integer platformGroupId) {
        CashQueryDTO cashQueryDTO=new CashQueryDTO();
        cashQueryDTO.setTicketBatchId(ticketBatchId);
        cashQueryDTO.setGreaterDay(greaterDay);
        cashQueryDTO.setSmallerDay(smallerDay);
        // platformGroupId goes into setPlatformId, so on this path the DTO's platform field holds
        // a platform group id.
        cashQueryDTO.setPlatformId(platformGroupId);
        cashQueryDTO.setStatus(status);
        // Calling the other overload keeps the logging and the service call in one place for both
        // entry points.
        return getCashCustomerInfoList(cashQueryDTO);
    }
}
