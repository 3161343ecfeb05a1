/*
 * Writes and updates payment records for orders through MallOrderPayRecordMapper. A payment
 * notification is recorded by finding the record for a main order and pay id, or for the main
 * order alone if that finds nothing. The record is then marked successful with the notification
 * time and content.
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
     * 添加支付记录
     * @param orderPayRecordEntity
     * @return
     */
    @Override
    public boolean insertPayRecord(MallOrderPayRecordEntity orderPayRecordEntity){
        int i = orderPayRecordMapper.insertSelective(orderPayRecordEntity);
        // True only when the mapper reports exactly one inserted row.
        return i == 1;
    }


    @Override
    public boolean updatePayRecordPayNotity(String payId, String orderMainNo, String notityContent) {
        try {
            //改为通知成功
            MallOrderPayRecordEntity searchEntity = new MallOrderPayRecordEntity();
            searchEntity.setOrderMainNo(orderMainNo);
            searchEntity.setPayId(payId);
            MallOrderPayRecordEntity payRecordEntity = orderPayRecordMapper.getSingle(searchEntity);
            if(payRecordEntity == null){
                //找不到时只按父订单号查找
                searchEntity.setPayId(null);
                payRecordEntity = orderPayRecordMapper.getSingle(searchEntity);
            }
            if(payRecordEntity != null){
                // The search entity is reused for the update. Besides the primary key and the new
                // fields, it still carries orderMainNo and, unless the fallback cleared it, payId.
                searchEntity.setPayrecordId(payRecordEntity.getPayrecordId());
                searchEntity.setNotifyTime(new Date());
                searchEntity.setNotifyContent(notityContent);
                // 1 marks the notification as successful.
                searchEntity.setIssuccess(1);
                orderPayRecordMapper.updateByPrimaryKeySelective(searchEntity);
            }
        }catch (Exception e){
            // Failures are logged and swallowed.
            logger.error("MallOrderPayRecordService.updatePayRecordPayNotity" + e.getMessage());
        }
        // Returns true in every case, including when no record was found or an exception was
        // logged.
        return true;
    }

    @Override
    public List<MallOrderPayRecordEntity> queryOrderPayRecordInfo(String orderMainNo,String payId) {
        // Passes both keys straight to the mapper.
        return orderPayRecordMapper.queryOrderPayRecordInfo(orderMainNo,payId);
    }
}
