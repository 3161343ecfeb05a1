/*
 * Lists transport types from TransportTypeEnum as candidates for cash-rule type 7, building the
 * page by hand because no query is made.
 */
package cc.mirifen.mall.service.cashticket.cashRule;

import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.cashticket.CashRuleSearchVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("cashRuleType_7")
public class TransportCashRule  extends CashRuleBase  implements CashRuleHandle {

    @Autowired
    private MallProductInterface mallProductInterface;


    @Autowired
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;


    @Override
    public PageInfo getCashRuleItemList(CashRuleSearchVo cashRuleSearchVo) {
        // Page number and size are copied from the request, but the list is not cut to them: every
        // matching enum entry is returned on the single page.
        PageInfo<MallSelectDataVo> pageInfo =new PageInfo();
        List<TransportTypeEnum> tempList = TransportTypeEnum.getList();
        pageInfo.setPageNum(cashRuleSearchVo.getCurrentPage());
        pageInfo.setPageSize(cashRuleSearchVo.getPageSize());

        List<MallSelectDataVo> list = new ArrayList<>();
        if (tempList != null && tempList.size() > 0) {
            tempList.forEach(p -> {
                // A non-empty name keeps entries whose name contains it, and an empty one keeps
                // all. Each id is the enum's value as text.
                if (StringUtils.isNotEmpty(cashRuleSearchVo.getName())) {
                    if (p.getName().contains(cashRuleSearchVo.getName())) {
                        MallSelectDataVo selectDataVo = new MallSelectDataVo();
                        selectDataVo.setId(String.valueOf(p.getValue()));
                        selectDataVo.setName(p.getName());
                        list.add(selectDataVo);
                    }
                } else {
                    MallSelectDataVo selectDataVo = new MallSelectDataVo();
                    selectDataVo.setId(String.valueOf(p.getValue()));
                    selectDataVo.setName(p.getName());
                    list.add(selectDataVo);
                }
            });
        }
        // Total is the filtered count, so a name that matches two entries gives a total of 2
        // whatever the page size.
        pageInfo.setTotal(list.size());
        pageInfo.setList(list);
        return pageInfo;
    }


}
