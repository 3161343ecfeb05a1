/*
 * Returns whitelist entries, taking an entity of the same type as the query.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.MallWhiteListEntity;

import java.util.List;

public interface MallWhiteListInterface{
    List<MallWhiteListEntity> getList(MallWhiteListEntity mallWhiteListEntity);
}
