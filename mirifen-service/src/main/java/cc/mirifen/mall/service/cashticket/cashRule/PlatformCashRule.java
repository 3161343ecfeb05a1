/*
 * Lists platforms as candidates for cash-rule type 5, filtering them by name in memory rather than
 * in the query.
 */
package cc.mirifen.mall.service.cashticket.cashRule;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.cashticket.CashRuleSearchVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.platform.PlatFormEntityVo;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("cashRuleType_5")
public class PlatformCashRule extends CashRuleBase implements CashRuleHandle {

    @Autowired
    private PlatFormInterface platFormInterface;


    @Autowired
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;


    @Override
    public PageInfo getCashRuleItemList(CashRuleSearchVo cashRuleSearchVo) {
        // Always reads page 1 with 5000 rows for the platform group and ignores the request's page
        // and size, so platforms past the first 5000 never appear.
        PageInfo pageInfo = platFormInterface.getPlatFormList(1, 5000, cashRuleSearchVo.getPlatformGroupId());
        List<PlatFormEntityVo> tempList = pageInfo.getList();
        List<MallSelectDataVo> list = new ArrayList<>();
        if (tempList != null && tempList.size() > 0) {
            tempList.forEach(p -> {
                // With a name, keeps platforms whose name contains it as a case-sensitive
                // substring; for example, "ab" keeps "Labs" but not "LABS". Without a name, it
                // keeps all of them. Ids are turned into text by String.valueOf.
                if (StringUtils.isNotEmpty(cashRuleSearchVo.getName())) {
                    if (p.getPlatformName().contains(cashRuleSearchVo.getName())) {
                        MallSelectDataVo selectDataVo = new MallSelectDataVo();
                        selectDataVo.setId(String.valueOf(p.getPlatformId()));
                        selectDataVo.setName((p.getPlatformName()));
                        list.add(selectDataVo);
                    }
                } else {
                    MallSelectDataVo selectDataVo = new MallSelectDataVo();
                    selectDataVo.setId(String.valueOf(p.getPlatformId()));
                    selectDataVo.setName((p.getPlatformName()));
                    list.add(selectDataVo);
                }
            });
        }

        // Totals on the page still describe the unfiltered query, not the filtered list.
        pageInfo.setList(list);
        return pageInfo;
    }

}
