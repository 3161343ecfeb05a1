package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketUserInfoEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description:user_info
 * @microservice: mall
 */
@Mapper
public interface CashticketUserInfoMapper extends BaseDao<CashticketUserInfoEntity, Integer> {

}
