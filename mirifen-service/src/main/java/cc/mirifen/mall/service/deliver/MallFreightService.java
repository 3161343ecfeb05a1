/*
 * Stores per-city freight rules for a platform group and computes the freight owed for an order
 * amount. Saving takes a URL-encoded JSON payload and validates it with ValiDateFreightRules. It
 * then writes one freight row per rule, plus interval rows that point back to that row's id, all
 * under one shared unifyId. Editing deletes and rebuilds the whole unifyId group inside one
 * transaction, and reading it back regroups the rows by delivery type into the same JSON shape.
 * Freight calculation runs freightRulesCal once per request item, and each call may append one
 * result object to a shared JSONArray.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.deliver.MallFreightIntervalMapper;
import cc.mirifen.mall.dao.deliver.MallFreightMapper;
import cc.mirifen.mall.entity.deliver.MallFreightCalVo;
import cc.mirifen.mall.entity.deliver.MallFreightEntity;
import cc.mirifen.mall.entity.deliver.MallFreightIntervalEntity;
import cc.mirifen.mall.entity.deliver.MallFreightPageVo;
import cc.mirifen.mall.entity.deliver.MallFreightRuleVo;
import cc.mirifen.mall.entity.deliver.MallFreightVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.deliver.MallFreightInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.service.user.SysUserService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Stateless apart from the injected mappers and services, so one instance can serve concurrent
 * requests.
 */
@Service
public class MallFreightService implements MallFreightInterface {

    private static final Logger logger = LoggerFactory.getLogger(MallFreightService.class);

    @Autowired
    private MallFreightMapper mallFreightMapper;

    @Autowired
    private MallFreightIntervalMapper mallFreightIntervalMapper;

    @Autowired
    private SysUserService sysUserService;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Override
	public List<MallFreightPageVo> getFreighList(MallFreightEntity mallFreightEntity) {

        // Passes the entity straight to the mapper as the filter, so the filter's meaning lives in
        // the mapper query.
        List<MallFreightPageVo> mallFreightEntityList = mallFreightMapper.getFreighList(mallFreightEntity);

        return mallFreightEntityList;
    }

    @Override
	public PageInfo getFreighListByPage(int currentPage, int pageSize, MallFreightEntity mallFreightEntity) {

        // PageHelper attaches the paging to the next query run on this thread, so the
        // getFreighList call must come right after startPage with no other query between them.
        Page<MallFreightPageVo> page = PageHelper.startPage(currentPage, pageSize);
        // The returned list is ignored on purpose: the query's rows are collected into the Page
        // object, which toPageInfo then wraps with totals.
        getFreighList(mallFreightEntity);
        PageInfo<MallFreightPageVo> pg = page.toPageInfo();

        // Replaces the stored creator user id with that user's nickname for display, and skips
        // rows with no creator.
        if(pg.getList() != null && pg.getList().size() > 0){
            pg.getList().forEach(item->{
                if(!StringUtils.isEmpty(item.getCreateBy())){
                item.setCreateBy(sysUserService.getMallUserNickName(item.getCreateBy()));
                }
            });
        }

        return pg;
    }

    @Override
	public void saveMallFreight(MallFreightEntity mallFreightEntity) {
        mallFreightMapper.saveMallFreight(mallFreightEntity);
    }

