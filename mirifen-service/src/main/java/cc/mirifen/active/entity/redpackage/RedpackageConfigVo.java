/*
 * Serializable base type with no fields, extended by RedpackageConfigDetailVo.
 */
package cc.mirifen.active.entity.redpackage;

import java.io.Serializable;

/**
 * 红包配置
 */
public class RedpackageConfigVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
