/*
 * Declares MyBatis queries that return CashticketBatchNewRuleVo rows for a ticket batch,
 * optionally narrowed by item type, or for a list of item ids.
 */
package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleDetailEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CashticketBatchNewRuleDetailMapper extends BaseDao<CashticketBatchNewRuleDetailEntity, Long> {

    /**
     * Its single unannotated parameter binds to the statement's placeholder whatever name that
     * placeholder uses.
     */
    List<CashticketBatchNewRuleVo> getCashRuleList(String ticketBatchId);

    List<CashticketBatchNewRuleVo> getCashRuleListByItemId(@Param("ticketBatchId") String ticketBatchId, @Param("itemType") Integer itemType);

    /**
     * The Java parameter is itemId, but the SQL must refer to the list as itemIdList.
     */
    List<CashticketBatchNewRuleVo> getCashRuleListByItemIdList(@Param("itemIdList") List<String> itemId, @Param("itemType") Integer itemType);
}
