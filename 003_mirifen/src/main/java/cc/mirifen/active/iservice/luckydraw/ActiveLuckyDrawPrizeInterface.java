package cc.mirifen.active.iservice.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

public interface ActiveLuckyDrawPrizeInterface extends BaseInterface<ActiveLuckyDrawPrizeEntity, String> {

    /**
     * Returns the prizes that belong to one draw, found by its id.
     */
    List<ActiveLuckyDrawPrizeEntity> getDrawPrizeList(String drawId);

}
