// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.jzt_zw.MaterialJosService.response.queryCreativeByParam.ADCreative; the project calls none of its members.
package com.jd.open.api.sdk.domain.jzt_zw.MaterialJosService.response.queryCreativeByParam;

import java.io.Serializable;

public class ADCreative implements Serializable {
}