    /**
     * 保存城市运费及规则
     * @param mallFreightRulesJson
     * @param unifyId
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo saveMallFreightRules(String mallFreightRulesJson, String unifyId, MallUserEntity user){

        // An empty payload is rejected before any database work. If decoding fails, json stays
        // null, and the validator then rejects it as blank.
        if(!StringUtils.isEmpty(mallFreightRulesJson)){
            String json = null;
            try {
                json = URLDecoder.decode(mallFreightRulesJson,"UTF-8");
            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
            }
            logger.info("===============保存城市运费规则参数   city freight rule==={}",json);

            //修改数据
            if(!StringUtils.isEmpty(unifyId)){
                // The group's freight ids must be read before the rows are deleted, because
                // interval rows are removed by freight id and those ids would be gone afterwards.
                List<MallFreightEntity> freightIdList = mallFreightMapper.getFreighByFreightCityIds(unifyId, user.getPlatformGroupId());
                // Old rows are deleted before validation, so the duplicate-city check below does
                // not count the cities of the group being replaced. If validation then fails, the
                // rollback restores them.
                mallFreightMapper.deleteFreightByFreightCityIds(unifyId, user.getPlatformGroupId());

                if(null != freightIdList && freightIdList.size() > 0){
                    for(MallFreightEntity mallFreightVo : freightIdList){
                        mallFreightIntervalMapper.deleteFreightIntervalByFreightId(mallFreightVo.getId());
                    }
                }
            } else{ //新增数据
                // A new group gets a fresh unifyId that every rule row saved below shares, and
                // editing or deleting later works on that id.
                unifyId = IDGenerate.getUniqueIdStr();
            }

            // Validation is told the caller's platform group, so city clashes are checked only
            // within that group.
            BaseJsonVo vaseJsonVo = ValiDateFreightRules(json, user.getPlatformGroupId());

            if(200 == vaseJsonVo.getStatus()){
                MallFreightVo mallFreightVo = JSON.parseObject(json, MallFreightVo.class);

                if(mallFreightVo != null){
                    List<MallFreightRuleVo> freightRuleList = null;
                    freightRuleList = mallFreightVo.getFreightRuleList();
                    if(freightRuleList != null){
                        List<MallFreightEntity> mallFreightEntityList = new ArrayList<>();
                        // Each rule in the payload becomes one freight row with its own generated
                        // id, saved as active (status 1) with both timestamps set to now.
                        for(MallFreightRuleVo mallFreightRuleVo : freightRuleList){
                            MallFreightEntity mallFreightEntity = new MallFreightEntity();
                            mallFreightEntity.setFreightCityIds(mallFreightRuleVo.getFreightCityIds());
                            mallFreightEntity.setFreightCityNames(mallFreightRuleVo.getFreightCityNames());
                            mallFreightEntity.setStatus(1);
                            // When a user is present, the row is stamped with their platform group
                            // and user id as creator and updater.
                            if(user!=null){
                                mallFreightEntity.setPlatformGroupId(user.getPlatformGroupId());
                                mallFreightEntity.setCreateBy(user.getUserId());
                                mallFreightEntity.setUpdateBy(user.getUserId());
                            }
                            mallFreightEntity.setCreateTime(new Date());
                            mallFreightEntity.setUpdateTime(new Date());
                            String id = IDGenerate.getUniqueIdStr();
                            mallFreightEntity.setId(id);
                            mallFreightEntity.setDeliveryType(mallFreightRuleVo.getDeliveryType());
                            mallFreightEntity.setSendAmount(mallFreightRuleVo.getSendAmount());
                            mallFreightEntity.setFreightFreeAmount(mallFreightRuleVo.getFreightFreeAmount());

                             List<MallFreightIntervalEntity> freightRules = null;
                             freightRules = mallFreightRuleVo.getFreightRules();
                             
                            if(freightRules != null){
                                // Each interval gets its own id, and the freight row's id as its
                                // freightId, which is the link that the delete methods and
                                // getFreighByAmount follow.
                                for(MallFreightIntervalEntity mallFreightIntervalEntity : freightRules){
                                   String freightIntervalId =  IDGenerate.getUniqueIdStr();
                                   mallFreightIntervalEntity.setId(freightIntervalId);
                                   mallFreightIntervalEntity.setFreightId(id);
                                }

                                // Intervals are saved before their parent rows. Both writes run in
                                // the same transaction, so they are committed or rolled back
                                // together.
                                mallFreightIntervalMapper.saveBatchMallFreightInterval(freightRules);
                            } else if (mallFreightRuleVo.getSendAmount() == null && mallFreightRuleVo.getFreightFreeAmount() == null){
								mallFreightEntity.setIsSet(0); //运费未设置
							}
							mallFreightEntity.setIsSet(1); //设置运费
							mallFreightEntity.setUnifyId(unifyId);
							mallFreightEntityList.add(mallFreightEntity);

                        }

                        // All rule rows are saved in one batch after the loop.
                        mallFreightMapper.saveBatchMallFreight(mallFreightEntityList);
                    }
                }

                return BaseJsonVo.success("保存成功");
            } else{
                // Marks the transaction for rollback instead of throwing, so the deletes of an
                // edit are undone and the caller still gets the validator's error message.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return vaseJsonVo;
            }
        } else{
            logger.info("==mallFreightRulesJson 为 null=============保存城市运费规则参数   city freight rule==={0}==",mallFreightRulesJson);
            return BaseJsonVo.error("验证失败！提交参数为空");
        }
    }

    /**
     * 规则验证
     * @param mallFreightRulesJson
     * @return
     */
    public BaseJsonVo ValiDateFreightRules(String mallFreightRulesJson, int platformGroupId){
        // Checks rules in payload order and returns the first failure as an error, or success with
        // the message "验证通过". The checks are: city list, existing city rule, send and free amounts
        // set together, not both zero or less, whole-number format, free not below send, and the
        // interval rules.
        String message = "验证通过";
        if(StringUtils.isNotBlank(mallFreightRulesJson)){
            List<String> freightCityList = new ArrayList<>();
            // The payload is parsed again here, separately from the save method, so this method
            // can be called alone on raw JSON.
            MallFreightVo mallFreightVo = JSON.parseObject(mallFreightRulesJson, MallFreightVo.class);
            if(mallFreightVo != null) {
                List<MallFreightRuleVo> freightRuleList = null;
                freightRuleList = mallFreightVo.getFreightRuleList();
                // Matches only strings of digits, so amounts pass only if the BigDecimal prints
                // with no sign, point or exponent. For example, 10 passes, while 10.50 and -5
                // fail.
                Pattern pattern = Pattern.compile("[0-9]*");

                if (freightRuleList != null) {
                    for (MallFreightRuleVo mallFreightRuleVo : freightRuleList) {
                        //城市验证
                        if(StringUtils.isEmpty(mallFreightRuleVo.getFreightCityIds())){
                            logger.error("================验证失败！城市为空===================");
                            message = "验证失败！城市为空";
                            return BaseJsonVo.error(message);
                        }

                        //检查城市规则是否存在
                        if(!StringUtils.isEmpty(mallFreightRuleVo.getFreightCityIds())){
                            String freightCityIds = mallFreightRuleVo.getFreightCityIds();
                            List<String> freightCityIdList = new ArrayList<>();
                            // The city ids are comma-separated, so "110,120" becomes two ids that
                            // are each checked against the stored rules.
                            String[] cityIdArray = freightCityIds.split(",");
                            for(String cityId : cityIdArray){
                                freightCityIdList.add(cityId);
                            }

                            // Any stored rule in this platform group that already covers one of
                            // these cities fails the whole payload.
                            freightCityList = mallFreightMapper.queryFreightCity(freightCityIdList, platformGroupId);
                            if(freightCityList != null && freightCityList.size() > 0){
                                logger.error("================验证失败！城市规则已经存在===================");
                                message = "验证失败！城市规则已经存在";
                                return BaseJsonVo.error(message);
                            }
                        }

                        //免运费金额
                        if(mallFreightRuleVo.getSendAmount() != null && mallFreightRuleVo.getFreightFreeAmount() == null){
                            logger.error("===============验证失败！免运费金额不能为空=========================");
                            message = "验证失败！免运费金额不能为空";
                            return BaseJsonVo.error(message);
                        }

                        //起送金额
                        if(mallFreightRuleVo.getFreightFreeAmount() != null && mallFreightRuleVo.getSendAmount() == null){
                            logger.error("===============验证失败！起送金额不能为空=========================");
                            message = "验证失败！起送金额不能为空";
                            return BaseJsonVo.error(message);
                        }

                        //验证起送金额和免运费金额均不能为零
                        if(mallFreightRuleVo.getSendAmount() != null && mallFreightRuleVo.getFreightFreeAmount() != null
                            && mallFreightRuleVo.getSendAmount().compareTo(BigDecimal.ZERO) <= 0
                            && mallFreightRuleVo.getFreightFreeAmount().compareTo(BigDecimal.ZERO) <= 0){
                            logger.error("=====================验证失败！金额不能为零=============================");
                            message = "验证失败！金额不能为零";
                            return BaseJsonVo.error(message);
                        }

                        //起送金额
                        BigDecimal sendAmountBig = mallFreightRuleVo.getSendAmount();
                        // Only logs the amount and has no effect on the result.
                        logger.info("--------------起送金额--=====sendAmount----===sendAmountBig={},mallFreightRuleVo.getSendAmount()={}",sendAmountBig,mallFreightRuleVo.getSendAmount());

                        if (sendAmountBig != null){

                            String sendAmount = mallFreightRuleVo.getSendAmount().toString();

                            logger.info("--------------起送金额--=====sendAmount----====={}",sendAmount);

                            boolean sendAmountBoolean = pattern.matcher(sendAmount).matches();

                            logger.info("--------------起送金额--=====sendAmountBoolean={},sendAmount={}",sendAmountBoolean,sendAmount);

                            if(!sendAmountBoolean){
                                logger.error("=====================验证失败！起送金额格式不正确=============================");
                                message = "验证失败！起送金额格式不正确";
                                return BaseJsonVo.error(message);
                            }
                        }

                        //免运费金额
                        BigDecimal freightFreeAmountBig = mallFreightRuleVo.getFreightFreeAmount();
                        if(freightFreeAmountBig != null) {
                            String freightFreeAmount = mallFreightRuleVo.getFreightFreeAmount().toString();
                            boolean freightFreeAmountBoolean = pattern.matcher(freightFreeAmount).matches();

                            if(!freightFreeAmountBoolean){
                                logger.error("=====================验证失败！免运费金额格式不正确=============================");
                                message = "验证失败！免运费金额格式不正确";
                                return BaseJsonVo.error(message);
                            }
                        }

                        //验证免运费金额不能小于起送金额
                        if(mallFreightRuleVo.getFreightFreeAmount() != null && mallFreightRuleVo.getSendAmount() != null) {
                            // compareTo returns 1 only when send is greater than free. Send 50
                            // with free 100 passes, and send 100 with free 50 fails.
                            int sendFreeCompareResult = mallFreightRuleVo.getSendAmount().compareTo(mallFreightRuleVo.getFreightFreeAmount());
                            //-1为小于，0为等于，1为大于
                            if(sendFreeCompareResult == 1){
                                logger.error("===============验证失败！免运费金额应大于等于起送金额=========================");
                                message = "验证失败！免运费金额应大于等于起送金额";
                                return BaseJsonVo.error(message);
                            }
                        }

                        //区间规则
                        List<MallFreightIntervalEntity> freightRules = null;
                        freightRules = mallFreightRuleVo.getFreightRules();

                        // Holds the end amount of the last interval that had a begin amount, and
                        // is used as the lowest allowed begin amount for the next interval.
                        BigDecimal endAndNextBeginAmount = new BigDecimal("0");
                        int intervalIndex = 0;

                        if(freightRules != null){
                            for(MallFreightIntervalEntity mallFreightIntervalEntity : freightRules){
                                // The counter counts every interval, including ones with no begin
                                // amount, so the first interval is never compared with a previous
                                // end.
                                intervalIndex++;

                                //起始金额是否空值判断
                                BigDecimal beginAmountBig = mallFreightIntervalEntity.getBeginAmount();
                                // Intervals with no begin amount skip every check. When a begin
                                // amount is present, the end and freight amounts must be present
                                // too, since they are compared and turned into strings.
                                if(beginAmountBig != null){
                                    // Rejected only when begin, end and freight are all zero or
                                    // less. An interval from 0 to 50 with freight 8 passes.
                                    if(mallFreightIntervalEntity.getBeginAmount().compareTo(BigDecimal.ZERO) <= 0
                                            && mallFreightIntervalEntity.getEndAmount().compareTo(BigDecimal.ZERO) <= 0
                                            && mallFreightIntervalEntity.getFreightAmount().compareTo(BigDecimal.ZERO) <= 0){
                                        logger.error("=====================验证失败！金额不能为零=============================");
                                        message = "验证失败！金额不能为零";
                                        return BaseJsonVo.error(message);
                                    }

                                    String beginAmount = mallFreightIntervalEntity.getBeginAmount().toString();
                                    String endAmount = mallFreightIntervalEntity.getEndAmount().toString();

                                    //从第二个区间起，起始金额不能小于上一区间的结束金额
                                    if(intervalIndex > 1){
                                        // Adjacent intervals may share a boundary but not overlap.
                                        // After an interval from 0 to 50, an interval from 50 to
                                        // 100 passes and one from 40 to 100 fails.
                                        int beginCompareResult = mallFreightIntervalEntity.getBeginAmount().compareTo(endAndNextBeginAmount);
                                        if(beginCompareResult == -1){
                                            logger.error("===========验证失败！运费区间不能包含=============");
                                            message = "验证失败！运费区间不能包含";
                                            return BaseJsonVo.error(message);
                                        }
                                    }

                                    // Stored before the format check, but any later failure
                                    // returns at once, so this value is used only when this
                                    // interval passes.
                                    endAndNextBeginAmount = mallFreightIntervalEntity.getEndAmount();

                                    String freightAmount = mallFreightIntervalEntity.getFreightAmount().toString();

                                    boolean beginAmountBoolean = pattern.matcher(beginAmount).matches();
                                    boolean endAmountBoolean = pattern.matcher(endAmount).matches();
                                    boolean freightAmountBoolean = pattern.matcher(freightAmount).matches();

                                    // The begin and end order is checked only after all three
                                    // amounts pass the digit format. An interval from 100 to 50
                                    // fails, and one from 50 to 50 passes.
                                    if(beginAmountBoolean && endAmountBoolean && freightAmountBoolean){
                                        //检查运费区间金额的开始金额和结束金额大小判断
                                        int beginEndCompareResult = mallFreightIntervalEntity.getBeginAmount().compareTo(mallFreightIntervalEntity.getEndAmount());
                                        //-1为小于，0为等于，1为大于
                                        if(beginEndCompareResult == 1){
                                            logger.error("===========验证失败！结束金额应大于等于起始金额======");
                                            message = "验证失败！结束金额应大于等于起始金额";
                                            return BaseJsonVo.error(message);
                                        }

                                    } else{
                                        logger.error("===========验证失败！提交参数格式不对=========");
                                        message = "验证失败！提交参数格式不对";
                                        return BaseJsonVo.error(message);
                                    }

                                } //起始金额是否空值判断

                            } //循环区间结束
                        }
                    }
                }
            }

            // Also reached when the payload parses to null or has no rule list, so such a payload
            // counts as valid.
            return BaseJsonVo.success(message);

        } else{
            logger.error("==========验证失败！提交参数为空====");
            message = "验证失败！提交参数为空";
            return BaseJsonVo.error(message);
        }
    }

