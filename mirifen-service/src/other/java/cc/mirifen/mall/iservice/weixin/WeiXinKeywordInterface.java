/*
 * Declares the contract for keyword replies scoped by platform id: saving, lookup by id, keyword
 * text or status, deletion, paged listing for media, and building reply content as a result
 * object, a string map or a string, with a helper that replaces variables from a parameter map.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordVo;

import java.util.List;
import java.util.Map;

/**
* @Description: 微信关键词 interface
*/
public interface WeiXinKeywordInterface {
   
    public BaseJsonVo saveKeyword(WeiXinKeywordEntity weiXinKeywordEntity);
    
    public WeiXinKeywordEntity getWeiXinKeywordById (int id);
    
    public List<WeiXinKeywordEntity> getEnableKeywordList(Integer paltformId);

    public List<WeiXinKeywordEntity> getKeywordListByStatus(Integer paltformId, Integer status);
    
    public WeiXinKeywordEntity getKeywordByKeyword(String keyword,Integer platformId);

    public boolean deleteKeyword(int id);

    /**
     * Takes a page number and an entity passed as queryObject, and returns view objects instead of
     * entities.
     */
    public List<WeiXinKeywordVo> getKeywordList4Media(int paltformId,int pageNum,WeiXinKeywordEntity queryObject);

    public String getContent(WeiXinKeywordEntity weiXinKeywordEntity, String openId, String keyword, String params);

    /**
     * Content lookups come in overload pairs, keyed either by keyword id or by the entity itself.
     */
    public BaseJsonVo getKeywordContent(Integer weiXinKeywordId,Map<String, String> params);

    public BaseJsonVo getKeywordContent(WeiXinKeywordEntity weiXinKeywordEntity,Map<String, String> params);

    public Map<String,String> getKeywordMapContent(Integer weiXinKeywordId);

    public Map<String,String> getKeywordMapContent(WeiXinKeywordEntity weiXinKeywordEntity);
    
    public String replaceVariable(String keyword, Map<String,String> params);

}
