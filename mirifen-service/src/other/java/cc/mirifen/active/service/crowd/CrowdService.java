/*
 * Runs the crowdfunding side of campaigns. The admin side saves each campaign's crowdfunding
 * config, crowdfunded product rows, coupon bindings, forum posts and images. The customer side
 * works out participant counts, invite totals and status codes for a customer's list. Paged
 * queries call PageHelper.startPage just before the mapper query and read rows and totals from the
 * returned Page. Settlement is crowdSucc, which issues coupons and confirms receipt per order, or
 * crowdFail, which hands each order to a thread pool. Both set the crowd row's amount and message
 * status from 1 to 2. Status codes are 1 in progress, 2 succeeded and 3 ended.
 */
package cc.mirifen.active.service.crowd;

import cc.mirifen.active.dao.active.ActiveMapper;
import cc.mirifen.active.dao.crowd.CrowdActiveConfigMapper;
import cc.mirifen.active.dao.crowd.CrowdCommonConfigMapper;
import cc.mirifen.active.dao.crowd.CrowdFundingForumMapper;
import cc.mirifen.active.dao.crowd.CrowdFundingMapper;
import cc.mirifen.active.dao.crowd.CrowdPicMapper;
import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveRuleEntity;
import cc.mirifen.active.entity.crowd.CrowdActiveConfigEntity;
import cc.mirifen.active.entity.crowd.CrowdActiveInfoVo;
import cc.mirifen.active.entity.crowd.CrowdCommonConfigEntity;
import cc.mirifen.active.entity.crowd.CrowdCouponVo;
import cc.mirifen.active.entity.crowd.CrowdFundingEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingForumEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingForumVo;
import cc.mirifen.active.entity.crowd.CrowdInviteVo;
import cc.mirifen.active.entity.crowd.CrowdPicEntity;
import cc.mirifen.active.entity.crowd.CrowdProductItemVo;
import cc.mirifen.active.entity.crowd.InviteCustomerVo;
import cc.mirifen.active.entity.crowd.MallCrowdfundingListVo;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.active.iservice.crowd.CrowdInterface;
import cc.mirifen.active.vo.cashticket.CashticketVo;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.MathUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.dao.trade.MallOrderMainMapper;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

import weixin.popular.bean.BaseResult;
import weixin.popular.bean.message.templatemessage.MiniSubscribeMessage;

@Service
public class CrowdService extends BaseService implements CrowdInterface {

	@Autowired
	private CrowdCommonConfigMapper crowdCommonConfigMapper;
	@Autowired
	private CrowdFundingMapper crowdFundingMapper;
	@Autowired
	private ActiveRuleInterface activeRuleInterface;
	@Autowired
	private ActiveCashticketInterface activeCashticketInterface;
	/**
	 * Campaign mapper, despite the field name; rows are fetched by active number and cast to
	 * ActiveEntity.
	 */
	@Autowired
	private ActiveMapper activeService;
	@Autowired
	MallProductPicInterface picService;
	/**
	 * Product mapper, despite the field name; getMyCrowd reads price, unit and memo from it.
	 */
	@Autowired
	private MallProductMapper mallProductInterface;
	@Autowired
	private MallOrderMainMapper orderMainInterface;
	@Lazy
	@Autowired
	MallTradeInterface tradeInterface;
	@Autowired
	private CrowdActiveConfigMapper crowdActiveConfigMapper;
	@Autowired
	private CrowdFundingForumMapper crowdFundingForumMapper;
	@Autowired
	private CrowdPicMapper crowdPicMapper;
	@Autowired
	private OssService ossService;

	@Autowired
	@Lazy
	private MessageInterface messageService;

	@Autowired
	CustomerInterface customerInterface;

	/**
	 * Allows one crowdfunding config per campaign: a probe entity holding only activeNo counts
	 * existing rows, and any match stops the insert.
	 */
	@Override
	public BaseJsonVo saveCrowdActiveInfo(CrowdActiveConfigEntity crowdActiveConfigEntity) {
		CrowdActiveConfigEntity param = new CrowdActiveConfigEntity();
		param.setActiveNo(crowdActiveConfigEntity.getActiveNo());
		if (crowdActiveConfigMapper.existsByEntity(param) > 0) {
			return BaseJsonVo.error("该活动已经配置了众筹");
		}
		crowdActiveConfigEntity.setCreateTime(new Date());
		int i = crowdActiveConfigMapper.insert(crowdActiveConfigEntity);
		if (i > 0) {
			return BaseJsonVo.success("保存成功");
		}
		return BaseJsonVo.error("保存失败");
	}

