/*
 * Turns the comma-separated detail ids stored on cash-ticket batch rules into lists of
 * MallSelectDataVo. It either picks matching entries from a candidate list or builds new id and
 * name pairs from the rule's own text. Each handler in this package extends it. Both methods
 * gather results in a HashSet, so the returned list has no set order and drops entries that
 * MallSelectDataVo's equals and hashCode treat as equal.
 */
package cc.mirifen.mall.service.cashticket.cashRule;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CashRuleBase {

    /**
     * Keeps each candidate whose id equals any piece of any rule's detailIds. For example,
     * detailIds "3,7" with candidates "7" and "9" returns only "7". Pieces are not trimmed, so "3,
     * 7" would not match "7". A null list on either side gives an empty result.
     */
    public List<MallSelectDataVo> getSelectCashRuleItemList(List<CashticketBatchNewRuleVo> selectList, List<MallSelectDataVo> mallSelectDataVos) {
        List<MallSelectDataVo> mallSelectDataList=new ArrayList<>();
        Set<MallSelectDataVo> set = new HashSet<>();
        if (mallSelectDataVos != null) {
            mallSelectDataVos.forEach(item -> {
                if (selectList != null) {
                    selectList.forEach(selectItem -> {
                        if (StringUtils.isNotEmpty(selectItem.getDetailIds())) {
                            String[] arr = selectItem.getDetailIds().split(",");
                            for (int i = 0; i < arr.length; i++) {
                                if (arr[i].equals(item.getId())) {
                                    set.add(item);
                                }
                            }
                        }
                    });
                }
            });
        }
        mallSelectDataList.addAll(set);
        return mallSelectDataList;
    }
    /**
     * Pairs ids and names by position: ids "3,7,9" with names "A,B" give (3,A), (7,B) and (9,""),
     * and an empty id piece becomes "".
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
                        if (namearr.length > i) {
                            item.setName(StringUtils.isNotEmpty(namearr[i]) ? namearr[i] : "");
                        } else {
                            item.setName("");
                        }
                        item.setId(StringUtils.isNotEmpty(arr[i]) ? arr[i] : "");
                        set.add(item);
                    }
                }
            });
        }
        mallSelectDataList.addAll(set);
        return mallSelectDataList;
    }
}
