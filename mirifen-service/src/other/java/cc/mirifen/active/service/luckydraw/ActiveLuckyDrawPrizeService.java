/*
 * Manages the prizes of a lucky draw: listing, fetching, saving, deleting, naming levels, keeping
 * a comma-separated list of fixed winners per prize, and copying a draw's prizes to another draw.
 * Each save and delete first asks the draw service's updatePrizeCheck whether the parent draw
 * still accepts prize changes. Prizes therefore lock once the draw has opened or its status is no
 * longer 0. Within one draw a level may be held by only one prize, and addLuckyDrawPrize enforces
 * this on both insert and update. buildNextPrize goes through addLuckyDrawPrize, so copied prizes
 * pass the same checks as entered ones.
 */
package cc.mirifen.active.service.luckydraw;

import cc.mirifen.active.dao.luckydraw.ActiveLuckyDrawPrizeMapper;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawPrizeInterface;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.github.pagehelper.util.StringUtil;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ActiveLuckyDrawPrizeService extends BaseService<ActiveLuckyDrawPrizeEntity, String> implements ActiveLuckyDrawPrizeInterface {

    @Resource
    private ActiveLuckyDrawPrizeMapper prizeMapper;


    /**
     * Draw service that decides whether the parent draw still accepts prize changes.
     */
    @Autowired
    private ActiveLuckyDrawInterface drawInterface;


    @Override
    public List<ActiveLuckyDrawPrizeEntity> luckyDrawPrizeList(String luckyDrawId) {
        ActiveLuckyDrawPrizeEntity entity = new ActiveLuckyDrawPrizeEntity();
        entity.setLuckyDrawId(luckyDrawId);
        return prizeMapper.getList(entity);
    }

    @Override
    public BaseJsonVo getLuckyDrawPrize(String luckyDrawPrizeId) {
        BaseJsonVo jsonVo = new BaseJsonVo();
        ActiveLuckyDrawPrizeEntity prizeEntity = prizeMapper.selectByPrimaryKey(luckyDrawPrizeId);
        if(prizeEntity != null){
            jsonVo.setValue(prizeEntity);
        }else{
            jsonVo.setError("查无结果");
        }
        return jsonVo;
    }

    /**
     * Inserts when the prize has no id, otherwise updates it. The draw must accept changes, a
     * prize of type 1 must carry prizeData, and no other prize of the same draw may hold the same
     * level. On update, finding the prize itself at that level is allowed because its id matches.
     */
    @Override
    public BaseJsonVo addLuckyDrawPrize(ActiveLuckyDrawPrizeEntity entity) {
      BaseJsonVo baseJsonVo=   drawInterface.updatePrizeCheck(entity.getLuckyDrawId());
                if(!baseJsonVo.isSuccess()){
                    return baseJsonVo;
                }
        Integer result = 0;
        ActiveLuckyDrawPrizeEntity search = new ActiveLuckyDrawPrizeEntity();
        search.setLevel(entity.getLevel());
        search.setLuckyDrawId(entity.getLuckyDrawId());
        // Any prize already at this level in this draw; null means the level is free.
        search =  getSingle(search);

        if(Integer.valueOf(1).equals(entity.getPrizeType()) && StringUtils.isEmpty(entity.getPrizeData())){
           return BaseJsonVo.error("奖项类型为优惠券时，必须设置奖项优惠券");
        }


        if(StringUtils.isEmpty(entity.getId())){
            if(search!=null){
                return BaseJsonVo.error("已经存在该等级奖项，请勿重复设置");
            }
            entity.setId(RandomUtils.generateStrId());
            entity.setCreateTime(new Date());
            result =prizeMapper.insertSelective(entity);
        }else{
            if(search!=null&&!search.getId().equals(entity.getId())) {
                return BaseJsonVo.error("已经存在该等级奖项，请勿重复设置");
            }
            result =  prizeMapper.updateByPrimaryKeySelective(entity);
        }
        // On success the saved entity is set on the success result from updatePrizeCheck, which is
        // reused as the response.
        if(result ==1){
            baseJsonVo.setValue(entity);
        }else{
            baseJsonVo.setError("修改失败");
        }
        return baseJsonVo;
    }

    /**
     * The prize is loaded first because updatePrizeCheck needs its draw id, so an unknown id fails
     * before any check.
     */
    @Override
    public BaseJsonVo deleteLuckyDrawPrize(String luckyDrawPrizeId) {
        BaseJsonVo jsonVo = new BaseJsonVo();
        ActiveLuckyDrawPrizeEntity prizeEntity = prizeMapper.selectByPrimaryKey(luckyDrawPrizeId);
        if(prizeEntity == null){
            jsonVo.setError("删除失败");
            return jsonVo;
        }
        jsonVo=   drawInterface.updatePrizeCheck(prizeEntity.getLuckyDrawId());
        if(!jsonVo.isSuccess()){
            return jsonVo;
        }
        Integer result = prizeMapper.deleteByPrimaryKey(luckyDrawPrizeId);
        if(result != 1){
            jsonVo.setError("删除失败");
        }
        return jsonVo;
    }

    /**
     * Levels 1 to 6 map to their display names; null or any other level yields an empty string.
     */
    @Override
    public String getPrizeLevelName(Integer level) {
        String name="";
        if(level==null)
            return name;
        switch (level){
            case 1:
                name="一等奖";
                break;
            case 2:
                name="二等奖";
                break;
            case 3:
                name="三等奖";
                break;
            case 4:
                name="四等奖";
                break;
            case 5:
                name="五等奖";
                break;
            case 6:
                name="六等奖";
                break;
        }
        return name;
    }

    /**
     * Adds (status 1) or removes (any other status) a customer in the fixed-winner list of the
     * prize at the given level of a draw. With prizeUser "a,b", adding c stores "a,b,c", and then
     * removing a stores "b,c". When no prize matches, the transaction is marked rollback-only and
     * an error is returned.
     */
    @Override
    @Transactional
    public BaseJsonVo setFixUser(String luckyDrawId,String customerId,Integer level, Integer status) {

            ActiveLuckyDrawPrizeEntity prizeEntity = new ActiveLuckyDrawPrizeEntity();

            prizeEntity.setLuckyDrawId(luckyDrawId);
            prizeEntity.setLevel(level);

        prizeEntity =   prizeMapper.getSingle(prizeEntity);

            if(prizeEntity!=null) {

                List<String> list =  new ArrayList<>();
                if(StringUtil.isNotEmpty(prizeEntity.getPrizeUser())) {
                    // Copied into an ArrayList because the list from Arrays.asList is fixed-size
                    // and would throw on add or remove.
                    list=    new ArrayList<>(Arrays.asList(prizeEntity.getPrizeUser().split(",")));
                }

                if (status == 1)
                    list.add(customerId);
                else
                    list.remove(customerId);
                prizeEntity.setPrizeUser(Joiner.on(",").join(list));
                prizeMapper.updateByPrimaryKeySelective(prizeEntity);
                return BaseJsonVo.success("设置成功");
            }

        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        return BaseJsonVo.error("奖项不存在");
    }

    /**
     * Copies each prize of drawId onto nextDrawId inside one transaction. Clearing the id sends
     * each copy down the insert path of addLuckyDrawPrize, which also sets the creation time
     * again. Clearing prizeUser starts the new draw with no fixed winners.
     */
    @Override
    @Transactional
    public BaseJsonVo buildNextPrize(String drawId, String nextDrawId) {
        ActiveLuckyDrawPrizeEntity search = new ActiveLuckyDrawPrizeEntity();
        search.setLuckyDrawId(drawId);
        List<ActiveLuckyDrawPrizeEntity> lst =getList(search);
        for(ActiveLuckyDrawPrizeEntity p :lst) {
            p.setId(null);
            p.setLuckyDrawId(nextDrawId);
            p.setCreateTime(new Date());
            p.setPrizeUser("");
            addLuckyDrawPrize(p);
        }
        return BaseJsonVo.success("");
    }
}
