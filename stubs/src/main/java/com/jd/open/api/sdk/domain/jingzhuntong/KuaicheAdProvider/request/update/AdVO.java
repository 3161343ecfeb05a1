// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.request.update.AdVO; the project calls none of its members.
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.request.update;

import java.io.Serializable;

public class AdVO implements Serializable {
}
