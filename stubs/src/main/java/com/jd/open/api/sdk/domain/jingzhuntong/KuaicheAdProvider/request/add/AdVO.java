// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.request.add.AdVO; the project calls none of its members.
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.request.add;

import java.io.Serializable;

public class AdVO implements Serializable {
}
