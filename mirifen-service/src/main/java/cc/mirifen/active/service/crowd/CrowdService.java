/*
 * Serves the crowd-funding side of activities. It reads the shared crowd configuration and its
 * pictures, lists crowd activities and the products in each with join counts and progress, saves
 * crowd product and coupon settings, works out a customer's invite reward, and runs a forum of
 * comments, replies and likes. Most reads join a crowd-funding row, keyed by activity number and
 * product id, with its activity record for begin and end time and status, and with product data
 * for price text and images. Join counts add a row's preset peopleCount to an order count or a
 * mapper total. Paged lists depend on PageHelper.startPage being followed at once by the mapper
 * query it should page.
 */
package cc.mirifen.active.service.crowd;

import cc.mirifen.active.dao.active.ActiveMapper;
import cc.mirifen.active.dao.active.ActiveQrcodeMapper;
import cc.mirifen.active.dao.crowd.CrowdActiveConfigMapper;
import cc.mirifen.active.dao.crowd.CrowdCommonConfigMapper;
import cc.mirifen.active.dao.crowd.CrowdFundingForumLikeMapper;
import cc.mirifen.active.dao.crowd.CrowdFundingForumMapper;
import cc.mirifen.active.dao.crowd.CrowdFundingMapper;
import cc.mirifen.active.dao.crowd.CrowdPicMapper;
import cc.mirifen.active.dao.invite.ActiveInviteMapper;
import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.active.ActiveRuleEntity;
import cc.mirifen.active.entity.crowd.CrowdActiveConfigEntity;
import cc.mirifen.active.entity.crowd.CrowdActiveVo;
import cc.mirifen.active.entity.crowd.CrowdCommonConfigEntity;
import cc.mirifen.active.entity.crowd.CrowdCommonConfigPicVo;
import cc.mirifen.active.entity.crowd.CrowdCouponVo;
import cc.mirifen.active.entity.crowd.CrowdFundingDetailVo;
import cc.mirifen.active.entity.crowd.CrowdFundingEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingForumEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingForumLikeEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingListVo;
import cc.mirifen.active.entity.crowd.CrowdInviteVo;
import cc.mirifen.active.entity.crowd.CrowdPicEntity;
import cc.mirifen.active.entity.crowd.CrowdProductItemVo;
import cc.mirifen.active.entity.crowd.InviteCustomerVo;
import cc.mirifen.active.entity.crowd.MallCrowFundingForumNoticeVo;
import cc.mirifen.active.entity.crowd.MallCrowdFundingForumVo;
import cc.mirifen.active.entity.crowd.MallCrowdfundingListVo;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.active.iservice.crowd.CrowdInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.MathUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.sales.MallProductPicMapper;
import cc.mirifen.mall.dao.trade.MallOrderMainMapper;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainActiveVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CrowdService extends ActiveBaseService implements CrowdInterface {

    /**
     * Source of the shared crowd configuration, the crowd product list, the coupon lists, invite
     * rows and the crowd join totals used by getCrowdNum.
     */
    @Autowired
    private CrowdCommonConfigMapper crowdCommonConfigMapper;

    /**
     * Reads and writes crowd-funding rows by id, by customer, by activity and by activity plus
     * product.
     */
    @Autowired
    private CrowdFundingMapper crowdFundingMapper;

    @Autowired
    private ActiveRuleInterface activeRuleInterface;

    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;

    /**
     * Product picture lookups, used for small images, the main image and detail images.
     */
    @Autowired
    MallProductPicInterface picService;

    @Autowired
    private MallProductInterface mallProductInterface;

    @Autowired
    private MallOrderMainInterface orderMainInterface;

    @Autowired
    private CrowdActiveConfigMapper crowdActiveConfigMapper;

    @Autowired
    private CrowdPicMapper crowdPicMapper;

    @Autowired
    private MallOrderMainMapper mallOrderMainMapper;

    @Autowired
    private MallProductPicMapper mallProductPicMapper;

    /**
     * Its getImageResoure result is what is returned to callers for stored picture and QR code
     * paths.
     */
    @Autowired
    private OssService ossInterface;

    @Autowired
    DictionaryInterface dictionaryService;

    @Autowired
    private ActiveMapper activeMapper;

    @Autowired
    private CrowdFundingForumMapper crowdFundingForumMapper;

    @Autowired
    private CrowdFundingForumLikeMapper crowdFundingForumLikeMapper;

    @Autowired
    private ActiveQrcodeMapper activeQrcodeMapper;

    @Autowired
    private ActiveInviteMapper activeInviteMapper;

    @Override
    public BaseJsonVo checkCanJoinCrowdActive(String customerId, String activeNo) {
        return null;
    }

    @Override
    public BaseJsonVo getCrowdInfo() {
        CrowdCommonConfigEntity commonConfigEntity = new CrowdCommonConfigEntity();
        List<CrowdCommonConfigEntity> crowdCommonConfigEntityList = crowdCommonConfigMapper.getList(commonConfigEntity);
        CrowdCommonConfigPicVo crowdCommonConfigPicVo = new CrowdCommonConfigPicVo();

        if (crowdCommonConfigEntityList != null && crowdCommonConfigEntityList.size() > 0) {
            // Pictures are fetched only for the first configuration row's id; the "1" argument is
            // passed through as given.
            List<CrowdPicEntity> crowdPicList = crowdCommonConfigMapper.getCrowdCommonConfigPic(crowdCommonConfigEntityList.get(0).getId().toString(), "1");
            crowdCommonConfigPicVo.setId(crowdCommonConfigEntityList.get(0).getId());
            crowdCommonConfigPicVo.setRuleDesc(crowdCommonConfigEntityList.get(0).getRuleDesc());
            crowdCommonConfigPicVo.setCreateTime(crowdCommonConfigEntityList.get(0).getCreateTime());
            // When several pictures share a type, the last one in the list wins, because each
            // match overwrites the earlier value.
            if (crowdPicList != null && crowdPicList.size() > 0) {
                for (CrowdPicEntity crowdPicEntity : crowdPicList) {
                    // Type 3 fills the rule picture and type 1 fills the banner; any other type is
                    // ignored.
                    if (crowdPicEntity.getType() == 3) {
                        crowdCommonConfigPicVo.setPicRuleUrl(crowdPicEntity.getPicUrl());
                    }

                    if (crowdPicEntity.getType() == 1) {
                        crowdCommonConfigPicVo.setPicBannerUrl(crowdPicEntity.getPicUrl());
                    }
                }
            }
        }
        // With no configuration row this still returns success, with an empty VO.
        return BaseJsonVo.success(crowdCommonConfigPicVo);
    }


    @Override
    public BaseJsonVo getCrowdActiveList(int type, CustomerDetailVo customerDetailVo) {

        // Each activity of the given type is enriched in place, so the returned list is the same
        // list the mapper gave back.
        List<CrowdActiveVo> crowdActiveList = crowdActiveConfigMapper.getCrowdActiveList(type);

        for (CrowdActiveVo crowdActiveVo : crowdActiveList) {

            CrowdPicEntity crowdPicEntity = crowdPicMapper.getCrowdPicByProId(crowdActiveVo.getId());
            crowdActiveVo.setPicUrl(crowdPicEntity != null ? crowdPicEntity.getPicUrl() : "");

            // 设置排团参数
            int joinPeople = 0;
            // These defaults (0 joined, target 100, joined crowd id 0) stay on the VO whenever the
            // lookups below find nothing.
            int tarperProple = 100;
            crowdActiveVo.setJoinPeople(joinPeople);
            crowdActiveVo.setTargerProple(tarperProple);
            crowdActiveVo.setCrowdJoinCrowdId(0);

            // 获取会员所有排的团
            List<CrowdFundingEntity> crowdFundingEntityList = crowdFundingMapper.getCrowdIdByCustomerId(customerDetailVo.getCustomerId(), crowdActiveVo.getActiveNo());
            if (crowdFundingEntityList != null && crowdFundingEntityList.size() > 0) {
                crowdActiveVo.setCrowdJoinCrowdId(crowdFundingEntityList.get(0).getId());
            }

            //获取活动排团方案
            List<MallOrderMainActiveVo> orderMainActiveVoList = mallOrderMainMapper.getActiveInfo(crowdActiveVo.getActiveNo());
            // The target is written back only inside this branch, so with no order info the
            // default of 100 set above remains.
            if (orderMainActiveVoList != null && orderMainActiveVoList.size() > 0) {

                MallOrderMainActiveVo mallOrderMainActiveVo = orderMainActiveVoList.get(0);

                if (mallOrderMainActiveVo != null && StringUtils.isNotEmpty(mallOrderMainActiveVo.getProductId())) {

                    List<CrowdFundingEntity> crowdFundingList = crowdFundingMapper.getCrowdFundingByProduct(crowdActiveVo.getActiveNo(), mallOrderMainActiveVo.getProductId());
                    if (crowdFundingList != null && crowdFundingList.size() > 0) {

                        // Join count adds the order row's activeNum to the crowd row's preset
                        // peopleCount, for example 12 + 30 = 42; the first row of each list is
                        // used.
                        joinPeople = mallOrderMainActiveVo.getActiveNum() + crowdFundingList.get(0).getPeopleCount();
                        tarperProple = crowdFundingList.get(0).getTargerPeople();
                        crowdActiveVo.setJoinPeople(joinPeople);
                    }
                } else {
                    // When the first order row has no product id, only the target is taken from
                    // the activity's first crowd row, and the join count stays 0.
                    List<CrowdFundingEntity> list = crowdFundingMapper.getCrowdFundingActiveByActiveNo(crowdActiveVo.getActiveNo());
                    if (list != null && list.size() > 0) {
                        tarperProple = list.get(0).getTargerPeople();
                    }
                }
                crowdActiveVo.setTargerProple(tarperProple);
            }
        }
        return BaseJsonVo.success(crowdActiveList);
    }

    @Override
    public PageInfo getCrowdProductList(PageForm pageForm) {

        // startPage must stay directly before the mapper call. The list that call returns is
        // ignored because the Page object collects the rows, and toPageInfo turns them into the
        // result.
        Page<CrowdProductItemVo> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        crowdCommonConfigMapper.getCrowdProductList();
        PageInfo<CrowdProductItemVo> pg = page.toPageInfo();

        return pg;
    }

    @Override
    public BaseJsonVo saveCrowProduct(CrowdFundingEntity crowdFundingEntity) {

        int temp = 0;
        // An id of null or 0 means a new row, so it is inserted; any other id updates only the
        // fields that are set.
        if (crowdFundingEntity.getId() == null || crowdFundingEntity.getId() == 0) {
            temp = crowdFundingMapper.insert(crowdFundingEntity);
        } else {
            temp = crowdFundingMapper.updateByPrimaryKeySelective(crowdFundingEntity);
        }

        // The mapper's affected-row count decides the result: 1 or more is success.
        return temp >= 1 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");

    }

    @Override
    public BaseJsonVo getSelectCrowdProductCouponList(String proId) {
        List<CrowdCouponVo> list = crowdCommonConfigMapper.getSelectCrowdProductCouponList(proId);
        // An empty or null list is reported as an error with an empty message rather than as an
        // empty success.
        return list == null || list.size() < 1 ? BaseJsonVo.error("") : BaseJsonVo.success(list);
    }

    @Override
    public BaseJsonVo getAllCrowdProductCouponList() {
        return BaseJsonVo.success(crowdCommonConfigMapper.getAllCrowdProductCouponList());
    }

    @Override
    @Transactional
    public BaseJsonVo saveCrowdCouponConfig(String proId, String activeNo, String listCoupon) throws UnsupportedEncodingException {
        // The coupon list arrives URL-encoded; it is decoded as UTF-8 before JSON parsing.
        String items = URLDecoder.decode(listCoupon, "UTF-8");
        // A single object such as {...} is wrapped to [{...}], so it parses as an array of one
        // element.
        if(!items.startsWith("[")) {
            items = "[" + items + "]";
        }
        List<CrowdCouponVo> list = JsonUtils.getListByArray(CrowdCouponVo.class,items);
        // The delete runs before the new rule is built, so an empty list leaves the product with a
        // rule that has no cash tickets.
        crowdCommonConfigMapper.deleteCrowdCoupon(proId);

        ActiveRuleEntity activeRuleEntity = new ActiveRuleEntity();
        activeRuleEntity.setActiveNo(activeNo);
        activeRuleEntity.setProId(proId);
        activeRuleEntity.setCreateTime(DateUtils.now());
        // The random UUID with its hyphens stripped gives a 32-character bind code. That code
        // links the new rule to each ticket entry created below.
        activeRuleEntity.setBindCode(UUID.randomUUID().toString().replace("-",""));

        List<ActiveCashticketEntity> list2 = new ArrayList<>();

        // Each coupon's batch id becomes one ticket entry with count 1; the fixed tackType, source
        // and onlyNewCashticket values are the same for every entry.
        list.forEach(c->{
            ActiveCashticketEntity activeCashticketEntity = new ActiveCashticketEntity();
            activeCashticketEntity.setBindCode(activeRuleEntity.getBindCode());
            activeCashticketEntity.setTicketBatchId(c.getBacthId());
            activeCashticketEntity.setTackType(3);
            activeCashticketEntity.setSource(0);
            activeCashticketEntity.setOnlyNewCashticket(0);
            activeCashticketEntity.setCount(1);
            list2.add(activeCashticketEntity);
        });

        activeRuleInterface.saveActiveRule(activeRuleEntity,list2);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo sendMessage() {
        return null;
    }


    @Override
    public BaseJsonVo getCrowdInviteList(Integer crowdId, String customerId) {

        CrowdInviteVo crowdInviteVo = new CrowdInviteVo();
        CrowdFundingEntity crowdFundingEntity = crowdFundingMapper.selectByPrimaryKey(crowdId);
        logger.info(crowdFundingEntity.toString());
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(crowdFundingEntity.getActiveNo());

        // 活动进行中
        crowdInviteVo.setStatus(1);
        if (activeEntity.getStatus() == 0 || activeEntity.getEndTime().before(DateUtils.now())) {
            // 活动到期
            crowdInviteVo.setStatus(3);
            // The join count here is the mapper total plus the row's peopleCount, through the
            // three-argument getCrowdNum.
            if (getCrowdNum(crowdFundingEntity.getProId(), crowdFundingEntity.getActiveNo(), crowdFundingEntity.getPeopleCount()) >= crowdFundingEntity.getTargerPeople()) {
                // 活动成功
                crowdInviteVo.setStatus(2);
            }
        }

        Integer total = 0;
        List<InviteCustomerVo> list = crowdCommonConfigMapper.getCrowdInvite(crowdFundingEntity.getProId(), customerId, crowdFundingEntity.getActiveNo());

        // When the invite list is null, neither the list nor the total is set; only maxAmout is
        // filled.
        if (list != null) {
            crowdInviteVo.setInviteList(list);
            // New users (newUser == 1) earn newUserAmout and all others earn oldUserAmout, and
            // each amount is written onto the invitee and added to the running total.
            for (InviteCustomerVo invite : list) {
                if (invite.getNewUser() == 1) {
                    invite.setCrowdAmout(crowdFundingEntity.getNewUserAmout());
                    total = total + crowdFundingEntity.getNewUserAmout();
                } else {
                    invite.setCrowdAmout(crowdFundingEntity.getOldUserAmout());
                    total = total + crowdFundingEntity.getOldUserAmout();
                }
            }

            // The total is the invite sum plus baseAmount, capped at maxAmout. For example, 2 new
            // users at 5 plus 1 old user at 2 gives 12; adding a base of 10 gives 22, which is
            // then cut to a maximum of 20.
            BigDecimal inviteTotal = new BigDecimal(total).add(new BigDecimal(crowdFundingEntity.getBaseAmount()));
            // compareTo returns 1 only when inviteTotal is greater than the maximum, so a total
            // equal to the cap is kept unchanged.
            if (inviteTotal.compareTo(new BigDecimal(crowdFundingEntity.getMaxAmout())) == 1) {
                inviteTotal = new BigDecimal(crowdFundingEntity.getMaxAmout());
            }

            crowdInviteVo.setTotal(inviteTotal);
        }

        crowdInviteVo.setMaxAmout(crowdFundingEntity.getMaxAmout());

        return BaseJsonVo.success(crowdInviteVo);
    }


    @Override
    public Integer getCrowdNum(String proId, String activeNo) {
        // The mapper total may be null; the three-argument overload below handles that case.
        return crowdCommonConfigMapper.getCrowdNum(proId, activeNo);
    }

    @Override
    public Integer getCrowdNum(String proId, String activeNo, Integer peopleCount) {
        Integer num = getCrowdNum(proId, activeNo);
        // Null-safe sum of the mapper total and peopleCount: null and 5 gives 5, 7 and null gives
        // 7, 7 and 5 gives 12, and both null gives 0.
        return num == null ? peopleCount == null ? 0 : peopleCount : num + (peopleCount == null ? 0 : peopleCount);
    }

    @Override
    public PageInfo getMyCrowd(String customerId, Integer currentPage, Integer pageSize) {

        // startPage pages the getMyCrowd query that follows. The loop below edits the same element
        // objects the page holds, so its changes appear in the returned PageInfo even though pg is
        // built first.
        Page<CrowdProductItemVo> page = PageHelper.startPage(currentPage, pageSize);
        List<MallCrowdfundingListVo> list = crowdCommonConfigMapper.getMyCrowd(customerId);
        PageInfo<CrowdProductItemVo> pg = page.toPageInfo();

        list.forEach(c -> {
            ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(c.getActivNo());

            // Rows whose activity cannot be found keep their mapper values and get only the joined
            // crowd id set below.
            if (activeEntity != null) {

                c.setBeginTime(activeEntity.getBeginTime());
                c.setEndTime(activeEntity.getEndTime());

                List<String> pics = picService.getProductPicUrl(c.getProId() == null ? "" : c.getProId(), ProductPicTypeEnum.PRO_SAMLL.getValue());
                c.setSmallImages(pics);

                Integer num = getCrowdNum(c.getProId(), c.getActivNo(), c.getPeopleCount());
                // Progress is the joined count divided by the target, to 4 decimals, times 100;
                // for example 45 of 60 gives 75.
                double scale = MathUtils.mul(MathUtils.div(num, c.getTargerProple(), 4), 100);
                c.setPropleScale(scale);

                // The end time checked here was copied from the activity just above. An item is
                // running (1) only while that time has not passed and the activity status is not
                // 0.
                if (!c.getEndTime().before(DateUtils.now()) && activeEntity.getStatus() != 0) {
                    c.setCrowdStatus(1);
                } else {
                    c.setCrowdStatus(3);
                    // After the end, status is 2 if the join count met or passed the target, and
                    // otherwise stays 3.
                    if (c.getTargerProple() <= num) {
                        c.setCrowdStatus(2);
                    }
                }

                MallProductEntity product = mallProductInterface.getProduct(c.getProId());
                if (product != null) {
                    // The single-price text uses the crowd row's proPrice, while the range text
                    // below uses the product's own prices.
                    String pro_price = "零售价¥" + c.getProPrice() + "/" + product.getProDw();
                    // A range is shown only when proPrice1 is non-empty, parses to a positive
                    // number, and differs from proPrice; for example "10" and "15" with unit 斤
                    // gives 零售价¥10-15/斤. proPrice1 must be numeric or parseDouble throws.
                    if (product.getProPrice1() != null && !"".equals(product.getProPrice1()) && Double.parseDouble(product.getProPrice1()) > 0 && !product.getProPrice1().equals(product.getProPrice())) {
                        pro_price = "零售价¥" + product.getProPrice() + "-" + product.getProPrice1() + "/" + product.getProDw();
                    }
                    c.setProPriceDesc(pro_price);
                    c.setProMemo(product.getMemo());
                }
                // Days left until the activity end, from getDateDiff; 0 once the end has passed.
                int surplus_date = getDateDiff(activeEntity.getEndTime());
                c.setSurplusDate(surplus_date);
                c.setJoinPeople(num);
            }
            // 设置排团Id
            c.setCrowdJoinCrowdId(c.getCrowdId());
        });
        return pg;
    }

    @Override
    public List<Map<String, Object>> getCrowdOrderList(Integer orderClass, String activeNo, String bindCode, String date) {
        return orderMainInterface.getOrderInfo(orderClass, activeNo, bindCode, date);
    }

    @Override
    public BaseJsonVo deleteCrowdCoupon(String proId) {

        // Only a positive coupon configuration id is deleted; otherwise the call succeeds with an
        // empty message and nothing is changed.
        Integer id = crowdCommonConfigMapper.getCrowdCoupon(proId);
        if (id != null && id > 0) {
            return activeCashticketInterface.deleteCouponConfig(id);
        }
        return BaseJsonVo.success("");
    }

    /**
     * Gives the days remaining until sdate, counting a partial day as a whole one, and returns 0
     * when sdate is already past.
     */
    private static int getDateDiff(Date sdate) {
        Date now = new Date();
        if (now.after(sdate)) {
            return 0;
        }

        int day = 0;
        try {
            // 天数差
            day = (int) ((sdate.getTime() - now.getTime()) / (24 * 60 * 60 * 1000));
            // One is added to any positive day count and a zero count becomes 1, so 36 hours left
            // reports 2 and 5 hours left reports 1.
            return day > 0 ? day + 1 : 1;
        } catch (Exception e) {

        }

        return 0;

    }


    @Override
    public BaseJsonVo getCrowdSuccessDetail(String activeNo, String orderMainNo, String crowdId) {

        CrowdFundingEntity crowdFundingEntity = new CrowdFundingEntity();
        // A non-empty crowdId wins. Otherwise the first row linked to orderMainNo is used, which
        // requires that lookup to return at least one row.
        if (StringUtils.isNotEmpty(crowdId)) {
            crowdFundingEntity = crowdFundingMapper.selectByPrimaryKey(Integer.valueOf(crowdId));
        } else {
            crowdFundingEntity = crowdFundingMapper.getCrowdSuccessDetail(orderMainNo).get(0);
        }
        List<MallProductPicEntity> mallProductPicEntityList = null;

        // The dictionary entry's name is used as an image path, and the value returned by
        // ossInterface for it becomes picUrl.
        String wechat_qrcode = dictionaryService.getDictionary(1000, 209, "WECHAT_LOGO").getDictionaryName();
        String picStr = ossInterface.getImageResoure(wechat_qrcode);

        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("paybackDesc", crowdFundingEntity.getPaybackDesc());
        resultMap.put("crowdPrice", crowdFundingEntity.getCrowdPrice().toString());
        resultMap.put("picUrl", picStr);
        resultMap.put("productId", crowdFundingEntity.getProId());
        // The bind code comes from the activity named by the activeNo argument, not from the crowd
        // row's own activity.
        resultMap.put("bindCode", activeService.getActiveEntityByActiveNo(activeNo).getBindCode());
        resultMap.put("orderSource", String.valueOf(OrderSourceEnum.CROWD.getValue()));

        return BaseJsonVo.success(resultMap);
    }

    @Override
    public BaseJsonVo getCrowdList(String customerId, String activeNo) {
        // When the activity does not exist, the method returns success with null data.
        ActiveEntity activeEntity = activeMapper.selectByPrimaryKey(activeNo);
        CrowdFundingListVo crowdFundingListVo = null;

        if (activeEntity != null) {
            int crowdJoinCrowdId = 0;
            // crowdStatus starts at 1 (running) and becomes 2 below once the activity is switched
            // off or past its end; the product loop may then lower it to 3.
            int crowdStatus = 1;
            crowdFundingListVo = new CrowdFundingListVo();
            List<CrowdFundingEntity> crowdFundingEntityList = crowdFundingMapper.getCrowdIdByCustomerId(customerId, activeNo);
            if (crowdFundingEntityList != null && crowdFundingEntityList.size() > 0) {
                crowdJoinCrowdId = crowdFundingEntityList.get(0).getId();
            }


            int surplus_date = getDateDiff(activeEntity.getEndTime());
            crowdFundingListVo.setActiveNo(activeNo);
            crowdFundingListVo.setBindcode(activeEntity.getBindCode());
            crowdFundingListVo.setEndTime(DateUtils.formatDate(activeEntity.getEndTime(), ""));
            crowdFundingListVo.setBeginTime(DateUtils.formatDate(activeEntity.getBeginTime(), ""));
            crowdFundingListVo.setSurplusDate(surplus_date);
            if (activeEntity.getStatus() == 0 || activeEntity.getEndTime().before(new Date())) {
                crowdStatus = 2;
            }

            // The first picture returned for this activity with the arguments 2 and 1 becomes the
            // banner.
            List<CrowdPicEntity> crowdPicEntityList = crowdPicMapper.getCrowdPicByParam(activeNo, 2, 1);
            if (crowdPicEntityList != null && crowdPicEntityList.size() > 0) {
                crowdFundingListVo.setBannerUrl(crowdPicEntityList.get(0).getPicUrl());
            }

            CrowdActiveConfigEntity crowdActiveConfigEntity = crowdActiveConfigMapper.getCrowdActiveConfigByNo(activeNo);
            if (crowdActiveConfigEntity != null) {
                crowdFundingListVo.setIssue(crowdActiveConfigEntity.getIssue());
                crowdFundingListVo.setTitle(crowdActiveConfigEntity.getTitle());
                crowdFundingListVo.setNotice(crowdActiveConfigEntity.getNotice());
            }

            CrowdFundingDetailVo crowdFundingDetailVo = null;
            List<CrowdFundingDetailVo> crowdFundingDetailVoList = new ArrayList<>();
            List<CrowdFundingEntity> crowdFundingList = crowdFundingMapper.getCrowdFundingActiveByActiveNo(activeNo);
            if (crowdFundingList != null && crowdFundingList.size() > 0) {
                for (CrowdFundingEntity crowdFundingEntity : crowdFundingList) {
                    // Crowd rows whose product cannot be found are skipped, so proList can be
                    // shorter than the number of crowd rows.
                    MallProductEntity mallProductEntity = mallProductInterface.getProduct(crowdFundingEntity.getProId());
                    if (mallProductEntity != null) {
                        crowdFundingDetailVo = new CrowdFundingDetailVo();
                        String pro_price = mallProductEntity.getProPrice();
                        crowdFundingDetailVo.setCrowdJoinCrowdId(crowdJoinCrowdId);
                        crowdFundingDetailVo.setActivNo(activeNo);
                        crowdFundingDetailVo.setBeginTime(DateUtils.formatDate(activeEntity.getBeginTime(), ""));
                        crowdFundingDetailVo.setEndTime(DateUtils.formatDate(activeEntity.getEndTime(), ""));
                        crowdFundingDetailVo.setSurplusDate(surplus_date);
                        crowdFundingDetailVo.setCrowdPrice(crowdFundingEntity.getCrowdPrice().doubleValue());
                        crowdFundingDetailVo.setCrowdId(crowdFundingEntity.getId());
                        crowdFundingDetailVo.setProId(crowdFundingEntity.getProId());
                        crowdFundingDetailVo.setProMemo(mallProductEntity.getMemo());
                        crowdFundingDetailVo.setProName(mallProductEntity.getProName());
                        crowdFundingDetailVo.setProPrice(pro_price);
                        LinkedHashMap<String, String> productPicList = new LinkedHashMap<>();
                        crowdFundingDetailVo.setProImage(picService.getProductPic(crowdFundingEntity.getProId(), productPicList, 0));

                        int joinPeople = getJoinPeopleCount(activeNo, crowdFundingEntity.getProId(), crowdFundingEntity.getPeopleCount());
                        crowdFundingDetailVo.setJoinPeople(joinPeople);
                        crowdFundingDetailVo.setTargerProple(crowdFundingEntity.getTargerPeople());
                        // Once the activity has ended, the list-level status drops to 3 at the
                        // first product short of its target. It then stays 3, because this check
                        // runs only while the status is 2, so the list shows 2 only when every
                        // listed product met its target.
                        if (crowdStatus == 2) {
                            if (joinPeople >= crowdFundingDetailVo.getTargerProple()) {
                                crowdStatus = 2;
                            } else {
                                crowdStatus = 3;
                            }
                        }
                        // Each product's own status comes from its own count: 1 while running,
                        // then 2 or 3 by whether that product reached its target, whatever the
                        // list-level value is.
                        crowdFundingDetailVo.setCrowdStatus(crowdStatus == 1 ? 1 : joinPeople >= crowdFundingDetailVo.getTargerProple() ? 2 : 3);
                        double scale = MathUtils.mul(MathUtils.div(crowdFundingDetailVo.getJoinPeople(), crowdFundingDetailVo.getTargerProple(), 4), 100);
                        crowdFundingDetailVo.setPropleScale(scale);
                        crowdFundingDetailVoList.add(crowdFundingDetailVo);
                    }
                }
                // These three fields are set only when the activity has at least one crowd row;
                // otherwise they keep the VO's defaults.
                crowdFundingListVo.setCrowdJoinCrowdId(crowdJoinCrowdId);
                crowdFundingListVo.setCrowdStatus(crowdStatus);
                crowdFundingListVo.setProList(crowdFundingDetailVoList);
            }
        }
        return BaseJsonVo.success(crowdFundingListVo);
    }

    /**
     * The join count is the number of orders the mapper returns for this activity and product,
     * plus the preset peopleCount; for example 8 orders and 20 gives 28.
     */
    public int getJoinPeopleCount(String activeNo, String proId, int peopleCount) {

        List<MallOrderMainEntity> orderMainEntityList = mallOrderMainMapper.getMainNoActiveByParam(activeNo, proId);
        return orderMainEntityList.size() + peopleCount;
    }

    @Override
    public BaseJsonVo saveCrowdForum(CustomerDetailVo customerDetailVo, CrowdFundingForumEntity crowdFundingForumEntity) {
        // Saves a top-level activity comment: crowd type 1, forum type 1, message type 1 and
        // parent 0, with the commenter's nickname and avatar copied from the customer.
        crowdFundingForumEntity.setCrowdType(1);
        crowdFundingForumEntity.setForumType(1);
        crowdFundingForumEntity.setParentId(Long.valueOf("0"));
        crowdFundingForumEntity.setForumMsgType(1);
        crowdFundingForumEntity.setNickName(customerDetailVo.getNickName());
        crowdFundingForumEntity.setHeadImageUrl(customerDetailVo.getHeadImageUrl());

        int i = crowdFundingForumMapper.insert(crowdFundingForumEntity);

        if (crowdFundingForumEntity.getParentId() != 0) {
            HashMap<String, String> map = new HashMap<>();

            map.put("nickName", crowdFundingForumEntity.getNickName());
            map.put("contnet", crowdFundingForumEntity.getForumMsgContnet());
            crowdFundingForumMapper.updateCrowdFundingForumInfo(crowdFundingForumEntity.getParentId(), map.toString());
        }

        return i > 0 ? BaseJsonVo.success("评论成功") : BaseJsonVo.error("评论失败");
    }

    @Override
    public BaseJsonVo saveCrowdProductForum(CustomerDetailVo customerDetailVo, CrowdFundingForumEntity crowdFundingForumEntity) {

        // Saves a product comment (forum type 2). A non-zero parentId makes it a reply with
        // message type 2, and its status, like count, creation time and customer id are set here.
        crowdFundingForumEntity.setCrowdType(1);
        crowdFundingForumEntity.setForumMsgType(1);
        crowdFundingForumEntity.setForumType(2);
        crowdFundingForumEntity.setNickName(customerDetailVo.getNickName());
        crowdFundingForumEntity.setHeadImageUrl(customerDetailVo.getHeadImageUrl());

        if (crowdFundingForumEntity.getParentId() != 0) {
            crowdFundingForumEntity.setForumMsgType(2);
        }
        crowdFundingForumEntity.setStatus(1);
        crowdFundingForumEntity.setForumLikeCount(0);
        crowdFundingForumEntity.setCreateTime(new Date());
        crowdFundingForumEntity.setCustomerId(customerDetailVo.getCustomerId());

        int i = crowdFundingForumMapper.insert(crowdFundingForumEntity);

        // For a reply, the parent row is updated with the reply's nickname and content as the
        // HashMap's toString text, in the form {nickName=..., contnet=...}; getCrowdForumList
        // parses that text back into a list.
        if (crowdFundingForumEntity.getParentId() != 0) {
            HashMap<String, String> map = new HashMap<>();

            map.put("nickName", crowdFundingForumEntity.getNickName());
            map.put("contnet", crowdFundingForumEntity.getForumMsgContnet());
            crowdFundingForumMapper.updateCrowdFundingForumInfo(crowdFundingForumEntity.getParentId(), map.toString());
        }

        return i > 0 ? BaseJsonVo.success("评论成功") : BaseJsonVo.error("评论失败");
    }

    @Override
    public BaseJsonVo getCrowdListDetail(String customerId, int crowdId) {
        // The result stays null unless the crowd row, its product and its activity all exist.
        CrowdFundingDetailVo crowdFundingDetailVo = null;
        CrowdFundingEntity crowdFundingEntity = crowdFundingMapper.selectByPrimaryKey(crowdId);
        if (crowdFundingEntity != null) {
            ActiveEntity activeEntity = activeMapper.selectByPrimaryKey(crowdFundingEntity.getActiveNo());
            MallProductEntity mallProductEntity = mallProductInterface.getProduct(crowdFundingEntity.getProId());

            if (mallProductEntity != null && activeEntity != null) {
                crowdFundingDetailVo = new CrowdFundingDetailVo();

                int crowdJoinCrowdId = 0;
                int crowdStatus = 1;

                List<CrowdFundingEntity> crowdFundingEntityList = crowdFundingMapper.getCrowdIdByCustomerId(customerId, crowdFundingEntity.getActiveNo());
                if (crowdFundingEntityList != null && crowdFundingEntityList.size() > 0) {
                    crowdJoinCrowdId = crowdFundingEntityList.get(0).getId();
                    // The joined crowd id is set only when the customer has a crowd row in this
                    // activity.
                    crowdFundingDetailVo.setCrowdJoinCrowdId(crowdJoinCrowdId);
                }

                // Here 2 only marks the activity as ended; the check after the join count is
                // computed replaces it with 2 or 3.
                if (activeEntity.getStatus() == 0 || activeEntity.getEndTime().before(new Date())) {
                    crowdStatus = 2;
                }
                crowdFundingDetailVo.setCrowdStatus(crowdStatus);

                int surplus_date = getDateDiff(activeEntity.getEndTime());
                crowdFundingDetailVo.setSurplusDate(surplus_date);
                crowdFundingDetailVo.setActivNo(crowdFundingEntity.getActiveNo());
                crowdFundingDetailVo.setEndTime(DateUtils.formatDate(activeEntity.getEndTime(), ""));
                crowdFundingDetailVo.setBeginTime(DateUtils.formatDate(activeEntity.getBeginTime(), ""));

                crowdFundingDetailVo.setCrowdPrice(crowdFundingEntity.getCrowdPrice().doubleValue());
                crowdFundingDetailVo.setCrowdId(crowdFundingEntity.getId());
                crowdFundingDetailVo.setProId(crowdFundingEntity.getProId());
                crowdFundingDetailVo.setProMemo(mallProductEntity.getMemo());
                crowdFundingDetailVo.setProName(mallProductEntity.getProName());
                crowdFundingDetailVo.setSuccessNotice(crowdFundingEntity.getSuccessNotice());
                crowdFundingDetailVo.setPaybackDesc(crowdFundingEntity.getPaybackDesc());
                crowdFundingDetailVo.setNotice(crowdFundingEntity.getNotice());
                String proPrice = "零售价¥" + mallProductEntity.getProPrice() + "/" + mallProductEntity.getProDw();
                if (mallProductEntity.getProPrice1() != null && !"".equals(mallProductEntity.getProPrice1()) && Double.parseDouble(mallProductEntity.getProPrice1()) > 0 && !mallProductEntity.getProPrice1().equals(mallProductEntity.getProPrice())) {
                    proPrice = "零售价¥" + mallProductEntity.getProPrice() + "-" + mallProductEntity.getProPrice1() + "/" + mallProductEntity.getProDw();
                }
                crowdFundingDetailVo.setProPrice(proPrice);
                LinkedHashMap<String,String> productPicList = new LinkedHashMap<>();
                crowdFundingDetailVo.setProImage(picService.getProductPic(crowdFundingEntity.getProId(),productPicList,0));
                // Detail images come from getProPicInfo with picture type 7, keyed by the product
                // entity's own id.
                crowdFundingDetailVo.setProDetailImages(picService.getProPicInfo(mallProductEntity.getProId(), 7));

                int joinPeople = getJoinPeopleCount(crowdFundingEntity.getActiveNo(), crowdFundingEntity.getProId(), crowdFundingEntity.getPeopleCount());
                crowdFundingDetailVo.setJoinPeople(joinPeople);
                crowdFundingDetailVo.setTargerProple(crowdFundingEntity.getTargerPeople());

                // This repeats the end test above. Once the activity has ended, status is 2 if the
                // join count met the target and 3 if not, while a running activity keeps 1.
                if (activeEntity.getStatus() == 0 || activeEntity.getEndTime().before(new Date())) {
                    if (crowdFundingDetailVo.getTargerProple() <= joinPeople) {
                        crowdFundingDetailVo.setCrowdStatus(2);
                    } else {
                        crowdFundingDetailVo.setCrowdStatus(3);
                    }
                }

                double scale = MathUtils.mul(MathUtils.div(crowdFundingDetailVo.getJoinPeople(), crowdFundingDetailVo.getTargerProple(), 4), 100);
                crowdFundingDetailVo.setPropleScale(scale);
                // The forum count is read for this crowd id with crowd type 1.
                crowdFundingDetailVo.setForum_count(crowdFundingForumMapper.getCrowdFundingCountByParam(crowdId, 1));
            }
        }
        return BaseJsonVo.success(crowdFundingDetailVo);
    }

    @Override
    public BaseJsonVo getCrowdForumList(String customerId, int crowdId, String forumSource, int currentPage, int pageSize) {

        logger.info("forumSource1:" + forumSource);
        // An empty forumSource falls back to "1" before the query.
        if (StringUtils.isEmpty(forumSource)) {
            forumSource = "1";
        }
        logger.info("forumSource1:" + forumSource);
        int crowdType = 1;
        // startPage pages only the forum query that follows; the later selectByPrimaryKey is not
        // paged.
        Page<Map> page = PageHelper.startPage(currentPage, pageSize);
        List<MallCrowdFundingForumVo> mallCrowdFundingForumVoList = crowdFundingForumMapper.getCrowdFundingListByParam(crowdId, crowdType, forumSource, customerId);
        if (mallCrowdFundingForumVoList != null && mallCrowdFundingForumVoList.size() > 0) {
            // All of the customer's likes are loaded once and their forum ids turned into strings,
            // so each comment can be checked against the list.
            List<CrowdFundingForumLikeEntity> crowdFundingForumLikeEntityList = crowdFundingForumLikeMapper.getCrowdForumLikeInfoByCustomeId(customerId);
            List<String> ls = new ArrayList<>();

            if (crowdFundingForumLikeEntityList != null && crowdFundingForumLikeEntityList.size() > 0) {
                for (CrowdFundingForumLikeEntity crowdFundingForumLikeEntity : crowdFundingForumLikeEntityList) {
                    ls.add(crowdFundingForumLikeEntity.getForumId().toString());
                }
            }
            for (MallCrowdFundingForumVo vo : mallCrowdFundingForumVoList) {
                vo.setDiffDate(getDateTimeDiff(vo.getCreateTime()));

                // A comment the customer has liked gets isLike 2; others keep the value from the
                // query.
                if (ls.contains(vo.getId() + "")) {
                    vo.setIsLike(2);
                }

                // 回复列表
                if (vo.getReturnList() == null || vo.getReturnList().size() <= 0) {
                    vo.setReturnList(new ArrayList<>());
                }

                // Rebuilds JSON from the stored reply text. For example {nickName=A,
                // contnet=hi}{nickName=B, contnet=ok} becomes {"nickName":"A",
                // "contnet":"hi"},{"nickName":"B", "contnet":"ok} after the three replacements.
                if (StringUtils.isNotEmpty(vo.getForumMsgReturnContnet())) {
                    String str = vo.getForumMsgReturnContnet();
                    str = str.replaceAll("nickName=", "\"nickName\":\"");
                    str = str.replaceAll(", contnet=", "\", \"contnet\":\"");
                    str = str.replaceAll("\\}\\{", "\"},{");

                    // Dropping the final } and adding "}] closes the last value; with the leading
                    // [, the example above becomes [{"nickName":"A",
                    // "contnet":"hi"},{"nickName":"B", "contnet":"ok"}].
                    str = "[" + str.substring(0, str.length() - 1) + "\"}]";
                    logger.info(str);

                    try {
                        // If parsing throws IOException, the stack trace is printed and the
                        // comment keeps the list set earlier.
                        List<HashMap<String, String>> hashMap = JsonUtils.fromJson(str, ArrayList.class);
                        vo.setReturnList(hashMap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
        }

        PageInfo pg = page.toPageInfo();
        // The page's list is replaced with the enriched comment list, while the paging totals come
        // from the page.
        pg.setList(mallCrowdFundingForumVoList);

        MallCrowFundingForumNoticeVo mallCrowFundingForumNoticeVo = new MallCrowFundingForumNoticeVo();
        mallCrowFundingForumNoticeVo.setCrowdFundingForumVoList(pg);
        mallCrowFundingForumNoticeVo.setNotice("");
        // The notice stays "" when the crowd row does not exist.
        CrowdFundingEntity crowdFundingEntity = crowdFundingMapper.selectByPrimaryKey(crowdId);
        if (crowdFundingEntity != null) {
            mallCrowFundingForumNoticeVo.setNotice(crowdFundingEntity.getNotice());
        }
        return BaseJsonVo.success(mallCrowFundingForumNoticeVo);
    }

    /**
     * Turns a creation time into relative Chinese text: minutes, hours, days, or, from 30 days on,
     * calendar months.
     */
    private static String getDateTimeDiff(Date d1) {
        Calendar cal_now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        long fz = (cal_now.getTimeInMillis() - cal.getTimeInMillis()) / (1000 * 60);

        // Anything under a minute, including future times, is shown as 1 minute.
        fz = fz < 1 ? 1 : fz;
        // Each unit is cut off by integer division: 90 minutes gives 1小时前 and 3000 minutes gives
        // 2天前.
        if (fz < 60) {
            return fz + "分钟前";
        } else if (fz < (24 * 60)) {
            return (fz / 60) + "小时前";
        } else if (fz < (30 * 24 * 60)) {
            return (fz / (24 * 60)) + "天前";
        } else {
            int now_y = cal_now.get(Calendar.YEAR);
            int y = cal.get(Calendar.YEAR);
            int now_m = cal_now.get(Calendar.MONTH);

            int m = cal.get(Calendar.MONTH);

            // Months are counted from the year and month fields only; created in month 10 of the
            // previous year and read in month 1 gives 12 + (1 - 10) = 3.
            return ((now_y - y) * 12 + (now_m - m)) + "月前";
        }
    }

    @Override
    public BaseJsonVo saveLike(String customerId, String forumId) {
        List<CrowdFundingForumLikeEntity> crowdFundingForumLikeEntityList = crowdFundingForumLikeMapper.getCustomerLikeInfo(customerId, forumId);

        // A like is stored and the forum's like count raised only when the customer has not liked
        // this forum before; repeat calls still return success and change nothing.
        if (crowdFundingForumLikeEntityList == null || crowdFundingForumLikeEntityList.size() == 0) {
            CrowdFundingForumLikeEntity crowdFundingForumLikeEntity = new CrowdFundingForumLikeEntity();
            // forumId must be numeric, or Long.valueOf throws NumberFormatException before the
            // insert.
            crowdFundingForumLikeEntity.setForumId(Long.valueOf(forumId));
            crowdFundingForumLikeEntity.setCustomerId(customerId);
            crowdFundingForumLikeEntity.setCreateTime(new Date());
            crowdFundingForumLikeMapper.insert(crowdFundingForumLikeEntity);

            crowdFundingForumMapper.updateForumLikeCountInfo(forumId);
        }
        return BaseJsonVo.success("点赞成功");
    }


    @Override
    public BaseJsonVo getCrowdShareSubQrcode(CustomerDetailVo customerDetailVo, String activeNo) {
        // Both keys start as "" so the response always has them, even when the activity has no QR
        // code.
        Map dataMap = new HashMap();
        dataMap.put("qrcode_image_url", "");
        dataMap.put("bindcode", "");

        List<ActiveQrcodeEntity> activeQrcodeEntityList = activeQrcodeMapper.getActiveQrCodeByActiveNo(activeNo);
        if (activeQrcodeEntityList != null && activeQrcodeEntityList.size() > 0) {
            // Only the first QR code entry of the activity is used, for both the image and the
            // bind code.
            dataMap.put("qrcode_image_url", ossInterface.getImageResoure(activeQrcodeEntityList.get(0).getQrcodeImageUrl()));
            dataMap.put("bindcode", activeQrcodeEntityList.get(0).getBindCode());
        }

        dataMap.put("IsNewCustomer", 0);
        // This second put replaces the 0 above, so IsNewCustomer carries the customer's subscribe
        // value.
        dataMap.put("IsNewCustomer", customerDetailVo.getSubscribe());
        // 分享信息
        if (activeQrcodeEntityList != null && activeQrcodeEntityList.size() > 0) {
            WeiXinMediaEntity weiXinMediaEntity = activeQrcodeMapper.getShareParam4Acitve(activeQrcodeEntityList.get(0).getBindCode());
            dataMap.put("share_data", weiXinMediaEntity);

            dataMap.put("inviteId", getInviteId(activeNo, activeQrcodeEntityList.get(0).getBindCode(), customerDetailVo.getCustomerId()));
        }
        dataMap.put("source",customerDetailVo.getCustomerId());
        // The full response map is written to the log as JSON.
        logger.error("getCrowdShareSubQrcode:" + JsonUtils.toJson(dataMap, false));

        return BaseJsonVo.success(dataMap);
    }

    @Override
    public String getInviteId(String activeNo, String bindCode, String customerId) {
        String inviteId = "";
        ActiveInviteEntity activeInviteEntity = activeInviteMapper.getInviteId(customerId, activeNo);
        // The result is "" when there is no invite record or its inviteId is empty.
        if (activeInviteEntity != null && StringUtils.isNotEmpty(activeInviteEntity.getInviteId())) {
            inviteId = activeInviteEntity.getInviteId();
        }
        return inviteId;
    }

    @Override
    public CrowdFundingEntity getCrowdFundingEntityByBindCode(String bindCode, String proId) {

        // The first rule matching the bind code and product supplies the activity number. If no
        // rule exists, or that activity has no crowd row for the product, the activity found from
        // the bind code is tried next.
        List<ActiveRuleEntity> rules = activeRuleInterface.getRuleListByBindCodeAndProId(bindCode, proId);
        if (rules != null && rules.size() > 0) {
            List<CrowdFundingEntity> crowdFunding = crowdFundingMapper.getCrowdFundingByProduct(rules.get(0).getActiveNo(), proId);
            if (crowdFunding != null && crowdFunding.size() > 0) {
                return crowdFunding.get(0);
            }
        }

        String activeNo = activeService.getActiveNoByBindCode(bindCode);

        List<CrowdFundingEntity> crowdFunding = crowdFundingMapper.getCrowdFundingByProduct(activeNo, proId);
        if (crowdFunding != null && crowdFunding.size() > 0) {
            return crowdFunding.get(0);
        }

        // The result is null when neither lookup finds a crowd row.
        return null;
    }

    @Override
    public CrowdFundingEntity getCrowdFundingEntityByActiveNo(String activeNo, String proId) {

        // Returns the first crowd row for the activity and product, or null when there is none.
        List<CrowdFundingEntity> crowdFunding = crowdFundingMapper.getCrowdFundingByProduct(activeNo, proId);
        if (crowdFunding != null && crowdFunding.size() > 0) {
            return crowdFunding.get(0);
        }
        return null;
    }
}
