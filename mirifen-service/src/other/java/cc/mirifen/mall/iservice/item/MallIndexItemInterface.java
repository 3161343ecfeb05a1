/*
 * Service contract for index item nodes identified by String IDs. It covers listing by item type,
 * fetching, saving, deleting and copying nodes. It also builds a detail URL from a source ID,
 * source ID type, field, jump type and URL, and lists link options by source type and source.
 */
package cc.mirifen.mall.iservice.item;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.item.IndexItemEntity;
import cc.mirifen.mall.entity.item.IndexItemVo;

import java.util.List;

public interface MallIndexItemInterface {

    /**
     * 获取类目节点详细信息
     */
    List<IndexItemVo> getIndexItemList(String itemTypeId);

    /**
     * 获取类目节点详细信息
     */
    IndexItemEntity getIdnexItem(String indexItemId);

    /**
     * 保存类目节点
     */
    BaseJsonVo saveIndexItem(IndexItemEntity item);
    /**
     * 删除类目节点
     */
    BaseJsonVo deleteIndexItem(String indexItemId);

    /**
     * 获取连接地址
     */
    String getItemDetailUrl(String sourceId, int sourceIdType, String sourceIdField, int jumpType, String url);

    /**
     * 获取链接
     */
    List<MallSelectDataVo> getItems(int sourceType, int source);
    /**
     * 复制类目
     */
    BaseJsonVo copyIndexItem();
}
