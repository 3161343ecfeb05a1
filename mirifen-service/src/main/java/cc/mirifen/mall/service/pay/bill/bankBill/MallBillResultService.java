/*
 * Checks for and deletes bill result records by trade number. Each method wraps the trade number
 * in a new MallBillResultEntity and passes it to MallBillResultMapper as the query object.
 */
package cc.mirifen.mall.service.pay.bill.bankBill;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.bill.MallBillResultMapper;
import cc.mirifen.mall.entity.bill.MallBillResultEntity;
import cc.mirifen.mall.iservice.bill.MallBillResultInterface;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallBillResultService extends BaseService implements MallBillResultInterface {
    @Autowired
    private MallBillResultMapper mallBillResultMapper;

    /**
     * Returns true when no bill result has this trade number and false when at least one does, so
     * callers can skip a duplicate bill line.
     */
    @Override
    public Boolean getBillResultByTradeNo(String tradeNo) {
        MallBillResultEntity mallBillResultEntity = new MallBillResultEntity();
        mallBillResultEntity.setTradeNo(tradeNo);
        boolean flag = true;//用于判断流水是否重复，true没有重复流水，false有重复流水
        List<MallBillResultEntity> mallBillResultEntityList = new ArrayList<>();
        mallBillResultEntityList = mallBillResultMapper.getBillResultByTradeNo(mallBillResultEntity);
        // A null list from the mapper counts as empty, so only one or more matching rows turn the
        // flag false.
        if (mallBillResultEntityList != null && mallBillResultEntityList.size() > 0) {
            flag = false;
        }
        return flag;
    }

    /**
     * Hands the mapper's int result back unchanged.
     */
    @Override
    public int deleteByTradeNo(String tradeNo) {
        MallBillResultEntity mallBillResultEntity = new MallBillResultEntity();
        mallBillResultEntity.setTradeNo(tradeNo);
        return mallBillResultMapper.deleteByTradeNo(mallBillResultEntity);
    }
}
