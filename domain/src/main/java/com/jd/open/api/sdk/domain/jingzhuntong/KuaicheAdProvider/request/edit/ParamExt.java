/*
 * An empty class with no fields, so it carries no properties in the edit request.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.request.edit;

import java.io.Serializable;

public class ParamExt implements Serializable{

}