	@Override
	public PageInfo getCrowActiveConfigList(PageForm pageForm, String activeName, String activeNo) {
		// startPage binds to the next query on this thread, so nothing may run between it and the
		// mapper call; the mapper's return value is dropped because the Page collects the rows and
		// total.
		Page<CrowdActiveInfoVo> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
		crowdActiveConfigMapper.getCrowActiveConfigList(activeName, activeNo);
		PageInfo<CrowdActiveInfoVo> pg = page.toPageInfo();
		return pg;
	}

	@Override
	public BaseJsonVo getCrowdActiveProductList(String activeNo, String id) {
		return BaseJsonVo.success(crowdFundingMapper.getCrowdActiveProductList(activeNo, id));
	}

	@Override
	public BaseJsonVo checkCanJoinCrowdActive(String customerId, String activeNo) {
		return null;
	}

	/**
	 * Returns the first row of the unfiltered common config list; a null or empty list gives an
	 * error result instead of throwing on get(0).
	 */
	@Override
	public BaseJsonVo getCrowdInfo() {
		CrowdCommonConfigEntity commonConfigEntity = new CrowdCommonConfigEntity();
		List<CrowdCommonConfigEntity> list = crowdCommonConfigMapper.getList(commonConfigEntity);
		return list == null || list.size() < 1 ? BaseJsonVo.error("无效的配置") : BaseJsonVo.success(crowdCommonConfigMapper.getList(commonConfigEntity).get(0));
	}

	@Override
	public BaseJsonVo getCrowdActiveList(Integer page, Integer pageSize, Integer type) {
		return null;
	}

	@Override
	public PageInfo getCrowdProductList(PageForm pageForm) {
		Page<CrowdProductItemVo> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
		crowdCommonConfigMapper.getCrowdProductList();
		PageInfo<CrowdProductItemVo> pg = page.toPageInfo();
		return pg;
	}

	/**
	 * Null status flags default to 1, the pre-settlement value that crowdSucc and crowdFail later
	 * move to 2. An id of null or 0 inserts a row and any other id updates. One or more affected
	 * rows counts as success.
	 */
	@Override
	public BaseJsonVo saveCrowProduct(CrowdFundingEntity crowdFundingEntity) {
		int temp = 0;
		if (crowdFundingEntity.getStatus() == null) {
			crowdFundingEntity.setStatus(1);
		}
		if (crowdFundingEntity.getMessageStatus() == null) {
			crowdFundingEntity.setMessageStatus(1);
		}
		if (crowdFundingEntity.getAmountStatus() == null) {
			crowdFundingEntity.setAmountStatus(1);
		}
		if (crowdFundingEntity.getId() != null && crowdFundingEntity.getId() != 0) {
			temp = crowdFundingMapper.updateByPrimaryKeySelective(crowdFundingEntity);
		} else {
			temp = crowdFundingMapper.insert(crowdFundingEntity);
		}
		return temp >= 1 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
	}

	@Override
	public BaseJsonVo getSelectCrowdProductCouponList(String activeNo, String proId) {
		List<CrowdCouponVo> list = crowdCommonConfigMapper.getSelectCrowdProductCouponList(activeNo, proId);
		// A product with no selected coupons yields an error with an empty message, so callers
		// cannot tell it apart from a real failure.
		return list == null || list.size() < 1 ? BaseJsonVo.error("") : BaseJsonVo.success(list);
	}

	@Override
	public BaseJsonVo getAllCrowdProductCouponList() {
		return BaseJsonVo.success(crowdCommonConfigMapper.getAllCrowdProductCouponList());
	}

