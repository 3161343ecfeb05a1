/*
 * Keeps one record per refund payment id for refund attempts that failed, with an attempt count
 * and the latest request and response stored as JSON. saveRefundFailRecordInfo looks the record up
 * by refundPayId, then either updates the match or inserts a new row. The other methods query and
 * page these records, overwrite the count, or delete by refund payment id, each going straight
 * through the mapper.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallRefundFailRecordMapper;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.trade.MallRefundFailRecordEntity;
import cc.mirifen.mall.iservice.trade.MallRefundFailRecordInterface;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallRefundFailRecordService extends BaseService implements MallRefundFailRecordInterface {

	@Autowired
	private MallRefundFailRecordMapper mallRefundFailRecordMapper;



	@Override
	public void saveRefundFailRecordInfo(PayInputEntity payInputEntity,Map<String,Object> map) {

		// The entity first serves only as a query filter holding refundPayId. The map must contain
		// "refundPayId", or calling toString on the null value throws NullPointerException.
		MallRefundFailRecordEntity refundFailRecordEntity = new MallRefundFailRecordEntity();
		refundFailRecordEntity.setRefundPayId(map.get("refundPayId").toString());
		List<MallRefundFailRecordEntity> refundFailRecordList = mallRefundFailRecordMapper.getList(refundFailRecordEntity);
		// When a record exists, only the first match is updated: the count goes up by one (for
		// example 2 becomes 3) and the request and response are overwritten. createTime is reset
		// to now, so it holds the time of the latest attempt, not the first.
		if(null != refundFailRecordList && refundFailRecordList.size() > 0){
			refundFailRecordEntity  = refundFailRecordList.get(0);
			refundFailRecordEntity.setReqNum(refundFailRecordEntity.getReqNum() + 1);
			refundFailRecordEntity.setReqParam(JSON.toJSONString(payInputEntity.getEntity()));
			refundFailRecordEntity.setResParam(JSON.toJSONString(map));
			refundFailRecordEntity.setCreateTime(new Date());
			mallRefundFailRecordMapper.updateByPrimaryKeySelective(refundFailRecordEntity);
		}else {
			// No record yet, so a new row starts with reqNum 1 and gets a fresh unique id. The
			// remark holds the pay type's name as resolved by PayTypeEnum.
			String refundFailId = IDGenerate.getUniqueIdStr();
			refundFailRecordEntity.setId(refundFailId);
			refundFailRecordEntity.setOrderMainNo(payInputEntity.getOrderMainNo());
			refundFailRecordEntity.setOrderNo(payInputEntity.getOrderNo());
			refundFailRecordEntity.setReqParam(JSON.toJSONString(payInputEntity.getEntity()));
			refundFailRecordEntity.setResParam(JSON.toJSONString(map));
			refundFailRecordEntity.setRefundPayId(map.get("refundPayId").toString());
			refundFailRecordEntity.setRemark(PayTypeEnum.getPayTypeName(payInputEntity.getPayType()));
			refundFailRecordEntity.setCreateTime(new Date());
			refundFailRecordEntity.setReqNum(1);
			logger.info("=======refundFailRecordEntity={}",JSON.toJSONString(refundFailRecordEntity));
			mallRefundFailRecordMapper.insertSelective(refundFailRecordEntity);

		}

	}

	@Override
	public List<MallRefundFailRecordEntity> getRefundFailRecord(
			MallRefundFailRecordEntity refundFailRecordEntity) {
		return mallRefundFailRecordMapper.getList(refundFailRecordEntity);
	}

	@Override
	public PageInfo getOrderRefundFailRecordList(int currentPage, int pageSize,
			MallRefundFailRecordEntity refundFailRecordEntity) {
		// PageHelper.startPage applies to the next query on this thread, so it must come directly
		// before the mapper call. toPageInfo is read after the query so its totals are filled in,
		// and then the list is set to the query result.
		Page<Map> page = PageHelper.startPage(currentPage, pageSize);
		List<MallRefundFailRecordEntity> refundFailRecordEntityList = mallRefundFailRecordMapper.getRefundFailRecordByParam(refundFailRecordEntity);
		PageInfo pg = page.toPageInfo();
		pg.setList(refundFailRecordEntityList);
		return pg;
	}

	@Override
	public BaseJsonVo modifyRefundNum(String refundPayId,String reqNum) {
		// Integer.valueOf throws NumberFormatException for a null or non-numeric reqNum before
		// anything is written.
		int reqNumInt = Integer.valueOf(reqNum);
		logger.info("====================modifyRefundNum=======refundPayId={},reqNum={}",refundPayId,reqNum);
		int i  = mallRefundFailRecordMapper.modifyRefundNum(refundPayId,reqNumInt);
		logger.info("====================modifyRefundNum=======i={}",i);
		// Success is returned whatever row count i the update reports; i is only logged.
		return BaseJsonVo.success("修改成功");
	}

	@Override
	public BaseJsonVo deleteRefundInfo(String refundPayId) {

		logger.info("====================deleteRefundInfo=======refundPayId={}",refundPayId);
		// The mapper's result is not checked, so success is returned even if nothing matched.
		mallRefundFailRecordMapper.deleteRefundInfo(refundPayId);

		return BaseJsonVo.success("删除成功");
	}
}
