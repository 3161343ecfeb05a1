/*
 * Sends cash-rule lookups to the CashRuleHandle chosen by item id, and pairs that handler's page
 * of candidates with the entries already chosen for a ticket batch. Spring passes the
 * CashRuleHandle beans into the constructor, and the context stores them by bean name. On each
 * request it builds the key "cashRuleType_" plus the item id, so item id 6 reaches the bean named
 * "cashRuleType_6". In these files the registered keys end in 2, 3, 5, 6, 7 and 8. An item id
 * without a bean gives an empty result, not an error.
 */
package cc.mirifen.mall.service.cashticket.cashRule;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.cashticket.CashRuleSearchVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CashRuleContext {


    /**
     * Supplies the entries already saved for a ticket batch and item type, while the handlers only
     * list candidates.
     */
    @Autowired
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;


    private final Map<String, CashRuleHandle> cashRuleHandleMap = new ConcurrentHashMap<>();

    // Handlers are keyed by their bean name, e.g. "cashRuleType_2"
    @Autowired
    public CashRuleContext(Map<String, CashRuleHandle> cashRuleHandle) {
        cashRuleHandleMap.clear();
        // Copies each injected bean under its bean name; the shown code writes the map only here,
        // so later reads see a fixed set.
        cashRuleHandle.forEach((k, v) -> {
            CashRuleHandle cashRuleHandle1 = cashRuleHandleMap.put(k, v);
        });
    }

    /**
     * Returns "all" with the handler's page of candidates and "select" with the batch's saved
     * entries. A null item id or an unknown handler returns an empty map with neither key.
     */
    public Map<String, Object> getCashRuleItemList(CashRuleSearchVo cashRuleSearchVo){
       Map<String,  Object> map=new HashMap<>();
        if (cashRuleSearchVo.getItemId()!=null){
           CashRuleHandle cashRule = cashRuleHandleMap.get("cashRuleType_" + cashRuleSearchVo.getItemId());
           if (cashRule!=null){
              PageInfo pageInfo =cashRule.getCashRuleItemList(cashRuleSearchVo);
              map.put("all",pageInfo);
              List<MallSelectDataVo>  list= cashticketBatchNewRuleService.getCashRule(cashRuleSearchVo.getTicketBatchId(),cashRuleSearchVo.getItemId());
              map.put("select",list);
           }
        }
        return map;
    }
    /**
     * The handler serves only as a check that the item id is known; the list itself comes from the
     * rule service, keyed by ticket batch id and item id.
     */
    public List<MallSelectDataVo> getSelectCashRuleItemList(CashRuleSearchVo cashRuleSearchVo){
        if (cashRuleSearchVo.getItemId()!=null){
            CashRuleHandle cashRule = cashRuleHandleMap.get("cashRuleType_" + cashRuleSearchVo.getItemId());
            if (cashRule!=null){
                List<MallSelectDataVo>  list= cashticketBatchNewRuleService.getCashRule(cashRuleSearchVo.getTicketBatchId(),cashRuleSearchVo.getItemId());
                return list;
            }
        }
        return new ArrayList<>();
    }
    /**
     * Builds the same position-matched id and name pairs as the one-argument method in
     * CashRuleBase, with missing names set to "".
     */
    public List<MallSelectDataVo> getSelectCashRuleItemList(List<CashticketBatchNewRuleVo> selectList) {
       List<MallSelectDataVo> mallSelectDataList = new ArrayList<>();
        Set<MallSelectDataVo> set = new HashSet<>();
        if (selectList != null) {
            selectList.forEach(selectItem -> {
                if (StringUtils.isNotEmpty(selectItem.getDetailIds()) ) {
                    String arr[] = selectItem.getDetailIds().split(",");
                    String namearr[] = selectItem.getDetailIdNames().split(",");
                    for (int i = 0; i < arr.length; i++) {
                        MallSelectDataVo item = new MallSelectDataVo();
                        item.setId(StringUtils.isNotEmpty(arr[i]) ? arr[i] : "");
                        if (namearr.length>i) {
                            item.setName(StringUtils.isNotEmpty(namearr[i]) ? namearr[i] : "");
                        }else {
                            item.setName("");
                        }
                        set.add(item);
                    }
                }
            });
        }
        mallSelectDataList.addAll(set);
        return mallSelectDataList;
    }
}
