/*
 * Pairs a whole-table delete that returns an int count with a batch insert of message-remain
 * entities.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.MessageRemainEntity;

import java.util.List;

public interface MallMessageRemainInterface {
    /**
     * 刪除所有數據，用於切表
     */
    int deleteAll();

    /**
     * 批量新增數據
     *
     * @param datas
     */
    void insertMessageRemainBatch(List<MessageRemainEntity> datas);
}