    /**
     * 根据unifyId查询编辑数据
     *
     * @param unifyId
     * @return
     */
	@Override
	public JSONArray queryEditDataByFreightId(String unifyId, MallUserEntity user) {

        //根据unifyId查询
        List<MallFreightPageVo> mallFreightEntityList = mallFreightMapper.getFreighDetail(unifyId, user.getPlatformGroupId());

        // Each row from getFreighDetail pairs one freight rule with at most one interval. Rows
        // with the same delivery type are merged into one object whose freightRules list gathers
        // their intervals.
        JSONArray freightRuleArray = new JSONArray();

        if (null != mallFreightEntityList && mallFreightEntityList.size() > 0) {

            Map<String, Object> freightRulesArr = new HashMap<>();

            for (MallFreightPageVo mallFreightEntity : mallFreightEntityList) {

                JSONObject freightRuleObject = new JSONObject();
                Map<String, Object> freightRule = new HashMap<>();
                // Amounts are sent as strings, and a missing amount becomes an empty string so the
                // edit form gets a value for every field.
                freightRuleObject.put("freightCityIds", mallFreightEntity.getFreightCityIds());
                freightRuleObject.put("freightCityNames", mallFreightEntity.getFreightCityNames());

                if(null != mallFreightEntity.getSendAmount()){
                    freightRuleObject.put("sendAmount", mallFreightEntity.getSendAmount().toString());
                } else {
					freightRuleObject.put("sendAmount", "");
                }

				if(null != mallFreightEntity.getFreightFreeAmount()){
                    freightRuleObject.put("freightFreeAmount", mallFreightEntity.getFreightFreeAmount().toString());
                } else {
					freightRuleObject.put("freightFreeAmount", "");
                }

                freightRuleObject.put("deliveryType", mallFreightEntity.getDeliveryType());           

                MallFreightIntervalEntity mallFreightIntervalEntity = mallFreightEntity.getMallFreightIntervalEntity();

                // This array is built but not used below. The interval map itself is what gets
                // added to a group's freightRules list.
                JSONArray freightRulesArray = new JSONArray();
                Map<String, Object> freightRules = new HashMap<>();

                // With no interval, the map stays empty, and an empty object is still added to the
                // group's list below.
                if(mallFreightIntervalEntity != null){
                    if(null == mallFreightIntervalEntity.getBeginAmount()){
                        freightRules.put("beginAmount", "");
                    } else {
                        freightRules.put("beginAmount", mallFreightIntervalEntity.getBeginAmount().toString());
                    }

                    if(null == mallFreightIntervalEntity.getEndAmount()){
                        freightRules.put("endAmount", "");
                    } else {
                        freightRules.put("endAmount", mallFreightIntervalEntity.getEndAmount().toString());
                    }

                    if(null == mallFreightIntervalEntity.getFreightAmount()){
                        freightRules.put("freightAmount", "");
                    } else {
                        freightRules.put("freightAmount", mallFreightIntervalEntity.getFreightAmount().toString());
                    }

                    freightRulesArray.add(freightRules);
                }

                //list列表按配送方式分组

                String deliveryType = mallFreightEntity.getDeliveryType();
                int no = 0;

                // The first row always starts a new group holding just its own interval.
                if (null == freightRuleArray || freightRuleArray.size() <= 0){
					JSONArray freightRulesArr1 = new JSONArray();
					freightRulesArr1.add(freightRules);
					freightRuleObject.put("freightRules", freightRulesArr1);

				} else {
                	// Searches the groups built so far. On a matching delivery type, this row
                	// takes over that group's interval list and appends its own interval, so the
                	// list carries forward. For a type that does not match, a fresh
                	// single-interval list is set, and a later match in the loop replaces it.
                	for (Object object : freightRuleArray) {
                		JSONObject job = (JSONObject) object;
                		String deliveryTypeObject = job.getString("deliveryType");
                		if (deliveryType.equals(deliveryTypeObject)){
                			no  = no+1;
							JSONArray freightRulesArr1 = job.getJSONArray("freightRules");
							freightRulesArr1.add(freightRules);
							freightRuleObject.put("freightRules", freightRulesArr1);
							break;
						}else {
							JSONArray freightRulesArr1 = new JSONArray();

							freightRulesArr1.add(freightRules);
							freightRuleObject.put("freightRules", freightRulesArr1);
						}
					}
				}

				// After a match, no is 1, so the group at position 0 is removed and the new object
				// is inserted at position 0. For example, rows A and B of type 1 give [A{a}], and
				// then [B{a,b}].
				if (no != 0){
                	no = no - 1;
					freightRuleArray.remove(no);
				}
				// New objects always go to the front, so groups appear in reverse order of their
				// first row.
				freightRuleArray.add(0,freightRuleObject);
            }
        }

		return freightRuleArray ;
    }

