/*
 * Adds to the keyword reply content base interface a listing by keyword id.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordContentEntity;

import java.util.List;

/**
 * 
 * @Description: 关键词回复内容
 */
public interface WeiXinKeywordContentInterface extends BaseInterface<WeiXinKeywordContentEntity, Integer> {

	/**
	 * The final modifier on the parameter has no effect in an interface declaration.
	 */
	List<WeiXinKeywordContentEntity> getKeyWordCotnetList(final Integer keywordId);
}
