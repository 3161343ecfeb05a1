/*
 * Extends WeiXinGroupEntity with three display values: a user count, a keyword name and a media
 * article name.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

public class WeiXinGroupVo extends WeiXinGroupEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive long, so a count that is never set reads as 0 rather than null.
	 */
	private long userCount;
	private String keywordName;
	private String mediaName;//图文名称

	public String getMediaName() {
		return mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public long getUserCount() {
		return userCount;
	}

	public void setUserCount(long userCount) {
		this.userCount = userCount;
	}

	public String getKeywordName() {
		return keywordName;
	}

	public void setKeywordName(String keywordName) {
		this.keywordName = keywordName;
	}

}
