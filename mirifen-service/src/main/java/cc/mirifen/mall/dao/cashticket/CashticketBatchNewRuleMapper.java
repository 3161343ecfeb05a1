/*
 * MyBatis mapper for the ticket-splitting rule entity keyed by Long, adding one save call that
 * returns a long.
 */
package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description: 优惠券拆分
 * @microservice: mall
 */
@Mapper
public interface CashticketBatchNewRuleMapper extends BaseDao<CashticketBatchNewRuleEntity, Long> {

    long saveCashticketBatchNewRule(CashticketBatchNewRuleEntity cashticketBatchNewRuleEntity);

}