	/**
	 * 保存众筹得优惠劵 1、删除已经存在得优惠劵； 2、保存选择得优惠劵 3、同时生成一条优惠劵规则，绑定到之前选择得专用优惠劵批次
	 */
	@Override
	@Transactional
	public BaseJsonVo saveCrowdCouponConfig(String proId, String activeNo, String listCoupon) throws UnsupportedEncodingException {
		// listCoupon arrives URL-encoded. If the decoded text is a single JSON object it is
		// wrapped, so "{...}" becomes "[{...}]" and parses into a one-element list.
		String items = URLDecoder.decode(listCoupon, "UTF-8");
		if (!items.startsWith("[")) {
			items = "[" + items + "]";
		}
		List<CrowdCouponVo> list = JsonUtils.getListByArray(CrowdCouponVo.class, items);
		// Existing coupon rows for the product are removed before the new rule is written. Under
		// @Transactional, a runtime exception from saveActiveRule rolls the delete back as well.
		crowdCommonConfigMapper.deleteCrowdCoupon(proId);
		ActiveRuleEntity activeRuleEntity = new ActiveRuleEntity();
		activeRuleEntity.setActiveNo(activeNo);
		activeRuleEntity.setProId(proId);
		activeRuleEntity.setCreateTime(DateUtils.now());
		// The bind code is a random UUID with hyphens stripped, 32 hex characters. It links the
		// rule to every cash-ticket row built below, and crowdSucc later looks tickets up by it.
		activeRuleEntity.setBindCode(UUID.randomUUID().toString().replace("-", ""));
		List<ActiveCashticketEntity> list2 = new ArrayList<>();
		// Each selected coupon batch becomes one cash-ticket row with count 1 and the fixed type,
		// source and new-user codes shown.
		list.forEach(c -> {
			ActiveCashticketEntity activeCashticketEntity = new ActiveCashticketEntity();
			activeCashticketEntity.setBindCode(activeRuleEntity.getBindCode());
			activeCashticketEntity.setTicketBatchId(c.getBacthId());
			activeCashticketEntity.setTackType(3);
			activeCashticketEntity.setSource(0);
			activeCashticketEntity.setOnlyNewCashticket(0);
			activeCashticketEntity.setCount(1);
			list2.add(activeCashticketEntity);
		});
		activeRuleInterface.saveActiveRule(activeRuleEntity, list2);
		return BaseJsonVo.success("");
	}

	/**
	 * Builds the invite view for one customer on one crowd row: campaign-level status, each
	 * invitee's credited amount, and the capped total. The crowd row and its campaign must exist,
	 * because both are dereferenced without null checks.
	 */
	@Override
	public BaseJsonVo getCrowdInviteList(Integer crowdId, String customerId) {
		CrowdInviteVo crowdInviteVo = new CrowdInviteVo();
		CrowdFundingEntity crowdFundingEntity = crowdFundingMapper.selectByPrimaryKey(crowdId);
		logger.info(crowdFundingEntity.toString());
		ActiveEntity activeEntity = (ActiveEntity) activeService.selectByPrimaryKey(crowdFundingEntity.getActiveNo());
		crowdInviteVo.setStatus(1); // 进行中
		// Campaign status 0 or a passed end time means ended (3). It is raised to success (2) when
		// participants, including the peopleCount seed, reach targerPeople.
		if (activeEntity.getStatus() == 0 || activeEntity.getEndTime().before(DateUtils.now())) { // 结束
			crowdInviteVo.setStatus(3);
			if (getCrowdNum(crowdFundingEntity.getProId(), crowdFundingEntity.getActiveNo(), crowdFundingEntity.getPeopleCount()) >= crowdFundingEntity.getTargerPeople()) {
				crowdInviteVo.setStatus(2); // 成功
			}
		}
		Integer total = 0;// 邀请的总金额
		List<InviteCustomerVo> list = crowdCommonConfigMapper.getCrowdInvite(crowdFundingEntity.getProId(), customerId, crowdFundingEntity.getActiveNo());
		// If the invite query returns null, no list and no total are set, and only maxAmout is
		// filled.
		if (list != null) {
			crowdInviteVo.setInviteList(list);
			for (InviteCustomerVo invite : list) {
				// New users (newUser == 1) earn newUserAmout and all others earn oldUserAmout.
				// Each invitee carries its own amount so the client can show it per row.
				if (invite.getNewUser() == 1) {
					invite.setCrowdAmout(crowdFundingEntity.getNewUserAmout());
					total = total + crowdFundingEntity.getNewUserAmout();
				} else {
					invite.setCrowdAmout(crowdFundingEntity.getOldUserAmout());
					total = total + crowdFundingEntity.getOldUserAmout();
				}
			}
			// Total is baseAmount plus all invite credits, capped at maxAmout. For example, base 5
			// plus two new users at 3 and one old user at 1 gives 12; with maxAmout 10 the total
			// is 10.
			BigDecimal inviteTotal = new BigDecimal(total).add(new BigDecimal(crowdFundingEntity.getBaseAmount()));
			if (inviteTotal.compareTo(new BigDecimal(crowdFundingEntity.getMaxAmout())) > 0) {
				inviteTotal = new BigDecimal(crowdFundingEntity.getMaxAmout());
			}
			crowdInviteVo.setTotal(inviteTotal);
		}
		crowdInviteVo.setMaxAmout(crowdFundingEntity.getMaxAmout());
		return BaseJsonVo.success(crowdInviteVo);
	}

