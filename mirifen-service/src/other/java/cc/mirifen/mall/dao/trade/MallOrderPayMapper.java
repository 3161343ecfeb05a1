/*
 * MyBatis mapper for order payment rows keyed by String. It reads payments by main order number,
 * third-party trade number, trade number, or pay type together with main order number, and it
 * lists pay-type summaries as maps. It also declares its own Temp insert, update and delete
 * statements beside those of BaseDao.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderPayMapper extends BaseDao<MallOrderPayEntity,String> {

    /**
     * 根据主订单编号 查询所有的支付信息 特定属性显示
     * @param orderMainNo 主订单编号
     */
    List<MallOrderPayEntity> getOrderPayInfoByOrderMianNo(@Param("orderMainNo")String orderMainNo);


    /**
     * The payNo argument is bound as thirdTradeNo, and the mapped SQL also receives a date.
     */
    List<MallOrderPayEntity> getOrderPayInfoByThirdTradeNo(@Param("thirdTradeNo")String payNo, @Param("date")Date date);

    /**
     * 查询所有的订单的支付类型
     * @return
     */
    List<Map<String,Object>> getOrderPayTyes();

    /**
     * The Temp insert and update take the whole entity as the parameter object, while the Temp
     * delete needs only the payId.
     */
    void insertTemp(MallOrderPayEntity entity);
    void updateTemp(MallOrderPayEntity entity);
    void deleteTemp(@Param("payId")String payId);

    /**
     * 查询最近一个月所有的订单的支付类型
     * @return
     */
    List<Map<String,Object>> getOrderPayTyesLast();

    /**
     * 根据订单号查询支付信息
     * @param tradeNo
     * @return
     */
    MallOrderPayEntity getOrderPayInfoByTradeNo(@Param("tradeNo")String tradeNo);

    /**
     * 根据主订单编号  paytypeid  查询不同的支付信息
     * @param orderMainNo
     * @return
     */
    List<MallOrderPayEntity> getOrderPayInfoByOrderMainNoPayType(@Param("paytypeId")int paytypeId,@Param("orderMainNo") String orderMainNo);
}
