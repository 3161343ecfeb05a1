// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.jingzhuntong.TouchPointAdGroupProvider.response.getAdGroup.AdVO; the project calls none of its members.
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointAdGroupProvider.response.getAdGroup;

import java.io.Serializable;

public class AdVO implements Serializable {
}
