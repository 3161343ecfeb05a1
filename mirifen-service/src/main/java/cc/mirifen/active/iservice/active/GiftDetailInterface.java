/*
 * Declares saving and listing of gift detail rows.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.GiftDetailEntity;

import java.util.List;

/**
 * 赠送详情接口
 */
public interface GiftDetailInterface {

    /**
     * 保存赠送详情信息
     * @param giftDetail
     * @return
     */
    boolean insertEntity(GiftDetailEntity giftDetail);

    /**
     * Lists the details recorded under one gift id.
     */
    List<GiftDetailEntity> getGiftDetailEntityList(String giftId);
}
