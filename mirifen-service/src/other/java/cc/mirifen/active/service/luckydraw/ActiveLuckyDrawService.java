/*
 * Manages lucky draws tied to an activity by bind code: paged listing, fetching, saving and
 * deleting, the edit guards that draw and prize changes go through, and rolling a draw into its
 * next period. The guards updateDrawCheck and updatePrizeCheck return either a success result or
 * an error result. Callers pass an error result straight back, so a save or delete stops at the
 * first failed guard. A draw passes the guards only while its status is 0. buildNextPeriod clones
 * the latest draw with shifted times, saves it through addLuckyDraw, and then asks the prize
 * service to copy the old draw's prizes onto the new one.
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

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActiveLuckyDrawService extends BaseService<ActiveLuckyDrawEntity, String> implements ActiveLuckyDrawInterface {

    @Autowired
    ActiveLuckyDrawMapper luckyDrawMapper;

    /**
     * Prize service, used to test for remaining prizes before a delete and to copy prizes into a
     * new period.
     */
    @Autowired
    ActiveLuckyDrawPrizeInterface prizeInterface;

    @Autowired
    private ActiveMapper activeMapper;

    /**
     * PageHelper.startPage binds paging to the next query on this thread, so it must come right
     * before selectByBindCodes. The rows land in the page object, which is why the mapper's return
     * value is not kept.
     */
    @Override
    public BaseJsonVo luckyDrawListByBindCode(String bindCode,  Integer pageSize, Integer pageNum) {
        String [] bindCodes ={bindCode};
        Page<ActiveLuckyDrawEntity> page = PageHelper.startPage(pageNum, pageSize);
        luckyDrawMapper.selectByBindCodes(bindCodes);
        return  BaseJsonVo.success(page.toPageInfo());
    }

    @Override
    public BaseJsonVo getLuckyDraw(String luckyDrawId) {
        BaseJsonVo jsonVo = new BaseJsonVo();
        ActiveLuckyDrawEntity entity = luckyDrawMapper.selectByPrimaryKey(luckyDrawId);
        if(entity != null){
            jsonVo.setValue(entity);
        }else{
            jsonVo.setError("查无结果");
        }
        return jsonVo;
    }

    /**
     * Both begin and end time are required. A draw with an empty id is rejected when
     * isExistsRepDate counts an overlapping draw for the same bind code; otherwise it gets a
     * generated id and is inserted. An existing draw must pass updateDrawCheck in update mode
     * before its fields are written.
     */
    @Override
    public BaseJsonVo<ActiveLuckyDrawEntity> addLuckyDraw(ActiveLuckyDrawEntity entity) {

        BaseJsonVo<ActiveLuckyDrawEntity> baseJsonVo = new BaseJsonVo<>();
        Integer result = 0 ;
        if(entity.getBeginTime()==null || entity.getEndTime()==null) {
            return BaseJsonVo.error("抽奖活动开始时间或结束时间为空，保存失败");
        }

        if(StringUtils.isEmpty(entity.getId())){
            // The id is still empty at this point, since it is only assigned after the overlap
            // check.
            if(luckyDrawMapper.isExistsRepDate(entity.getBeginTime(),entity.getEndTime(),entity.getId(),entity.getBindCode())>0) {
                logger.error("bindCode={},保存失败",entity.getBindCode());
                return BaseJsonVo.error("抽奖活动存在日期重叠，保存失败");
            }
            entity.setId(RandomUtils.generateStrId());
            result =luckyDrawMapper.insertSelective(entity);
        }else{


           // The check's result replaces baseJsonVo, so on success the response is that result
           // with the saved entity set on it.
           baseJsonVo =  updateDrawCheck(entity.getId(),1);
            if(!baseJsonVo.isSuccess()){
                 return baseJsonVo;
            }
            result =  luckyDrawMapper.updateByPrimaryKeySelective(entity);
        }
        if(result ==1){
            baseJsonVo.setValue(entity);
        }else{
            baseJsonVo.setError("修改失败");
        }
        return baseJsonVo;
    }

    /**
     * Delete mode of updateDrawCheck also blocks once the begin time has passed or while the draw
     * still has prizes.
     */
    @Override
    public BaseJsonVo deleteLuckyDraw(String luckyDrawId) {
        BaseJsonVo jsonVo=   updateDrawCheck(luckyDrawId,0);
        if(!jsonVo.isSuccess()){
            return jsonVo;
        }

        Integer result = luckyDrawMapper.deleteByPrimaryKey(luckyDrawId);
        if(result != 1){
            return BaseJsonVo.error("删除失败");
        }
        return BaseJsonVo.success("删除成功");
    }

    @Override
    public ActiveLuckyDrawEntity getOpenLuckyDraw() {
        return luckyDrawMapper.getOpenLuckyDraw();
    }

    /**
     * update is a mode flag. With 0 (delete), two extra guards apply: a begin time already in the
     * past, and any prize still attached. Any other value checks only that the draw exists and has
     * status 0. For example, a status-0 draw that began yesterday fails with update 0 but passes
     * with update 1.
     */
    @Override
    public BaseJsonVo updateDrawCheck(String luckyDrawId,Integer update) {
        ActiveLuckyDrawEntity drawEntity=     luckyDrawMapper.selectByPrimaryKey(luckyDrawId);
        if(drawEntity!=null){
            if(drawEntity.getBeginTime()!=null && drawEntity.getBeginTime().before(new Date())&&update==0){
                return BaseJsonVo.error("抽奖已经开始预约，不能修改/删除");
            }
            if(drawEntity.getStatus()!=0) {
                return BaseJsonVo.error("已经抽奖，不能修改/删除");
            }
                if(update==0) {

               ActiveLuckyDrawPrizeEntity  prizeEntity  =new ActiveLuckyDrawPrizeEntity();
                    prizeEntity.setLuckyDrawId(luckyDrawId);
                    if( prizeInterface.existsByEntity(prizeEntity)>=1) {
                        return BaseJsonVo.error("请先删除奖品再删除抽奖活动");
                    }
                }
        }else{
            return BaseJsonVo.error("抽奖不存在");
        }
        return BaseJsonVo.success("");
    }



    /**
     * Guards prize edits: the draw must exist and have status 0, and its open time must not have
     * passed.
     */
    @Override
    public BaseJsonVo updatePrizeCheck(String luckyDrawId) {
        ActiveLuckyDrawEntity drawEntity=     luckyDrawMapper.selectByPrimaryKey(luckyDrawId);
        if(drawEntity!=null){
            // As with beginTime in updateDrawCheck, openTime is null-checked here. Prizes lock
            // once the open time has passed.
            if(drawEntity.getOpenTime()!=null && drawEntity.getOpenTime().before(new Date())){
                return BaseJsonVo.error("抽奖已经开始，不能修改/删除");
            }
            // Status must be exactly 0; any other value locks the prizes.
            if(drawEntity.getStatus()!=0) {
                return BaseJsonVo.error("已经抽奖，不能修改/删除1");
            }
        }else{
            return BaseJsonVo.error("抽奖不存在");
        }
        return BaseJsonVo.success("");
    }

    /**
     * Starts the next period of a draw, but only for an activity that exists, has status 1 and has
     * not ended.
     */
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

        // Picks the most recently created draw whose status is not 3, by sorting on createTime in
        // descending order.
        Optional<ActiveLuckyDrawEntity> optional = lst.stream().filter( c ->c.getStatus()!=3).sorted((c, d) -> d.getCreateTime().compareTo(c.getCreateTime())).findFirst();
        if(optional.isPresent()) {

            ActiveLuckyDrawEntity entity  =optional.get();
            // The old id is saved before the entity is reused as the new draw, because
            // buildNextPrize needs it as the copy source.
            String lastDrawId= entity.getId();
            entity.setId(null);
            entity.setStatus(0);
            entity.setBindCode(bindCode);
            // period must be non-null here, since it is unboxed to add one.
            entity.setPeriod(entity.getPeriod() + 1);
            entity.setCreateTime(new Date());

            // The new period keeps the old durations. Suppose getDateDiffSecond yields the seconds
            // from its first date to its second, with begin 10:00:00, end 11:00:00 and open
            // 11:30:00. Then diff is 3600 and diffOpen is 1800, so the new draw runs from 11:00:01
            // to 12:00:01 and opens at 12:30:01.
            Long diff = DateUtils.getDateDiffSecond(entity.getBeginTime(), entity.getEndTime());
            Long diffOpen = DateUtils.getDateDiffSecond(entity.getEndTime(), entity.getOpenTime());

            // Order matters: the new begin is taken from the old end before endTime is
            // overwritten, and openTime is taken from the new end.
            entity.setBeginTime(DateUtils.getAddDateBySecond(entity.getEndTime(), 1));
            entity.setEndTime(DateUtils.getAddDateBySecond(entity.getBeginTime(), diff.intValue()));
            entity.setOpenTime(DateUtils.getAddDateBySecond(entity.getEndTime(), diffOpen.intValue()));


           // With a null id this takes the insert path, including the overlap check. Starting one
           // second after the old end keeps it clear of the previous period.
           BaseJsonVo<ActiveLuckyDrawEntity> jsonVo = addLuckyDraw(entity);
           if(jsonVo.isSuccess()){
                ActiveLuckyDrawEntity result =jsonVo.getValue();
                prizeInterface.buildNextPrize(lastDrawId,result.getId());
                logger.info("下期构建成功");
               return BaseJsonVo.success("下期构建成功");
           }
        }

        // Reached when no draw qualifies or addLuckyDraw rejects the new one.
        return BaseJsonVo.error("失败");
    }
}
