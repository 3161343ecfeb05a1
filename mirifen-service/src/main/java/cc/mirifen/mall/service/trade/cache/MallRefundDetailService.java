/*
 * Creates and updates refund detail rows that belong to one refund. createRefundDetail copies
 * identifying fields, status and reason from a refund into a new row with a freshly generated id,
 * and throws if the insert affects no rows. Each of the four status methods loads every detail row
 * that shares the given refund id and writes each row back with a fixed status code (2, 4, 5 or
 * 3). The new status replaces whatever status the row held before.
 */
package cc.mirifen.mall.service.trade.cache;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallRefundDetailMapper;
import cc.mirifen.mall.entity.trade.MallRefundDetailEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.iservice.trade.MallRefundDetailInterface;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallRefundDetailService extends  BaseService implements MallRefundDetailInterface {
    @Resource
    private MallRefundDetailMapper detailMapper;

    @Override
    public void createRefundDetail(MallRefundEntity refundEntity) throws Exception {
        MallRefundDetailEntity refundDetailEntity = new MallRefundDetailEntity();
        // Each detail gets its own id from IDGenerate, while the refund id copied next links it
        // back to its refund. The status methods below find details through that refund id.
        refundDetailEntity.setRefundDetailId(IDGenerate.getUniqueIdStr());
        refundDetailEntity.setRefundId(refundEntity.getRefundId());
        refundDetailEntity.setOrderMainNo(refundEntity.getOrderMainNo());
        refundDetailEntity.setOrderNo(refundEntity.getOrderNo());
        refundDetailEntity.setCustomerId(refundEntity.getCustomerId());
        refundDetailEntity.setCreateTime(refundEntity.getCreateTime());
        refundDetailEntity.setOperaterId(refundEntity.getOperaterId());
        refundDetailEntity.setStatus(refundEntity.getStatus());
        refundDetailEntity.setReason(refundEntity.getReason());

        // A result of zero or below means nothing was inserted, and the method turns that into a
        // checked Exception so the failure reaches the caller instead of passing silently.
        int result = detailMapper.insert(refundDetailEntity);
        if(result <= 0)
        throw  new Exception("无法创建退款子单");
    }

    @Override
    public void PassOrderRefund(String refundId,BigDecimal factRefundAmount) {
        MallRefundDetailEntity mallRefundDetailEntity = new MallRefundDetailEntity();
        mallRefundDetailEntity.setRefundId(refundId);
        // The probe entity carries only the refund id, so every detail of that refund is returned.
        // An empty list makes the method do nothing and report no error.
        List<MallRefundDetailEntity> list =  detailMapper.getList(mallRefundDetailEntity);
        list.forEach(mallRefundDetail -> {
            mallRefundDetail.setStatus(2);
            // The entity is written back by primary key exactly as it was loaded, so only the
            // status differs from what was read.
            detailMapper.updateByPrimaryKey(mallRefundDetail);
         });
    }

    @Override
    public void FailOrderRefund(String refundId) {

        MallRefundDetailEntity mallRefundDetailEntity = new MallRefundDetailEntity();
        mallRefundDetailEntity.setRefundId(refundId);
        List<MallRefundDetailEntity> list =  detailMapper.getList(mallRefundDetailEntity);

        list.forEach(mallRefundDetail -> {
            mallRefundDetail.setStatus(4);
            detailMapper.updateByPrimaryKey(mallRefundDetail);
        });

    }

    /**取消退款*/
    @Override
    public void CancelOrderRefund(String refundId) {

        MallRefundDetailEntity mallRefundDetailEntity = new MallRefundDetailEntity();
        mallRefundDetailEntity.setRefundId(refundId);
        List<MallRefundDetailEntity> list =  detailMapper.getList(mallRefundDetailEntity);

        list.forEach(mallRefundDetail -> {
            mallRefundDetail.setStatus(5);
            detailMapper.updateByPrimaryKey(mallRefundDetail);
        });

	}

    @Override
    public void SuccessOrderRefund(String refundId) {

        MallRefundDetailEntity mallRefundDetailEntity = new MallRefundDetailEntity();
        mallRefundDetailEntity.setRefundId(refundId);
        List<MallRefundDetailEntity> list =  detailMapper.getList(mallRefundDetailEntity);

        list.forEach(mallRefundDetail -> {
            mallRefundDetail.setStatus(3);
            detailMapper.updateByPrimaryKey(mallRefundDetail);
        });

    }
}
