// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.jzt_zw.MaterialJosService.response.queryListByParam.MaterialQuery; the project calls none of its members.
package com.jd.open.api.sdk.domain.jzt_zw.MaterialJosService.response.queryListByParam;

import java.io.Serializable;

public class MaterialQuery implements Serializable {
}
