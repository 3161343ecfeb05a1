/*
 * Service contract for prepaid card faces keyed by Integer. It offers a list filtered by business
 * type and status, a save taking a String isCreate flag, and a copy from one batch ID to another
 * with a String bindGift option.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemVO;

import java.util.List;

public interface PrepayCardItemInterface extends BaseInterface<PrepayCardItemEntity, Integer> {

    /**
     * 获取用户可查看的卡面列表
     */
  List<PrepayCardItemVO> getCardItemList(Integer businessType, Integer status);

    /**
     * 保存会员卡面
     */
    BaseJsonVo saveCardItem(PrepayCardItemEntity item,String isCreate);

    /**
     * 复制会员卡面
     */
    BaseJsonVo copyCardItem(Integer batchId,Integer newBatchId,String bindGift);

}
