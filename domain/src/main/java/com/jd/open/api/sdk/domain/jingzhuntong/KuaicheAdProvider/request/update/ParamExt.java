/*
 * Has no fields or methods, so it adds no properties when serialized.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.request.update;

import java.io.Serializable;

public class ParamExt implements Serializable{

}
