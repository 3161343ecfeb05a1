/*
 * Declares keyword reply management for WeChat. It covers saving, lookups by id, status, keyword
 * text or parent, and paged listing for media. It also builds reply content with variables
 * substituted from a String map.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordVo;

import java.util.List;
import java.util.Map;

public interface WeiXinKeywordInterface {

	BaseJsonVo saveKeyword(WeiXinKeywordEntity keywordEntity);

	WeiXinKeywordEntity getWeiXinKeywordById(int id);
	List<WeiXinKeywordEntity> getEnableKeywordList(Integer communityId);
	List<WeiXinKeywordEntity> getKeywordListByStatus(Integer communityId, Integer status);
	WeiXinKeywordEntity getKeywordByKeyword(String keyword, Integer communityId);
	List<WeiXinKeywordEntity> getKeywordByParentID(Integer id);
	boolean deleteKeyword(int id);

	List<WeiXinKeywordVo> getKeywordList4Media(int pageIndex, int pageSize, WeiXinKeywordEntity query);

	/**
	 * The three user-name arguments are all Strings, so their order must match the declaration
	 * exactly.
	 */
	String getContent(WeiXinKeywordEntity model, String toUserName, String fromUserName, String myUserName );
	/**
	 * Each content builder has an id overload and an entity overload. getKeywordMapContent mirrors
	 * that pair but takes no data map.
	 */
	BaseJsonVo getKeywordContent(Integer id,Map<String,String> map);
	BaseJsonVo getKeywordContent(WeiXinKeywordEntity model,Map<String,String> map);

	Map<String,String> getKeywordMapContent(Integer id);
	Map<String,String> getKeywordMapContent(WeiXinKeywordEntity model);

    String replaceVariable(String content,Map<String, String> data);
}
