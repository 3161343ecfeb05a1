/*
 * Declares no fields or methods, so it carries no properties when serialized.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.request.add;

import java.io.Serializable;

public class ParamExt implements Serializable{

}