	@Override
	public Integer getCrowdNum(String proId, String activeNo) {
		return crowdCommonConfigMapper.getCrowdNum(proId, activeNo);
	}

	/**
	 * Adds a configured seed count to the real participant count, treating either null as 0. For
	 * example, 40 joined with seed 10 gives 50, null joined with seed 10 gives 10, and both null
	 * give 0.
	 */
	@Override
	public Integer getCrowdNum(String proId, String activeNo, Integer peopleCount) {
		Integer num = getCrowdNum(proId, activeNo);
		return num == null ? (peopleCount == null ? 0 : peopleCount) : num + (peopleCount == null ? 0 : peopleCount);
	}

	@Override
	public PageInfo getMyCrowd(String customerId, Integer currentPage, Integer pageSize) {
		// The mapper returns the Page's own rows, so enriching each element below also changes the
		// objects held by pg.
		Page<CrowdProductItemVo> page = PageHelper.startPage(currentPage, pageSize);
		List<MallCrowdfundingListVo> list = crowdCommonConfigMapper.getMyCrowd(customerId);
		PageInfo<CrowdProductItemVo> pg = page.toPageInfo();
		list.forEach(c -> {
			// Rows whose campaign cannot be found skip all enrichment and only get
			// crowdJoinCrowdId set.
			ActiveEntity activeEntity = (ActiveEntity) activeService.selectByPrimaryKey(c.getActivNo());
			if (activeEntity != null) {
				c.setBeginTime(activeEntity.getBeginTime());
				c.setEndTime(activeEntity.getEndTime());
				// 产品缩略图
				List<String> pics = picService.getProductPicUrl(c.getProId() == null ? "" : c.getProId(), ProductPicTypeEnum.PRO_SAMLL.getValue());
				c.setSmallImages(pics);
				// 参加人数
				Integer num = getCrowdNum(c.getProId(), c.getActivNo(), c.getPeopleCount());
				// Participation percentage: joined count divided by the target with a scale
				// argument of 4, then multiplied by 100.
				double scale = MathUtils.mul(MathUtils.div(num, c.getTargerProple(), 4), 100);
				c.setPropleScale(scale); // 参与比例
				// 设置状态
				if (c.getEndTime().before(DateUtils.now()) || activeEntity.getStatus() == 0) { // 结束
					// An end time in the past or campaign status 0 means ended (3), upgraded to
					// success (2) only when the target is at most num; otherwise in progress (1).
					c.setCrowdStatus(3);
					if (c.getTargerProple() <= num) {
						c.setCrowdStatus(2);
					}
				} else { // 进行中
					c.setCrowdStatus(1);
				}

				// The product must exist, since its unit, prices and memo are read without a null
				// check.
				MallProductEntity product = (MallProductEntity) mallProductInterface.selectByPrimaryKey(c.getProId());
				// 商品价格
				String pro_price = "零售价¥" + c.getProPrice() + "/" + product.getProDw();
				// A price range is shown only when proPrice1 is non-empty, positive and different
				// from proPrice. For example, prices 10 and 15 with unit X give "零售价¥10-15/X" in
				// place of the single row price.
				if (product.getProPrice1() != null && !("".equals(product.getProPrice1())) && Double.parseDouble(product.getProPrice1()) > 0
						&& !product.getProPrice1().equals(product.getProPrice())) {
					pro_price = "零售价¥" + product.getProPrice() + "-" + product.getProPrice1() + "/" + product.getProDw();
				}
				c.setProPriceDesc(pro_price);
				c.setProMemo(product.getMemo());
				// 剩余天数
				int surplus_date = getDateDiff(activeEntity.getEndTime());
				c.setSurplusDate(surplus_date);
				c.setJoinPeople(num);
			}
			c.setCrowdJoinCrowdId(c.getCrowdId());
		});

		return pg;
	}

	@Override
	public List<Map<String, Object>> getCrowdOrderList(Integer orderClass, String activeNo, String bindCode, String date) {
		return orderMainInterface.getOrderInfo(orderClass, activeNo, bindCode, date);
	}

