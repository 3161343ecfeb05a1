/*
 * Records which activity an order took part in and checks whether a main order already has such a
 * record with a given status. Each method builds a fresh ActiveOrderRecordEntity holding only the
 * fields it filters or saves on, then passes it to ActiveOrderRecordMapper.
 */
package cc.mirifen.active.service.redpackage;

import cc.mirifen.active.dao.redpackage.ActiveOrderRecordMapper;
import cc.mirifen.active.entity.redpackage.ActiveOrderRecordEntity;
import cc.mirifen.active.iservice.active.ActiveOrderRecordInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.framework.common.utils.date.DateUtils;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActiveOrderRecordService extends ActiveBaseService implements ActiveOrderRecordInterface {

    @Autowired
    private ActiveOrderRecordMapper activeOrderRecordMapper;

    /**
     * 判断当前订单是否使用过红包的接口
     * @param orderMainNo
     * @param status
     * @return
     */
    @Override
    public boolean existsByOrderMainNo(@ParameterValueKeyProvider(order = 0) String orderMainNo, @ParameterValueKeyProvider(order = 1) int status){
        // The probe entity carries only the main order number and the status, so every record of
        // that order in that status counts.
        ActiveOrderRecordEntity activeOrderRecordEntity = new ActiveOrderRecordEntity();
        activeOrderRecordEntity.setOrderMainNo(orderMainNo);
        activeOrderRecordEntity.setStatus(status);
        // Any match count above zero gives true, so duplicate records for the same order still
        // give true.
        return activeOrderRecordMapper.existsByEntity(activeOrderRecordEntity) > 0;
    }

    @Override
    public ActiveOrderRecordEntity getActiveOrderRecordEntityByOrderNo(String orderMainNo,String activeNo){
        // The lookup filters on the main order number and the activity number together.
        ActiveOrderRecordEntity temp = new ActiveOrderRecordEntity();
        temp.setOrderMainNo(orderMainNo);
        temp.setActiveNo(activeNo);
        // Whatever single row the mapper returns for this pair is passed back unchanged.
        return activeOrderRecordMapper.getSingle(temp);
    }

    @Override
    public boolean saveActiveOrderRecord(String activeNo, Integer inviteNum, String orderMainNo, String inviteId){
        ActiveOrderRecordEntity activeOrderRecordEntity = new ActiveOrderRecordEntity();
        activeOrderRecordEntity.setActiveNo(activeNo);
        activeOrderRecordEntity.setOrderMainNo(orderMainNo);
        // A new record starts with balance "0" and an empty version detail id, and the invite
        // count goes into num.
        activeOrderRecordEntity.setBalance("0");
        activeOrderRecordEntity.setNum(inviteNum);
        activeOrderRecordEntity.setVersionDetailId("");
        // Status 0 is what existsByOrderMainNo(orderMainNo, 0) matches right after this insert.
        activeOrderRecordEntity.setStatus(0);
        activeOrderRecordEntity.setCreateTime(DateUtils.now());
        activeOrderRecordEntity.setInviteId(inviteId);
        // The save counts as a success when insertSelective reports at least one affected row.
        return activeOrderRecordMapper.insertSelective(activeOrderRecordEntity) >= 1;
    }
}
