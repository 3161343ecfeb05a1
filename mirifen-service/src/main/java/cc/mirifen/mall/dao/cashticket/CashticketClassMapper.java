package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketClassEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description: 券的分类
 * @microservice: mall
 */
@Mapper
public interface CashticketClassMapper extends BaseDao<CashticketClassEntity, Integer> {

}
