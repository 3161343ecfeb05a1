/*
 * Declares the gift pool operations for customers on top of the Integer-keyed BaseInterface for
 * CustomerFreeEntity. Entries go into the pool, are read back filtered by customer, product type
 * and free type, are drawn into orders, and can be refunded or disabled. Several operations come
 * in pairs, where one form takes plain ids and the other takes a whole MallOrderMainEntity or an
 * extra filter. Most methods report their result in a BaseJsonVo, while the query methods return
 * lists or maps directly.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerFreeAddVo;
import cc.mirifen.mall.entity.customer.CustomerFreeEntity;
import cc.mirifen.mall.entity.customer.CustomerFreeEntityVo;
import cc.mirifen.mall.entity.sales.MallSelectFreeVO;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.List;
import java.util.Map;

public interface CustomerFreeInterface extends BaseInterface<CustomerFreeEntity, Integer> {

    BaseJsonVo saveNewUserFree(String customerId, String ticketNo, Integer conderSource);

    List<CustomerFreeEntityVo> getCustomerFreePool(String customerId, Integer proType, Integer freeType);

    List<CustomerFreeEntityVo> getSelectCustomerFreePool(String customerId, Integer proType, Integer freeType);

    /**
     * Same three filters as the overload above, plus payType, and each entry comes back as a
     * string-keyed map instead of a CustomerFreeEntityVo.
     */
    List<Map<String, Object>> getSelectCustomerFreePool(String customerId, Integer proType, Integer freeType, Integer payType);

    /**
     * 接受新人大礼或其他方式加入加赠品池
     *
     * @param customerFree 赠送实体
     * @param status 订单状态  0-未支付 ，1-已支付，4-交易取消，5-交易强制关闭
     * @return
     */
    BaseJsonVo addFreeProductToPool(CustomerFreeEntity customerFree, Integer status);

    /**
     * 从赠品池提取商品
     *
     * @param customerId 用户id
     * @param orderNo    主订单编号
     * @param goodList goodCode-商品编码   goodCount-领取数量
     * @return
     */
    BaseJsonVo useFreeProdcutFromPool(String customerId, String orderNo, List<Map<String,Integer>> goodList);

    /**
     * Takes the whole MallOrderMainEntity in place of the separate customer id, order number and
     * goods list.
     */
    BaseJsonVo useFreeProdcutFromPool(MallOrderMainEntity mallOrderMainEntity);

    /**
     *【1】 从赠品池中提取赠品到订单，系统每次会提取满足条件的所有赠品，首先清除 赠品本身的赠品提取，这里是过滤商品的类型
     *【2】然后首先处理成品赠品，其次处理原料赠品
     *
     *
     * @param customerId
     * @param orderId
     * @param type
     * @return
     */
    BaseJsonVo autoFreeProductToPool(String customerId, String orderId, Integer type);

    /**
     * Saves the gift items chosen in a list of MallSelectFreeVO for one customer and order number.
     */
    BaseJsonVo saveFreeProdcut(List<MallSelectFreeVO> mallSelectFreeVOS, String customerId, String orderNo);

    /**
     * Builds a string-keyed map for a single pool entry, and the overload further down adds a
     * prodType argument.
     */
    Map<String, Object> getProductItem(CustomerFreeEntityVo free);

    /**
     * Adds gifts for an ERP order number and a shop id, with each gift given as a
     * CustomerFreeAddVo.
     */
    BaseJsonVo customerAddFreeProductToPool(String customerId, String erpOrderNo, List<CustomerFreeAddVo> freeList, Integer shopId) ;

    /**
     * Targets one pool row by its Integer id, which is the same key type as BaseInterface.
     */
    BaseJsonVo disabledFreePoolProduct(Integer id);
    /**
     * 需要check prodType 是不是 成品还是原料
     */
    Map<String, Object> getProductItem(CustomerFreeEntityVo free, Integer prodType);

    /**
     * Is keyed by openId rather than customerId, and takes both an order number and an ERP order
     * number.
     */
    BaseJsonVo recordFreeAndDistribution(String openId, String orderNo, String erpOrderNo);

    BaseJsonVo refundFree(String orderNo);

    /**
     * Does the same as the refund above, but takes the MallOrderMainEntity instead of its order
     * number.
     */
    BaseJsonVo refundFree(MallOrderMainEntity orderMain);

    /**
     * 禁用所有新人赠品
     * @param orderNo
     * @return
     */
    BaseJsonVo disableFree(String orderNo);

    /**
     * 禁用所有新人赠品
     * @param orderNo
     * @return
     */
    BaseJsonVo disableFreeByOrderMainNo(String orderNo);
}
