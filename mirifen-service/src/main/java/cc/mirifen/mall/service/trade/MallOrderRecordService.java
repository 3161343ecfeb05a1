/*
 * Inserts and updates order records by passing the entity straight to MallOrderRecordMapper and
 * returning the mapper's count.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderRecordMapper;
import cc.mirifen.mall.entity.trade.MallOrderRecordEntity;
import cc.mirifen.mall.iservice.trade.MallOrderRecordInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallOrderRecordService extends BaseService implements MallOrderRecordInterface {

    @Autowired
    private MallOrderRecordMapper orderRecordMapper;

    @Override
    public int insert(MallOrderRecordEntity orderRecordEntity) {
        return orderRecordMapper.insert(orderRecordEntity);
    }

    @Override
    public int update(MallOrderRecordEntity orderRecordEntity) {
        // Uses the mapper's updateByPrimaryKey rather than a selective update, so the row is
        // matched by the entity's primary key.
        return orderRecordMapper.updateByPrimaryKey(orderRecordEntity);
    }
}
