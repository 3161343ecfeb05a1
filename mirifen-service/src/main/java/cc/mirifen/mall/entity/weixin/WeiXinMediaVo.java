/*
 * Extends WeiXinMediaEntity with the platform name and platform group name, so one object carries
 * the media record and the names shown with it.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

public class WeiXinMediaVo extends WeiXinMediaEntity implements Serializable {
	private String platformName;
	private String platformGroupName;
	private static final long serialVersionUID = 1L;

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
