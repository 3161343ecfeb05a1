/*
 * Stores and reads refund records through MallRefundRecordMapper. The single-row insert, update
 * and delete report success when the mapper returns an affected-row count above zero. Each lookup
 * fills a probe entity with only its filter fields, passes it to getList and returns the first
 * row, or null when nothing matches. updateSuccess uses the trade-number lookup to load a record,
 * sets its success flag and writes it back, reporting the outcome as a BaseJsonVo.
 */
package cc.mirifen.mall.service.trade.cache;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallRefundRecordMapper;
import cc.mirifen.mall.entity.trade.MallRefundRecordEntity;
import cc.mirifen.mall.entity.trade.OrderRefundExportVo;
import cc.mirifen.mall.iservice.trade.MallRefundRecordInterface;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallRefundRecordService extends BaseService implements MallRefundRecordInterface {

    @Resource
    private MallRefundRecordMapper refundRecordMapper;

    @Override
    public boolean insertEntity(MallRefundRecordEntity refundRecordEntity) {
        // A count of zero affected rows becomes false rather than an exception, so callers must
        // check the boolean.
        return refundRecordMapper.insertSelective(refundRecordEntity) > 0;
    }

    @Override
    public boolean deleteEntity(String recordId) {
        return refundRecordMapper.deleteByPrimaryKey(recordId) > 0;
    }

    @Override
    public boolean updateEntity(MallRefundRecordEntity refundRecordEntity) {
        return refundRecordMapper.updateByPrimaryKeySelective(refundRecordEntity) > 0;
    }

    @Override
    public MallRefundRecordEntity selectEntity(String refundBillId, String tradeNo) {
        // If several rows match both bill numbers, the returned one depends on the order the
        // mapper's list comes back in; a null or empty list gives null.
        MallRefundRecordEntity  refundRecordEntity = new MallRefundRecordEntity();
        refundRecordEntity.setRefundBillNo(refundBillId);
        refundRecordEntity.setTradeBillNo(tradeNo);
        List<MallRefundRecordEntity> refundRecordEntities = refundRecordMapper.getList(refundRecordEntity);
        if (refundRecordEntities != null && refundRecordEntities.size() > 0) {
            return refundRecordEntities.get(0);
        }
        return null;
    }

    @Override
    public MallRefundRecordEntity selectEntity(String tradeNo) {

        // Filters on the trade bill number alone; updateSuccess relies on this variant to find the
        // record it updates.
        MallRefundRecordEntity  refundRecordEntity = new MallRefundRecordEntity();
        refundRecordEntity.setTradeBillNo(tradeNo);
        List<MallRefundRecordEntity> refundRecordEntities = refundRecordMapper.getList(refundRecordEntity);
        if (refundRecordEntities != null && refundRecordEntities.size() > 0) {
            return refundRecordEntities.get(0);
        }
        return null;
    }

    @Override
    public BaseJsonVo updateSuccess(String tradeNo) {

        // A null or empty trade number skips the lookup and returns the same success result as a
        // real update, so callers cannot tell the two cases apart.
        if (tradeNo != null && !tradeNo.isEmpty()) {
            MallRefundRecordEntity refundRecordEntity = this.selectEntity(tradeNo);
            if (refundRecordEntity == null) {
                return BaseJsonVo.error("退单记录不存在");
            }
            // Only the success flag is changed on the loaded record before it is written back by
            // primary key; zero updated rows turns into an error result.
            refundRecordEntity.setIssuccess(1);
            boolean b = refundRecordMapper.updateByPrimaryKeySelective(refundRecordEntity) > 0;
            if (b) {
                return BaseJsonVo.success("");
            } else {
                return BaseJsonVo.error("更新退单记录失败");
            }
        }
        return BaseJsonVo.success("");
    }

    @Override
    public MallRefundRecordEntity queryRefundRecordByParam(MallRefundRecordEntity refundRecordEntity) {
        // The caller's entity is passed to getList unchanged as the filter, and only the first
        // match is kept.
        List<MallRefundRecordEntity> refundRecordEntities = refundRecordMapper.getList(refundRecordEntity);
        if (refundRecordEntities != null && refundRecordEntities.size() > 0) {
            return refundRecordEntities.get(0);
        }
        return null;
    }

    @Override
    public List<OrderRefundExportVo> getRefundInfo(String createTime) {
        // The creation time is handed to the mapper as the same string, without parsing.
        return refundRecordMapper.getRefundInfo(createTime);
    }


}
