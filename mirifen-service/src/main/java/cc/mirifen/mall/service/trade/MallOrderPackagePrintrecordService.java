/*
 * Reads the package print record for a sub-order number by asking the mapper with deal set to 1,
 * and caches the result in memcached through a read-through annotation.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderPackagePrintrecordMapper;
import cc.mirifen.mall.entity.trade.MallOrderPackagePrintrecordEntity;
import cc.mirifen.mall.iservice.trade.MallOrderPackagePrintrecordInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallOrderPackagePrintrecordService extends BaseService implements MallOrderPackagePrintrecordInterface {

    @Autowired
    private MallOrderPackagePrintrecordMapper packagePrintrecordMapper;


    @Override
    @ReadThroughSingleCache(namespace = "MallOrderPackagePrintrecordService.getSingle", expiration = 5 * 60)
    public MallOrderPackagePrintrecordEntity getSingle(@ParameterValueKeyProvider String orderNo) {
        MallOrderPackagePrintrecordEntity packagePrintrecordEntity = new MallOrderPackagePrintrecordEntity();
        packagePrintrecordEntity.setOrderNo(orderNo);
        // The search entity carries the order number and deal = 1 as its criteria.
        packagePrintrecordEntity.setDeal(1);
        return packagePrintrecordMapper.getSingle(packagePrintrecordEntity);
    }
}
