/*
 * Records an order status change by handing the log entity straight to the mapper's selective
 * insert and returning the int that call reports.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.mall.dao.trade.MallOrderStatusLogMapper;
import cc.mirifen.mall.entity.trade.MallOrderStatusLogEntity;
import cc.mirifen.mall.iservice.trade.MallOrderStatusLogInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MallOrderStatusLogService   implements MallOrderStatusLogInterface {
    
    @Autowired
    private MallOrderStatusLogMapper mallOrderStatusLogMapper;

    /**
     * With Spring's default propagation this joins a caller's open transaction, so a runtime
     * exception from the insert also rolls back the caller's work.
     */
    @Transactional
    @Override
    public int insertOrderStatusLog(MallOrderStatusLogEntity mallOrderStatusLogEntity) {
        return mallOrderStatusLogMapper.insertSelective(mallOrderStatusLogEntity);
    }
}
