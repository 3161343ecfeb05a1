/*
 * Service contract for MiniCardEntity records keyed by Integer. It adds a save that reports its
 * outcome in a BaseJsonVo and a paged list query.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MiniCardDo;
import cc.mirifen.mall.entity.weixin.MiniCardEntity;
import cc.mirifen.mall.entity.weixin.MiniCardQueryVo;

import com.github.pagehelper.PageInfo;

public interface MiniCardInterface  extends BaseInterface<MiniCardEntity, Integer> {

    /**
     * 保存提货券和商城红包
     * @param id
     * @param miniCardDo
     * @return baseJsonVo.code=000 表示成功；其他表示不成功
     */
    BaseJsonVo saveMiniCard(int id, MiniCardDo miniCardDo);

    /**
     * The filters come from the MiniCardQueryVo, and the result is a PageHelper page of entities,
     * not a plain list.
     */
    PageInfo<MiniCardEntity> getMiniCardList(MiniCardQueryVo mcv);
}
