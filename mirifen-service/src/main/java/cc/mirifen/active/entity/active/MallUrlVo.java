/*
 * Empty serializable short-link type with no fields beyond its serial version id.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 短链接
 */
public class MallUrlVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
