/*
 * Looks up blacklist entries, taking an entity of the same type as the query.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.MallBlackListEntity;

import java.util.List;

public interface MallBlackListInterface {
    /**
     * 查詢黑名單
     * @return
     */
    List<MallBlackListEntity> getList(MallBlackListEntity blackListEntity);
}
