/*
 * Manages each customer's recycling plan for one activity bind code, from creation through address
 * confirmation, payment, courier pickup and delivery sync. A plan is the single ReunionOrderEntity
 * found by bind code plus customer id. Its orderStatus (0 not submitted, 1 submitted, 2 completed,
 * 3 closed) and its orderSubStatus (11 on confirmation, 12 from paySuccess or the delivery sync,
 * 13 once a courier accepts) are the shared state each step reads and rewrites. orderDetail
 * creates the plan on first visit, and ensureOrder fills the arrival and warehouse fields that the
 * courier calls later build their requests from. Inviter credit goes through activeInviteInterface
 * and reunionCustomerLoveInterface.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.active.entity.active.ActiveInviteLogEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActiveInviteLogInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.apiinvoke.ec.AddressInvoke;
import cc.mirifen.bd.entity.Warehouse;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionOrderMapper;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveEntity;
import cc.mirifen.mall.entity.reunion.ReunionInfoVo;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderVO;
import cc.mirifen.mall.entity.reunion.ReunionStockEntity;
import cc.mirifen.mall.entity.reunion.sfExpress.CargoDetail;
import cc.mirifen.mall.entity.reunion.sfExpress.ContactInfo;
import cc.mirifen.mall.entity.reunion.sfExpress.Order;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.qrcode.MiniQrcodeInterface;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveInterface;
import cc.mirifen.mall.iservice.reunion.ReunionInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductRecoveryInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductSwapInterface;
import cc.mirifen.mall.iservice.reunion.ReunionProductInterface;
import cc.mirifen.mall.iservice.reunion.ReunionSiteInterface;
import cc.mirifen.mall.iservice.reunion.ReunionStockInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;
import cc.mirifen.utils.jd.JdUtils;
import cc.mirifen.utils.shunfeng.ShunFenUtils;
import cc.mirifen.utils.shunfeng.entity.Route;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ReunionOrderService extends BaseService<ReunionOrderEntity, Integer> implements ReunionOrderInterface {
	/**
	 * Direct mapper for plan rows; some methods use it and others use the unqualified
	 * selectByPrimaryKey and updateByPrimaryKeySelective helpers.
	 */
	@Resource
	private ReunionOrderMapper reunionOrderMapper;
    @Autowired
    ReunionCustomerLoveInterface reunionCustomerLoveInterface;
    @Autowired
    ActiveInviteInterface activeInviteInterface;
    @Autowired
	ActiveInterface activeInterface;
    @Autowired
	ReunionProductInterface reunionProductInterface;
    @Autowired
	ReunionSiteInterface reunionSiteInterface;
    @Autowired
	ReunionOrderProductRecoveryInterface reunionOrderProductRecoveryInterface;
    @Autowired
	ReunionOrderProductSwapInterface reunionOrderProductSwapInterface;
    @Autowired
	MallProductPicInterface picInterface;
    @Autowired
	ReunionInterface reunionInterface;
    @Autowired
	MiniQrcodeInterface miniQrcodeInterface;
    @Autowired
    private TemplateMessageInterface templateMessageInterface;
    @Autowired
	private MessageInterface messageInterface;
    /**
     * Used to give swapped products back to stock when a submitted plan is reopened for editing.
     */
    @Autowired
	private ReunionStockInterface reunionStockInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private MallProductInterface mallProductInterface;
    @Autowired
	private ActiveInviteLogInterface activeInviteLogInterface;
    @Autowired
	CustomerAddressInterface customerAddressInterface;
    @Autowired
	DictionaryInterface dictionaryInterface;
    /**
     * Resolves the warehouse serving a district while a plan is confirmed.
     */
    @Autowired
	AddressInvoke addressInvoke;
    /**
     * Courier client, used both to create pickups (produce) and to read delivery routes (trace).
     */
    @Autowired
	ShunFenUtils shunFenUtils;

	/**
	 * Plain pass-through; all invite bookkeeping happens inside activeInviteInterface.
	 */
	@Override
	public BaseJsonVo saveActiveInvite(String inviteId, String bindCode,CustomerDetailVo customer) {
		return activeInviteInterface.saveActiveInvite(inviteId, bindCode, customer);
	}
	
	/**
	 * Creates the customer's plan for bindCode if none exists, otherwise reopens the single
	 * existing plan for editing at the chosen site. A failed insert, update or stock return marks
	 * the transaction rollback-only and returns an error instead of throwing, so callers always
	 * get a BaseJsonVo.
	 */
	@Transactional
	@Override
	@Deprecated
	public BaseJsonVo saveReunionOrder(CustomerDetailVo customer, String bindCode, Integer siteId,String inviteId,Integer addressType) {
		ReunionOrderEntity param = new ReunionOrderEntity();
		param.setBindCode(bindCode);
		param.setCustomerId(customer.getCustomerId());
		// The lookup matches bind code and customer together; zero, one and several matches take
		// different branches below.
		List<ReunionOrderEntity> orders = reunionOrderMapper.getList(param);
		if (orders == null || orders.size() == 0) {
			// Creation is gated by the product side, and its error result is returned unchanged.
			BaseJsonVo canJoin = reunionProductInterface.checkCreatePlan(bindCode);
			if (!canJoin.isSuccess()) {
				return canJoin;
			}
			ReunionOrderEntity order = new ReunionOrderEntity();
			order.setReunionSiteId(siteId);
			order.setBindCode(bindCode);
			order.setCustomerId(customer.getCustomerId());
			order.setOrderStatus(0);
			order.setAdressType(addressType);
			// siteId is unboxed here, so this branch needs a non-null siteId; site 0 starts the
			// plan with both amounts at zero.
			if(siteId==0) {
				order.setLoveCostRecoveryAmount(BigDecimal.ZERO);
				order.setLoveSwapAmount(BigDecimal.ZERO);
			}

			order.setCreateTime(DateUtils.now());
			int insert = reunionOrderMapper.insert(order);
			if (insert == 0) {
				// Rollback-only is set by hand because the method returns normally, and a normal
				// return would otherwise commit.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return BaseJsonVo.error("保存失败!");
			}

			//插入邀请记录
			ActiveInviteLogEntity activeInviteLogEntity=new ActiveInviteLogEntity();
			activeInviteLogEntity.setBindCode(bindCode);
			activeInviteLogEntity.setCustomerId(customer.getCustomerId());
			activeInviteLogEntity.setInviteId(inviteId);
			activeInviteLogEntity.setCreateTime(DateUtils.now());
			activeInviteLogEntity.setMessage("选择站点地址:" + siteId + "参与活动");
			// Invite credit is recorded only for a real inviter: non-empty, not the customer
			// themself, and not the literal text "undefined". In every other case the log keeps
			// the plain site message.
			if (StringUtils.isNotEmpty(inviteId) && !inviteId.equals(customer.getCustomerId()) && !inviteId.equals("undefined")) {
				activeInviteLogEntity.setMessage("站点地址:" + siteId + "接受用户:" + inviteId + " 邀请参与活动");
				activeInviteInterface.saveActiveInvite(inviteId, bindCode, customer);
			}

			activeInviteLogInterface.saveInviteLog(activeInviteLogEntity);
		}else{
			if (orders.size() == 1){
				// Editing has its own gate, separate from the creation check.
				BaseJsonVo canJoin = reunionProductInterface.checkEditPlan(bindCode);
				if (!canJoin.isSuccess()) {
					return canJoin;
				}
				ReunionOrderEntity order = orders.get(0);
				// Closed (3) and completed (2) plans cannot be edited, and a submitted plan (1)
				// may not be moved to site 0.
				if(order.getOrderStatus() == 3){
					return BaseJsonVo.error("当前计划已关闭，请到[个人中心-全部计划]页面重新开启！");
				}
				if(order.getOrderStatus() == 2){
					return BaseJsonVo.error("当前计划已兑换完成，无法修改!");
				}
				if(order.getOrderStatus() == 1 && siteId != null && siteId==0){
					return BaseJsonVo.error("计划已提交不能修改为当前地址!");
				}
				if(siteId != null){
					order.setReunionSiteId(siteId);
				}
				//插入邀请记录

				ActiveInviteLogEntity activeInviteLogEntity=new ActiveInviteLogEntity();
				activeInviteLogEntity.setBindCode(bindCode);
				activeInviteLogEntity.setInviteId(inviteId);
				activeInviteLogEntity.setCustomerId(customer.getCustomerId());
				activeInviteLogEntity.setCreateTime(DateUtils.now());
				// The log records the status before the reset below, because every successful edit
				// sends the plan back to 0.
				activeInviteLogEntity.setFromStatus(order.getOrderStatus());
				activeInviteLogEntity.setToStatus(0);
				activeInviteLogEntity.setOrderMainNo(order.getOrderId().toString());
				activeInviteLogEntity.setMessage("修改订单:"+order.getOrderId()+",站点地址:siteId=" + order.getReunionSiteId()+",修改前订单状态："+order.getOrderStatus());
				activeInviteLogInterface.saveInviteLog(activeInviteLogEntity);

				//更新兑换库存
				if(order.getOrderStatus() == 1 || (siteId != null && siteId==0)){
					List<Map<String, Object>> productList = reunionOrderProductSwapInterface.getOrderProductVO(order.getOrderId());
					if(productList!= null && productList.size()>0){
						for(Map<String, Object> item : productList){
							ReunionStockEntity reunionStockEntity=new ReunionStockEntity();

							reunionStockEntity.setUpdateTime(DateUtils.now());
							reunionStockEntity.setBindCode(order.getBindCode());
							reunionStockEntity.setProductId( item.get("productId").toString());
							reunionStockEntity.setRemain(Integer.valueOf(item.get("orderCount").toString()));
							int result= reunionStockInterface.retunrStock(reunionStockEntity);
							if(result==0){
								logger.error("保存计划{}失败，归还兑换品{}库存时失败",order.getOrderId(),  item.get("productId").toString());

								TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
								return BaseJsonVo.error("保存计划失败,请稍后重试!");
							}
						}
					}

				}

                //修改订单
				order.setUpdateTime(DateUtils.now());
				// After a successful edit the plan counts as not submitted again and must go
				// through ensureOrder once more.
				order.setOrderStatus(0);
				if(addressType != null){ //下一步有可能更改地址为自己地址
					order.setAdressType(addressType);
				}
				// Site 0 clears both swap and recovery amounts, in line with the stock just
				// returned.
				if(siteId != null && siteId==0) {
					order.setLoveSwapAmount(BigDecimal.ZERO);
					order.setLoveRecoveryAmount(BigDecimal.ZERO);
				}
				int update = reunionOrderMapper.updateByPrimaryKeySelective(order);
				if(update==0){
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();

					return BaseJsonVo.error("更新计划失败");
				}
			} else if(orders.size() > 1){
				return BaseJsonVo.error("内部错误，计划数量超过1个，如果有关闭的计划请开启使用！");
			}
		}
		return BaseJsonVo.success("保存成功");
	}


	/**
	 * Online-mail variant used by orderDetail. It creates the plan with status and sub-status 0
	 * and stores inviteId on the plan row, where syncCallSFResult later reads it. An existing
	 * single plan is left untouched and reported as success.
	 */
	@Override
	public BaseJsonVo saveReunionOrder( String customerId, String bindCode,String inviteId) {
		ReunionOrderEntity param = new ReunionOrderEntity();
		param.setBindCode(bindCode);
		param.setCustomerId(customerId);
		List<ReunionOrderEntity> orders = reunionOrderMapper.getList(param);
		if (orders == null || orders.size() == 0) {
			BaseJsonVo canJoin = reunionProductInterface.checkCreatePlan(bindCode);
			if (!canJoin.isSuccess()) {
				return canJoin;
			}
			ReunionOrderEntity order = new ReunionOrderEntity();
			order.setBindCode(bindCode);
			order.setCustomerId(customerId);
			order.setOrderStatus(0);
			order.setOrderSubStatus(0);

			order.setCreateTime(DateUtils.now());
			if(StringUtils.isNotEmpty(inviteId)) {
				order.setInviteId(inviteId);
			}
			// Only the fields set above are written; site, address type and amounts stay unset on
			// the new row.
			int insert = reunionOrderMapper.insertSelective(order);
			if (insert == 0) {
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return BaseJsonVo.error("保存失败!");
			}

			//插入邀请记录
			ActiveInviteLogEntity activeInviteLogEntity=new ActiveInviteLogEntity();
			activeInviteLogEntity.setBindCode(bindCode);
			activeInviteLogEntity.setCustomerId(customerId);
			activeInviteLogEntity.setInviteId(inviteId);
			activeInviteLogEntity.setCreateTime(DateUtils.now());
			activeInviteLogEntity.setMessage("V2.0线上邮寄参与活动");
			if (StringUtils.isNotEmpty(inviteId) && !inviteId.equals(customerId) && !inviteId.equals("undefined")) {
				activeInviteLogEntity.setMessage("V2.0线上邮寄参与活动，接受用户:" + inviteId + " 邀请参与活动");
				// saveActiveInvite expects a CustomerDetailVo, so a stub carrying only the
				// customer id is built for it.
				CustomerDetailVo vo = new CustomerDetailVo();
				vo.setCustomerId(customerId);
				activeInviteInterface.saveActiveInvite(inviteId, bindCode, vo);
			}

			activeInviteLogInterface.saveInviteLog(activeInviteLogEntity);
		}else{
			// One existing plan needs no change here; callers read it back themselves.
			if (orders.size() > 1){
				return BaseJsonVo.error("内部错误，计划数量超过1个，如果有关闭的计划请开启使用！");
			}
		}
		return BaseJsonVo.success("保存成功");
	}

	/**
	 * 参与计划
	 * @param customerId
	 * @param bindCode
	 * @param platformId
	 * @param inviteId
	 * @return
	 */
	@Override
	public BaseJsonVo orderDetail(String customerId, String bindCode, int platformId,String inviteId) {
		// Assembles the plan page. On first visit the plan is created and then read back, so
		// orderId and amounts come from the stored row.
		ReunionOrderVO orderVO = new ReunionOrderVO();
		ReunionOrderEntity reunionOrder = getReunionOrder(bindCode, customerId);
		if (reunionOrder == null) {//没有就自动生成
			BaseJsonVo b = saveReunionOrder(customerId, bindCode, inviteId);
			if (!b.isSuccess()) {
				return b;
			}
			reunionOrder = getReunionOrder(bindCode, customerId);
		}
		// 获取地址
		int[] addrType = new int[] { 2 };
		// The default address is looked up with type 2; any exception from that lookup aborts the
		// whole page with an error.
		try {
			CustomerAddressVo customerDefaultAddress = customerAddressInterface.getCustomerDefaultAddress(customerId,
					addrType);
			orderVO.setCustomerAddressVo(customerDefaultAddress);
		} catch (Exception e) {
			logger.error("获取有趣有爱节地址错误customerId:[{}]", customerId);
			return BaseJsonVo.error("无法获取地址");
		}
		//订单录入信息
		orderVO.setOrderId(reunionOrder.getOrderId()); //订单号
		if (StringUtils.isNotEmpty(reunionOrder.getMobile())) {//默认已计划里的优先
			orderVO.setMobile(reunionOrder.getMobile());
		} else {
			CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
			if (customerEntity != null) {
				orderVO.setMobile(customerEntity.getMobile());
			}
		}
		// Missing plan amounts count as zero, so the sum below never meets a null plan amount.
		orderVO.setLoveRecoveryAmount(reunionOrder.getLoveRecoveryAmount() == null ? BigDecimal.ZERO: reunionOrder.getLoveRecoveryAmount());
		orderVO.setLoveSwapAmount(reunionOrder.getLoveSwapAmount() == null ? BigDecimal.ZERO : reunionOrder.getLoveSwapAmount());
		// Shared and remaining love values come from the customer-wide love record, not from this
		// plan.
		BaseJsonVo baseJsonVo = reunionCustomerLoveInterface.customerLove(customerId);
		if(baseJsonVo.isSuccess()){
			orderVO.setCustomerShareLoveAmount(((ReunionCustomerLoveEntity)baseJsonVo.getValue()).getLoveShare());
			orderVO.setRemainAmount(((ReunionCustomerLoveEntity)baseJsonVo.getValue()).getLoveRemain());
		}else{
			orderVO.setCustomerShareLoveAmount(BigDecimal.ZERO);
		}
		// hasAmount = recovery + shared + remaining − swapped. For example, recovery 10, shared 5,
		// remaining 3 and swapped 4 give 14.
		orderVO.setHasAmount(orderVO.getLoveRecoveryAmount().add(orderVO.getCustomerShareLoveAmount()).add(orderVO.getRemainAmount()).subtract(orderVO.getLoveSwapAmount())); // 已有闲置
		// The freight product id and the detail text are read from dictionary rows by fixed group
		// ids and keys; the dictionary name holds the value.
		DictionaryEntity freight_1_fen = dictionaryInterface.getDictionary(1000, 221, "FREIGHT_1_FEN");
		orderVO.setFreightProductId(freight_1_fen.getDictionaryName());
		orderVO.setArriveTime(reunionInterface.getSFarriveTime());
		DictionaryEntity orderDetailText = dictionaryInterface.getDictionary(1000, 60, "ORDER_DETAIL_TEXT");
		orderVO.setDetailText(orderDetailText.getDictionaryName());
		orderVO.setTemplateMessageList(templateMessageInterface.getTempMessageListBySence(6, platformId));

		// 获取头图
		Map<String, List<String>> productPicUrlMap = picInterface.getProductPicUrlMap(activeInterface.getActiveNoByBindCode(bindCode),// 活动
			SalesTypeEnum.SALES_ACTIVE.getValue());  
		// The head picture is the first ACT_HEAD picture of the activity resolved from the bind
		// code. When the map lacks that key, the page has no head picture.
		if (productPicUrlMap != null && productPicUrlMap.containsKey(ProductPicTypeEnum.ACT_HEAD.getName())) {
			orderVO.setHeadPic(productPicUrlMap.get(ProductPicTypeEnum.ACT_HEAD.getName()).get(0));
		}

		List<TemplateMessageEntity> list = templateMessageInterface.getTempMessageListBySence(14, platformId);
		orderVO.setTemplateMessageList(list);
		
		return BaseJsonVo.success(orderVO);
	}

    /**
     * Appends one "yyyy-MM-dd openTime" string per day, starting at date and continuing while date
     * is not after endTime, then returns the same list it was given. For example, three
     * consecutive days with openTime "09:00" yield three entries, each that day's date followed by
     * " 09:00". It recurses once per day, so the stack depth equals the number of days.
     */
    private List<String> getAvailableDate(Date date, Date endTime, List<String> list, String openTime) {
    	if(date.after(endTime)){
    		return list;
    	}
		list.add(DateUtils.formatDate(date,"yyyy-MM-dd")+" "+openTime);
    	return getAvailableDate(DateUtils.getAddDateByDay(date,1),endTime,list,openTime);
	}

	/**
	 * Confirms a plan: checks its status, copies the chosen address onto it, picks the warehouse
	 * for that district, then sets status 1 with sub-status 11. Failures after the lookup mark the
	 * transaction rollback-only and return an error. Inviter credit runs last, only after the plan
	 * row has been updated.
	 */
	@Transactional
	@Override
	public BaseJsonVo ensureOrder(CustomerDetailVo customer, Integer orderId, String inviteId, String arriveTime,String addrId){
		ReunionOrderEntity order=selectByPrimaryKey(orderId);
		if(order == null){
			return BaseJsonVo.error(orderId+"计划不存在");
		}
		// This one bind code is refused before any other check.
		if("1442321054454779905".equals(order.getBindCode())){
			return BaseJsonVo.error("活动结束啦~");
		}

		BaseJsonVo canJoin = reunionProductInterface.activeIsCanJoin(order.getBindCode());
		if (!canJoin.isSuccess()) {
			return canJoin;
		}

		// A submitted plan still at sub-status 11 may be confirmed again, which overwrites its
		// address and time; a sub-status above 11 is final.
		if(order.getOrderStatus() == 1 && order.getOrderSubStatus() > 11){
			return BaseJsonVo.error("预约已确认请不要重复确认!");
		}
		if(order.getOrderStatus() == 3){
			return BaseJsonVo.error("当前计划已关闭，请到[个人中心-全部计划]页面重新开启！");
		}
		if(order.getOrderStatus() == 2){
			return BaseJsonVo.error("当前计划已兑换完成，无法修改！");
		}
		ActiveInviteLogEntity activeInviteLogEntity=new ActiveInviteLogEntity();
		activeInviteLogEntity.setBindCode(order.getBindCode());
		activeInviteLogEntity.setInviteId(inviteId);
		activeInviteLogEntity.setCustomerId(customer.getCustomerId());
		activeInviteLogEntity.setCreateTime(DateUtils.now());
		activeInviteLogEntity.setFromStatus(order.getOrderStatus());
		activeInviteLogEntity.setToStatus(1);
		activeInviteLogEntity.setOrderMainNo(order.getOrderId().toString());
		activeInviteLogEntity.setMessage("确认预约计划");
		activeInviteLogInterface.saveInviteLog(activeInviteLogEntity);

		// The address row is used as found. Its consignee and region fields become the plan's
		// arrival contact, which the courier calls read later.
		CustomerAddressEntity customerAddress = customerAddressInterface.getCustomerAddress(addrId);
		order.setOrderStatus(1);
		order.setOrderSubStatus(11);
		order.setUpdateTime(DateUtils.now());
		order.setArriveTime(arriveTime);//arriveTime为日期
		order.setMobile(customerAddress.getConsigneePhone());
		order.setArriveName(customerAddress.getConsigneeName());
		order.setArriveProvince(customerAddress.getProvinceName());
		order.setArriveCity(customerAddress.getCityName());
		order.setArriveArea(customerAddress.getAreaName());
		order.setArriveAddress(customerAddress.getAddress());
		order.setArriveTime(arriveTime); //暂时只是确认时间

		// The warehouse is resolved from the arrival province, city and area; a failed lookup is
		// returned to the caller unchanged.
		BaseJsonVo<Warehouse> storeByDistrict = addressInvoke.findStoreByDistrict(customerAddress.getProvinceName(), customerAddress.getCityName(),
			customerAddress.getAreaName(), 1);
		logger.info("通过地址获取仓库信息，param：province={},city={},area={},result:{}",
			customerAddress.getProvinceName(),customerAddress.getCityName(),customerAddress.getAreaName(),JsonUtils.toJson(storeByDistrict, false));

		if(!storeByDistrict.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return storeByDistrict;
		}

		Warehouse warehouse = storeByDistrict.getValue();
		order.setDcId(warehouse.getCcode());
		order.setDcName(warehouse.getCname());
		order.setDcPersonName(warehouse.getCemployeename());
		order.setDcMobile(warehouse.getCphone());

		// The warehouse address must have at least four dash-separated parts: province, city,
		// area, then the street. Parts after the third are joined without dashes, so
		// "P-C-A-Road-No" gives province P, city C, area A and address "RoadNo". "P-C-A" alone is
		// rejected as not configured.
		String address = warehouse.getCaddress();
		String[] split = address.split("-");
		if(split.length<4){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return BaseJsonVo.error(warehouse.getCname()+"仓库地址未配置");
		}
		StringBuilder sb=new StringBuilder();
		for(int i=3;i<split.length;i++){
			sb.append(split[i]);
		}

		order.setDcProvince(split[0]);
		order.setDcCity(split[1]);
		order.setDcArea(split[2]);
		order.setDcAddress(sb.toString());

		// Zero updated rows means the plan was not written, so rollback is flagged before
		// returning.
		int k=updateByPrimaryKeySelective(order);
		if (k==0){
			logger.error("计划{}提交失败，修改计划状态1 时失败",orderId);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return BaseJsonVo.error("提交计划失败：请稍候再试");
		}
		Map<String, String> map = new HashMap<>();
		logger.info("reeeeeeeeeee11,inviteId={},customer.getCustomerId()={}",inviteId,customer.getCustomerId());
		// Credit applies only when the inviter is another customer. A failed
		// setActiveInviteSuccess just skips the credit, while a failed love increase undoes the
		// whole confirmation.
		if (StringUtils.isNotEmpty(inviteId)&&!inviteId.equals(customer.getCustomerId())) {
			logger.info("reeeeeeeeeee22,inviteId={},customer.getCustomerId()={}",inviteId,customer.getCustomerId());

			//更改invite状态为成功同时返回邀请用户信息
			BaseJsonVo inviteRst = activeInviteInterface.setActiveInviteSuccess(inviteId, order.getBindCode(), customer);
			logger.info("reeeeeeeeeee22,inviteId={},bindcode={},inviteRst={},customer={}",inviteId,order.getBindCode(),JsonUtils.toJson(customer, false));
			logger.info("reeeeeeeeeee33,inviteRst={}",JsonUtils.toJson(inviteRst, false));
			if (inviteRst.isSuccess()) {
				logger.info("reeeeeeeeeee44,order.getAdressType().intValue()={},inviteRst.getValue()={}",order.getAdressType(),inviteRst.getValue());
				logger.info("reeeeeeeeeee55,truefalse={}",Integer.valueOf(1).equals(order.getAdressType()) && ((Integer)inviteRst.getValue()).intValue() == 1);

				logger.info("订单地址类型:{},是否超过最大邀请数状态:{}",order.getAdressType(),((Integer)inviteRst.getValue()).intValue());
				// Credit requires address type 1 and an invite result value of exactly 1. The
				// value is cast to Integer, so the invite service must return one.
				if(Integer.valueOf(1).equals(order.getAdressType()) && ((Integer)inviteRst.getValue()).intValue() == 1) {//是否家庭地址
					logger.info("reeeeeeeeeee66");
					//增加邀请用户有爱值
					BaseJsonVo increaseRst = reunionCustomerLoveInterface.increaseByShare(inviteId, order.getBindCode(), orderId, customer.getCustomerId());
					logger.info("reeeeeeeeeee77,increaseRst={}",JsonUtils.toJson(increaseRst, false));

					if(!increaseRst.isSuccess()){
						logger.info("reeeeeeeeeee88");
						TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
						return BaseJsonVo.error("提交计划失败：无法增加邀请人爱心值");
					}else {
						logger.info("reeeeeeeeeee99");
						//发送给邀请人消息
						map.put("nickName",StringUtils.isNotEmpty(customer.getNickName())?customer.getNickName():"乐纯的伙伴们");
						reunionInterface.sendInviteMessage(map,inviteId,order.getBindCode(),inviteId,customer.getPlatformId(),activeInviteInterface,reunionCustomerLoveInterface);
					}
				}
			}
		}

        return BaseJsonVo.success("提交成功");
        
	}

	/**
	 * Grants inviter credit only, without touching the plan's status or address. It returns
	 * success with an empty message when tempIncreaseByShare succeeds; in every other case, such
	 * as no inviter, a failed invite update or an address type other than 1, it returns an error.
	 */
	@Override
	public BaseJsonVo ensureOrder(CustomerDetailVo customer, Integer orderId, String inviteId){
		Map<String, String> map = new HashMap<>();
		if (StringUtils.isNotEmpty(inviteId)&&!inviteId.equals(customer.getCustomerId()) ) {
			ReunionOrderEntity order=selectByPrimaryKey(orderId);
			//更改invite状态为成功同时返回邀请用户信息
			BaseJsonVo inviteRst = activeInviteInterface.setActiveInviteSuccess(inviteId, order.getBindCode(), customer);
			if (inviteRst.isSuccess()) {
				logger.info("订单地址类型:{},是否超过最大邀请数状态:{}",order.getAdressType(),((Integer)inviteRst.getValue()).intValue());
				if(Integer.valueOf(1).equals(order.getAdressType()) && ((Integer)inviteRst.getValue()).intValue() == 1) {//是否家庭地址
					//增加邀请用户有爱值
					BaseJsonVo increaseRst = reunionCustomerLoveInterface.tempIncreaseByShare(inviteId, order.getBindCode(), orderId, customer.getCustomerId());
					if(!increaseRst.isSuccess()){
						TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
						return BaseJsonVo.error("提交计划失败：无法增加邀请人爱心值");
					}else {
						return BaseJsonVo.success("");
					}
				}
			}
		}
		return BaseJsonVo.error("");
	}

	@Override
	public BaseJsonVo myOrder(Integer platformId, String customerId, String nickName, String bindCode) {
		// 先查询活动信息
		ReunionInfoVo reunionInfoVo = reunionInterface.getReunionInfoVo(bindCode);
		// Builds the submitted-plan summary. Address text is joined straight from the plan fields,
		// so a null field shows up as the text "null".
		ReunionOrderEntity order = getReunionOrder(bindCode, customerId);
		if(order == null){
			return BaseJsonVo.error(bindCode+"计划不存在");
		}
		Map<String, Object> rtnMap = new HashMap<>();
		rtnMap.put("activePeriodName", reunionInfoVo.getActivePeriodName());
		List<String> picActiveDetailBig = reunionInfoVo.getPiclist().get("picActiveList");
		// The first "picActiveList" picture becomes picUrl; an empty string is used when there is
		// none.
		rtnMap.put("picUrl", (picActiveDetailBig == null || picActiveDetailBig.size() == 0)?"" : picActiveDetailBig.get(0));
		rtnMap.put("addrNameAndPhone" , order.getArriveName() + "(" + order.getMobile() + ")");
	    rtnMap.put("addr" , order.getArriveProvince() +  order.getArriveCity() + order.getArriveArea() + order.getArriveAddress());
	    rtnMap.put("DateStr", order.getArriveTime());
	    rtnMap.put("recoveryCount", reunionOrderProductRecoveryInterface.getOrderRecoveryCount(order.getOrderId()));
	    rtnMap.put("nickName", nickName);
		rtnMap.put("qrcodeUrl", miniQrcodeInterface.getQrcodePath(platformId, customerId, bindCode));
		return BaseJsonVo.success(rtnMap);
	}

	/**
	 * 回收计划列表，计划状态：（未提交0 已提交1 已完成2 关闭3）
	 */
	@Override
	public BaseJsonVo orderList(Integer type, String customerId, String nickName) {
		// type is passed straight to the mapper, which decides which plans match.
		List<ReunionOrderEntity> list = reunionOrderMapper.getOrderListByType(type, customerId);
   
	    List<Map<String, Object>> rtn = new ArrayList<>();
	    // Each plan triggers its own activity, count, swap, prize and love lookups, so cost grows
	    // with the number of plans.
	    list.forEach(order -> {
			Map<String, Object> rtnMap = new HashMap<>();
			rtnMap.put("orderId",order.getOrderId()+"");
			ReunionInfoVo reunionInfoVo = reunionInterface.getReunionInfoVo(order.getBindCode());
			rtnMap.put("activePeriodName", reunionInfoVo.getActivePeriodName());
			//期号
			rtnMap.put("bindCode", order.getBindCode());
			rtnMap.put("period", reunionInfoVo.getPeriod());
			//状态
			switch (order.getOrderStatus()) {
			case 0:
				rtnMap.put("orderStatusName", "计划未提交");
				break;
			case 1:
				rtnMap.put("orderStatusName", "计划已提交");
				break;
			case 2:
				rtnMap.put("orderStatusName", "计划已完成");
				break;
			case 3:
				rtnMap.put("orderStatusName", "计划关闭");
				break;
			// Statuses outside 0 to 3 get a placeholder name instead of failing.
			default:
				rtnMap.put("orderStatusName", "状态未知");
			}
			// canEdit needs both the activity's edit window and a plan that is not submitted (0)
			// or submitted (1).
			rtnMap.put("canEdit", reunionInfoVo.getReunionStatusInfoVo().isCanEdit()  && (order.getOrderStatus() == 1 || order.getOrderStatus() == 0));
			rtnMap.put("orderStatus" , order.getOrderStatus());
			rtnMap.put("orderSubStatus" , order.getOrderSubStatus());

			List<String> picActiveDetailBig = reunionInfoVo.getPiclist().get("picActiveYingyang");
			rtnMap.put("picUrl", (picActiveDetailBig == null || picActiveDetailBig.size() == 0)?"" : picActiveDetailBig.get(0));
			// The site and time keys stay empty for the mail flow; DateStr is set to "" here and
			// then replaced by arriveTime below.
			rtnMap.put("siteLocation", "");
			rtnMap.put("DateStr", "");
			rtnMap.put("siteName", reunionInfoVo.getSiteName());
			rtnMap.put("TimeStr", "");
			rtnMap.put("siteAddr", "");
			rtnMap.put("addrNameAndPhone" , order.getArriveName() + "(" + order.getMobile() + ")");
			rtnMap.put("addr1" , order.getArriveCity() + order.getArriveArea());
			rtnMap.put("addr2" , order.getArriveAddress());
			rtnMap.put("DateStr", order.getArriveTime());
			rtnMap.put("recoveryCount", reunionOrderProductRecoveryInterface.getOrderRecoveryCount(order.getOrderId()));
			rtnMap.put("swapCount", reunionOrderProductSwapInterface.getOrderSwapCount(order.getOrderId()));
			//兑换品
			rtnMap.put("swapList", reunionOrderProductSwapInterface.getSwapProductsSimple(customerId,order.getBindCode()));
			//奖品
			rtnMap.put("prizeList", reunionOrderProductSwapInterface.getSwapPrizeProductsSimple(customerId,order.getBindCode()));
			rtnMap.put("nickName", nickName);
			// customerRemainAmout uses the same sum as hasAmount in orderDetail, with null plan or
			// love values taken as zero. For example, recovery null, shared 5, remaining 3 and
			// swap null give 8.
			ReunionCustomerLoveEntity customerLoveEntity = ((ReunionCustomerLoveEntity)reunionCustomerLoveInterface.customerLove(customerId).getValue());
			rtnMap.put("customerRemainAmout", (order.getLoveRecoveryAmount()==null?BigDecimal.ZERO:order.getLoveRecoveryAmount()).add(customerLoveEntity==null?BigDecimal.ZERO:customerLoveEntity.getLoveShare()).add(customerLoveEntity==null?BigDecimal.ZERO:customerLoveEntity.getLoveRemain()).subtract(order.getLoveSwapAmount() ==null?BigDecimal.ZERO:order.getLoveSwapAmount())	);
			// totalAmount is the customer-wide history sum, the same for every plan in the list.
			BigDecimal sum = reunionOrderMapper.getHistorySum(customerId);
			rtnMap.put("totalAmount", sum);
			rtn.add(rtnMap);
		});
		return BaseJsonVo.success(rtn);
	}

	// 关闭或重新开启计划
	@Override
	public BaseJsonVo closeOpenOrder(Integer orderId) {
		// Toggles a plan. Not submitted (0) or submitted (1) becomes closed (3); closed reopens as
		// 0 once checkCreatePlan allows it; completed (2) is refused. Any other status returns
		// success with an empty message and no write. Reopening does not restore the earlier
		// status, so a plan that was submitted needs confirming again.
		ReunionOrderEntity reunionOrderEntity = selectByPrimaryKey(orderId);
		String succMsg = "";
		if(reunionOrderEntity.getOrderStatus() == 2){
			return BaseJsonVo.error("已完成的计划不能关闭");
		}
		if(reunionOrderEntity.getOrderStatus() == 0 || reunionOrderEntity.getOrderStatus() == 1){
			reunionOrderEntity.setOrderStatus(3);
			reunionOrderEntity.setUpdateTime(DateUtils.now());
			updateByPrimaryKeySelective(reunionOrderEntity);
			succMsg = "关闭成功";
		}else if(reunionOrderEntity.getOrderStatus() == 3) {
			// 1. 可参与的才可开启 2. 没有提交或者已关闭的才开启
			BaseJsonVo canJoin = reunionProductInterface.checkCreatePlan(reunionOrderEntity.getBindCode());
			if (!canJoin.isSuccess()) {
				return canJoin;
			}
			reunionOrderEntity.setOrderStatus(0);
			reunionOrderEntity.setUpdateTime(DateUtils.now());
			updateByPrimaryKeySelective(reunionOrderEntity);
			succMsg = "开启成功";
		}
		
		return BaseJsonVo.success(succMsg);
	}

	@Override
	public ReunionOrderEntity getReunionOrder(String bindCode, String customerId) {
		ReunionOrderEntity param = new ReunionOrderEntity();
        param.setBindCode(bindCode);
        param.setCustomerId(customerId);
        List<ReunionOrderEntity> list = reunionOrderMapper.getList(param);
		return list.size() > 0 ? list.get(0) : null;
	}

	@Override
	public List<Map<String, Object>> getPrizes(String mobile) {
		// Without a customer id the mapper receives null for it, leaving any filtering to the
		// query.
		return reunionOrderMapper.getPrizes(mobile, null);
	}

	@Override
	public List<Map<String, Object>> getPrizes(String mobile, String customerId) {
		return reunionOrderMapper.getPrizes(mobile, customerId);
	}

	@Override
	public BigDecimal getHistoryRemainSum(String customerId) {
		// Same history sum that orderList reports as totalAmount.
		return reunionOrderMapper.getHistorySum(customerId);
	}

	@Override
	public BaseJsonVo paySuccess(String customerId, String bindcode) {
		ReunionOrderEntity reunionOrder = getReunionOrder(bindcode, customerId);
		reunionOrder.setOrderSubStatus(12);
		reunionOrder.setUpdateTime(DateUtils.now());

		reunionOrderMapper.updateByPrimaryKeySelective(reunionOrder);
		Map<String, String> variableMap = new HashMap<>();
		variableMap.put("mobile", reunionOrder.getMobile());
		messageInterface.sendWechatMessage("REUNION_PAY_SUCCESS_SEND_MESSAGE", customerId,	variableMap);

		//订单状态为12 支付成功后,时间在第二天之前 。立刻呼叫快递 否则不呼叫
		if(StringUtils.isNotEmpty(reunionOrder.getArriveTime())) {
			// The within-one-hour text is checked first, so the string is parsed as a date only
			// for other values.
			if (reunionOrder.getArriveTime().contains("一小时以内") || DateUtils.getDateFromString(reunionOrder.getArriveTime()).before(DateUtils.getAddDateByDay(DateUtils.currentDate(),1))){
				return callSFExpress(customerId,bindcode);
			}
		}
		return BaseJsonVo.success(customerId+"-"+bindcode+"支付成功");
	}

	@Override
	public BaseJsonVo batchCallSFExpress() {
		List<ReunionOrderEntity> unCallOrders = reunionOrderMapper.getUnCallSFOrders();
		unCallOrders.forEach(order -> {
			callSFExpress(order.getCustomerId(),order.getBindCode());
		});
		return BaseJsonVo.success("");
	}

	@Override
	public BaseJsonVo callSFExpress(String customerId, String bindcode){
		// Builds a courier order from the plan's arrival contact and its warehouse contact, both
		// filled by ensureOrder. On success the returned waybill number is stored with sub-status
		// 13. Either way the customer gets a result message, and the courier result is returned
		// unchanged.
		logger.info("呼叫快递啦！customerId={},bindcode={}",customerId,bindcode);
		ReunionOrderEntity reunionOrder=getReunionOrder(bindcode,customerId);
		
		Order order=new Order();
		order.setOrderId(String.valueOf(reunionOrder.getOrderId()));

		// The within-one-hour option starts pickup 600 seconds (ten minutes) from now; otherwise
		// arriveTime is parsed as the start, so it must be a parseable date string.
		if(reunionOrder.getArriveTime().contains("一小时以内")){
			order.setSendStartTm(DateUtils.getAddDateBySecond(DateUtils.now(),600));
		}else{
			order.setSendStartTm(DateUtils.getDateFromString(reunionOrder.getArriveTime()));
		}

        // Contact type 1 carries the customer's arrival fields and type 2 the warehouse fields;
        // both go into one list, customer first.
        ContactInfo customerContactInfo=new ContactInfo();
		customerContactInfo.setContactType(1);
		customerContactInfo.setContact(reunionOrder.getArriveName());
		customerContactInfo.setTel(reunionOrder.getMobile());
		customerContactInfo.setCountry("86");
		customerContactInfo.setProvince(reunionOrder.getArriveProvince());
		customerContactInfo.setCity(reunionOrder.getArriveCity());
		customerContactInfo.setCounty(reunionOrder.getArriveArea());
		customerContactInfo.setAddress(reunionOrder.getArriveAddress());

		ContactInfo dcContactInfo=new ContactInfo();
		dcContactInfo.setContactType(2);
		dcContactInfo.setContact(reunionOrder.getDcPersonName());
		dcContactInfo.setTel(reunionOrder.getDcMobile());
		dcContactInfo.setCountry("86");
		dcContactInfo.setProvince(reunionOrder.getDcProvince());
		dcContactInfo.setCity(reunionOrder.getDcCity());
		dcContactInfo.setCounty(reunionOrder.getDcArea());
		dcContactInfo.setAddress(reunionOrder.getDcAddress());

		List<ContactInfo> contactInfos= new ArrayList<>();
		contactInfos.add(customerContactInfo);
		contactInfos.add(dcContactInfo);

		order.setContactInfoList(contactInfos);

		// A single empty cargo detail is attached; no item data is taken from the plan.
		CargoDetail cargoDetail=new CargoDetail();
		List<CargoDetail> cargoDetails=new ArrayList<>();
		cargoDetails.add(cargoDetail);
		order.setCargoDetails(cargoDetails);

		BaseJsonVo b= shunFenUtils.produce(order);
		Map<String, String> variableMap = new HashMap<>();
		variableMap.put("mobile", reunionOrder.getMobile());
		if(!b.isSuccess()) {
			messageInterface.sendWechatMessage("REUNION_CALLSF_RESULT_FAIL", customerId, variableMap);
			logger.error("回收计划"+customerId+"叫快递失败："+b.getMessage());
		}else{

			reunionOrder.setWayNo((String)b.getValue());
			reunionOrder.setOrderSubStatus(13);
			reunionOrder.setUpdateTime(DateUtils.now());
			reunionOrderMapper.updateByPrimaryKeySelective(reunionOrder);
			messageInterface.sendWechatMessage("REUNION_CALLSF_RESULT_SUCCESS", customerId, variableMap);
			logger.error("回收计划"+customerId+"叫快递成功："+b.getMessage());
		}
		return b;
	}

	/**
	 * Second courier client, used for pickups and their cancellation.
	 */
	@Autowired
	JdUtils jdUtils;

	@Override
	public BaseJsonVo callJDExpress(String customerId, String bindcode){
		// Same flow as callSFExpress but with the other courier client. A missing plan is reported
		// as an error, and the request is a flat JSON object: pickup at the customer's address,
		// return to the warehouse address, each joined from province, city, area and street.
		ReunionOrderEntity reunionOrder=getReunionOrder(bindcode,customerId);
		if(reunionOrder==null){
			return BaseJsonVo.error("计划不存在");
		}
		Date startTime;
		if(reunionOrder.getArriveTime().contains("一小时以内")){
			startTime=DateUtils.getAddDateBySecond(DateUtils.now(),600);
		}else{
			startTime=DateUtils.getDateFromString(reunionOrder.getArriveTime());
		}
		// 取件地址为用户地址，返货地址为回收点（dc）地址
		JSONObject order=new JSONObject();
		order.put("orderId",String.valueOf(reunionOrder.getOrderId()));
		order.put("pickupName",reunionOrder.getArriveName());
		order.put("pickupTel",reunionOrder.getMobile());
		order.put("pickupAddress",reunionOrder.getArriveProvince()+reunionOrder.getArriveCity()+reunionOrder.getArriveArea()+reunionOrder.getArriveAddress());
		order.put("customerContract",reunionOrder.getDcPersonName());
		order.put("customerTel",reunionOrder.getDcMobile());
		order.put("backAddress",reunionOrder.getDcProvince()+reunionOrder.getDcCity()+reunionOrder.getDcArea()+reunionOrder.getDcAddress());
		// The start time is sent as text in yyyy-MM-dd HH:mm:ss.
		order.put("pickupStartTime",DateUtils.formatDate(startTime,"yyyy-MM-dd HH:mm:ss"));

		BaseJsonVo b=jdUtils.pickup(order);
		Map<String, String> variableMap = new HashMap<>();
		variableMap.put("mobile", reunionOrder.getMobile());
		if(!b.isSuccess()) {
			messageInterface.sendWechatMessage("REUNION_CALLSF_RESULT_FAIL", customerId, variableMap);
			logger.error("回收计划"+customerId+"叫京东快递失败："+b.getMessage());
		}else{
			// Success stores the waybill and sets sub-status 13 exactly as callSFExpress does, and
			// both paths use the same message keys.
			reunionOrder.setWayNo((String)b.getValue());
			reunionOrder.setOrderSubStatus(13);
			reunionOrder.setUpdateTime(DateUtils.now());
			reunionOrderMapper.updateByPrimaryKeySelective(reunionOrder);
			messageInterface.sendWechatMessage("REUNION_CALLSF_RESULT_SUCCESS", customerId, variableMap);
		}
		return b;
	}

	@Override
	public BaseJsonVo cancleJDExpress(String waybillCode){
		// An empty waybill code is rejected before it reaches the courier client.
		if(StringUtils.isEmpty(waybillCode)){
			return BaseJsonVo.error("运单号不能为空");
		}
		return jdUtils.cancelPickup(waybillCode);
	}

	@Override
	public BaseJsonVo getReunionOrderByMobileOrBillwayNo(String mobileOrBillwayNo) {
		// One lookup accepts either a mobile number or a waybill number; only the plan id is
		// returned.
		ReunionOrderEntity reunionOrder=reunionOrderMapper.getReunionOrderByMobileOrBillwayNo(mobileOrBillwayNo);
		if(reunionOrder==null){
			return BaseJsonVo.error("手机号或物流单号错误，没有查到用户计划");
		}
		return BaseJsonVo.success(reunionOrder.getOrderId());
	}

	/**
	 * 同步已呼叫的快递的签收状态
	 */
	@Override
	public BaseJsonVo syncCallSFResult() {
		// Only plans of this single hard-coded bind code are synced. For each plan, a trace route
		// with opcode "50" sets sub-status 12 and grants inviter credit the same way ensureOrder
		// does.
		String bindcode="1442321054454779905";
		List<ReunionOrderEntity> orders = reunionOrderMapper.getcalledSFOrders(bindcode);

		//是否存在更新中断失败情况
		Boolean[] bs={true};

		orders.forEach(order ->{
			// bs is reset for each order and decides whether that order's row is written at the
			// end.
			bs[0]=true;
			//发货标签：50 已签收，（5X背景色红色)
			Boolean[] b={false};
			try {
				List<Route> trace = shunFenUtils.trace(order.getWayNo(), order.getMobile());
				// return inside this lambda only ends the current route's step; the remaining
				// routes are still visited, which leaves the result unchanged.
				trace.forEach(route -> {
					if("50".equals(route.getOpcode())){
						b[0]=true;
						return;
					}
				});
				// Delivered plans get sub-status 12 in memory; it is saved only by the write at
				// the end of this order's pass.
				if(b[0]){
					order.setOrderSubStatus(12);
					order.setUpdateTime(DateUtils.now());

					//调用更改邀请和邀请人爱心值信息，式样成功后更新syncCountSFCount
					String inviteId = order.getInviteId();
					Map<String, String> map = new HashMap<>();
					logger.info("reeeeeeeeeee11,inviteId={},customer.getCustomerId()={}",inviteId,order.getCustomerId());
					// inviteId here comes from the plan row, stored by the mail-flow
					// saveReunionOrder.
					if (StringUtils.isNotEmpty(inviteId)&&!inviteId.equals(order.getCustomerId())) {
						logger.info("reeeeeeeeeee22,inviteId={},customer.getCustomerId()={}",inviteId,order.getCustomerId());

						//更改invite状态为成功同时返回邀请用户信息
						BaseJsonVo inviteRst = activeInviteInterface.setActiveInviteSuccessByCustomerId(inviteId, order.getBindCode(), order.getCustomerId());
						logger.info("reeeeeeeeeee22,inviteId={},bindcode={},inviteRst={},customerId={}",inviteId,order.getBindCode(),order.getCustomerId());
						logger.info("reeeeeeeeeee33,inviteRst={}",JsonUtils.toJson(inviteRst, false));
						if (inviteRst.isSuccess()) {
							logger.info("reeeeeeeeeee44,order.getAdressType().intValue()={},inviteRst.getValue()={}",order.getAdressType(),inviteRst.getValue());
							logger.info("reeeeeeeeeee55,truefalse={}",Integer.valueOf(1).equals(order.getAdressType()) && ((Integer)inviteRst.getValue()).intValue() == 1);

							logger.info("订单地址类型:{},是否超过最大邀请数状态:{}",order.getAdressType(),((Integer)inviteRst.getValue()).intValue());
							if(Integer.valueOf(1).equals(order.getAdressType()) && ((Integer)inviteRst.getValue()).intValue() == 1) {//是否家庭地址
								logger.info("reeeeeeeeeee66");
								// 增加邀请用户有爱值
								BaseJsonVo increaseRst = reunionCustomerLoveInterface.increaseByShare(inviteId, order.getBindCode(), order.getOrderId(), order.getCustomerId());
								logger.info("reeeeeeeeeee77,increaseRst={}",JsonUtils.toJson(increaseRst, false));

								if(!increaseRst.isSuccess()){
									logger.info("reeeeeeeeeee88");
									// A failed increase skips this order's write entirely, so
									// neither sub-status 12 nor the sync count is saved, and the
									// loop moves on to the next order.
									bs[0]=false;
									return;
								}else {
									logger.info("reeeeeeeeeee99");
									//发送给邀请人消息
									CustomerEntity customer=customerInterface.getCustomer(order.getCustomerId());
									map.put("nickName",StringUtils.isNotEmpty(customer.getNickName())?customer.getNickName():"乐纯的伙伴们");
									reunionInterface.sendInviteMessage(map,inviteId,order.getBindCode(),inviteId,PlatFormEnum.MIRIFEN_MINI.getValue(),activeInviteInterface,reunionCustomerLoveInterface);
								}
							}
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				// A trace failure flags the current transaction rollback-only and clears bs, so
				// this order is not written.
				logger.error("回收活动获取顺丰快递物流信息失败",e);

				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();

				bs[0]=false;
				return;
			}

			// Every order that gets here, delivered or not, has syncSfCount raised by one and its
			// row written, so the count grows on each pass that reaches this point.
			if(bs[0] ==true){
				order.setSyncSfCount(order.getSyncSfCount()+1);
				reunionOrderMapper.updateByPrimaryKeySelective(order);
			}
		});


		// Returns success with no value, however many orders were skipped.
		return BaseJsonVo.success(null);
	}

	/**
	 * 保存最新计划时间
	 */
	@Override
	public BaseJsonVo modifyReunionOrderArriveTime(Integer orderId, String selectTime) {

		// Overwrites the arrival time whatever the plan's status. The text is stored as given, and
		// callSFExpress later parses it unless it is the within-one-hour option.
		ReunionOrderEntity reunionOrderEntity = reunionOrderMapper.selectByPrimaryKey(orderId);
		if (reunionOrderEntity == null) {
			return BaseJsonVo.error("计划不存在");
		}
		reunionOrderEntity.setArriveTime(selectTime);
		reunionOrderMapper.updateByPrimaryKeySelective(reunionOrderEntity);
		return BaseJsonVo.success("保存成功",null);
	}
}
