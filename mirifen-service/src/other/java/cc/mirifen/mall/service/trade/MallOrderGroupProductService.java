/*
 * Builds and stores the per-product rows that tie an order product to a product group, and reads
 * them back by order product number, order number or main order number.
 * buildOrderGroupProductEntity only fills an entity in memory; insertOrderGroupProduct is the
 * separate step that writes it. Each lookup fills one field of an empty entity and passes it to
 * the mapper's getList as the filter.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderGroupProductMapper;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallOrderGroupProductService extends BaseService implements
		MallOrderGroupProductInterface {

	@Autowired
	private MallOrderGroupProductMapper orderGroupProductMapper;

	@Override
	public MallOrderGroupProductEntity buildOrderGroupProductEntity(MallProductVO productVO, MallGroupVO groupVO,
			String orderMainNo, String orderNo, String orderProductNo) {
		MallOrderGroupProductEntity groupProductEntity = new MallOrderGroupProductEntity();
		groupProductEntity.setUnitPrice(productVO.getFactPrice());
		// When groupVO is null the row gets an empty group id and group type 4; with a group it
		// takes the group's id and type 2.
		groupProductEntity.setGroupId(groupVO == null ? "" : groupVO.getGroupId());
		groupProductEntity.setGroupType(groupVO == null ? 4 : 2);
		// Each row gets a fresh order-group id from IDGenerate, so building twice for the same
		// product yields two rows with distinct ids.
		groupProductEntity.setOrderGroupId(String.valueOf(IDGenerate.getUniqueID()));
		groupProductEntity.setOrderMainNo(orderMainNo);
		groupProductEntity.setOrderNo(orderNo);
		groupProductEntity.setOrderProductNo(orderProductNo);
		groupProductEntity.setProductId(productVO.getProId());
		groupProductEntity.setProductName(productVO.getProName());
		// Quantity is the product count, multiplied by the group count when a group is given: 3 of
		// a product in a group bought twice gives 6.
		groupProductEntity.setQuantity(groupVO == null ? productVO.getCount() : (productVO.getCount() * groupVO.getCount()));
		groupProductEntity.setOriginPrice(new BigDecimal(productVO.getProPrice()));
		return groupProductEntity;
	}

	@Override
	public boolean insertOrderGroupProduct(MallOrderGroupProductEntity orderGroupProductEntity) {

		int i = this.orderGroupProductMapper.insertSelective(orderGroupProductEntity);
		// Returns true only when the mapper reports exactly one inserted row.
		return i == 1;
	}

	@Override
	public List<MallOrderGroupProductEntity> getOrderGroupProductList(String orderProductNo) {

		MallOrderGroupProductEntity orderGroupProductEntity = new MallOrderGroupProductEntity();

		orderGroupProductEntity.setOrderProductNo(orderProductNo);
		return this.orderGroupProductMapper.getList(orderGroupProductEntity);
	}

	@Override
	public List<MallOrderGroupProductEntity> getOrderGroupProductListByOrderNo(String orderNo) {
		MallOrderGroupProductEntity orderGroupProductEntity = new MallOrderGroupProductEntity();
		orderGroupProductEntity.setOrderNo(orderNo);
		return this.orderGroupProductMapper.getList(orderGroupProductEntity);
	}

	@Override
	public void deleteByOrderNo(String orderNo) {
		this.orderGroupProductMapper.deleteByOrderNo(orderNo);
	}

	@Override
	public List<MallOrderGroupProductEntity> getOrderGroupProductListByOrderMainNo(String orderMainNo) {
		MallOrderGroupProductEntity orderGroupProductEntity = new MallOrderGroupProductEntity();
		orderGroupProductEntity.setOrderMainNo(orderMainNo);
		return this.orderGroupProductMapper.getList(orderGroupProductEntity);
	}
}
