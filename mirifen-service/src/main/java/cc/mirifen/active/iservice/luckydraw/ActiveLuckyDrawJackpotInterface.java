/*
 * Declares the service contract for jackpot entities keyed by String, adding nothing beyond the
 * generic BaseInterface operations.
 */
package cc.mirifen.active.iservice.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawJackpotEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

public interface ActiveLuckyDrawJackpotInterface extends BaseInterface<ActiveLuckyDrawJackpotEntity, String>{

}
