package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.deliver.MallDeliverEntity;
import cc.mirifen.mall.entity.item.IndexNavVo;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;

import java.util.Date;
import java.util.List;

/**
 * Contract for delivery-method lookup, warehouse orders and prepositioned stock queries.
 * getDeliver is overloaded by argument list, so a call with a String and a boolean picks the
 * pickup variant, not the one taking a Date.
 */
public interface DeliverInterface {

	/**
	 * Interface fields are implicitly public static final, so this single string is shared by
	 * every implementation and caller.
	 */
	final String successCode = "0";

	/**
	 * 获取可配送的配送方式
	 * @param cartVo
	 * @return
	 */
	public DeliverVo getDeliver(MallShoppingcartVO cartVo, CustomerAddressVo address);
	
	/**
	 * 获取可配送的配送方式
	 * @param cartVo
	 * @param address
	 * @return
	 */
	public DeliverVo getDeliver(MallShoppingcartVO cartVo, CustomerAddressVo address, int cuType);
	
	/**
	 * 获取可配送的配送方式
	 * @param cartVo
	 * @param expectDeliverDate
	 * @return
	 */
	public DeliverVo getDeliver(MallShoppingcartVO cartVo, CustomerAddressVo address, Date expectDeliverDate, int cuType);
	
	/**
	 * 获取可自提的提货方式
	 * @param cartVo
	 * @return
	 */
	public DeliverVo getDeliver(MallShoppingcartVO cartVo, CustomerAddressVo address, String erpMarketCode, boolean isBatch);
	
	/**
	 * 当需要k3传入仓库时，兼容备货单库存
	 * @param cart
	 * @param address
	 * @param warehouseCode
	 * @return
	 */
	public DeliverVo getDeliverByErp(MallShoppingcartVO cart, CustomerAddressVo address, String warehouseCode, int cuType);
	
	/**
	 * 创建仓库订单
	 * @param orderNo 订单号
	 */
	public void orderPackage(String orderNo);
	
	/**
	 * 创建备货单
	 * @param orderNo
	 * @return
	 */
	public BaseJsonVo createPrepositionOrder(String orderNo);
	
	/**
	 * 取消备货单
	 * @return
	 */
	public BaseJsonVo cacelPrepositionOrder(String orderNo);
	
	/**
	 * 从k3获取商品构建keyword缓存信息
	 * @param prepositionId 备货区ID
	 * @param keyword keyword缓存信息
	 * @return
	 */
	public BaseJsonVo getPrepositionKW(String prepositionId, String keyword);
	
	/**
	 * 从k3获取某个区的所有商品（库里）
	 * @param prepositionId 备货区ID
	 * @return
	 */
	public BaseJsonVo getPrepositionProducts(String prepositionId);
	
	/**
	 * 单个商品过k3验证
	 * @param prepositionId 备货区ID
	 * @return
	 */
	public BaseJsonVo getPrepositionProductStock(String prepositionId, String productCode);

	/**
	 * 过k3验证--所有商品
	 * @return
	 */
	public BaseJsonVo getPrepositionIndexProductsStock(String prepositionId, int page, IndexNavVo navVo);

	/**
	 * Returns a primitive int, so it can never be null; a failed lookup has to show up as a number
	 * or as an exception.
	 */
	public int getProductStock(String prepositionId, String productCode);

	/**
	 * The cart variant takes the product list directly rather than a page number and navigation
	 * entry.
	 */
	public BaseJsonVo getPrepositionCartProductsStock(String prepositionId, List<MallProductVO> productList);

	/**
	 * One overload looks up by numeric id, the other by an example entity.
	 */
	public MallDeliverEntity getDeliverSigle(int deliverId);

	public MallDeliverEntity getDeliverSigle(MallDeliverEntity vo);

	/**
	 * Insert and update both answer with a BaseJsonVo, carrying a status instead of the saved
	 * entity.
	 */
	public BaseJsonVo insertDeliver(MallDeliverEntity vo);

	public BaseJsonVo updateDeliver(MallDeliverEntity vo);
}
