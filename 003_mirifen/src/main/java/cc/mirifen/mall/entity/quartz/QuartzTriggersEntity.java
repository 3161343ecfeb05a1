package cc.mirifen.mall.entity.quartz;

import java.io.Serializable;

/**
 * Quartz triggers entity.
 */
public class QuartzTriggersEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
