/*
 * Manages lucky draw periods tied to an activity bind code. It saves a draw after date and overlap
 * checks, guards changes to draws and their prizes, and rolls a finished draw into the next
 * period. Status 0 is the only editable state, and buildNextPeriod ignores draws with status 3
 * when it looks for the latest period. buildNextPeriod clones the newest such draw with shifted
 * times, saves it through addLuckyDraw, and then has the prize service copy prizes from the old id
 * to the new one. updatePrizeCheck is also called by the prize service before every prize write.
 */
package cc.mirifen.active.service.luckydraw;

import cc.mirifen.active.dao.active.ActiveMapper;
import cc.mirifen.active.dao.luckydraw.ActiveLuckyDrawMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawPrizeInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActiveLuckyDrawService extends BaseService<ActiveLuckyDrawEntity,String> implements ActiveLuckyDrawInterface {

    @Resource
    private ActiveLuckyDrawMapper activeLuckyDrawMapper;


    /**
     * Which draw counts as current for a bind code is decided entirely by the mapper query.
     */
    @Override
    public ActiveLuckyDrawEntity getCurrentLuckyDraw(String bindCode) {
        return activeLuckyDrawMapper.getCurrentLuckyDraw(bindCode);
    }

    @Override
    public String getDrawLevelName(Integer level) {
        String name="";
        if(level==null){
            return name ;
        }
        switch (level){
            case 1:
                name="一等奖";
                break;
            case  2:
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
     * Used to count a draw's prizes in updateDrawCheck and to copy prizes in buildNextPeriod.
     */
    @Autowired
    ActiveLuckyDrawPrizeInterface prizeInterface;

    @Autowired
    private ActiveMapper activeMapper;

    /**
     * Both times are required. A new draw (empty id) must not overlap another draw of the same
     * bind code. An existing draw goes through updateDrawCheck with flag 1, which only requires
     * that the draw exists and has status 0.
     */
    public BaseJsonVo<ActiveLuckyDrawEntity> addLuckyDraw(ActiveLuckyDrawEntity entity) {

        BaseJsonVo<ActiveLuckyDrawEntity> baseJsonVo = new BaseJsonVo<>();
        Integer result = 0 ;
        if(entity.getBeginTime()==null || entity.getEndTime()==null) {
            return BaseJsonVo.error("抽奖活动开始时间或结束时间为空，保存失败");
        }

        if(StringUtils.isEmpty(entity.getId())){
            // A count above zero means another draw on the same bind code overlaps this time span.
            // The check runs only on the insert path, while the id is still empty.
            if(activeLuckyDrawMapper.isExistsRepDate(entity.getBeginTime(),entity.getEndTime(),entity.getId(),entity.getBindCode())>0) {
                logger.error("bindCode={},保存失败",entity.getBindCode());
                return BaseJsonVo.error("抽奖活动存在日期重叠，保存失败");
            }
            entity.setId(RandomUtils.generateStrId());
            result =activeLuckyDrawMapper.insertSelective(entity);
        }else{


           // The check's result object replaces the fresh one, and it later carries the saved
           // entity.
           baseJsonVo =  updateDrawCheck(entity.getId(),1);
            if(!baseJsonVo.isSuccess()){
                 return baseJsonVo;
            }
            result =  activeLuckyDrawMapper.updateByPrimaryKeySelective(entity);
        }
        // Success requires exactly one affected row, and the saved entity becomes the value.
        if(result ==1){
            baseJsonVo.setValue(entity);
        }else{
            baseJsonVo.setError("修改失败");
        }
        return baseJsonVo;
    }

    @Override
    public ActiveLuckyDrawEntity getOpenLuckyDraw() {
        return activeLuckyDrawMapper.getOpenLuckyDraw();
    }

    /**
     * A flag of 0 applies the stricter rules: the draw must not have begun and must have no prizes
     * left. Any other flag checks only that the draw exists and has status 0. A null flag fails on
     * unboxing in the comparison.
     */
    public BaseJsonVo updateDrawCheck(String luckyDrawId,Integer update) {
        ActiveLuckyDrawEntity drawEntity=     activeLuckyDrawMapper.selectByPrimaryKey(luckyDrawId);
        if(drawEntity!=null){
            if(drawEntity.getBeginTime()!=null && drawEntity.getBeginTime().before(new Date())&&update==0){
                return BaseJsonVo.error("抽奖已经开始预约，不能修改/删除");
            }
            // Any status other than 0 blocks the change. Status must be non-null, because it is
            // unboxed here.
            if(drawEntity.getStatus()!=0) {
                return BaseJsonVo.error("已经抽奖，不能修改/删除");
            }
                if(update==0) {

               ActiveLuckyDrawPrizeEntity  prizeEntity  =new ActiveLuckyDrawPrizeEntity();
                    prizeEntity.setLuckyDrawId(luckyDrawId);
                    // One or more prizes still linked to the draw block it, so prizes must be
                    // removed before the draw.
                    if( prizeInterface.existsByEntity(prizeEntity)>=1) {
                        return BaseJsonVo.error("请先删除奖品再删除抽奖活动");
                    }
                }
        }else{
            return BaseJsonVo.error("抽奖不存在");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo updatePrizeCheck(String luckyDrawId) {
        ActiveLuckyDrawEntity drawEntity=     activeLuckyDrawMapper.selectByPrimaryKey(luckyDrawId);
        if(drawEntity!=null){
            // As with beginTime in updateDrawCheck, openTime is null-checked here. Prizes lock
            // once the open time has passed.
            if(drawEntity.getOpenTime()!=null && drawEntity.getOpenTime().before(new Date())){
                return BaseJsonVo.error("抽奖已经开始，不能修改/删除");
            }
            if(drawEntity.getStatus()!=0) {
                return BaseJsonVo.error("已经抽奖，不能修改/删除1");
            }
        }else{
            return BaseJsonVo.error("抽奖不存在");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo buildNextPeriod(String bindCode) {

        ActiveEntity query = new ActiveEntity();
        query.setBindCode(bindCode);
        ActiveEntity activeEntity = activeMapper.getSingle(query);

        if (activeEntity == null || activeEntity.getEndTime().before(new Date()) || !Objects.equals(activeEntity.getStatus(), 1)) {
            return BaseJsonVo.error("活动已结束");
        }


        ActiveLuckyDrawEntity search = new ActiveLuckyDrawEntity();
        search.setBindCode(bindCode);
        List<ActiveLuckyDrawEntity> lst =getList(search);

        // Keeps draws whose status is not 3, sorts them by create time with the newest first, and
        // takes the first. Create times must be non-null.
        Optional<ActiveLuckyDrawEntity> optional = lst.stream().filter( c ->c.getStatus()!=3).sorted((c, d) -> d.getCreateTime().compareTo(c.getCreateTime())).findFirst();
        if(optional.isPresent()) {

            // The loaded entity is reused as the new draw. Its old id is kept first so the prizes
            // can be copied from it.
            ActiveLuckyDrawEntity entity  =optional.get();
            String lastDrawId= entity.getId();
            // A null id makes addLuckyDraw take the insert path, including its overlap check.
            entity.setId(null);
            entity.setStatus(0);
            entity.setBindCode(bindCode);
            // The period number goes up by one, so period must be non-null.
            entity.setPeriod(entity.getPeriod() + 1);
            entity.setCreateTime(new Date());

            // The old begin-to-end and end-to-open spans are kept in seconds and re-applied below.
            Long diff = DateUtils.getDateDiffSecond(entity.getBeginTime(), entity.getEndTime());
            Long diffOpen = DateUtils.getDateDiffSecond(entity.getEndTime(), entity.getOpenTime());

            // Order matters: each line reads the value the line before it just set. For example,
            // an old end of 12:00:00 with spans of 7200 s and 1800 s gives a begin of 12:00:01, an
            // end of 14:00:01 and an open time of 14:30:01.
            entity.setBeginTime(DateUtils.getAddDateBySecond(entity.getEndTime(), 1));
            entity.setEndTime(DateUtils.getAddDateBySecond(entity.getBeginTime(), diff.intValue()));
            entity.setOpenTime(DateUtils.getAddDateBySecond(entity.getEndTime(), diffOpen.intValue()));


           BaseJsonVo<ActiveLuckyDrawEntity> jsonVo = addLuckyDraw(entity);
           if(jsonVo.isSuccess()){
                ActiveLuckyDrawEntity result =jsonVo.getValue();
                // The copies pass updatePrizeCheck against the new draw, so a new open time
                // already in the past would reject them.
                BaseJsonVo prizeResult = prizeInterface.buildNextPrize(lastDrawId,result.getId());
                if(!prizeResult.isSuccess()){
                    return prizeResult;
                }
                logger.info("下期构建成功");
               return BaseJsonVo.success("下期构建成功");
           }
        }

        // Reached when no draw other than status 3 exists or the new draw could not be saved.
        return BaseJsonVo.error("失败");
    }
}
