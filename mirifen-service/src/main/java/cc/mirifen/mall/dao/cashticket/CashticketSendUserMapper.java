package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketSendUserEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description: 用户优惠券发送总表
 * @microservice: mall
 */
@Mapper
public interface CashticketSendUserMapper extends BaseDao<CashticketSendUserEntity, Integer> {

}
