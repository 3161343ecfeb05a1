/*
 * MyBatis mapper for order pay records keyed by String, with one list query filtered by main order
 * number and pay type.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderPayRecordEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The paytypeId argument is bound under the name payId, and the mapped SQL must use that name.
 */
@Mapper
public interface MallOrderPayRecordMapper extends BaseDao<MallOrderPayRecordEntity, String>
{

    /**
     * 查询订单支付信息
     *
     * @param orderMainNo 主订单号
     * @param paytypeId   支付方式
     * @return
     */
    List<MallOrderPayRecordEntity> queryOrderPayRecordInfo(@Param("orderMainNo") String orderMainNo, @Param("payId") String paytypeId);
}
