/*
 * MyBatis mapper that batch-inserts bill info rows and queries them by a MallBillInfoVo filter,
 * returning MallOrderPayVo rows.
 */
package cc.mirifen.mall.dao.bill;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.bill.MallBillInfoEntity;
import cc.mirifen.mall.entity.bill.MallBillInfoVo;
import cc.mirifen.mall.entity.trade.MallOrderPayVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallBillInfoMapper extends BaseDao<MallBillInfoEntity,String> {
    int insertBillBatch(List<MallBillInfoEntity> listBillInfo);
    List<MallOrderPayVo> getBillInfoByParam(MallBillInfoVo billInfoVo);
    List<MallOrderPayVo> getBillInfoByTradeTime(MallBillInfoVo billInfoVo);
}
