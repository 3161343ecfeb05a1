/*
 * MyBatis mapper for bill result rows: batch insert, a filtered lookup, and a lookup or delete by
 * the trade number on a MallBillResultEntity.
 */
package cc.mirifen.mall.dao.bill;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.bill.MallBillResultEntity;
import cc.mirifen.mall.entity.bill.MallBillResultVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallBillResultMapper extends BaseDao<MallBillResultEntity,String> {
    /**
     * Returns void, so the count of inserted rows is not reported.
     */
    void insertBillResultBatch(List<MallBillResultEntity> listBillResult);
    List<MallBillResultEntity> getBillResultByParma(MallBillResultVo billResultVo);
    List<MallBillResultEntity> getBillResultByTradeNo(MallBillResultEntity billResult);
    int deleteByTradeNo(MallBillResultEntity billResult);
}
