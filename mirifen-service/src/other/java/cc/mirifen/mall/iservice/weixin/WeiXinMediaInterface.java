package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaOptionVo;

import java.util.List;

/**
 * Local copy of WeChat media. The pull methods report a boolean result.
 */
public interface WeiXinMediaInterface {
    /**
     * 拉取微信数据库到本地
     * @param type
     * @param offset
     */
    boolean pullMediaList(int type, int offset);

    boolean saveMedia(WeiXinMediaEntity wt);

    WeiXinMediaEntity getWeiXinMediaById(Integer id);

    /**
     * One media id can map to several rows here, while getMediaByMediaId returns one.
     */
    List<WeiXinMediaEntity> getMediaListByMediaId(String mediaId);

    /**
     * 分页查询
     * @param pageNum
     * @param pageSize
     * @param wme
     * @return
     */
    BaseJsonVo queryPageList(int pageNum, int pageSize, WeiXinMediaEntity wme);

    /**
     * 删除对应的id
     * @param id
     * @return
     */
    boolean deleteMedia(int id);

    /**
     * 查询
     * @param status
     * @param type
     * @return
     */
    List<WeiXinMediaEntity> getMediaListByStatus(Integer status, Integer type);

    /**
     * 编辑图文
     * @param wme
     * @return
     */
    boolean updateSelectMedia(WeiXinMediaEntity wme);

    /**
     * Builds option entries filtered by type.
     */
    List<WeiXinMediaOptionVo> getMediaListForOption(Integer type);

    WeiXinMediaEntity getWeiXinMedia(WeiXinMediaEntity entity);

    WeiXinMediaEntity getMediaByMediaId(String mediaId);

    /**
     * 从微信服务器上拉取草稿数据
     * @param offset
     * @param count
     */
    boolean pullDraftList(int offset, int count);

    /**
     * Pages the same way as pullDraftList, by offset and count.
     */
    boolean pullDraftSuccessList(int offset, int count);
}
