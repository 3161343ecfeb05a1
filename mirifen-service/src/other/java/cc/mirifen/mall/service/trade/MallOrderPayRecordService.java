/*
 * Records order payments and their payment notices through the mapper. Inserts report success only
 * when exactly one row was written. A notice is matched to a record by payment id and order
 * number, falling back to the order number alone. The notice time and content are then written
 * onto that record by its primary key.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.mall.dao.trade.MallOrderPayRecordMapper;
import cc.mirifen.mall.entity.trade.MallOrderPayRecordEntity;
import cc.mirifen.mall.iservice.trade.MallOrderPayRecordInterface;
import cc.mirifen.mall.service.trade.cache.MallOrderPayRecordCacheService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallOrderPayRecordService extends MallOrderPayRecordCacheService implements MallOrderPayRecordInterface {

    @Autowired
    private MallOrderPayRecordMapper orderPayRecordMapper;

    /**
     * 新增orderPayRecord
     * @param orderPayRecordEntity
     * @return
     */
    @Override
    public boolean insertPayRecord(MallOrderPayRecordEntity orderPayRecordEntity) {
        int rowCount = orderPayRecordMapper.insertSelective(orderPayRecordEntity);
        // Zero rows, or more than one, gives false.
        return rowCount == 1;
    }

    /**
     * 支付成功通知刷新
     * @param orderMainNo
     * @return
     */
    @Override
    public boolean updatePayRecordPayNotity(String payId, String orderMainNo, String notityContent){
        try{
            MallOrderPayRecordEntity searchEntity = new MallOrderPayRecordEntity();
            searchEntity.setOrderMainNo(orderMainNo);
            searchEntity.setPayId(payId);

            // 按payId查不到时只按订单号查
            MallOrderPayRecordEntity payRecordEntity = (MallOrderPayRecordEntity)orderPayRecordMapper.getSingle(searchEntity);
            if(payRecordEntity==null){
                searchEntity.setPayId(null);
                payRecordEntity = (MallOrderPayRecordEntity)orderPayRecordMapper.getSingle(searchEntity);
            }

            if(payRecordEntity!=null){
                // The search object is reused as the update, so its order number, and a payId
                // still set from the first lookup, go into the update along with the new notify
                // fields.
                searchEntity.setPayrecordId(payRecordEntity.getPayrecordId());
                searchEntity.setNotifyTime(new Date());
                searchEntity.setNotifyContent(notityContent);
                orderPayRecordMapper.updateByPrimaryKeySelective(searchEntity);
            }
        }catch (Exception e){

            // Lookup or update failures are only logged.
            logger.error("MallOrderPayRecordService.updatePayRecordPayNotity" + e.getMessage());
        }

        // True is returned even when no record matched or an exception occurred.
        return true;
    }

    @Override
    public List<MallOrderPayRecordEntity> queryOrderPayRecordInfo(String orderMainNo, String payId) {
        // Both filters are passed unchanged to the mapper.
        return orderPayRecordMapper.queryOrderPayRecordInfo(orderMainNo, payId);
    }
}
