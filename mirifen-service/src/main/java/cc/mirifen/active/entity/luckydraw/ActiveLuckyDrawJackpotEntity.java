/*
 * Serializable type that declares no fields beyond its fixed serial version.
 */
package cc.mirifen.active.entity.luckydraw;

import java.io.Serializable;

/**
 * 抽奖奖池
 */
public class ActiveLuckyDrawJackpotEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
