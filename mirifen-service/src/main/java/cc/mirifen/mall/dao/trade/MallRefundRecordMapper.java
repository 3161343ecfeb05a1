/*
 * MyBatis mapper for MallRefundRecordEntity with String keys, adding two MallOrderPayVo queries
 * and an export query per order main number.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderPayVo;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailVo;
import cc.mirifen.mall.entity.trade.MallRefundRecordEntity;
import cc.mirifen.mall.entity.trade.OrderRefundExportVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallRefundRecordMapper extends BaseDao<MallRefundRecordEntity, String> {
	public List<MallOrderPayVo> selectRefundRecordByParam(List<MallOrderPayVo> vos);
	
	public List<MallOrderPayVo> selectRefundRecordListByParam(MallRefundPayDetailVo vo);
	
	public List<OrderRefundExportVo> getRefundInfo(String orderMainNo);

}
