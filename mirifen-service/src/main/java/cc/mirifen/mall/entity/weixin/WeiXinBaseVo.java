/*
 * Extends WeiXinBaseEntity with the platform name and platform group name plus two reply keyword
 * texts, the default reply keyword and the follow reply keyword, so the entity and these related
 * values travel together.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

public class WeiXinBaseVo extends WeiXinBaseEntity implements Serializable {
	private String platformName;
	private String platformGroupName;
	/**
	 * Fixed serialization version; changing it would stop instances serialized earlier from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 默认回复关键字
	 */
	private String defaultKeyword;
	/**
	 * 关注回复关键字
	 */
	private String gzKeyword;

	public String getDefaultKeyword() {
		return defaultKeyword;
	}

	public void setDefaultKeyword(String defaultKeyword) {
		this.defaultKeyword = defaultKeyword;
	}

	public String getGzKeyword() {
		return gzKeyword;
	}

	public void setGzKeyword(String gzKeyword) {
		this.gzKeyword = gzKeyword;
	}

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public String getPlatformGroupName() {
		return platformGroupName;
	}

	public void setPlatformGroupName(String platformGroupName) {
		this.platformGroupName = platformGroupName;
	}
}
