/*
 * Extends the group entity with figures for display: the group's user count, how many users still
 * lack pulled fan details, how many sends failed, and the names of the linked keyword and
 * template.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

public class WeiXinGroupVo extends WeiXinGroupEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The three counts are primitive longs, so any count that was never set reads as 0 and never
	 * as null.
	 */
	private long userCount;//用户数
	private long unLoadUserCount;//粉丝信息未拉取的用户数
	private long failCount;//发送失败的用户数
	private String keywordName;//关联关键字名称
	private String mediaName;//关联的模板名称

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

	public long getUnLoadUserCount() {
		return unLoadUserCount;
	}

	public void setUnLoadUserCount(long unLoadUserCount) {
		this.unLoadUserCount = unLoadUserCount;
	}

	public long getFailCount() {
		return failCount;
	}

	public void setFailCount(long failCount) {
		this.failCount = failCount;
	}
}
