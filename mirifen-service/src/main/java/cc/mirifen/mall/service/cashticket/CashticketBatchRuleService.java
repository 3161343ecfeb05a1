/*
 * Decides where a cash ticket batch sends the user: it loads the batch, fetches its rules, and
 * returns a CashticketUseVo whose goType is 1 with that product id when the first rule is a danpin
 * rule naming exactly one detail id, 4 when the batch has no rules, and 2 otherwise. The useUrl is
 * always empty.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.common.enums.cashticket.CashRuleTypeEnum;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;
import cc.mirifen.mall.entity.cashticket.CashticketUseVo;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchRuleInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CashticketBatchRuleService extends BaseService implements CashticketBatchRuleInterface {
    
    @Autowired
    private CashticketBatchInterface cashticketBatchInterface;
    @Autowired
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;

    @Override
    public CashticketUseVo getCashUseTypeList(String ticketBatchId) {
        // A null batch from this lookup would throw NullPointerException on the next line.
        CashticketBatchEntity cashticketBatchEntity = cashticketBatchInterface.getCashticketBatch(ticketBatchId);

        List<CashticketBatchNewRuleVo> list = cashticketBatchNewRuleService.getCashRule(cashticketBatchEntity.getTicketBatchId());
        CashticketUseVo cashticketUseVo = new CashticketUseVo();
        // These defaults stand for rules that are not a single danpin product.
        cashticketUseVo.setGoType(2);
        cashticketUseVo.setProId("");
        cashticketUseVo.setUseUrl("");

        boolean flag = false;

        if (list != null && list.size() > 0) {
            // Only the first rule is read; detail ids "101,102" split into two entries, so goType
            // stays 2, while "101" gives one entry.
            String[] arr = list.get(0).getDetailIds().split(",");
            if (list.get(0).getRuleType() == CashRuleTypeEnum.danpin.getValue() && arr.length == 1) {
                flag = true;
            }
        }else {
            cashticketUseVo.setGoType(4);
            cashticketUseVo.setProId("");
            cashticketUseVo.setUseUrl("");
        }

        if (flag) {
            cashticketUseVo.setGoType(1);
            // The raw detailIds string becomes proId; since it has no comma, it is exactly the one
            // id.
            cashticketUseVo.setProId(list.get(0).getDetailIds());
            cashticketUseVo.setUseUrl("");
        }

        return cashticketUseVo;
    }

}
