/*
 * A serializable type with no fields of its own, carrying only a fixed serialVersionUID.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;

/**
 * 活动商品
 */
public class ActitveItemVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
