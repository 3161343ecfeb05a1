/*
 * Handles the customer side of a lucky draw. It checks a bind code's activity and current draw,
 * records reservations with an 8-digit random number, shows draw details and results, and sends
 * won cash-ticket prizes. openLuckyDraw runs the drawing: it sets the draw to status 1, asks
 * generateDrawUsers for each prize's winners from one shared reservation list, and writes every
 * winner back. It then sets status 2, tries to build the next period and sends a message. A winner
 * is the reservation row with isUsed set to 1, together with prizeId and level. The result, claim
 * and winner queries below all read that flag.
 */
package cc.mirifen.active.service.luckydraw;

import cc.mirifen.active.dao.luckydraw.ActiveLuckyDrawUserMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawConditionEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserMessageVo;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawConditionInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawPrizeInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawUserInterface;
import cc.mirifen.active.service.message.MarketMessage;
import cc.mirifen.common.Lottry.LotteryUtil;
import cc.mirifen.common.Lottry.LotteryVo;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ActiveLuckyDrawUserService extends BaseService<ActiveLuckyDrawUserEntity,Integer> implements ActiveLuckyDrawUserInterface {

    @Resource
    private ActiveLuckyDrawUserMapper activeLuckyDrawUserMapper;
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private ActiveLuckyDrawInterface drawInterface;
    @Autowired
    private MallProductPicInterface picInterface;
    @Autowired
    private ActiveLuckyDrawPrizeInterface prizeInterface;
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;
    @Autowired
    private CustomerInterface customerInterface;

    /**
     * Uses checkLucky with 0, so the current draw may come back null. The activity's pictures are
     * then still returned without any draw data.
     */
    @Override
    public BaseJsonVo getCurrentLucky(String bindCode, String customerId) {
        BaseJsonVo<ActiveLuckyDrawEntity> jsonVo=this.checkLucky(bindCode,0);
        if(jsonVo.isSuccess()){
            ActiveLuckyDrawEntity drawEntity=jsonVo.getValue();
            Map<String,Object> result=new HashedMap();
            if(drawEntity!=null){
                Integer baseCount=drawEntity.getBaseCount()==null?0:drawEntity.getBaseCount();
                // The count shown is the stored base plus live reservations. For example, a base
                // of 100 with 7 reservations shows 107. The entity is changed only in memory.
                drawEntity.setBaseCount(baseCount+this.getCurrentSubscribeCount(drawEntity.getId()));
                result= ObjectConvert.beanToMap(drawEntity);
                Boolean b=this.isScribe(drawEntity.getId(),customerId);
                // 1 if this customer has already reserved the draw, otherwise 0.
                result.put("reserveStatus",b?1:0);
                List<Map<String,Object>> prizes=new ArrayList<>();
                List<ActiveLuckyDrawPrizeEntity> prizeList=prizeInterface.getDrawPrizeList(drawEntity.getId());
                for (ActiveLuckyDrawPrizeEntity p:prizeList ) {
                    Map<String,Object> map=new HashedMap();
                    map.put("prizeName",p.getPrizeName());
                    map.put("prizeDesc",p.getPrizeDesc());
                    map.put("prizeLevel",drawInterface.getDrawLevelName(p.getLevel()));
                    prizes.add(map);
                }
                result.put("prizes",prizes);
            }
            // The activity is looked up by bind code. If it is missing, the whole call fails, even
            // when a draw was found.
            ActiveEntity activeEntity=activeInterface.getActiveEntityByQrcode(bindCode);
            if(activeEntity!=null){
               result.put("picMap",picInterface.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));
                return BaseJsonVo.success(result);
            }
            return BaseJsonVo.error("活动不存在");
        }
        return jsonVo;
    }

    @Override
    public BaseJsonVo reserveLucky(String bindCode, String customerId,Integer subscribe) {
        if(StringUtil.isEmpty(bindCode)){
            return BaseJsonVo.error("预约对象为空");
        }
        BaseJsonVo<ActiveLuckyDrawEntity> jsonVo=this.checkLucky(bindCode,1);
        if(jsonVo.isSuccess()){
            ActiveLuckyDrawEntity drawEntity=jsonVo.getValue();
            ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
            drawUserEntity.setBindCode(bindCode);
            drawUserEntity.setCreateTime(new Date());
            drawUserEntity.setCustomerId(customerId);
            drawUserEntity.setIsUsed(0);
            // Duplicates are judged by draw id and customer id. Only the first reservation is
            // stored.
            if(isScribe(drawEntity.getId(),customerId)){
                return BaseJsonVo.success("已经预约，敬请等待开奖");
            }
            drawUserEntity.setLuckyDrawId(drawEntity.getId());
            //生成8位随机幸运号码
            drawUserEntity.setLuckyNumber(RandomUtils.generateRandomNumberString(8));
            drawUserEntity.setPrizeId(null);
            drawUserEntity.setSubscribeContinuousCount(0);//连续预约
            // The total counts every earlier row for this bind code and customer across periods,
            // plus this one. For example, 4 earlier reservations give 5. This number is the weight
            // in randomLottery and the value that condition prizes test.
            drawUserEntity.setSubscribeTotalCount(getSubscribeCount(bindCode,customerId)+1);//累计预约
            drawUserEntity.setUsedTime(null);
            drawUserEntity.setPeriod(drawEntity.getPeriod());
            // Subscribe is stored only when the caller supplies it.
            if (subscribe!=null){
                drawUserEntity.setSubscribe(subscribe);
            }
            activeLuckyDrawUserMapper.insertSelective(drawUserEntity);
            return BaseJsonVo.success("预约成功");
        }
        return BaseJsonVo.error("抽奖预约失败，不是抽奖活动");
    }

    @Override
    public BaseJsonVo getLuckyPrize(String luckyDrawId, String customerId) {
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setCustomerId(customerId);
        drawUserEntity=activeLuckyDrawUserMapper.getSingle(drawUserEntity);
        ActiveLuckyDrawEntity drawEntity=drawInterface.selectByPrimaryKey(luckyDrawId, 0L);
        if(drawEntity!=null){
            String prize="";
            Integer prizeType=0;
            String prizeDesc="";
            if(drawUserEntity!=null&&Integer.valueOf(1).equals(drawUserEntity.getIsUsed())) {
                ActiveLuckyDrawPrizeEntity  prizeEntity=prizeInterface.selectByPrimaryKey(drawUserEntity.getPrizeId());
                if(prizeEntity!=null) {
                    prizeType=prizeEntity.getPrizeType();
                    prize = prizeEntity.getPrizeName();
                    prizeDesc=prizeEntity.getPrizeDesc();
                }
            }
            String drawResult="";
            // The label comes from the reservation's level, and it is empty when there is no
            // reservation or no level.
            String prizeLevel=drawInterface.getDrawLevelName(drawUserEntity!=null?drawUserEntity.getLevel():null);
            // Until the draw reaches status 2, the result text says it has not been drawn yet,
            // even for rows already marked as won.
            if(!Integer.valueOf(2).equals(drawEntity.getStatus())){
                drawResult="暂未开奖";
            }else{
                if(drawUserEntity==null){
                    drawResult="您未预约本次抽奖";
                }else{
                    // isUsed is unboxed here, so it must be non-null. reserveLucky always stores
                    // 0.
                    drawResult=(drawUserEntity.getIsUsed()==1?prizeLevel+"："+prize:"本次未中奖");
                }
            }
            Map<String,Object>  map=new HashedMap();
            map.put("bindCode",drawEntity.getBindCode());
            map.put("subscribeTime",drawUserEntity!=null?drawUserEntity.getCreateTime():null);
            // A stored reservation must have a non-null total count, because it is unboxed.
            map.put("subscribeTotalCount",drawUserEntity!=null?drawUserEntity.getSubscribeTotalCount().intValue():0);
            map.put("drawName",drawEntity.getLuckyDrawName());
            map.put("isDrawPrize",drawUserEntity!=null?drawUserEntity.getIsUsed().intValue():0);
            map.put("drawPrizeTime",drawUserEntity!=null?drawUserEntity.getUsedTime():null);
            map.put("prizeName",prize);
            map.put("prizeType",prizeType);
            map.put("prizeDesc",prizeDesc);
            map.put("prizeLevel",prizeLevel);
            map.put("period","第"+drawEntity.getPeriod()+"期");
            map.put("drawResult",drawResult);
            map.put("drawStatus",drawEntity.getStatus());
            // Shows this draw's level-1 winner by nickname and avatar, or empty values when there
            // is none.
            CustomerEntity customerEntity=this.drawOneLuckyCustomer(luckyDrawId);
            String drawFirstPrizeCustomer="";
            if(customerEntity!=null) {
                drawFirstPrizeCustomer = "本周免单用户：@" + customerEntity.getNickName();
                map.put("drawFirstPrizeCustomerImage", customerEntity.getHeadImageUrl());
            }else{
                map.put("drawFirstPrizeCustomerImage", "");
            }
            map.put("drawFirstPrize",drawFirstPrizeCustomer);

            // The current draw of the same bind code is attached. An error there becomes an empty
            // map rather than failing this call.
            BaseJsonVo jsonVo=this.getCurrentLucky(drawEntity.getBindCode(),customerId);
            map.put("nextluckyDraw",jsonVo.isSuccess()?jsonVo.getValue():new HashedMap());
            ActiveEntity activeEntity=activeInterface.getActiveEntityByQrcode(drawEntity.getBindCode());
            if(activeEntity!=null){
                map.put("picMap",picInterface.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));
                return BaseJsonVo.success(map);
            }
            return BaseJsonVo.error("活动不存在");

        }
        return BaseJsonVo.error("抽奖不存在");
    }

    @Override
    public BaseJsonVo takeLuckyPrize(HttpServletRequest servletRequest, String luckyDrawId, CustomerDetailVo customerDetailVo) {
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setCustomerId(customerDetailVo.getCustomerId());
        drawUserEntity=activeLuckyDrawUserMapper.getSingle(drawUserEntity);
        if(drawUserEntity!=null){
            if(Integer.valueOf(1).equals(drawUserEntity.getIsUsed())){
                ActiveLuckyDrawPrizeEntity  prizeEntity=prizeInterface.selectByPrimaryKey(drawUserEntity.getPrizeId());
                if(prizeEntity==null){
                    return BaseJsonVo.error("您未中奖，再接再厉");
                }
                if(!Integer.valueOf(1).equals(prizeEntity.getPrizeType())){
                    return BaseJsonVo.success("请联系客服领奖");
                }
                // isTake must be exactly 0 and prizeData non-empty. A null isTake or empty
                // prizeData gets the already-taken reply.
                if(Integer.valueOf(0).equals(drawUserEntity.getIsTake())&&StringUtil.isNotEmpty(prizeEntity.getPrizeData())) {
                    BaseJsonVo js = this.activeCashticketInterface.sendCashticket(servletRequest, customerDetailVo.getPlatformGroupId(), customerDetailVo.getPlatformId(),
                            customerDetailVo.getSubscribe(), prizeEntity.getPrizeData(), customerDetailVo.getCustomerId());
                    if (js.isSuccess()) {
                        drawUserEntity.setTakeTime(new Date());
                        drawUserEntity.setIsTake(1);
                        drawUserEntity.setTakeType("线上自行领取:"+customerDetailVo.getCustomerId());
                        // The row is updated only after the send succeeds, so a failed send leaves
                        // isTake at 0 and the customer can try again.
                        activeLuckyDrawUserMapper.updateByPrimaryKeySelective(drawUserEntity);
                        return BaseJsonVo.success("奖品领取成功");
                    } else {
                        logger.error("抽奖奖品领取："+js.getMessage());
                        return BaseJsonVo.error("奖品领取失败，请重试");
                    }

                }else{
                    return BaseJsonVo.success("奖品已领取，请在个人中心查看");
                }
            }
            return BaseJsonVo.error("您未中奖，再接再厉");
        }
        return BaseJsonVo.error("不能领取奖品，请联系客服");
    }

    /***
     * 检查抽奖当前是否可用
     * @param bindCode
     * @param isReserve
     * @return
     */
    public BaseJsonVo checkLucky(String bindCode, Integer isReserve){
        ActiveEntity activeEntity=activeInterface.getActiveEntityByQrcode(bindCode);
        if(activeEntity==null){
            return BaseJsonVo.error("预约活动不存在");
        }
        if(activeEntity.getBeginTime().after( new Date())){
            return BaseJsonVo.error("活动尚未开始");
        }
        if(activeEntity.getEndTime().before( new Date())){
            return BaseJsonVo.error("活动已经结束");
        }
        // Status is unboxed, so a null status fails here rather than returning an error.
        if(activeEntity.getStatus()!=1){
            return BaseJsonVo.error("活动未上线");
        }
        if(Integer.valueOf(39).equals(activeEntity.getActiveType())){
            ActiveLuckyDrawEntity drawEntity=drawInterface.getCurrentLuckyDraw(bindCode);
            if(isReserve==0){
                return BaseJsonVo.success(drawEntity);
            }
            if(drawEntity==null){
                return BaseJsonVo.error("抽奖活动不存在");
            }
            if(drawEntity.getBeginTime().after( new Date())){
                return BaseJsonVo.error("抽奖活动尚未开始");
            }
            if(drawEntity.getEndTime().before( new Date())){
                return BaseJsonVo.error("抽奖活动已结束");
            }
            if(!Integer.valueOf(0).equals(drawEntity.getStatus())){
                return BaseJsonVo.error("抽奖活动不可用");
            }
            return BaseJsonVo.success(drawEntity);
        }else{
            return BaseJsonVo.error("非抽奖活动");
        }
    }

    /***
     * 绑定码累计预约统计
     * @param bindCode
     * @param customerId
     * @return
     */
    public Integer getSubscribeCount(String bindCode, String customerId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setBindCode(bindCode);
        drawUserEntity.setCustomerId(customerId);
        return this.existsByEntity(drawUserEntity);
    }


    /***
     * 统计当前期预约数量
     * @param luckyDrawId
     * @return
     */
    public Integer getCurrentSubscribeCount(String luckyDrawId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        return this.existsByEntity(drawUserEntity);
    }

    /***
     * 是否预约
     * @param luckyDrawId
     * @param customerId
     * @return
     */
    public Boolean isScribe(String luckyDrawId, String customerId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setCustomerId(customerId);
        return this.existsByEntity(drawUserEntity)>0;
    }

    /***
     * 判断是否是免单用户
     * @param bindCode
     * @param customerId
     * @return
     */
    public Boolean isDrawOneLucky( String bindCode, String customerId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setBindCode(bindCode);
        drawUserEntity.setCustomerId(customerId);
        drawUserEntity.setLevel(1);
        drawUserEntity.setIsUsed(1);
        return this.existsByEntity(drawUserEntity)>0;
    }

    /***
     * 获取中免单客户
     * @param luckyDrawId
     * @return
     */
    public CustomerEntity drawOneLuckyCustomer(String luckyDrawId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setLevel(1);
        drawUserEntity.setIsUsed(1);
        drawUserEntity=activeLuckyDrawUserMapper.getSingle(drawUserEntity);
        if(drawUserEntity!=null){
            return customerInterface.getCustomer(drawUserEntity.getCustomerId());
        }
        return null;
    }

    /***
     * 是否开奖，中奖
     * @param luckyDrawId
     * @param customerId
     * @return
     */
    public Boolean isDrawLucky(String luckyDrawId, String customerId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setCustomerId(customerId);
        drawUserEntity.setIsUsed(1);
        return this.existsByEntity(drawUserEntity)>0;
    }

    /**
     * openLuckyDraw reaches getDrawUserList, generateDrawUsers and row updates through this
     * injected bean rather than through this.
     */
    @Autowired
    private ActiveLuckyDrawUserInterface drawUserInterface;

    @Autowired
    private ActiveLuckyDrawConditionInterface conditionInterface;

    @Autowired
    MarketMessage marketMessage;

    @Override
    public List<ActiveLuckyDrawUserEntity> getDrawUserList(String luckDrawId) {
        ActiveLuckyDrawUserEntity userEntity = new ActiveLuckyDrawUserEntity();
        userEntity.setLuckyDrawId(luckDrawId);
        List<ActiveLuckyDrawUserEntity> lst = activeLuckyDrawUserMapper.getList(userEntity);
        return lst;
    }

    @Override
    @Transactional
    public BaseJsonVo openLuckyDraw(String luckyDrawId) {
        ActiveLuckyDrawEntity drawEntity;
        //获取活动
        if (StringUtil.isNotEmpty(luckyDrawId))
            drawEntity = drawInterface.selectByPrimaryKey(luckyDrawId);
        else
            drawEntity = drawInterface.getOpenLuckyDraw();
        if (drawEntity != null) {
            // luckyDrawId is reassigned so the closing message uses the real id even when the draw
            // was found without one.
            luckyDrawId = drawEntity.getId();
            if (!Integer.valueOf(0).equals(drawEntity.getStatus()))
                return BaseJsonVo.error("该抽奖活动已经开奖或状态无效");
            if (drawEntity.getEndTime().after(new Date()))
                return BaseJsonVo.error("预约未结束，不能开奖，请设置预约结束时间");
            // Status 1 is written before the prizes are processed. Every error return after this
            // marks the transaction for rollback, which undoes this write.
            drawEntity.setStatus(1);
            drawInterface.updateByPrimaryKeySelective(drawEntity);
            //获取奖项，获取预约人
            List<ActiveLuckyDrawPrizeEntity> prizeEntities = prizeInterface.luckyDrawPrizeList(drawEntity.getId());
            if (prizeEntities.size() == 0) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error("没有设置奖品");
            }
            // One list of reservation entities is shared by all prizes. Winners are changed in
            // place to isUsed 1, so a user won by an earlier prize is skipped by later ones, and
            // the prize order decides priority.
            List<ActiveLuckyDrawUserEntity> drawUserEntities = drawUserInterface.getDrawUserList(drawEntity.getId());
            // At most one prize may use mode 3.
            if (prizeEntities.stream().filter(c -> Integer.valueOf(3).equals(c.getPrizeMode())).count() > 1) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error("设置为全中的奖项只能是末等奖");
            }

            //根据奖项设置，生成中奖名单
            for (ActiveLuckyDrawPrizeEntity p : prizeEntities) {
                //一等奖或手工发放的奖项不能设置为全中
                if((Integer.valueOf(2).equals(p.getPrizeType())||Integer.valueOf(1).equals(p.getLevel()))
                        && Integer.valueOf(3).equals(p.getPrizeMode())){
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return BaseJsonVo.error("一等奖或手工发放的不生设置为全中");
                }
                // The returned entities are the changed reservation rows, each written back at
                // once.
                BaseJsonVo<List<ActiveLuckyDrawUserEntity>> baseJsonVo = drawUserInterface.generateDrawUsers(drawEntity, p, drawUserEntities);
                if (baseJsonVo.isSuccess()) {
                    List<ActiveLuckyDrawUserEntity> prizeJackpot = baseJsonVo.getValue();
                    for (ActiveLuckyDrawUserEntity j : prizeJackpot) {
                        drawUserInterface.updateByPrimaryKeySelective(j);
                    }
                }else {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return baseJsonVo;
                }
            }

            //修改活动状态，抽奖完毕
            drawEntity.setStatus(2);
            // The open time is overwritten with the time the drawing actually finished.
            drawEntity.setOpenTime(new Date());
            drawInterface.updateByPrimaryKeySelective(drawEntity);
            //生成下一批活动
            try {
                // An exception while building the next period is caught and printed, so the call
                // still goes on to the message and the success reply.
                drawInterface.buildNextPeriod(drawEntity.getBindCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            marketMessage.sendLuckyDrawMessage(luckyDrawId,drawEntity.getBindCode(),"lucky");
            return BaseJsonVo.success("抽奖完成");
        } else {
            // No draw was found by id or by getOpenLuckyDraw.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("抽奖对象为空");
        }
    }

    /**
     * 生成中奖用户
     *
     * @param luckyDraw
     * @param prize
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo<List<ActiveLuckyDrawUserEntity>> generateDrawUsers(ActiveLuckyDrawEntity luckyDraw, ActiveLuckyDrawPrizeEntity prize, List<ActiveLuckyDrawUserEntity> drawUserEntities) {
        // Fixed users are filled first, then condition winners, then the draw of mode 1 or 3 (all-win). Each step
        // draws only from users still unused and takes only the places left after the steps before
        // it.
        List<ActiveLuckyDrawUserEntity> resultList = new ArrayList<>();
        //处理固定中奖用户
        if (StringUtils.isNotEmpty(prize.getPrizeUser())) {
            // Fixed winners are matched only among reservations not yet won.
            List<ActiveLuckyDrawUserEntity> speList = drawUserEntities.stream().filter(c -> Integer.valueOf(0).equals(c.getIsUsed())).collect(Collectors.toList());
            resultList.addAll(processFixUser(prize.getPrizeUser().split(","), luckyDraw, prize, speList));
        }
        //处理条件设置中奖
        if (prize.getPrizeConditionId() != null) {
            ActiveLuckyDrawConditionEntity conditionEntity = conditionInterface.selectByPrimaryKey(prize.getPrizeConditionId());
            // Only condition class 1 is handled here. Other classes and missing conditions add no
            // winners.
            if (conditionEntity != null && Integer.valueOf(1).equals(conditionEntity.getPrizeConditionClass())) {
                // The total reservation count must lie within num1 to num2, both ends included.
                List<ActiveLuckyDrawUserEntity> speList = drawUserEntities.stream().filter(c ->
                        Integer.valueOf(0).equals(c.getIsUsed()) && c.getSubscribeTotalCount() >= conditionEntity.getNum1() && c.getSubscribeTotalCount() <= conditionEntity.getNum2()
                ).collect(Collectors.toList());
                // The condition branch picks by weight the expected number of winners, capped at
                // the places left. For example, 10 matching users at probability 0.5 give
                // 5 > 3 remaining, so 3 are picked by weight.
                int prizeCount = prize.getPrizeCount() - resultList.size();
                // The double result is truncated. For example, 5 matching users at probability 0.3
                // give 1.5, so 1 is drawn. When no places are left, drawCount is 0 and the
                // weighted draw returns nothing.
                int drawCount = (int) Math.min(prizeCount, speList.size()*conditionEntity.getProbability().doubleValue());
                if(drawCount<speList.size())
                    speList = randomLottery(speList,drawCount);
                // Condition winners are marked as not fixed (0).
                resultList.addAll(buildDrawJackposts(luckyDraw,prize,speList,0));
            }
        }
        //处理全中
        if (Integer.valueOf(1).equals(prize.getPrizeMode()) || Integer.valueOf(3).equals(prize.getPrizeMode())) {
            // The unused filter runs again here, so users just marked by the fixed and condition
            // steps drop out.
            List<ActiveLuckyDrawUserEntity> randsList = drawUserEntities.stream().filter(c -> Integer.valueOf(0).equals(c.getIsUsed())).collect(Collectors.toList());
            int count = randsList.size();
            // If there are no more unused users than places, all of them win. For example, 3
            // unused users with 5 places left all win. Modes other than 1 and 3 add no random
            // winners.
            if (count > prize.getPrizeCount()-resultList.size()) {
                randsList = randomLottery(randsList, prize.getPrizeCount()-resultList.size());
            }
            resultList.addAll(buildDrawJackposts(luckyDraw,prize,randsList,0));
        }
        return BaseJsonVo.success(resultList);
    }

    /**
     * 按预约次数加权随机抽取中奖用户
     *
     * @param list
     * @param prizeCount
     * @return
     */
    private List<ActiveLuckyDrawUserEntity> randomLottery(List<ActiveLuckyDrawUserEntity> list, Integer prizeCount) {
        List<LotteryVo> lotteryVos = new ArrayList<LotteryVo>();
        // A zero or negative count returns an empty list before any weights are computed.
        if (prizeCount<= 0)
            return new ArrayList<>();
        /**按预约次数计算每个用户的概率区间**/
        double d1,d2;
        Double sumWeight= list.stream().mapToDouble(c->c.getSubscribeTotalCount()).sum();
        d1=0.0;d2 = 0.0;
        for(int i =0;i<list.size();i++){
            // d2 adds this user's share and d1 adds the previous user's share, so each interval
            // starts where the last one ended.
            d2+=list.get(i).getSubscribeTotalCount()/sumWeight;
            if(i==0)
                d1=0d;
            else
                d1+=list.get(i-1).getSubscribeTotalCount()/sumWeight;
            lotteryVos.add(new LotteryVo(list.get(i).getCustomerId(),d1,d2));
        }
        /**利用LotteryUtil进行抽奖**/
        Set<String> set = LotteryUtil.lottery(lotteryVos, prizeCount);

        List<ActiveLuckyDrawUserEntity> result = new ArrayList<>();
        for(String str : set){
            // Each chosen id maps back to the first entry with that customer id.
            Optional<ActiveLuckyDrawUserEntity> op = list.stream().filter(c->str.equals(c.getCustomerId())).findFirst();
            if(op.isPresent())
                result.add(op.get());
        }
        return result;
    }

    /**
     * 处理固定用户
     *
     * @param users
     * @param luckyDraw
     * @param prize
     * @param drawUserEntities
     * @return
     */
    private List<ActiveLuckyDrawUserEntity> processFixUser(String[] users, ActiveLuckyDrawEntity luckyDraw
            , ActiveLuckyDrawPrizeEntity prize, List<ActiveLuckyDrawUserEntity> drawUserEntities) {
        List<ActiveLuckyDrawUserEntity> resultList = new ArrayList<>();
        // At most prizeCount ids are tried, in the listed order.
        Integer i = prize.getPrizeCount() >= users.length ? users.length : prize.getPrizeCount();
        for (int j = 0; j < i; j++) {
            int k =j;
            // Ids are compared exactly, with no trimming. An id with no unused reservation is
            // skipped but still uses a place. For example, with 2 places and ids a,b,c where a has
            // not reserved, only b wins and c is never tried.
            Optional<ActiveLuckyDrawUserEntity> optional = drawUserEntities.stream().filter(c -> c.getCustomerId().equals(users[k])).findFirst();
            if (optional.isPresent())
                resultList.add(buildDrawJackpost(luckyDraw,prize,optional.get(),1));
        }
        return resultList;
    }

    /**
     * Marks every given user as a winner of this prize with the same fixed flag.
     */
    private List<ActiveLuckyDrawUserEntity> buildDrawJackposts(ActiveLuckyDrawEntity luckyDraw
            , ActiveLuckyDrawPrizeEntity prize, List<ActiveLuckyDrawUserEntity> drawUsers,Integer isFix){
        List<ActiveLuckyDrawUserEntity> resultList = new ArrayList<>();
        for(ActiveLuckyDrawUserEntity du :drawUsers){
            resultList.add(buildDrawJackpost(luckyDraw,prize,du,isFix));
        }
        return resultList;
    }

    /**
     * Changes the passed entity itself rather than a copy. This is how later steps in
     * generateDrawUsers see the user as won.
     */
    private ActiveLuckyDrawUserEntity buildDrawJackpost( ActiveLuckyDrawEntity luckyDraw
            , ActiveLuckyDrawPrizeEntity prize, ActiveLuckyDrawUserEntity drawUser,Integer isFix){
        drawUser.setPrizeId(prize.getId());
        drawUser.setLevel(prize.getLevel());
        drawUser.setIsUsed(1);
        drawUser.setUsedTime(new Date());
        drawUser.setIsFixPrize(isFix);
        drawUser.setPeriod(luckyDraw.getPeriod());

        return drawUser;
    }

    @Override
    public List<ActiveLuckyDrawUserMessageVo> getLuckyUserMessage(String luckyDrawId) {
        return activeLuckyDrawUserMapper.getLuckyUserMessage(luckyDrawId);
    }
}
