/*
 * MyBatis mapper for order payment rows keyed by String, built on BaseDao. Lookups go by main
 * order number, trade number, third-party trade number or pay type. A separate trio of methods
 * inserts, updates and deletes temp rows, the last one by payId. Several queries return
 * column-name maps rather than entities.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayVo;
import cc.mirifen.mall.entity.trade.OrderPayExportVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderPayMapper extends BaseDao<MallOrderPayEntity, String> {
	public List<MallOrderPayEntity> getOrderPayInfoByOrderMianNo(@Param("orderMainNo") String orderMainNo);
	public List<MallOrderPayEntity> getOrderPayInfoByThirdTradeNo(@Param("thirdTradeNo") String thirdTradeNo,@Param("date") Date date);
	public List<Map<String,Object>> getOrderPayTyes();
	public void insertTemp(MallOrderPayEntity orderPayEntities);

	public void updateTemp(MallOrderPayEntity orderPayEntities);

	public void deleteTemp(@Param("payId") String payId);

    List<Map<String,Object>> getOrderPayTyesLast();

    public MallOrderPayEntity getOrderPayInfoByTradeNo(@Param("tradeNo") String tradeNo);

    /**
     * paytypeId is a primitive int and comes before orderMainNo.
     */
    public List<MallOrderPayEntity> getOrderPayInfoByOrderMainNoPayType(@Param("paytypeId") int paytypeId, @Param("orderMainNo") String orderMainNo);

    //订单查询--金额明细
	public List<MallOrderPayVo> getOrderPayByParam(MallOrderPayVo vo);

	//查询实收金额总计
	public MallOrderPayEntity getPayAmountSum(@Param("orderMainNo") String orderMainNo);

	public List<OrderPayExportVo> getOrderPayInfo(String orderMainNo);

    /**
     * The query filters come from the fields of the passed entity rather than from separate
     * parameters.
     */
    List<MallOrderPayDto> getOrderPayListByCsms(MallOrderPayEntity orderPayEntity);

	List<MallOrderPayDto> getOrderPayByTradeNoByCsms(MallOrderPayEntity orderPayEntity);
}
