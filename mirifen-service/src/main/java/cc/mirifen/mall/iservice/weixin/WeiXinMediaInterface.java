/*
 * Declares WeChat media management: pulling media lists by type with a page size, saving, lookups,
 * paged queries, deletion and per-community option lists.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaOptionVo;
import cc.mirifen.mall.entity.weixin.WeiXinMediaVo;

import java.util.List;

public interface WeiXinMediaInterface {
	boolean pullMediaList(int type, int pageSize);

	boolean saveMedia(WeiXinMediaEntity entity);

	WeiXinMediaEntity getWeiXinMediaById(Integer id);
	List<WeiXinMediaEntity> getMediaListByMediaId(String mediaId);
	List<WeiXinMediaVo> queryPageList(int pageIndex, int pageSize, WeiXinMediaEntity query);
	boolean deleteMedia(int id);

	List<WeiXinMediaEntity> getMediaListByStatus(Integer communityId, Integer status);
	boolean updateSelectMedia(WeiXinMediaEntity entity);

	List<WeiXinMediaOptionVo> getMediaListForOption(Integer communityId);

	/**
	 * getWeiXinMedia takes a whole entity as its query. For the same media id String,
	 * getMediaByMediaId returns one entity and getMediaListByMediaId returns a list.
	 */
	WeiXinMediaEntity getWeiXinMedia(WeiXinMediaEntity entity);
	WeiXinMediaEntity getMediaByMediaId(String mediaId);
}
