/*
 * Contract that each cash-rule type implements to return a page of selectable candidate items.
 */
package cc.mirifen.mall.service.cashticket.cashRule;

import cc.mirifen.mall.entity.cashticket.CashRuleSearchVo;

import com.github.pagehelper.PageInfo;

public interface CashRuleHandle {

    PageInfo getCashRuleItemList(CashRuleSearchVo cashRuleSearchVo);


}