    /**
     * 删除运费规则
     * @param unifyId
     * @return
     */
	@Override
	@Transactional
	public BaseJsonVo deleteFreightRules(String unifyId, MallUserEntity user) {
		// Deletes the whole group of freight rows under unifyId for the caller's platform group,
		// together with their intervals, in one transaction.
		String message = "删除成功";
		if(StringUtils.isEmpty(unifyId)){
			logger.error("========删除失败！请选择要删除的数据===");
			message = "删除失败！请选择要删除的数据";
			return BaseJsonVo.error(message);
		}

		// The freight ids are read first because intervals are deleted by freight id. An empty
		// result is treated as bad input and nothing is deleted.
		List<MallFreightEntity> freightIdList = mallFreightMapper.getFreighByFreightCityIds(unifyId, user.getPlatformGroupId());

		if(null != freightIdList && freightIdList.size() > 0){
			mallFreightMapper.deleteFreightByFreightCityIds(unifyId, user.getPlatformGroupId());

			for(MallFreightEntity mallFreightVo : freightIdList){
				mallFreightIntervalMapper.deleteFreightIntervalByFreightId(mallFreightVo.getId());
			}

			return BaseJsonVo.success(message);
		} else {
			logger.error("========删除失败！请确认数据的正确性===");
			message = "删除失败！请确认数据的正确性";
			return BaseJsonVo.error(message);
		}
	}
	
