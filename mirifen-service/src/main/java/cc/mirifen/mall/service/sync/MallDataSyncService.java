/*
 * Keeps one sync record per bill number and bill type. producerData writes or refreshes that
 * record with a fresh creation time, message type and status, while consumerData sets a new
 * processing status on records of a given type. Outcomes come back as a BaseJsonVo success or
 * error rather than as exceptions.
 */
package cc.mirifen.mall.service.sync;

import cc.mirifen.common.enums.sync.DataSyncStatusEnum;
import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sync.MallDataSynchroMapper;
import cc.mirifen.mall.entity.sync.MallDataSynchroEntity;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallDataSyncService extends BaseService implements MallDataSyncInterface {

    @Resource
    private MallDataSynchroMapper synchroMapper;

    @Override
    public BaseJsonVo producerData(String billNo, DataSyncTypeEnum syncTypeEnum, String messageType) {
        try{
            MallDataSynchroEntity synchroEntity = new MallDataSynchroEntity();//基础数据信息
            synchroEntity.setBillNo(billNo);
            synchroEntity.setBillType(syncTypeEnum.getValue());
            synchroEntity.setCreateTime(new Date());
            synchroEntity.setMessageType(messageType);
            // The status always starts from DataSyncStatusEnum.getValuseSum(), so producing the
            // same bill again resets its status as well as its time and message type.
            synchroEntity.setSynchroStatus(DataSyncStatusEnum.getValuseSum());
            //查询是否已存在以往的数据
            MallDataSynchroEntity search = new MallDataSynchroEntity();
            search.setBillType(syncTypeEnum.getValue());
            search.setBillNo(billNo);
            // getSingle matches on bill type and number, and the found row's recordId turns the
            // write into an update of that row instead of a second insert.
            search = synchroMapper.getSingle(search);
            //存在，更新表中的数据
            if(search!=null){
                synchroEntity.setRecordId(search.getRecordId());
                // A zero affected-row count from either the update or the insert falls through to
                // the error result, the same as a caught exception.
                if (synchroMapper.updateByPrimaryKeySelective(synchroEntity)>0)
                    return BaseJsonVo.success("成功");
            }else{
                if (synchroMapper.insert(synchroEntity)>0)//不存在直接插入数据
                    return BaseJsonVo.success("成功");
            }

        }catch (Exception e){
            e.printStackTrace();
            logger.error(e.getMessage());
        }
        return BaseJsonVo.error("失败");
    }

    @Override
    public BaseJsonVo consumerData(DataSyncTypeEnum syncTypeEnum, DataSyncStatusEnum syncStatusEnum) {
       //更新消息的处理状态
        synchroMapper.updateConsumer(syncTypeEnum.getValue(),syncStatusEnum.getValue());
        // The update count is not checked, so this answers success whenever the mapper call
        // returns without throwing.
        return BaseJsonVo.success("");
    }
}
