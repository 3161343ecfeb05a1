/*
 * Manages the participants of a lucky-draw campaign and runs the draw that picks winners.
 * openLuckyDraw loads the draw and its prizes and participant rows, then calls generateDrawUsers
 * once per prize with the same participant list. generateDrawUsers picks winners in three stages:
 * listed fixed users, users matching a count-range condition, then random users for the whole-pool
 * modes. Each winner's row object is changed in place and flagged as used, so later stages and
 * later prizes skip it. The remaining methods page participant lists, toggle the fixed-winner
 * flag, record a single prize and mark offline prize pickup.
 */
package cc.mirifen.active.service.luckydraw;

import cc.mirifen.active.dao.luckydraw.ActiveLuckyDrawUserMapper;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawConditionEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserMessageVo;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserVo;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawConditionInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawPrizeInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawUserInterface;
import cc.mirifen.active.service.message.MarketMessage;
import cc.mirifen.common.Lottry.LotteryUtil;
import cc.mirifen.common.Lottry.LotteryVo;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ActiveLuckyDrawUserService extends BaseService<ActiveLuckyDrawUserEntity, Integer> implements ActiveLuckyDrawUserInterface {


    @Resource
    private ActiveLuckyDrawUserMapper activeLuckyDrawUserMapper;
    @Autowired
    private ActiveLuckyDrawInterface drawInterface;
    @Autowired
    private ActiveLuckyDrawPrizeInterface prizeInterface;
    /**
     * openLuckyDraw fetches participants and generates winners through this interface field
     * instead of calling this class's methods directly.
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
    public BaseJsonVo updateDrawUser(String customerId, ActiveLuckyDrawPrizeEntity prizeEntity) {
        // A null prize returns an error before any lookup, so prizeEntity is never dereferenced
        // when null.
        if (prizeEntity == null)
            return BaseJsonVo.error("中奖奖项为空");
        ActiveLuckyDrawUserEntity userEntity = new ActiveLuckyDrawUserEntity();
        userEntity.setLuckyDrawId(prizeEntity.getLuckyDrawId());
        userEntity.setCustomerId(customerId);
        // Finds the single row for this customer in the prize's draw; if none exists the method
        // ends with the update-error result below.
        userEntity = activeLuckyDrawUserMapper.getSingle(userEntity);
        if (userEntity != null) {
            userEntity.setPrizeId(prizeEntity.getId());
            userEntity.setLevel(prizeEntity.getLevel());
            userEntity.setIsUsed(1);
            // Success is reported only when the update touches at least one row; zero rows falls
            // through to the error.
            int i = activeLuckyDrawUserMapper.updateByPrimaryKeySelective(userEntity);
            if (i >= 1)
                return BaseJsonVo.success("更新成功");
        }
        return BaseJsonVo.error("中奖更新异常");
    }

    @Override
    @Transactional
    public BaseJsonVo openLuckyDraw(String luckyDrawId) {
        // A blank id falls back to whatever draw getOpenLuckyDraw returns.
        ActiveLuckyDrawEntity drawEntity;
        //获取活动
        if (StringUtil.isNotEmpty(luckyDrawId))
            drawEntity = (ActiveLuckyDrawEntity) drawInterface.selectByPrimaryKey(luckyDrawId);
        else
            drawEntity = drawInterface.getOpenLuckyDraw();
        if (drawEntity != null) {
            luckyDrawId = drawEntity.getId();
            // Only a draw with status 0 may be opened. Status goes to 1 while prizes are drawn and
            // to 2 once all winners are saved.
            if (!Integer.valueOf(0).equals(drawEntity.getStatus()))
                return BaseJsonVo.error("该抽奖活动已经开奖或状态无效");
            // Opening is refused until the end time has passed. No row has been written yet, so
            // this return needs no rollback.
            if (drawEntity.getEndTime().after(new Date()))
                return BaseJsonVo.error("预约未结束，不能开奖，请设置预约结束时间");
            drawEntity.setStatus(1);
            // The status-1 write happens before the prize checks. Every error return after this
            // point marks the transaction rollback-only so that write is undone.
            drawInterface.updateByPrimaryKeySelective(drawEntity);
            //获取奖项，获取预约人
            List<ActiveLuckyDrawPrizeEntity> prizeEntities = prizeInterface.luckyDrawPrizeList(drawEntity.getId());
            if (prizeEntities.size() == 0) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error("没有设置奖品");
            }
            // This one list is shared by all prizes in the loop below. Winners get isUsed set to 1
            // in place, so a customer can win only one prize per draw.
            List<ActiveLuckyDrawUserEntity> drawUserEntities = drawUserInterface.getDrawUserList(drawEntity.getId());
            // More than one prize with mode 3 rejects the whole draw.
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
                BaseJsonVo<List<ActiveLuckyDrawUserEntity>> baseJsonVo = drawUserInterface.generateDrawUsers(drawEntity, p, drawUserEntities);
                if (baseJsonVo.isSuccess()) {
                    List<ActiveLuckyDrawUserEntity> prizeJackpot = baseJsonVo.getValue();
                    for (ActiveLuckyDrawUserEntity j : prizeJackpot) {
                        // Only the chosen winners are written back. Rows of customers who did not
                        // win are left as they were.
                        drawUserInterface.updateByPrimaryKeySelective(j);
                    }
                }else {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return baseJsonVo;
                }
            }

            //修改活动状态，抽奖完毕
            drawEntity.setStatus(2);
            drawEntity.setOpenTime(new Date());
            drawInterface.updateByPrimaryKeySelective(drawEntity);
            //生成下一批活动
            try {
                // Any exception from building the next period is printed and does not stop the
                // draw from completing.
                drawInterface.buildNextPeriod(drawEntity.getBindCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent after status 2 and the open time are saved, using the id resolved from the
            // loaded draw.
            marketMessage.sendLuckyDrawMessage(luckyDrawId,drawEntity.getBindCode(),"lucky");
            return BaseJsonVo.success("抽奖完成");
        } else {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("抽奖对象为空");
        }
    }

    /**
     * 生成下一期的抽奖活动
     *
     * @param luckyDrawId
     * @return
     */
    @Override
    public BaseJsonVo buildNextPeriod(String luckyDrawId) {
        // Resolves the draw the same way as openLuckyDraw, then delegates by bind code rather than
        // by draw id.
        ActiveLuckyDrawEntity drawEntity;
        //获取活动
        if (StringUtil.isNotEmpty(luckyDrawId))
            drawEntity = (ActiveLuckyDrawEntity) drawInterface.selectByPrimaryKey(luckyDrawId);
        else
            drawEntity = drawInterface.getOpenLuckyDraw();
        if (drawEntity == null)
            return BaseJsonVo.error("抽奖对象为空");
        return drawInterface.buildNextPeriod(drawEntity.getBindCode());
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
        // Collects winners across all stages. Each stage's quota is the prize count minus what
        // earlier stages already added.
        List<ActiveLuckyDrawUserEntity> resultList = new ArrayList<>();
        //处理固定中奖用户
        if (StringUtils.isNotEmpty(prize.getPrizeUser())) {
            // Only participants not yet used can be fixed winners.
            List<ActiveLuckyDrawUserEntity> speList = drawUserEntities.stream().filter(c -> Integer.valueOf(0).equals(c.getIsUsed())).collect(Collectors.toList());
            resultList.addAll(processFixUser(prize.getPrizeUser().split(","), luckyDraw, prize, speList));
        }
        //处理条件设置中奖
        if (prize.getPrizeConditionId() != null) {
            ActiveLuckyDrawConditionEntity conditionEntity = conditionInterface.selectByPrimaryKey(prize.getPrizeConditionId());
            if (conditionEntity != null && Integer.valueOf(1).equals(conditionEntity.getPrizeConditionClass())) {
                // A user qualifies when still unused and when the subscribe count lies in the
                // inclusive range num1 to num2. Fixed winners from the stage above are already
                // flagged used, so they are excluded.
                List<ActiveLuckyDrawUserEntity> speList = drawUserEntities.stream().filter(c ->
                        Integer.valueOf(0).equals(c.getIsUsed()) && c.getSubscribeTotalCount() >= conditionEntity.getNum1() && c.getSubscribeTotalCount() <= conditionEntity.getNum2()
                ).collect(Collectors.toList());
                int prizeCount = prize.getPrizeCount() - resultList.size();
                // A random draw happens only when size times probability exceeds the remaining
                // quota. Example: 10 matches, probability 0.5, quota 3 gives 5 > 3, so 3 are
                // drawn. With 4 matches the result is 2, which is not above 3, so all 4 are kept.
                if(speList.size()*conditionEntity.getProbability()>prizeCount)
                    speList = randomLottery(speList,prizeCount);
                resultList.addAll(buildDrawJackposts(luckyDraw,prize,speList,0));
            }
        }
        //处理全中
        if (Integer.valueOf(1).equals(prize.getPrizeMode()) || Integer.valueOf(3).equals(prize.getPrizeMode())) {
            List<ActiveLuckyDrawUserEntity> randsList = drawUserEntities.stream().filter(c -> Integer.valueOf(0).equals(c.getIsUsed())).collect(Collectors.toList());
            int count = randsList.size();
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
        // A quota of zero or less returns an empty list without computing weights.
        if (prizeCount<= 0)
            return new ArrayList<>();
        /**按预约次数计算每个用户的概率区间**/
        double d1,d2;
        // Each user's weight is the subscribe count, and the sum normalises the weights into
        // shares of 1.
        Double sumWeight= list.stream().mapToDouble(c->c.getSubscribeTotalCount()).sum();
        d1=0.0;d2 = 0.0;
        for(int i =0;i<list.size();i++){
            // d1 and d2 bound each user's cumulative interval. Example: counts 2, 1, 1 (sum 4)
            // give 0–0.5, 0.5–0.75 and 0.75–1.0, so more subscriptions mean a wider interval.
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
        // Winners come back as customer ids. Each id is mapped to the first row with that id, and
        // ids with no row are dropped.
        for(String str : set){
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
        // Only the first min(prize count, listed ids) entries are considered. Example: prize count
        // 2 with ids "a,b,c" checks only a and b.
        Integer i = prize.getPrizeCount() >= users.length ? users.length : prize.getPrizeCount();
        for (int j = 0; j < i; j++) {
            int k =j;
            // A listed id that is not an unused participant is skipped without a replacement, so
            // fewer fixed winners than listed may result.
            Optional<ActiveLuckyDrawUserEntity> optional = drawUserEntities.stream().filter(c -> c.getCustomerId().equals(users[k])).findFirst();
            if (optional.isPresent())
                resultList.add(buildDrawJackpost(luckyDraw,prize,optional.get(),1));
        }
        return resultList;
    }

    /**
     * Applies buildDrawJackpost to every user given, marking each with the same fixed flag.
     */
    private List<ActiveLuckyDrawUserEntity> buildDrawJackposts(ActiveLuckyDrawEntity luckyDraw
            , ActiveLuckyDrawPrizeEntity prize, List<ActiveLuckyDrawUserEntity> drawUsers,Integer isFix){
        List<ActiveLuckyDrawUserEntity> resultList = new ArrayList<>();
        for(ActiveLuckyDrawUserEntity du :drawUsers){
            resultList.add(buildDrawJackpost(luckyDraw,prize,du,isFix));
        }
        return resultList;
    }

    private ActiveLuckyDrawUserEntity buildDrawJackpost( ActiveLuckyDrawEntity luckyDraw
            , ActiveLuckyDrawPrizeEntity prize, ActiveLuckyDrawUserEntity drawUser,Integer isFix){
        // Mutates the passed row itself rather than a copy. Setting isUsed to 1 here is what
        // removes the user from later candidate filters.
        drawUser.setPrizeId(prize.getId());
        drawUser.setLevel(prize.getLevel());
        drawUser.setIsUsed(1);
        drawUser.setUsedTime(new Date());
        // Fixed winners from processFixUser get 1; condition and random winners get 0.
        drawUser.setIsFixPrize(isFix);
        drawUser.setPeriod(luckyDraw.getPeriod());

        return drawUser;
    }

    @Override
    public PageInfo getDrawUserList(String luckyDrawId,Integer pageNum,Integer pageSize) {
        // startPage must come directly before the mapper query so that this is the query
        // PageHelper pages.
        Page<ActiveLuckyDrawUserVo> page = PageHelper.startPage(pageNum, pageSize);
        ActiveLuckyDrawUserEntity search = new ActiveLuckyDrawUserEntity();
        search.setLuckyDrawId(luckyDrawId);
        List<ActiveLuckyDrawUserVo> lst = activeLuckyDrawUserMapper.getDrawUserList(search);
        for(ActiveLuckyDrawUserVo v : lst){
            // Level names are looked up one row at a time through the prize service after the
            // paged query returns.
            v.setLevelName(prizeInterface.getPrizeLevelName(v.getLevel()));
        }
        return page.toPageInfo();
    }

    /**
     * 设置内置
     * @param id
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo setFixUser(Integer id) {
        // Toggles the fixed-winner flag of one participant row: 1 becomes 0, and any other value
        // (including null) becomes 1.
        ActiveLuckyDrawUserEntity drawUserEntity = selectByPrimaryKey(id);
        if(drawUserEntity==null)
        {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("该用户没有预约，不能设置内置");
        }
        ActiveLuckyDrawEntity drawEntity = drawInterface.selectByPrimaryKey(drawUserEntity.getLuckyDrawId());
        // Allowed only while the draw is still at status 0. A missing draw does not block the
        // change.
        if(drawEntity != null && !Integer.valueOf(0).equals(drawEntity.getStatus()))
            return BaseJsonVo.error("已经抽奖完成，不能设置");
        Integer status = Integer.valueOf(1).equals(drawUserEntity.getIsFixPrize())?0:1;
        drawUserEntity.setIsFixPrize(status);
        activeLuckyDrawUserMapper.updateByPrimaryKeySelective(drawUserEntity);
        // The prize-side update receives the new flag value, so both sides end in the same state.
        return prizeInterface.setFixUser(drawUserEntity.getLuckyDrawId(),drawUserEntity.getCustomerId(),1,status);
    }

    /**
     * 设置内置用户
     * @param luckyDrawId
     * @param prizeId
     * @param customerId
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo setFixUser(String luckyDrawId, String prizeId, String customerId) {
        ActiveLuckyDrawUserEntity drawUserEntity = new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setCustomerId(customerId);
        // Looks up the participant by draw id and customer id. A missing row marks the transaction
        // rollback-only and returns an error.
        drawUserEntity = getSingle(drawUserEntity, 0L);
        if(drawUserEntity==null)
        {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("该用户["+customerId+"]没有预约，不能设置内置");
        }
        // Unlike the id-based overload, this always sets the flag to 1 instead of toggling it.
        drawUserEntity.setIsFixPrize(1);
        updateByPrimaryKeySelective(drawUserEntity);
        return BaseJsonVo.success("设置成功");
    }

    @Override
    public List<ActiveLuckyDrawUserMessageVo> getLuckyUserMessage(String luckyDrawId) {
        // Passes the query straight to the mapper with no further processing.
        return activeLuckyDrawUserMapper.getLuckyUserMessage(luckyDrawId);
    }

    @Override
    public BaseJsonVo setLineOffTakeDrawSuccess(Integer id,String userName) {
        if (id!=null){
            ActiveLuckyDrawUserEntity drawUserEntity=selectByPrimaryKey(id);
            // Offline pickup is recorded only for level-1 rows. A null id, a missing row, another
            // level or a zero-row update all return the failure result.
            if (drawUserEntity!=null&& drawUserEntity.getLevel() ==1){
                drawUserEntity.setIsTake(1);
                drawUserEntity.setTakeTime(new Date());
                // The take type keeps the staff name supplied by the caller next to the pickup
                // label.
                drawUserEntity.setTakeType("线下客服领取："+userName);
                int i= activeLuckyDrawUserMapper.updateByPrimaryKeySelective(drawUserEntity);
                if (i>0){
                    return BaseJsonVo.success("领取成功");
                }
            }
        }
        return BaseJsonVo.error("领取失败");
    }
}
