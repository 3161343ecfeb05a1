// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.jzt_zw.MaterialJosService.response.queryListByParam.Paginator; the project calls none of its members.
package com.jd.open.api.sdk.domain.jzt_zw.MaterialJosService.response.queryListByParam;

import java.io.Serializable;

public class Paginator implements Serializable {
}
