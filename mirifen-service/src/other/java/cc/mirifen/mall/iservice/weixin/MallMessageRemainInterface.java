/*
 * Contract for bulk writes of MessageRemainEntity rows: delete all with an int result, insert a
 * list, or run SQL text.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.MessageRemainEntity;

import java.util.List;

public interface MallMessageRemainInterface {
    int deleteAll();

    void insertMessageRemainBatch(List<MessageRemainEntity> entities);

    /**
     * 通过SQL批量插入
     * @param suql
     */
    void insertMessageRemainBatchBySql(String suql);
}
