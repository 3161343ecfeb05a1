/*
 * Declares the data-sync contract: producerData takes a token, a sync type and a data string,
 * while consumerData takes a sync type and a status, and both answer with a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.sync;

import cc.mirifen.common.enums.sync.DataSyncStatusEnum;
import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * 同步数据表差异核心类
 * @Title: MallDataSyncInterface
 */
public interface MallDataSyncInterface {
    BaseJsonVo producerData(String token, DataSyncTypeEnum syncTypeEnum, String data);

    BaseJsonVo consumerData(DataSyncTypeEnum syncTypeEnum, DataSyncStatusEnum dataSyncStatusEnum);
}
