package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallOrderVo;

import java.util.List;

/**
 * One source order goes in and a list of MallOrderVo comes out; the input and element types are
 * the same.
 */
public interface MallSplitOrderInterface{

    /**
     * 根据订单拆分类型，对订单进行拆分
     * @param sourceOrderEntity 订单
     * @return 拆分后的订单列表
     */
    List<MallOrderVo> splitOrder(MallOrderVo sourceOrderEntity);
}