	@Override
	public List<MallOrderMainEntity> getCrowdOrderMainList(String activeNo, String productId) {
		return orderMainInterface.getActiveOrdersBoughtProducts(activeNo, productId);
	}

	/**
	 * Looks up the product's coupon config id and deletes through the cash-ticket service only
	 * when it is positive; no config returns success without doing anything.
	 */
	@Override
	public BaseJsonVo deleteCrowdCoupon(String proId) {
		Integer id = crowdCommonConfigMapper.getCrowdCoupon(proId);
		if (id != null && id > 0) {
			return activeCashticketInterface.deleteCouponConfig(id);
		}
		return BaseJsonVo.success("");
	}

	/**
	 * Whole days from now until sdate, truncated and then plus one, with any positive remainder
	 * shorter than a day counting as 1. For example, 36 hours gives 1 + 1 = 2 and 5 hours gives 1.
	 * Dates already past give 0.
	 */
	private static int getDateDiff(Date sdate) {
		Date now = new Date();
		if (now.after(sdate)) {
			return 0;
		}
		int day = 0;
		try {
			day = (int) ((sdate.getTime() - now.getTime()) / (24 * 3600 * 1000));
			// 如果第一天和第二天之间间隔了23个小时，此时day为0，但实际上应该为1天,需要加1
			return day > 0 ? ++day : (day = 1);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public PageInfo getCrowdConfig(PageForm pageForm) {
		Page<CrowdCommonConfigEntity> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
		crowdCommonConfigMapper.getCrowdConfig();
		PageInfo<CrowdCommonConfigEntity> pg = page.toPageInfo();
		return pg;
	}

	/**
	 * createTime is overwritten on every save, updates included. A null id inserts and anything
	 * else updates, and success is reported without checking the row count.
	 */
	@Override
	public BaseJsonVo saveCrowdConfigInfo(CrowdCommonConfigEntity crowdCommonConfigEntity) {
		crowdCommonConfigEntity.setCreateTime(new Date());
		if (crowdCommonConfigEntity.getId() == null) {
			crowdCommonConfigMapper.insertSelective(crowdCommonConfigEntity);
		} else {
			crowdCommonConfigMapper.updateByPrimaryKeySelective(crowdCommonConfigEntity);
		}
		return BaseJsonVo.success("保存成功");
	}

	@Override
	public PageInfo getCrowdFundingForumList(PageForm pageForm, CrowdFundingForumVo crowdFundingForumVo) {
		// When only an upper bound is given, the lower bound becomes now, so the range runs from
		// now to the given end.
		if (crowdFundingForumVo.getStartCreateTime() == null && crowdFundingForumVo.getEndCreateTime() != null) {
			crowdFundingForumVo.setStartCreateTime(new Date());
		}
		// Paging counts raw rows, replies included, while the returned list below holds only
		// top-level posts with replies nested inside them.
		Page<Object> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
		crowdFundingForumMapper.getCrowdFundingForumList(crowdFundingForumVo);
		PageInfo<Object> pg = page.toPageInfo();
		// Top-level posts are keyed by id in a LinkedHashMap, so the output keeps the query's
		// order.
		Map<Long, Map<String, Object>> container = new LinkedHashMap<>();
		List<Map<String, Object>> waitContainer = new ArrayList<>();
		// First pass: rows with parentId 0 or less become roots. Replies go under a root that has
		// already been seen, and other replies wait for the second pass. Both id and parentId must
		// be non-null Longs or the casts throw.
		pg.getList().forEach(e -> {
			Map<String, Object> entityMap = ObjectConvert.beanToMap((CrowdFundingForumEntity) e);
			if ((long) entityMap.get("parentId") > 0) {
				// Lookups use the boxed parentId, which equals the Long id keys because both are
				// Long values.
				if (container.containsKey(entityMap.get("parentId"))) {
					if (container.get(entityMap.get("parentId")).containsKey("children")) {
						((List) container.get(entityMap.get("parentId")).get("children")).add(entityMap);
					} else {
						List<Map<String, Object>> list = new ArrayList<>();
						list.add(entityMap);
						container.get(entityMap.get("parentId")).put("children", list);
					}
				} else {
					waitContainer.add(entityMap);
				}
			} else {
				container.put((long) entityMap.get("id"), entityMap);
			}
		});
		// Second pass attaches deferred replies whose parent appeared later in the page. Replies
		// whose parent is not a root on this page, such as replies to replies, are dropped.
		waitContainer.forEach(entityMap -> {
			if (container.containsKey(entityMap.get("parentId"))) {
				if (container.get(entityMap.get("parentId")).containsKey("children")) {
					((List) container.get(entityMap.get("parentId")).get("children")).add(entityMap);
				} else {
					List<Map<String, Object>> list = new ArrayList<>();
					list.add(entityMap);
					container.get(entityMap.get("parentId")).put("children", list);
				}
			}
		});
		List<Object> finalList = new ArrayList<>();
		// The page's list is replaced with root maps only, each carrying an optional "children"
		// list.
		container.keySet().forEach(key -> finalList.add(container.get(key)));
		pg.setList(finalList);
		return pg;
	}

	@Override
	public BaseJsonVo deleteForum(String id) {
		// Removal goes through an update statement rather than a delete.
		crowdFundingForumMapper.updateForumById(id);
		return BaseJsonVo.success("保存成功");
	}

	@Override
	public BaseJsonVo saveCrowdImage(CrowdPicEntity crowdPicEntity) {
		crowdPicMapper.insertSelective(crowdPicEntity);
		return BaseJsonVo.success("保存成功");
	}

	@Override
	public BaseJsonVo getCrowdPicList(CrowdPicEntity crowdPicEntity) {
		return BaseJsonVo.success(crowdPicMapper.getCrowdPicList(crowdPicEntity));
	}

	@Override
	public BaseJsonVo deleCrowdPicInfo(CrowdPicEntity crowdPicEntity) {
		crowdPicMapper.deleCrowdPicInfo(crowdPicEntity);
		return BaseJsonVo.success("删除成功");
	}

	@Override
	public BaseJsonVo deleCrowdPicByParam(CrowdPicEntity crowdPicEntity) {
		crowdPicMapper.deleCrowdPicByParam(crowdPicEntity);
		return BaseJsonVo.success("删除成功");
	}

	/**
	 * Replaces every image of one type, product and class with the uploaded files. All file names
	 * are checked first, so a bad name returns before anything is deleted. proId, typeId and
	 * classId must be numeric strings, or Integer.valueOf throws.
	 */
	@Transactional
	@Override
	public BaseJsonVo saveCrowdImage(String proId, String typeId, String classId, MultipartFile[] file) throws IOException {
		if (typeId == null) {
			return BaseJsonVo.paramError("请选择分类,然后重新上传");
		}
		if (file == null || file.length == 0) {
			return BaseJsonVo.paramError("请上传图片");
		}
		for (MultipartFile f : file) {
			String name = getBaseFileName(f.getOriginalFilename());
			// A file whose base name is empty, "." or ".." rejects the whole batch.
			if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
				return BaseJsonVo.paramError("请上传图片");
			}
		}
		CrowdPicEntity crowdPicEntityParam = new CrowdPicEntity();
		crowdPicEntityParam.setType(Integer.valueOf(typeId));
		crowdPicEntityParam.setProId(Integer.valueOf(proId));
		crowdPicEntityParam.setClassId(Integer.valueOf(classId));
		// Old images are deleted inside this method's transaction, before any upload.
		this.deleCrowdPicByParam(crowdPicEntityParam);// 删除原来的图片

		for (MultipartFile f : file) {
			// The stored name is a 32-hex UUID, an underscore, then the base name. For example,
			// "dir/photo.png" becomes "<uuid>_photo.png", so two uploads with the same name do not
			// collide.
			String fileName = UUID.randomUUID().toString().replace("-", "") + "_" + getBaseFileName(new String(f.getOriginalFilename().getBytes(), "UTF-8"));
			// The public URL is built from the same directory path and name that the upload on the
			// next line writes to.
			String picUrl = ossService.getImageResoure(AliyunOSSDir.IMG_STORAGE.getPath() + fileName);
			ossService.uploadFile(AliyunOSSDir.IMG_STORAGE, fileName, f.getInputStream());
			CrowdPicEntity crowdPicEntity = new CrowdPicEntity();
			crowdPicEntity.setPicUrl(picUrl);
			crowdPicEntity.setType(Integer.valueOf(typeId));
			crowdPicEntity.setProId(Integer.valueOf(proId));
			crowdPicEntity.setClassId(Integer.valueOf(classId));
			this.saveCrowdImage(crowdPicEntity);
		}
		return BaseJsonVo.success("");
	}

	/**
	 * Strips any path up to the last '/' or '\', so "C:\x\a.png" gives "a.png". Surrounding
	 * whitespace is trimmed, and null becomes "".
	 */
	private static String getBaseFileName(String name) {
		if (name == null) {
			return "";
		}
		int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(idx + 1).trim();
	}

	@Override
	public BaseJsonVo sendMessage() {
		return null;
	}

	/**
	 * Settles a successful crowd. Each order for this campaign and product gets every cash ticket
	 * bound to each of the product's campaign rules, and then its receipt is confirmed. Finally
	 * both status flags are set to 2 with a full-row update.
	 */
	@Override
	public BaseJsonVo crowdSucc(Integer crowdId) {
		CrowdFundingEntity crowd = crowdFundingMapper.selectByPrimaryKey(crowdId);
		ActiveEntity active = (ActiveEntity) activeService.selectByPrimaryKey(crowd.getActiveNo());
		List<ActiveRuleEntity> rules = activeRuleInterface.getRuleList(crowd.getActiveNo(), crowd.getProId());
		// The active number and product id are converted with toString, so both must be non-null.
		List<MallOrderMainEntity> crowdOrderList = this.getCrowdOrderMainList(active.getActiveNo().toString(), crowd.getProId().toString());
		logger.error("一共要发：" + crowdOrderList.size());
		// 计算每个订单对于自己的红包
		int index = 0;
		for (MallOrderMainEntity order : crowdOrderList) {
			for (ActiveRuleEntity rule : rules) {
				// The ticket list is read from the result value and cast, so a result without a
				// list value would throw here.
				List<CashticketVo> list = ((List<CashticketVo>) activeCashticketInterface.getCashticketListByBindCode(rule.getBindCode()).getValue());
				list.forEach(cashticketVo -> {
					// Type 1 tickets are issued for the customer's own invite total from
					// getCrowdInviteList, falling back to baseAmount when that call is not
					// successful. Other tickets are issued with amount 0.0.
					if (cashticketVo.getTicketType() == 1) {
						BaseJsonVo inviteResult = getCrowdInviteList(crowdId, order.getCustomerId());
						BigDecimal couponAmount = new BigDecimal(crowd.getBaseAmount());
						if (inviteResult.isSuccess()) {
							couponAmount = ((CrowdInviteVo) inviteResult.getValue()).getTotal();
						}
						double amount = couponAmount.doubleValue();
						BaseJsonVo vo1 = activeCashticketInterface.sendTicket4Base(order.getCustomerId(), rule.getBindCode(), amount, "", order.getPlatformId(), true, true, false);
						if (!vo1.isSuccess()) {
							logger.error("第{}个众筹发券失败orderMainNo={},bindCode={},cashticketBatchName={},amount={},reason={}", index, order.getOrderMainNo(), active.getBindCode(), cashticketVo.getTicketBatchName(), amount, vo1.getError_msg());
						} else {
							logger.error("第{}个众筹发券成功orderMainNo={},bindCode={},cashticketBatchName={},amount={},reason={}", index, order.getOrderMainNo(), active.getBindCode(), cashticketVo.getTicketBatchName(), amount, vo1.getError_msg());
						}
					} else {
						activeCashticketInterface.sendTicket4Base(order.getCustomerId(), rule.getBindCode(), 0.0, "", order.getPlatformId(), true, true, false);
					}
				});
			}
			// 确认收货
			tradeInterface.confirmGoods(order.getCustomerId(), order.getOrderMainNo(), "");
		}
		// 当众筹成功之后，需要把crowd_funding_entity标识 AmountStatus 标识为已使用
		crowd.setAmountStatus(2);
		crowd.setMessageStatus(2);
		// updateByPrimaryKey writes every column of the loaded row, not just the two changed
		// flags.
		crowdFundingMapper.updateByPrimaryKey(crowd);
		return BaseJsonVo.success(null);

	}

	/**
	 * Settles a failed crowd by running one task per order on a new cached thread pool, then
	 * waiting for all of them. Tasks append "orderMainNo:error|" to a shared StringBuffer, which
	 * is synchronized because several threads write to it. Any appended text makes the call return
	 * an error carrying that text.
	 */
	@Override
	public BaseJsonVo crowdFail(Integer crowdId) {
		CrowdFundingEntity crowd = crowdFundingMapper.selectByPrimaryKey(crowdId);
		ActiveEntity active = (ActiveEntity) activeService.selectByPrimaryKey(crowd.getActiveNo());
		List<MallOrderMainEntity> crowdOrderList = this.getCrowdOrderMainList(active.getActiveNo(), crowd.getProId());
		ExecutorService pool = Executors.newCachedThreadPool();
		StringBuffer sb = new StringBuffer();
		crowdOrderList.forEach(order -> {
			pool.execute(new Runnable() {
				@Override
				public void run() {
					BaseJsonVo b = BaseJsonVo.error("退款要调用售后系统退");
					if (b.isSuccess()) {
						// A WeChat official-account order gets a template message filled with the
						// customer's nickname, the campaign dates and name, the order amount and
						// number, and the dates as yyyy-MM-dd.
						if (PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue() == order.getPlatformId()) { // 微信公众号
							CustomerEntity customer = customerInterface.getCustomer(order.getCustomerId());
							Map variableMap = new HashMap<>();
							variableMap.put("nickName", customer.getNickName());
							variableMap.put("beginTime", DateUtils.formatDate(active.getBeginTime(), "yyyy-MM-dd"));
							variableMap.put("endTime", DateUtils.formatDate(active.getEndTime(), "yyyy-MM-dd"));
							variableMap.put("activeName", active.getActiveName());
							variableMap.put("orderAmount", order.getOrderAmount().toString());
							variableMap.put("currentTime", DateUtils.now("yyyy-MM-dd"));
							variableMap.put("orderMainNo", order.getOrderMainNo());
							variableMap.put("createTime", DateUtils.formatDate(order.getCreateTime(), "yyyy-MM-dd"));
							messageService.sendWechatMessage("CROWD_FAIL_TP_MESSAGE", order.getCustomerId(), variableMap);
						} else if (PlatFormEnum.MIRIFEN_MINI.getValue() == order.getPlatformId()) { // 小程序
							// A mini-program order is notified through the customer's first stored
							// openid; with no openid, no message is sent.
							List<CustomerOpenidEntity> customerOpenids = customerInterface.getCustomerOpenidList(order.getCustomerId(), PlatFormEnum.MIRIFEN_MINI.getValue());
							if (customerOpenids != null && customerOpenids.size() > 0) {
								MiniSubscribeMessage miniSubscribeMessage = new MiniSubscribeMessage();
								miniSubscribeMessage.setTemplate_id("tlOTRug7_FRBDM3d-JLDlC8RbFuCizw-txtBhPkDUSU");
								miniSubscribeMessage.setTouser(customerOpenids.get(0).getOpenId());
								LinkedHashMap data = new LinkedHashMap();
								LinkedHashMap map1 = new LinkedHashMap();
								map1.put("value", active.getActiveName());
								data.put("thing1", map1);
								LinkedHashMap map2 = new LinkedHashMap();
								map2.put("value", "众筹失败");
								data.put("thing2", map2);
								LinkedHashMap map3 = new LinkedHashMap();
								map3.put("value", "看看其他的！");
								data.put("thing3", map3);
								miniSubscribeMessage.setData(data);
								BaseResult baseResult = messageService.miniMessageSubscribeSend(order.getPlatformId(), 99, miniSubscribeMessage);
								// A failed subscribe send is only logged, and the order still
								// moves on to the status update.
								if (!baseResult.isSuccess()) {
									logger.error("小程序订阅消息发送失败：{},{}", baseResult.getErrcode(), baseResult.getErrmsg());
								}
							}
						}
						// Every task shares the same crowd entity and writes the same two flags
						// back.
						crowd.setAmountStatus(2);
						crowd.setMessageStatus(2);
						updateByPrimaryKey(crowd);
					} else
						sb.append(order.getOrderMainNo() + ":" + b.getError() + "|");
				}
			});

		});
		// shutdown stops new submissions but lets queued tasks finish. Waiting Long.MAX_VALUE
		// nanoseconds, about 292 years, blocks in practice until every task ends.
		pool.shutdown();
		try {
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so callers can see it, and the batch is reported as
			// incomplete.
			Thread.currentThread().interrupt();
			return BaseJsonVo.error("批量退款未完成");
		}
		if (sb.length() > 0) {
			return BaseJsonVo.error(sb.toString());
		}
		return BaseJsonVo.success("批量退款成功");
	}

}
