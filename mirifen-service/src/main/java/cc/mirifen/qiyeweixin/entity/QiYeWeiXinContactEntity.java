/*
 * Empty serializable class with no fields; only its serialization version is fixed.
 */
package cc.mirifen.qiyeweixin.entity;

import java.io.Serializable;

public class QiYeWeiXinContactEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
