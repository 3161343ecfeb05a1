/*
 * Builds, stores and queries order group-product rows that tie a product to its order-product,
 * order and main order numbers. buildOrderGroupProductEntity only fills an entity in memory;
 * insertOrderGroupProduct is what persists it. The list lookups each build an example entity with
 * one or two fields set and let the mapper's getList filter on those fields. The remaining methods
 * delegate by primary key or by order number.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.math.PriceUtils;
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
public class MallOrderGroupProductService extends BaseService implements MallOrderGroupProductInterface {

    @Autowired
    private MallOrderGroupProductMapper orderGroupProductMapper;

    @Override
    public MallOrderGroupProductEntity buildOrderGroupProductEntity(MallProductVO productVO, MallGroupVO groupVO, String orderMainNo, String orderNo, String orderProductNo) {
        MallOrderGroupProductEntity groupProductEntity = new MallOrderGroupProductEntity();
        // Inside a group, the product count is multiplied by the group count. A product count of 2
        // in a group counted 3 gives 6; without a group the quantity is just 2.
        int quantity = groupVO == null ? productVO.getCount() : productVO.getCount() * groupVO.getCount();
        BigDecimal fullCutAmount = groupVO == null ? productVO.getFullcutAmount() : groupVO.getFullcutAmount();
        groupProductEntity.setUnitPrice(productVO.getFactPrice());
        groupProductEntity.setGroupId(groupVO == null ? "" : groupVO.getGroupId());
        // The group type is 4 when no group is given and 2 when one is. With no group, the group
        // id is an empty string.
        groupProductEntity.setGroupType(groupVO == null ? 4 : 2);
        // Each built entity gets a fresh unique id as its order group id, so building twice yields
        // two distinct rows.
        groupProductEntity.setOrderGroupId(String.valueOf(IDGenerate.getUniqueID()));
        groupProductEntity.setOrderMainNo(orderMainNo);
        groupProductEntity.setOrderNo(orderNo);
        groupProductEntity.setOrderProductNo(orderProductNo);
        groupProductEntity.setProductId(productVO.getProId());
        groupProductEntity.setProductName(productVO.getProName());
        groupProductEntity.setQuantity(quantity);
        groupProductEntity.setOriginPrice(new BigDecimal(productVO.getProPrice()));
        // The sum multiplies the unit (fact) price by the quantity, not the origin price. A fact
        // price of 9.90 with quantity 6 gives 59.40.
        groupProductEntity.setOriginPriceSum(PriceUtils.multiply(groupProductEntity.getUnitPrice(), quantity));
        return groupProductEntity;
    }


    @Override
    public boolean insertOrderGroupProduct(MallOrderGroupProductEntity orderGroupProductEntity) {
        // Reports success only when the mapper says exactly one row was inserted.
        int i = orderGroupProductMapper.insertSelective(orderGroupProductEntity);
        return i == 1;
    }

    @Override
    public List<MallOrderGroupProductEntity> getOrderGroupProductList(String orderProductNo) {
        // Only the order-product number is set, so getList matches rows on that field alone.
        MallOrderGroupProductEntity orderGroupProductEntity = new MallOrderGroupProductEntity();
        orderGroupProductEntity.setOrderProductNo(orderProductNo);
        return orderGroupProductMapper.getList(orderGroupProductEntity);
    }

    @Override
    public List<MallOrderGroupProductEntity> getOrderGroupProductListByOrderNo(String orderNo) {
        MallOrderGroupProductEntity orderGroupProductEntity = new MallOrderGroupProductEntity();
        orderGroupProductEntity.setOrderNo(orderNo);
        return orderGroupProductMapper.getList(orderGroupProductEntity);
    }

    @Override
    public List<MallOrderGroupProductEntity> getOrderGroupProductListByMianOrderNo(String orderMainNo) {
        MallOrderGroupProductEntity orderGroupProductEntity = new MallOrderGroupProductEntity();
        orderGroupProductEntity.setOrderMainNo(orderMainNo);
        return orderGroupProductMapper.getList(orderGroupProductEntity);
    }

    @Override
    public void deleteByOrderNo(String orderNo) {
        orderGroupProductMapper.deleteByOrderNo(orderNo);
    }

    @Override
    public MallOrderGroupProductEntity getOrderGroupProductByID(String orderGroupProductId) {
        return orderGroupProductMapper.selectByPrimaryKey(orderGroupProductId);
    }

    @Override
    public Double getOrderGroupProductCardPrice(String orderGroupId) {
        MallOrderGroupProductEntity entity = orderGroupProductMapper.selectByPrimaryKey(orderGroupId);
        // Returns null when no row has this id or the row has no card price; otherwise the
        // BigDecimal card price is converted to a double.
        return entity == null || entity.getCardPrice() == null ? null : entity.getCardPrice().doubleValue();
    }

    @Override
    public void updateOrderGroupProductByID(MallOrderGroupProductEntity orderProduct) {
        orderGroupProductMapper.updateByPrimaryKeySelective(orderProduct);
    }

	@Override
	public List<MallOrderGroupProductEntity> getOrderGroupProductListByOrderNoAndProductId(String orderNo , String productId) {
		// Both the order number and the product id are set, so only rows matching both are
		// returned.
		MallOrderGroupProductEntity param = new MallOrderGroupProductEntity();
		param.setOrderNo(orderNo);
		param.setProductId(productId);
		return orderGroupProductMapper.getList(param);
	}
}
