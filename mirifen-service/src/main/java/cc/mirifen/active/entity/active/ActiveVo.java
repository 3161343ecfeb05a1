/*
 * Empty serializable class with only a serial version id and no fields or accessors.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动及其属性
 */
public class ActiveVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