	/**
	 * Returns one JSON object per request item that needs freight. Items with an excluded order
	 * source, a free-freight match or no matching rule add nothing, so the array can be shorter
	 * than the input, or empty.
	 */
	@Override
	public JSONArray getFreightByCityAmountDeliveryType(List<MallFreightCalVo> mallFreightCalVoList) {

		JSONArray freightArray = new JSONArray();
		if(mallFreightCalVoList!=null && mallFreightCalVoList.size()>0) {
			
					// Passed in as the starting freight. A reassignment inside freightRulesCal
					// changes only that method's copy, so every item starts from zero.
					BigDecimal freightAmount = new BigDecimal("0");
					
					for(MallFreightCalVo mallFreightCalVo : mallFreightCalVoList) {
						freightRulesCal(mallFreightCalVo,freightArray,freightAmount,mallFreightCalVo.getCityId(),mallFreightCalVo.getDeliverId(),mallFreightCalVo.getAmount());
					}
		}

		return freightArray;
	}
	
	/**
	 * The annotation names cityId, deliverId and amount, in that order, as the key parts in the
	 * cityFreight namespace with expiration 180. The other parameters are not part of the key.
	 */
	@ReadThroughSingleCache(namespace = "cityFreight", expiration = 180)
	private void freightRulesCal(MallFreightCalVo mallFreightCalVo,JSONArray freightArray,BigDecimal freightAmount,@ParameterValueKeyProvider(order = 0) String cityId,
			@ParameterValueKeyProvider(order = 1) String deliverId,@ParameterValueKeyProvider(order = 2) BigDecimal amount) {

		logger.info("计算运费参数mallFreightCalVo={}", JSON.toJSONString(mallFreightCalVo));
        // Stays zero unless the amount reaches the minimum order but not the free-freight
        // threshold, in which case it holds that threshold.
        BigDecimal levelFreightAmount = BigDecimal.ZERO;
        boolean isFreeFreight = false;
        if ((mallFreightCalVo.getPromotionId() != null && !mallFreightCalVo.getPromotionId().isEmpty()) || (mallFreightCalVo.getBindCode() != null && !mallFreightCalVo.getBindCode().isEmpty())) {
            // Free freight applies when any valid dictionary entry of type 104 for the platform
            // group has a name contained in promotionId, or a name equal to bindCode.
            List<DictionaryEntity> dics = dictionaryInterface.getValidDictionaryList(mallFreightCalVo.getPlatFormGroupId(), 104);
            if (dics != null && dics.size() > 0) {
                for (DictionaryEntity dictionary : dics) {
                    if (mallFreightCalVo.getPromotionId() != null && !mallFreightCalVo.getPromotionId().isEmpty()
                            && dictionary.getDictionaryName() != null && !dictionary.getDictionaryName().isEmpty()
                            && mallFreightCalVo.getPromotionId().contains(dictionary.getDictionaryName())) {
                        isFreeFreight = true;
                        break;
                    }
                    if (mallFreightCalVo.getBindCode() != null && !mallFreightCalVo.getBindCode().isEmpty()
                            && dictionary.getDictionaryName() != null && !dictionary.getDictionaryName().isEmpty()
                            && mallFreightCalVo.getBindCode().equals(dictionary.getDictionaryName())) {
                        isFreeFreight = true;
                        break;
                    }
                }
            }
        }
        //免运费促销
        if (mallFreightCalVo.getOrderSource() != OrderSourceEnum.PLEASE_MILK.getValue()
                && mallFreightCalVo.getOrderSource() != OrderSourceEnum.PLEASE_MILK_CHANGE.getValue()
                && mallFreightCalVo.getOrderSource() != OrderSourceEnum.RECHANGE_CARD.getValue()
                && mallFreightCalVo.getOrderSource() != OrderSourceEnum.LONGPERIOD_BUY.getValue() && !isFreeFreight) {

            // Results are built only for order sources outside the four listed ones and when no
            // free-freight entry matched. Otherwise nothing is appended.
            JSONObject jsonObject = new JSONObject();
            MallFreightEntity mallFreightEntity = new MallFreightEntity();

            // The city's own rule for this delivery type is tried first.
            mallFreightEntity = mallFreightMapper.getFreighByCityIds(mallFreightCalVo.getCityId(), mallFreightCalVo.getDeliverId(), mallFreightCalVo.getPlatFormGroupId());

            logger.info("=======运费freightRulesCal==mallFreightEntity============{}",JSON.toJSONString(mallFreightEntity));

            //如果指定城市的运费规则不存在,取默认的运费规则
            if(mallFreightEntity == null){
                // Without a city rule, the rule stored under city id "-1" for the same delivery
                // type and platform group is used. If that is missing too, nothing is appended.
                mallFreightEntity = mallFreightMapper.getFreighByCityIds("-1",mallFreightCalVo.getDeliverId(),mallFreightCalVo.getPlatFormGroupId());
                if(mallFreightEntity == null){
                    logger.info("_____没有查到运费，查询条件：cityId:"+mallFreightCalVo.getCityId()+",deliverId:"+mallFreightCalVo.getDeliverId()+",platformGroupId:"+mallFreightCalVo.getPlatFormGroupId());
                    return;
                }
            }else{
                if(mallFreightEntity.getSendAmount() == null){
                    // A city rule with no minimum order amount is also replaced by the "-1" rule,
                    // since the comparisons below need sendAmount and freightFreeAmount.
                    mallFreightEntity = mallFreightMapper.getFreighByCityIds("-1",mallFreightCalVo.getDeliverId(),mallFreightCalVo.getPlatFormGroupId());
                    if(mallFreightEntity == null){
                        freightArray = null;
                        logger.info("_____没有查到运费，查询条件：cityId:"+mallFreightCalVo.getCityId()+",deliverId:"+mallFreightCalVo.getDeliverId()+",platformGroupId:"+mallFreightCalVo.getPlatFormGroupId());
                        return;
                    }
                }
            }

            String freightId = mallFreightEntity.getId();
            // Only the first interval returned for this amount is used. If none matches, the
            // freight stays at the value passed in.
            List<MallFreightIntervalEntity> mallFreightIntervalEntityList = mallFreightIntervalMapper.getFreighByAmount(freightId, mallFreightCalVo.getAmount());

            if (mallFreightIntervalEntityList != null && mallFreightIntervalEntityList.size() > 0) {
                MallFreightIntervalEntity mallFreightIntervalEntity = mallFreightIntervalEntityList.get(0);
                freightAmount = mallFreightIntervalEntity.getFreightAmount();
            }
            // Each flag stays true unless its delivery id is "1" (cold), "2" (normal) or "3"
            // (quick) and the amount is below the minimum order. Other delivery ids set no notice
            // and leave all three flags true.
            Boolean quickBalanceStatus = true;
            Boolean coldBalanceStatus = true;
            Boolean nomalBalanceStatus = true;
            
            if ("1".equals(mallFreightCalVo.getDeliverId())) {
                // Example: with minimum 50 and amount 30, the flag turns false and the notice
                // reads 满50元起送，当前还差20元, while the interval freight is kept.
                if (mallFreightCalVo.getAmount().compareTo(mallFreightEntity.getSendAmount()) < 0) {
                    coldBalanceStatus = false;
                    jsonObject.put("coldchainNotice", "满" + mallFreightEntity.getSendAmount() + "元起送，当前还差" + mallFreightEntity.getSendAmount().subtract(mallFreightCalVo.getAmount()) + "元");
                } else {
                    // Reaching the free threshold zeroes the freight. Below it, levelFreightAmount
                    // is set to that threshold so the caller can show how far the order is from
                    // free delivery.
                    if (mallFreightCalVo.getAmount().compareTo(mallFreightEntity.getFreightFreeAmount()) >= 0) {
                        jsonObject.put("coldchainNotice", "实付金额满" + mallFreightEntity.getFreightFreeAmount() + "元免运费");
                        freightAmount = new BigDecimal(0);
                    } else {
                        jsonObject.put("coldchainNotice", "实付金额满" + mallFreightEntity.getFreightFreeAmount() + "元免运费");
                        levelFreightAmount = mallFreightEntity.getFreightFreeAmount();
                    }
                }
            }else if ("2".equals(mallFreightCalVo.getDeliverId())) {
                if (mallFreightCalVo.getAmount().compareTo(mallFreightEntity.getSendAmount()) < 0) {
                    nomalBalanceStatus = false;
                    jsonObject.put("nomalNotice", "满" + mallFreightEntity.getSendAmount() + "元起送，当前还差" + mallFreightEntity.getSendAmount().subtract(mallFreightCalVo.getAmount()) + "元");
                } else {
                    if (mallFreightCalVo.getAmount().compareTo(mallFreightEntity.getFreightFreeAmount()) >= 0) {
                        jsonObject.put("nomalNotice", "实付金额满" + mallFreightEntity.getFreightFreeAmount() + "元免运费");
                        freightAmount = new BigDecimal(0);
                    } else {
                        jsonObject.put("nomalNotice", "实付金额满" + mallFreightEntity.getFreightFreeAmount() + "元免运费");
                        levelFreightAmount = mallFreightEntity.getFreightFreeAmount();
                    }
                }
            } else if ("3".equals(mallFreightCalVo.getDeliverId())) {
                if (mallFreightCalVo.getAmount().compareTo(mallFreightEntity.getSendAmount()) < 0) {
                    quickBalanceStatus = false;
                    jsonObject.put("quickNotice", "满" + mallFreightEntity.getSendAmount() + "元起送，当前还差" + mallFreightEntity.getSendAmount().subtract(mallFreightCalVo.getAmount()) + "元");
                } else {
                    if (mallFreightCalVo.getAmount().compareTo(mallFreightEntity.getFreightFreeAmount()) >= 0) {
                        jsonObject.put("quickNotice", "实付金额满" + mallFreightEntity.getFreightFreeAmount() + "元免运费");
                        freightAmount = new BigDecimal(0);
                    } else {
                        jsonObject.put("quickNotice", "实付金额满" + mallFreightEntity.getFreightFreeAmount() + "元免运费");
                        levelFreightAmount = mallFreightEntity.getFreightFreeAmount();
                    }
                }
            }
            // All three flags are always present, even though at most one can be false for a given
            // delivery id.
            jsonObject.put("quickBalanceStatus", quickBalanceStatus);
            jsonObject.put("nomalBalanceStatus", nomalBalanceStatus);
            jsonObject.put("coldBalanceStatus", coldBalanceStatus);
            freightAmount.add(freightAmount);
            jsonObject.put("freightAmount", freightAmount);
            jsonObject.put("levelFreightAmount", levelFreightAmount);

            // The text is set only when freight is still owed. Delivery id "1" gets the cold-chain
            // wording and every other id the normal wording. Example: threshold 100, amount 80 and
            // interval freight 8 give freight 8 and 常温未满100 for id "2".
            if (freightAmount.compareTo(BigDecimal.ZERO) > 0) {
                String levelFreightAmountDesc = Objects.equals(mallFreightCalVo.getDeliverId(), "1") ? "冷链未满" + levelFreightAmount : "常温未满" + levelFreightAmount;
            	logger.info("运费文案:{}",levelFreightAmountDesc);
            	jsonObject.put("levelFreightAmountDesc",  levelFreightAmountDesc);
            } else {
            	jsonObject.put("levelFreightAmountDesc", "");
			}

            // Records which delivery id this entry belongs to, so the caller can match entries to
            // request items.
            jsonObject.put("deliveryType", mallFreightCalVo.getDeliverId());

            freightArray.add(jsonObject);
        }else{
        	freightArray = null;
        }
	}

}
