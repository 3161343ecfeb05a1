/*
 * Serves the customer-facing endpoints under the "vip" path: paid and super membership lookups,
 * free membership claims, the member centre, tasks and rewards, questionnaire submission, the
 * member-day flag, birthday coupon status, level rebuilds and order-driven level changes. Most
 * handlers first resolve the logged-in customer through CustomerLoginService.getCustomer(true),
 * then pass its id to the vip service or another injected service and return that service's
 * BaseJsonVo or wrap its result. Handlers that act on an order load the main order and gate on
 * isOwnOrder before delegating. birthdayPresent is the most involved: it checks the right, the
 * birthday, dictionary settings and coupon state in a fixed order and reports the outcome as a
 * numeric status inside a map. Nothing is shared between requests beyond the injected Spring
 * services.
 */
package cc.mirifen.mall.controller.vip;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.common.enums.common.StatusEnum;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerInfoDetailEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.vip.MallVipEntity;
import cc.mirifen.mall.entity.vip.MallVipQuestionnairePaperEntity;
import cc.mirifen.mall.entity.vip.MallVipRightsEntity;
import cc.mirifen.mall.entity.vip.SimpleVipVo;
import cc.mirifen.mall.entity.vip.VipLevelTypeEnum;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerInfoDetailInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.service.vip.UserPayVipService;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("vip")
public class MallVipController {
    private static final Logger log = LoggerFactory.getLogger(MallVipController.class);
    /**
     * Every service below is field-injected by Spring, and the handlers call them directly, so
     * they rely on injection having completed.
     */
    @Autowired
    MallVipInterface vipService;
    @Autowired
    CustomerLoginService customerLoginService;
    @Autowired
    CustomerInterface customerInterface;
    @Autowired
    MallOrderInterface orderService;
    @Autowired
    private CustomerInfoDetailInterface customerInfoDetailInterface;
    @Autowired
    private DictionaryInterface dictionaryService;

    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;

    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;

    @Autowired
    private MallOrderMainInterface orderMainInterface;

    @Autowired
    private UserPayVipService userPayVipService;

    @Autowired
    private ActiveCommonInterface activeCommonService;

    @Autowired
    private MallIndexItemInterface indexItemInterface;

