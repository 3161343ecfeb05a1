/*
 * Service contract for WeiXinKeywordContentEntity keyed by Integer. It reads keyword reply content
 * as view objects, either as a list or as one item per keyword id, and saves it with the outcome
 * in a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordContentEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordContentVo;

import java.util.List;

public interface WeiXinKeywordContentInterface extends BaseInterface<WeiXinKeywordContentEntity,Integer>  {
    /**
     * Returns every content view for the given id, whereas getKeywordMessageContent returns one.
     */
    List<WeiXinKeywordContentVo> getList(Integer id);

    /**
     * 获取关键字消息内容
     * @param keywordId
     * @return
     */
    WeiXinKeywordContentVo getKeywordMessageContent(Integer keywordId);

    /**
     * 保存关键字消息内容
     * @param entity
     * @return
     */
    BaseJsonVo saveKeywordMessageContent(WeiXinKeywordContentEntity entity);
}
