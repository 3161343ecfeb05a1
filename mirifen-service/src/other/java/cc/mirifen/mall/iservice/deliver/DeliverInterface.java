/*
 * Declares delivery operations, most reporting through BaseJsonVo: packaging an order, creating
 * and cancelling prepositioned orders by order number, keyword, catalogue and stock queries
 * against a poiId, and reading, inserting and updating MallDeliverEntity records.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.MallDeliverEntity;
import cc.mirifen.mall.entity.item.IndexNavVo;
import cc.mirifen.mall.entity.sales.MallProductVO;

import java.util.List;

/**
 * 配送rpc
 */
public interface DeliverInterface {
    /**
     * As an interface field it is implicitly public static final and a compile-time constant, so
     * callers compiled against it inline "0" and must be recompiled if it changes.
     */
    public final  static String successCode = "0";

    public void orderPackage(String orderId);

    /**
     * 生成预定单
     * @param orderNo
     * @return  errorCode = ‘0’ 代表成功
     */
    public BaseJsonVo createPrepositionOrder(String orderNo);


    /**
     * 调用erp接口,创建订单取消
     * @param orderNo
     * @return
     */
    public BaseJsonVo cacelPrepositionOrder(String orderNo);


    /**
     * 根据关键字模糊查询商品
     * @param poiId 店铺id
     *  @param keyword
     * @return
     */
    public BaseJsonVo getPrepositionKW(String poiId,String keyword);

    /**
     * 获取优选自营接口返回商品
     * @param poiId
     * @return
     */
    public BaseJsonVo getPrepositionProducts(String poiId);

    public BaseJsonVo getPrepositionProductStock(String poiId,String productId);

    /**
     * Same arguments as getPrepositionProductStock, but returns the stock as a bare int instead of
     * wrapped in a BaseJsonVo.
     */
    public int getProductStock(String poiId,String productId);

    public BaseJsonVo getPrepositionIndexProductsStock(String poiId, int stock, IndexNavVo navNo);

    public BaseJsonVo getPrepositionCartProductsStock(String poiId,List<MallProductVO> list);

    public MallDeliverEntity getDeliverSigle(int id);

    /**
     * Overload of the int-id lookup that takes a whole entity as the query.
     */
    MallDeliverEntity getDeliverSigle(MallDeliverEntity entity);

    BaseJsonVo insertDeliver(MallDeliverEntity entity);

    BaseJsonVo updateDeliver(MallDeliverEntity entity);


}