    @RequestMapping("getPayVip")
    public BaseJsonVo getPayVip() throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // An empty first argument is passed together with the customer's platform group id.
        // getPayVipTest instead passes a fixed first argument and platform group 1000. What that
        // argument selects is decided inside UserPayVipService.
        return userPayVipService.getPayVip("", customer.getCustomerId(), customer.getPlatformGroupId());
    }

    @RequestMapping("getPayVipTest")
    public BaseJsonVo getPayVipTest(String customerId) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // Uses the logged-in customer's id, but pairs it with the same fixed first argument and
        // group 1000 each time, instead of the customer's own platform group.
        return userPayVipService.getPayVip("1793559840788320256" , customer.getCustomerId() , 1000);
    }

    /**
     * Spring routes this by the "getBuyVip" path, so overloading the Java name getPayVip does not
     * clash with the endpoint above. The bindCode is forwarded as given, and whatever promotion
     * view comes back is wrapped in a success response.
     */
    @RequestMapping("getBuyVip")
    public BaseJsonVo getPayVip(String bindCode) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        return BaseJsonVo.success(userPayVipService.getMallActivePromotionVO(customer.getCustomerId() , bindCode));
    }

    @RequestMapping("getBuyVipTest")
    public BaseJsonVo getBuyVipTest(String customerId , String bindCode) throws AuthorizeException {
        // Same call as getBuyVip, but the customer id comes from the request parameter rather than
        // from the login.
        return BaseJsonVo.success(userPayVipService.getMallActivePromotionVO(customerId , bindCode));
    }


    /**
     * 超级会员，和普通会员商品列表
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("getVipProductList")
    public BaseJsonVo getVipProductList() throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // Asks for the super-member view. The checks below run in order, so a customer whose type
        // is not super always gets the first message, even if their status is also not STATUS_OK.
        SimpleVipVo simpleVipVo = vipService.getSimpleVipVo(customer.getCustomerId(), VipLevelTypeEnum.superVip.getValue());
        // 超级会员错误
        if (!Objects.equals(simpleVipVo.getVipType(), VipLevelTypeEnum.superVip.getValue())) {
            return BaseJsonVo.error("您还不是超级会员，请先成为会员");
        } else if (!Objects.equals(simpleVipVo.getStatus(), StatusEnum.STATUS_OK.getValue())) {
            // Only a super member with STATUS_OK status reaches the product query, which is given
            // the level carried on the SimpleVipVo.
            return BaseJsonVo.error("会员已失效，请先成为会员");
        }
        // 根据登陆后的会员等级，商品列表
        return indexItemInterface.getIndexNavProductList(30, customer.getCustomerId() , 0 , simpleVipVo.getVipLevel());
    }

    /**
     * 超级会员，和普通会员商品列表
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("getProductItemListTest")
    public BaseJsonVo getProductItemListTest() throws AuthorizeException {
        // Works on one fixed customer id instead of the login. It also requires a MallVipEntity
        // first, because the product query below uses that entity's level rather than the
        // SimpleVipVo level used by getVipProductList.
        MallVipEntity vip = vipService.getUserVipInfo("10003355426914989387638");
        if(vip == null){
            return BaseJsonVo.error("您还不是会员，请先成为会员");
        }
        SimpleVipVo simpleVipVo = vipService.getSimpleVipVo("10003355426914989387638", VipLevelTypeEnum.superVip.getValue());
        // 超级会员错误
        if (!Objects.equals(simpleVipVo.getVipType(), VipLevelTypeEnum.superVip.getValue())) {
            return BaseJsonVo.error("您还不是超级会员，请先成为会员");
        } else if (!Objects.equals(simpleVipVo.getStatus(), StatusEnum.STATUS_OK.getValue())) {
            return BaseJsonVo.error("会员已失效，请先成为会员");
        }
        // 根据会员等级，商品列表
        return indexItemInterface.getIndexNavProductList(30, "10003355426914989387638" , 0 , vip.getLevel());
    }

    @RequestMapping("saveFreeVip")
    public BaseJsonVo saveFreeVip(String vipNo) throws AuthorizeException, InterruptedException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // The service's response is returned unchanged. An InterruptedException from saveFreeVip
        // propagates to the caller.
        return vipService.saveFreeVip(vipNo, customer.getCustomerId());
    }

    @RequestMapping("saveFreeVipTest")
    public BaseJsonVo saveFreeVipTest(String vipNo, String customerId) throws InterruptedException {
        CustomerDetailVo customer;
        // Unlike saveFreeVip, a failed login becomes an error response here instead of an
        // AuthorizeException thrown to the caller.
        try {
            customer = customerLoginService.getCustomer(true);
        } catch (AuthorizeException e) {
            return BaseJsonVo.error("请先登录");
        }
        return vipService.saveFreeVip(vipNo, customer.getCustomerId());
    }


    @RequestMapping("paySuccessCreateVipTest")
    public BaseJsonVo paySuccessCreateVipTest(String orderMainNo) throws AuthorizeException {
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        // isOwnOrder also returns false when no order matches orderMainNo. A missing order and
        // someone else's order therefore give the same "no permission" error.
        if (!isOwnOrder(orderMainEntity)) {
            return BaseJsonVo.error("无权操作");
        }

        return vipService.paySuccessCreateVip(orderMainEntity);
    }


    /**
     * 获取超级会员中心信息
     *
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("getSupperVipCenter")
    public BaseJsonVo getSupperVipCenter() throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        return vipService.getSupperVipCenter(customer.getCustomerId());
    }

    /**
     * 获取超级会员中心信息
     *
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("getSupperVipCenterTest")
    public BaseJsonVo getSupperVipCenterTest(String customerId) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // Resolves the centre for the logged-in customer, exactly as getSupperVipCenter does.
        return vipService.getSupperVipCenter(customer.getCustomerId());
    }

    /**
     * 领取奖励
     *
     * @param relationId 奖励领取标识
     */
    @RequestMapping("customerVipReward")
    public BaseJsonVo customerVipReward(String relationId) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // Login is resolved before the parameter check, so a caller who is not logged in gets an
        // AuthorizeException even when relationId is empty.
        if (StringUtils.isEmpty(relationId)) {
            return BaseJsonVo.error("缺少参数");
        }
        // Passes the customer's platform id here, not the platform group id used by the
        // paid-membership calls.
        return vipService.customerVipReward(customer.getCustomerId(), relationId, customer.getPlatformId());
    }

    /**
     * 查询会员中心信息
     *
     */
    @RequestMapping("centerInfo")
    public BaseJsonVo centerInfo() throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        Map<String, Object> vipCenterInfo = vipService.centerInfo(customer.getCustomerId());
        // A null map and an empty map are both treated as failure.
        if (vipCenterInfo != null && vipCenterInfo.size() > 0) return BaseJsonVo.success(vipCenterInfo);
        else return BaseJsonVo.error("获取会员信息失败");
    }

    /**
     * 查询用户任务
     *
     */
    @RequestMapping("pushVipTask")
    public BaseJsonVo pushVipTask() throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        Map<String, Object> vipTask = vipService.pushCustomerTask(customer.getCustomerId());
        // As in centerInfo, an empty task map counts as "task does not exist", not as an empty
        // success.
        if (vipTask != null && vipTask.size() > 0) {
            return BaseJsonVo.success(vipTask);
        } else {
            return BaseJsonVo.error("任务不存在");
        }
    }

    /**
     * 完成任务
     *
     */
    @RequestMapping("finishTask")
    public BaseJsonVo finishTask(String taskId) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        BaseJsonVo result = vipService.finishTask(customer.getCustomerId(), taskId);
        // On success the service's payload is replaced by an empty string. On failure only its
        // error message is carried over.
        if (result.isSuccess()) {
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.error(result.getError_msg());
        }
    }

    /**
     * 查询用户任务
     *
     */
    @RequestMapping("vipTasks")
    public BaseJsonVo vipTasks() throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        Map<String, Object> vipTask = vipService.customerTasks(customer.getCustomerId());
        // The customer's cache entry is evicted on every call, after the tasks are fetched and
        // before the empty check. This happens even when no tasks are found.
        CustomerEntity ce = customerInterface.getCustomer(customer.getCustomerId());
        customerInterface.removeCache(ce);
        if (vipTask != null && vipTask.size() > 0) {
            return BaseJsonVo.success(vipTask);
        } else {
            return BaseJsonVo.error("任务不存在");
        }
    }

    /**
     * 查询用户会员信息
     *
     */
    @RequestMapping("vipInfo")
    public BaseJsonVo vipInfo() throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        MallVipEntity vipInfo = vipService.getUserVipInfo(customer.getCustomerId());
        // The vip entity's properties become map keys, and two computed keys are added alongside
        // them.
        Map<String, Object> vipInfoMap = BeanUtils.beanToMap(vipInfo);
        // The order count comes from the order service, separately from the vip record.
        vipInfoMap.put("vipOrderCount", orderService.getUserOrderCount(customer.getCustomerId()));
        vipInfoMap.put("maxLevelOrderShort" , vipService.getMaxLevelOrderShort(customer.getCustomerId()));//最高等级用户，还需要最少付款订单金额
        return BaseJsonVo.success(vipInfoMap);
    }

    @RequestMapping("getSupperVipInfo")
    public BaseJsonVo getSupperVipInfo() throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // Returns the SimpleVipVo as is, without the type and status checks that getVipProductList
        // applies. Callers therefore see non-super or expired states in the data rather than as
        // errors.
        return BaseJsonVo.success(vipService.getSimpleVipVo(customer.getCustomerId(), Integer.valueOf(VipLevelTypeEnum.superVip.getValue())));
    }

    /**
     * 新手问卷提交
     *
     */
    @RequestMapping("questionnaire")
    public BaseJsonVo questionnaire(String questionNaire) throws AuthorizeException, IOException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);

        // The parameter is URL-decoded as UTF-8 before JSON parsing. The top-level object maps
        // each question id to a value.
        Map<String, Object> jsons = (Map<String, Object>) JsonUtils.fromJson(URLDecoder.decode(questionNaire, "UTF-8"), Map.class);

        List<MallVipQuestionnairePaperEntity> papers = new ArrayList<>();
        // Each question yields one record for its free text plus one record per chosen option. For
        // example, {"q1":{"other":"x","lists":["a","b"]}} produces three records: one with answer
        // text "x" and no answer id, then two with answer ids "a" and "b" and empty text.
        for (String key : jsons.keySet()) {
            MallVipQuestionnairePaperEntity entity = new MallVipQuestionnairePaperEntity();
            entity.setCustomerId(customer.getCustomerId());

            // A question whose value is null produces no records at all.
            if(jsons.get(key) != null) {
                entity.setQuesId(key);
                entity.setQuesText("");

                // Every non-null question value must be an object holding an "other" entry and a
                // "lists" array of strings. Both are read through a raw HashMap cast.
                String other = ((HashMap)jsons.get(key)).get("other").toString();
                entity.setAnswerText(other);

                // The question's own record is added before its option records, so each question's
                // rows stay together in the list.
                papers.add(entity);

                ArrayList<String> lists = (ArrayList<String>)(((HashMap)jsons.get(key)).get("lists"));

                // 每个选项单独一条记录
                for (String answer: lists) {
                    MallVipQuestionnairePaperEntity answerEntity = new MallVipQuestionnairePaperEntity();
                    answerEntity.setCustomerId(customer.getCustomerId());
                    answerEntity.setQuesId(key);
                    answerEntity.setQuesText("");
                    answerEntity.setAnswerId(answer);
                    answerEntity.setAnswerText("");
                    papers.add(answerEntity);
                }
            }
        }

        // All records, across every question, are handed to the service in one call. As in
        // finishTask, success is reduced to an empty payload.
        BaseJsonVo result = vipService.saveVipQuestionnaire(papers);
        if (result.isSuccess()) {
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.error(result.getError_msg());
        }
    }

    /**
     * 是否vip专属日
     *
     */
    @RequestMapping("isVipDay")
    public BaseJsonVo isVipDay() throws AuthorizeException {
        // No login is resolved here. The service's Boolean is returned directly as the payload.
        Boolean isVipDayNow = vipService.isVipDayNow();

        return BaseJsonVo.success(isVipDayNow);
    }

    /**
     * 生日权益领取优惠券
     *
     */
    @RequestMapping("birthdayPresent")
    public BaseJsonVo birthdayPresent() throws AuthorizeException {
        // 需要登录
        Map<String, Object> map = new HashMap<>();
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Every outcome of this handler, including errors, is returned through BaseJsonVo.success.
        // Clients must read map.status, not the response's success flag, to learn the result.
        if(customerDetailVo == null){
            map.put("status", 0);//状态：0异常 1-没有生日信息  2-未到生日月 3-待领取  4-已领取未使用   5-已兑换
            map.put("msg", "未登录无法领取");
            map.put("data", null);

            return BaseJsonVo.success(map);
        }
        //0：首先检测是否具有该权益
        MallVipRightsEntity right = vipService.checkCustomerRight(customerDetailVo.getCustomerId(), "3212790901529932726");
        // A null right and a right with an empty id both count as not having the right, giving
        // status 0.
        if(right == null || StringUtils.isEmpty(right.getId())) {
            map.put("status", 0);
            map.put("msg", "没有该权益");
            map.put("data", null);
            return BaseJsonVo.success(map);
        }


        //1:检测是否有生日信息
        CustomerInfoDetailEntity customerInfoDetailEntity = customerInfoDetailInterface.getCustomerInfoDetail(customerDetailVo.getCustomerId());
        // Status 1 covers both a missing detail record and a detail record with an empty birthday.
        if (customerInfoDetailEntity == null || StringUtils.isEmpty(customerInfoDetailEntity.getCustomerBirthday())) {
            map.put("status", 1);
            map.put("msg", "没有生日信息");
            map.put("data", null);
            return BaseJsonVo.success(map);
        }

        //2 判断是否未到生日月
        Boolean isBirthMonth = false;
        Calendar birth = Calendar.getInstance();
        // The birthday string is parsed with the pattern yyyy-MM-dd, so it must be stored in that
        // form.
        birth.setTime(DateUtils.StrToDate(customerInfoDetailEntity.getCustomerBirthday(), "yyyy-MM-dd"));
        int birthMonth = birth.get(Calendar.MONTH);

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Only months are compared, so year and day are ignored. Calendar.MONTH is zero-based on
        // both sides: a March birthday checked in any March gives 2 == 2, and isBirthMonth becomes
        // true.
        int nowMonth = now.get(Calendar.MONTH);

        if (birthMonth == nowMonth) isBirthMonth = true;

        //3 是否领取
        Integer hasAndUsedTicket = 0;//0-未领取 1-领取未使用 2-已使用
        String bindCode = "";
        String promotionId = "";
        //领取活动优惠券活动id类型
        DictionaryEntity dic = dictionaryService.getDictionary(customerDetailVo.getPlatformGroupId(), 53, "1");
        // The bind code must be configured before the promotion id is even looked up. Without it
        // the request ends with status 0 in the final else branch.
        if (dic != null && StringUtils.isNotEmpty(dic.getDictionaryName())) {
            bindCode = dic.getDictionaryName();
            //4 判断是否配置了
            DictionaryEntity dicpromotion = dictionaryService.getDictionary(customerDetailVo.getPlatformGroupId(), 53, "2");//查字典得到promotionId
            if (dicpromotion != null && StringUtils.isNotEmpty(dicpromotion.getDictionaryName())) {
                promotionId = dicpromotion.getDictionaryName();

                // Only the first ticket found for the bind code is checked, using its batch id, to
                // decide whether the customer holds the coupon.
                List<ActiveCashticketEntity> ticketList = activeCashticketInterface.getBindCodeActiveCashticketList(bindCode);
                if (ticketList != null && ticketList.size() > 0) {
                    //查询该优惠券是否领取
                    hasAndUsedTicket = cashticketCustomerInterface.getCustomerHasAndUsedTicket(customerDetailVo.getCustomerId(), ticketList.get(0).getTicketBatchId());
                    // "Claimed but unused" is reported before the birth-month check, so it is
                    // returned in any month. Its data is the promotion id, not the bind code.
                    if (hasAndUsedTicket == 1) {
                        map.put("status", 4);
                        map.put("msg", "已领取未使用");
                        map.put("data", promotionId);
                        return BaseJsonVo.success(map);
                    }

                    //5 是否未到生日月
                    if (!isBirthMonth) {
                        map.put("status", 2);
                        map.put("msg", "未到生日月");
                        map.put("data", "");
                        return BaseJsonVo.success(map);
                    }

                    if (hasAndUsedTicket == 2) {
                        map.put("status", 5);
                        map.put("msg", "已兑换");
                        map.put("data", "");
                        return BaseJsonVo.success(map);
                    }


                    // Only an unclaimed coupon within the birth month reaches status 3. Its data
                    // is the bind code the client needs in order to claim the coupon.
                    if (hasAndUsedTicket == 0) {
                        map.put("status", 3);
                        map.put("msg", "待领取");
                        map.put("data", bindCode);
                        return BaseJsonVo.success(map);
                    }

                    // Any value from the ticket service other than 0, 1 or 2 ends here with status
                    // 0.
                    map.put("status", 0);
                    map.put("msg", "未知错误");
                    map.put("data", "");
                    return BaseJsonVo.success(map);
                }
                else{
                    // The dictionary names a bind code, but no ticket is found for it. The bind
                    // code is echoed back in data.
                    map.put("status", 0);
                    map.put("msg", "未配置此优惠券");
                    map.put("data", bindCode);
                    return BaseJsonVo.success(map);
                }
            } else {
                // A bind code is configured but the promotion id entry is missing or empty.
                map.put("status", 0);
                map.put("msg", "未配置此活动的促销");
                map.put("data", "");
                return BaseJsonVo.success(map);
            }
        }
        else {
            map.put("status", 0);
            map.put("msg", "未配置此优惠券");
            map.put("data", "");
            return BaseJsonVo.success(map);
        }


    }

    @RequestMapping("rebuildVipLevel")
    public BaseJsonVo rebuildVipLevel() throws AuthorizeException {
        // The batch rebuild's outcome is not inspected, and the response is always success with no
        // data.
        vipService.rebuildVipLevelBatch();

        return BaseJsonVo.success(null);
    }

    @RequestMapping("rebuildVipLevelEveryday")
    public BaseJsonVo rebuildVipLevelEveryday() {
        // Unlike rebuildVipLevel, the service's own response is returned to the caller.
        return vipService.rebuildVipLevelEveryday();
    }

    @RequestMapping("customerLevelUp")
    public BaseJsonVo customerLevelUp(String customerId, String orderMainNo) {
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        // isOwnOrder is evaluated first, so a null order short-circuits before getCustomerId is
        // called on it. The second check also requires the customerId parameter to match the
        // order's owner, which in effect makes it equal to the logged-in customer.
        if (!isOwnOrder(orderMainEntity) || !Objects.equals(customerId, orderMainEntity.getCustomerId())) {
            return BaseJsonVo.error("无权操作");
        }
        return vipService.customerLevelUp(customerId, orderMainNo);
    }

    @RequestMapping("levelUpTest")
    public BaseJsonVo levelUpTest(String orderMainNo) {
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        if (!isOwnOrder(orderMainEntity)) {
            return BaseJsonVo.error("无权操作");
        }
        // Runs the same pay-success creation as paySuccessCreateVipTest, behind the same ownership
        // gate.
        return vipService.paySuccessCreateVip(orderMainEntity);
    }

    @RequestMapping("levelRefundTest")
    public BaseJsonVo levelRefundTest(String orderMainNo) {
        // The order is loaded only for the ownership gate. The refund service receives just the
        // order number.
        if (!isOwnOrder(orderMainInterface.selectByPrimaryKey(orderMainNo))) {
            return BaseJsonVo.error("无权操作");
        }
        return vipService.refundVip(orderMainNo);
    }

    /**
     * Returns true only when a customer is logged in, the order exists and both carry equal
     * customer ids. A missing order, no login and an AuthorizeException all yield false, so
     * callers cannot tell these cases apart.
     */
    private boolean isOwnOrder(MallOrderMainEntity order) {
        try {
            CustomerDetailVo customer = customerLoginService.getCustomer(true);
            return customer != null && order != null && Objects.equals(customer.getCustomerId(), order.getCustomerId());
        } catch (AuthorizeException e) {
            // The login failure is absorbed here, so callers report "no permission" instead of
            // propagating AuthorizeException.
            return false;
        }
    }


}
