/*
 * Reads and writes activity order records. existsByOrderMainNo checks for a record by order number
 * and status and caches the answer. getActiveOrderRecordEntityByOrderNo fetches one record by
 * order and activity number, saveActiveOrderRecord inserts a fresh record, and exec applies a view
 * or receive update chosen by a type code.
 */
package cc.mirifen.active.service.redpackage;

import cc.mirifen.active.dao.redpackage.ActiveOrderRecordMapper;
import cc.mirifen.active.entity.redpackage.ActiveOrderRecordEntity;
import cc.mirifen.active.iservice.active.ActiveOrderRecordInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActiveOrderRecordService extends BaseService implements ActiveOrderRecordInterface {

    @Autowired
    private ActiveOrderRecordMapper activeOrderRecordMapper;

    /**
     * Simple Spring Memcached keeps the result for 300 seconds under a key built from orderMainNo
     * and then status, so a record inserted in the meantime can still read as absent until the
     * entry expires.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ActiveOrderRecordService.existsByOrderMainNo", expiration = 300)
    public boolean existsByOrderMainNo(@ParameterValueKeyProvider(order = 0) String orderMainNo, @ParameterValueKeyProvider(order = 1) int status) {
        ActiveOrderRecordEntity activeOrderRecordEntity = new ActiveOrderRecordEntity();
        activeOrderRecordEntity.setOrderMainNo(orderMainNo);
        activeOrderRecordEntity.setStatus(status);
        // Any positive count means at least one matching row exists.
        return  activeOrderRecordMapper.existsByEntity(activeOrderRecordEntity)>0;
    }

    /**
     * 根据订单号和活动编号获取活动订单
     * @param orderMainNo
     * @param activeNo
     * @return
     */
    @Override
    public ActiveOrderRecordEntity getActiveOrderRecordEntityByOrderNo(String orderMainNo,String activeNo){
        ActiveOrderRecordEntity temp = new ActiveOrderRecordEntity();
        temp.setOrderMainNo(orderMainNo);
        temp.setActiveNo(activeNo);
        // Both the order number and the activity number go into the probe entity, so the mapper
        // matches on the pair.
        return activeOrderRecordMapper.getSingle(temp);
    }

    /**
     * 保存活动订单
     * @param activeNo
     * @param inviteNum
     * @param orderMainNo
     * @param inviteId
     * @return
     */
    @Override
    public boolean saveActiveOrderRecord(String activeNo,Integer inviteNum,String orderMainNo,String inviteId){
        ActiveOrderRecordEntity activeOrderRecordEntity = new ActiveOrderRecordEntity();
        activeOrderRecordEntity.setActiveNo(activeNo);
        activeOrderRecordEntity.setOrderMainNo(orderMainNo);
        // 产生的红包金额
        activeOrderRecordEntity.setBalance("0");
        // 邀请人数
        activeOrderRecordEntity.setNum(inviteNum);
        //  用户版本详情id
        activeOrderRecordEntity.setVersionDetailId("");
        // 订单当前红包是否领取完毕了
        activeOrderRecordEntity.setStatus(0);
        activeOrderRecordEntity.setCreateTime(DateUtils.now());
        activeOrderRecordEntity.setInviteId(inviteId);
        // Success means the mapper reports at least one inserted row.
        return activeOrderRecordMapper.insertSelective(activeOrderRecordEntity) >=1;
    }

    /**
     * 修改活动订单
     * @param orderMainNo
     * @param type 1 查看，2 领取
     * @return
     */
    @Override
    public int exec(String orderMainNo,int type) {
        // Type 1 runs the mapper's look update and type 2 its keep update, each returning the
        // mapper's count; any other type changes nothing and returns 0.
        if(type ==1){
            return activeOrderRecordMapper.look(orderMainNo);
        }
        if(type ==2){
            return activeOrderRecordMapper.keep(orderMainNo);
        }
        return 0;
    }
}
