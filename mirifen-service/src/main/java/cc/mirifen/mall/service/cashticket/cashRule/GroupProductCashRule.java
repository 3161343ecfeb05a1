/*
 * Lists product groups as candidates for cash-rule type 2, reusing the group service's paging and
 * replacing its rows with CashRuleProductItem values.
 */
package cc.mirifen.mall.service.cashticket.cashRule;

import cc.mirifen.mall.entity.cashticket.CashRuleProductItem;
import cc.mirifen.mall.entity.cashticket.CashRuleSearchVo;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("cashRuleType_2")
public class GroupProductCashRule extends CashRuleBase implements CashRuleHandle {

    @Autowired
    private MallGroupInterface mallGroupInterface;

    @Autowired
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;


    /**
     * Queries groups of the request's platform group with status 1, passing the name through
     * unchanged even when empty, then copies each group's id, name, sale price and create time.
     * Page totals and numbers stay as the group query set them and only the row list is replaced,
     * so an empty page yields an empty list with the same metadata.
     */
    @Override
    public PageInfo getCashRuleItemList(CashRuleSearchVo cashRuleSearchVo) {
        MallProductGroupEntity groupEntity = new MallProductGroupEntity();
        groupEntity.setPlatformGroupId(cashRuleSearchVo.getPlatformGroupId());
        groupEntity.setGroupName(cashRuleSearchVo.getName());
        groupEntity.setStatus(1);
        PageInfo pageInfo = mallGroupInterface.getGroupList(cashRuleSearchVo.getCurrentPage(), cashRuleSearchVo.getPageSize(), groupEntity);
        List<MallProductGroupEntity> tempList = pageInfo.getList();
        List<CashRuleProductItem> list = new ArrayList<>();
        if (tempList != null && tempList.size() > 0) {
            tempList.forEach(p -> {
                CashRuleProductItem selectDataVo = new CashRuleProductItem();
                selectDataVo.setId(p.getGroupId());
                selectDataVo.setName(p.getGroupName());
                selectDataVo.setSalePrice(p.getSalePrice());
                selectDataVo.setCreateTime(p.getCreateTime());
                list.add(selectDataVo);
            });
        }
        pageInfo.setList(list);
        return pageInfo;
    }

}
