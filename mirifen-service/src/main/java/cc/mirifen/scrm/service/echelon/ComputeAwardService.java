/*
 * Computes monthly echelon results for a period. Apprentices' GMV is settled from distributor
 * sales data and graded against per-customer limits and targets, and their masters then receive
 * bonus GMV or a lowered coefficient. computeAwardByMonth(periodId) drives the run: it builds an
 * award object per echelon, ranks echelons by summed GMV, stores the ranks, then applies
 * first-place and last-place coefficients and checks whether top-echelon members were also in
 * earlier periods' top echelon. The coefficient steps and master bonuses also insert
 * EchelonLogEntity rows through echelonLogMapper. The two paging queries wrap a distributor mapper
 * call in PageHelper.
 */
package cc.mirifen.scrm.service.echelon;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.dao.distribution.DistributorMapper;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.scrm.dao.echelon.EchelonLogMapper;
import cc.mirifen.scrm.entity.echelon.CompleteStatusEnum;
import cc.mirifen.scrm.entity.echelon.EchelonAwardVo;
import cc.mirifen.scrm.entity.echelon.EchelonDetailedEntity;
import cc.mirifen.scrm.entity.echelon.EchelonDetailedVo;
import cc.mirifen.scrm.entity.echelon.EchelonEntity;
import cc.mirifen.scrm.entity.echelon.EchelonLogEntity;
import cc.mirifen.scrm.entity.echelon.EchelonMasterVo;
import cc.mirifen.scrm.entity.echelon.EchelonPeriodEntity;
import cc.mirifen.scrm.entity.echelon.EchelonQueryVo;
import cc.mirifen.scrm.iservice.echelon.ComputeAward;
import cc.mirifen.scrm.iservice.echelon.EchelonDetailedInterface;
import cc.mirifen.scrm.iservice.echelon.EchelonInterface;
import cc.mirifen.scrm.iservice.echelon.EchelonPeriodInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring singleton whose only fields are injected collaborators and the logger. All per-run data
 * lives in local objects passed between the private methods, so concurrent runs share only
 * database rows.
 */
@Service
public class ComputeAwardService implements ComputeAward {
    /**
     * Named after the runtime class rather than a fixed class literal.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private EchelonInterface echelonInterface;
    @Autowired
    private EchelonDetailedInterface echelonDetailedInterface;
    @Autowired
    private EchelonPeriodInterface echelonPeriodInterface;
    @Resource
    private DistributorMapper distributorMapper;
    /**
     * Lazy injection: Spring supplies a proxy that resolves the real user service bean on first
     * use instead of at startup.
     */
    @Autowired
    @Lazy
    private SysUserInterface userInterface;
    @Resource
    private EchelonLogMapper echelonLogMapper;

    @Override
    public void computeAwardByMonth(Integer periodId) {
        EchelonEntity query = new EchelonEntity();
        query.setPeriodId(periodId);
        List<EchelonEntity> list = echelonInterface.getList(query, 0L);
        // Loaded once and shared by every echelon; computeAward takes its start and end dates as
        // the GMV query range.
        EchelonPeriodEntity periodEntity = echelonPeriodInterface.selectByPrimaryKey(periodId);
        List<EchelonAwardVo> echelonAwardVoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (EchelonEntity echelonEntity : list) {
                echelonAwardVoList.add(computeAwardByMonth(echelonEntity, periodEntity));
            }
            //排序
            echelonAwardVoList = echelonAwardVoList.stream().sorted((e1, e2) -> {
                // Descending by GMV, e.g. totals 5000, 8000, 3000 become 8000, 5000, 3000; sorting
                // a list stream is stable, so equal totals keep their load order.
                return e2.getGmv().compareTo(e1.getGmv());
            }).collect(Collectors.toList());
            //排序赋值
            int sort = 1;
            // Ranks start at 1 and each echelon's rank and GMV are persisted with a selective
            // update. In the example the 8000 echelon gets sort 1 and the 3000 one sort 3. The
            // stored sort of 1 is what later periods look up as the previous first place.
            for (EchelonAwardVo echelonAwardVo : echelonAwardVoList) {
                echelonAwardVo.setSort(sort);
                EchelonEntity updateSort = new EchelonEntity();
                updateSort.setEchelonId(echelonAwardVo.getEchelonId());
                updateSort.setSort(sort);
                updateSort.setGmv(echelonAwardVo.getGmv());
                updateSort.setUpdateTime(DateUtils.now());
                echelonInterface.updateByPrimaryKeySelective(updateSort);
                logger.info("梯队:{},排名:{},GMV:{}已更新",echelonAwardVo.getEchelonId(),sort,echelonAwardVo.getGmv());
                sort += 1;
            }

            //处理排名靠前的梯队1
            computeAwardXiShu4First(echelonAwardVoList.get(0));
            //处理排名靠后的梯队0.9
            computeAwardXiShu4Last(echelonAwardVoList.get(echelonAwardVoList.size() - 1));
            //处理上期排名靠前的个人
            computeAwardXiShu4FirstPerson(echelonAwardVoList.get(0));
        }
    }
    /**
     * Gives the top-ranked echelon coefficient 1.1 on the in-memory award object and logs it. If
     * the echelon referenced by ParrentEchelonId stored sort 1, the coefficient becomes 1.2. The
     * same log object is then reused, with a new remark and time, for a second insert.
     */
    private void computeAwardXiShu4First(EchelonAwardVo echelonAwardVo){
        echelonAwardVo.setPerformanceCoefficient(new BigDecimal("1.1"));
        EchelonLogEntity echelonLogEntity = new EchelonLogEntity();
        echelonLogEntity.setRemark("设置梯队第一名系数为"+1.1);
        echelonLogEntity.setCreateTime(DateUtils.now());
        echelonLogEntity.setEchelonId(echelonAwardVo.getEchelonId());
        echelonLogMapper.insertSelective(echelonLogEntity);
        //上一梯队任然处于第一名 并 系数为1.2
        if(echelonAwardVo.getParrentEchelonId()!=null){
            // The parent's sort is the rank persisted when its own period was computed. Periods
            // therefore need computing in order: a parent that was never ranked has no sort of 1.
            EchelonEntity last = echelonInterface.selectByPrimaryKey(echelonAwardVo.getParrentEchelonId());
            if(last!=null&&Objects.equals(last.getSort(),1)){
                echelonAwardVo.setPerformanceCoefficient(new BigDecimal("1.2"));
                echelonLogEntity.setRemark("梯队连续两个月排名 设置梯队第一名系数为"+1.2);
                echelonLogEntity.setCreateTime(DateUtils.now());
                echelonLogMapper.insertSelective(echelonLogEntity);
            }
        }
        logger.info("梯队:{}排名第一系数计算完毕",echelonAwardVo.getEchelonId());
    }

    //个人 调整为 1.1 1.2
    private void computeAwardXiShu4FirstPerson(EchelonAwardVo echelonAwardVo){
        // For each member of the top echelon, this looks up the previous period's top echelon
        // (status 1, sort 1, period taken from the parent echelon). If the member has an active
        // detail record there, it stores the member's coefficient times 1.1. When that echelon has
        // its own parent, the check repeats one period further back and stores coefficient times
        // 1.2. Both products start from the same in-memory coefficient, so a member at 1.0 found
        // in both periods ends with 1.2, not 1.32.
        for (EchelonDetailedVo echelonDetailedVo : echelonAwardVo.getEchelonDetailedVoList()) {
            // The parent lookups depend only on the echelon, not the member, so every iteration
            // queries the same rows; a null parent id skips the member without any adjustment.
            if(echelonAwardVo.getParrentEchelonId()!= null) {
                EchelonEntity lastEchelon = echelonInterface.selectByPrimaryKey(echelonAwardVo.getParrentEchelonId());
                //上一期 第一梯队
                EchelonEntity query = new EchelonEntity();
                query.setPeriodId(lastEchelon.getPeriodId());
                query.setStatus(1);
                query.setSort(1);
                // getSingle yields the active echelon ranked first in that period, or null when
                // there is none.
                EchelonEntity first = echelonInterface.getSingle(query,0L);
                if(first==null){
                    logger.info("期次:{}上一期不存在",lastEchelon.getPeriodId());
                    // Returns from the whole method, not just this member: remaining members are
                    // skipped and the final completion log is not written.
                    return;
                }else{
                    EchelonDetailedEntity detailedEntity  =new EchelonDetailedEntity();
                    detailedEntity.setEchelonId(first.getEchelonId());
                    detailedEntity.setUserId(echelonDetailedVo.getUserId());
                    detailedEntity.setStatus(1);
                    // Membership check: an active (status 1) detail record for this user inside
                    // last period's top echelon.
                    EchelonDetailedEntity temp = echelonDetailedInterface.getSingle(detailedEntity,0L);
                    if(temp!=null){
                        logger.info("企微:{}在上一期:{} 第一梯队中 个人系数*1.1",echelonDetailedVo.getUserId(),first.getPeriodName());
                        //调整系数
                        EchelonDetailedEntity updateEchelonDetailedEntity = new EchelonDetailedEntity();
                        // Written straight to the detail row; the in-memory detail object keeps
                        // its old coefficient, which the 1.2 step below multiplies.
                        updateEchelonDetailedEntity.setPerformanceCoefficient(PriceUtils.multiply(echelonDetailedVo.getPerformanceCoefficient(),new BigDecimal("1.1")));
                        updateEchelonDetailedEntity.setEchelonDetailedId(echelonDetailedVo.getEchelonDetailedId());
                        echelonDetailedInterface.updateByPrimaryKeySelective(updateEchelonDetailedEntity);
                        EchelonLogEntity echelonLogEntity = new EchelonLogEntity();
                        echelonLogEntity.setEchelonId(echelonDetailedVo.getEchelonId());
                        echelonLogEntity.setCreateTime(DateUtils.now());
                        echelonLogEntity.setUserName(echelonDetailedVo.getUserName());
                        echelonLogEntity.setRemark("连续两个月处于第一梯队系数*1.1");
                        echelonLogMapper.insertSelective(echelonLogEntity);
                        // The echelon entity exposes getParentEchelonId, while the award object
                        // uses getParrentEchelonId.
                        if(first.getParentEchelonId()!=null){
                            //上上一期梯队
                            lastEchelon = echelonInterface.selectByPrimaryKey(first.getParentEchelonId());
                            //上上一期 第一梯队
                            query = new EchelonEntity();
                            // Same lookup as above, one period further back: the period of the
                            // parent of last period's top echelon.
                            query.setPeriodId(lastEchelon.getPeriodId());
                            query.setStatus(1);
                            query.setSort(1);
                            first = echelonInterface.getSingle(query,0L);
                            if(first==null){
                                logger.info("期次:{}上上一期不存在",lastEchelon.getPeriodId());
                                // Same early exit as above, ending the loop for all remaining
                                // members.
                                return;
                            }else{
                                detailedEntity  =new EchelonDetailedEntity();
                                detailedEntity.setEchelonId(first.getEchelonId());
                                detailedEntity.setUserId(echelonDetailedVo.getUserId());
                                detailedEntity.setStatus(1);
                                temp = echelonDetailedInterface.getSingle(detailedEntity,0L);
                                if(temp!=null){
                                    logger.info("企微:{}在上一期:{} 第一梯队中 个人系数*1.2",echelonDetailedVo.getUserId(),first.getPeriodName());
                                    //调整系数
                                    updateEchelonDetailedEntity = new EchelonDetailedEntity();
                                    // Multiplies the original coefficient, so the stored value
                                    // replaces the 1.1 product written above rather than
                                    // compounding it.
                                    updateEchelonDetailedEntity.setPerformanceCoefficient(PriceUtils.multiply(echelonDetailedVo.getPerformanceCoefficient(),new BigDecimal("1.2")));
                                    updateEchelonDetailedEntity.setEchelonDetailedId(echelonDetailedVo.getEchelonDetailedId());
                                    echelonDetailedInterface.updateByPrimaryKeySelective(updateEchelonDetailedEntity);
                                    echelonLogEntity = new EchelonLogEntity();
                                    echelonLogEntity.setEchelonId(echelonDetailedVo.getEchelonId());
                                    echelonLogEntity.setCreateTime(DateUtils.now());
                                    echelonLogEntity.setUserName(echelonDetailedVo.getUserName());
                                    echelonLogEntity.setRemark("连续三个月处于第一梯队系数*1.2");
                                    echelonLogMapper.insertSelective(echelonLogEntity);
                                }
                            }
                        }else {
                            logger.info("期次:{}上上一期不存在",first.getPeriodId());
                        }
                    }else {
                        logger.info("企微:{}不在上一期:{}第一梯队中",echelonDetailedVo.getUserId(),first.getPeriodName());
                    }
                }
            }
        }
        logger.info("梯队:{}排名第一系数计算完毕",echelonAwardVo.getEchelonId());
    }
    /**
     * Mirror of the first-place step for the lowest-GMV echelon: coefficient 0.9, lowered to 0.8
     * when echelonInterface.checkLast reports true for the parent echelon. The value is set on the
     * in-memory award object and recorded in the log table, and the log object is reused for the
     * second insert.
     */
    private void computeAwardXiShu4Last(EchelonAwardVo echelonAwardVo){
        echelonAwardVo.setPerformanceCoefficient(new BigDecimal("0.9"));
        EchelonLogEntity echelonLogEntity = new EchelonLogEntity();
        echelonLogEntity.setRemark("设置梯队第一名系数为"+0.9);
        echelonLogEntity.setCreateTime(DateUtils.now());
        echelonLogEntity.setEchelonId(echelonAwardVo.getEchelonId());
        echelonLogMapper.insertSelective(echelonLogEntity);
        //上一梯队任然处于最后一名 并 系数为0.8
        if(echelonAwardVo.getParrentEchelonId()!=null){
           // Only the parent id is passed; what counts as last is decided inside checkLast.
           boolean last = echelonInterface.checkLast(echelonAwardVo.getParrentEchelonId());
           if(last){
               echelonAwardVo.setPerformanceCoefficient(new BigDecimal("0.8"));
               echelonLogEntity.setRemark("梯队连续两个月排名 设置梯队第一名系数为"+0.8);
               echelonLogEntity.setCreateTime(DateUtils.now());
               echelonLogMapper.insertSelective(echelonLogEntity);
           }
        }
        logger.info("梯队:{}排名最后一名系数计算完毕",echelonAwardVo.getEchelonId());
    }
    /**
     * Builds one echelon's award. Every detail record of the echelon goes through
     * computeAwardApprentice and its GMV is summed into the echelon total. The masters of
     * apprentices in the echelon are then graded from their apprentices' results. Example: members
     * with GMV 4000, 3000 and 1000 give echelon GMV 8000, which the period method uses for
     * ranking.
     */
    @Override
    public EchelonAwardVo computeAwardByMonth(EchelonEntity echelonEntity,EchelonPeriodEntity periodEntity){
        EchelonAwardVo echelonAwardVo  = new EchelonAwardVo();
        // Copies the echelon's fields, then resets GMV and the detail list so the totals start
        // from zero.
        BeanUtils.copyProperties(echelonEntity,echelonAwardVo);
        echelonAwardVo.setGmv(BigDecimal.ZERO);
        echelonAwardVo.setEchelonDetailedVoList(new ArrayList<>());
        //所有个人
        EchelonDetailedEntity query = new EchelonDetailedEntity();
        query.setEchelonId(echelonEntity.getEchelonId());
        // Filters only by echelon id, so settled and unsettled records are both included.
        List<EchelonDetailedEntity> list = echelonDetailedInterface.getList(query);
        List<EchelonDetailedVo> detailResult = new ArrayList<>();
        // The sum uses each returned VO's GMV. For an apprentice whose record was unsettled, that
        // is the freshly settled GMV; otherwise it is the value already stored on the record.
        for (EchelonDetailedEntity detailedEntity : list) {
            EchelonDetailedVo echelonDetailedVo = computeAwardApprentice(detailedEntity,echelonEntity,periodEntity);
            detailResult.add(echelonDetailedVo);
            //梯队GMV累加
            echelonAwardVo.setGmv(PriceUtils.add(echelonAwardVo.getGmv()==null? BigDecimal.ZERO:echelonAwardVo.getGmv(),echelonDetailedVo.getGmv()));
        }
        echelonAwardVo.setEchelonDetailedVoList(detailResult);
        //所有徒弟个人
        List<EchelonDetailedEntity> tudiList = list.stream().filter(detail -> StringUtils.isNotEmpty(detail.getMasterUserid())).collect(Collectors.toList());
        //计算所有师傅
        if(CollectionUtils.isNotEmpty(tudiList)){
            //计算徒弟个人
            for (EchelonDetailedEntity echelonDetailedEntity : tudiList) {
                computeAwardApprentice(echelonDetailedEntity, echelonEntity,periodEntity);
            }
            //师傅
            List<String> masterUserIdList = tudiList.stream().map(EchelonDetailedEntity::getMasterUserid).collect(Collectors.toList());
            // Duplicates collapse so a master with several apprentices is graded once; HashSet
            // gives no particular order.
            Set<String> set = new HashSet<>(masterUserIdList);
            if(CollectionUtils.isNotEmpty(masterUserIdList)){
                for (String masterId : set) {
                    EchelonDetailedEntity masterQuery = new EchelonDetailedEntity();
                    masterQuery.setUserId(masterId);
                    masterQuery.setEchelonId(echelonEntity.getEchelonId());
                    // The master needs a detail record in this same echelon. A master without one
                    // is logged and skipped, and their apprentices' results are not applied to
                    // anyone.
                    EchelonDetailedEntity master = echelonDetailedInterface.getSingle(masterQuery,0L);
                    if(master==null){
                        logger.error("师傅:{}查找出错",masterId);
                        continue;
                    }
                    EchelonMasterVo echelonMasterVo = new EchelonMasterVo();
                    BeanUtils.copyProperties(master,echelonMasterVo);
                    //查找所有徒弟
                    List<EchelonDetailedVo> childrenList = detailResult.stream().filter(detailedVo->Objects.equals(detailedVo.getMasterUserid(),masterId)).collect(Collectors.toList());
                    // Children come from detailResult rather than the raw records because only the
                    // VOs carry the complete status, bonus GMV and master coefficient set by
                    // computeAwardApprentice.
                    if(CollectionUtils.isNotEmpty(childrenList)){
                        echelonMasterVo.setEchelonDetailedVoList(childrenList);
                        //计算师傅
                        computeAwardMaster(echelonMasterVo,periodEntity);
                    }else{
                        logger.error("企微:{} 期次:{} 无徒弟",master.getUserName(),master.getPeriodId());
                    }
                }
            }

        }
        return echelonAwardVo;
    }
    @Override
    public void computeAwardBySeason() {

    }

    /**
     * Paged daily GMV listing. PageHelper.startPage binds the page and order clause to the current
     * thread and applies them to the next query it intercepts. The mapper's rows land in the
     * returned Page, which is why the mapper's own result is not kept. Nothing between startPage
     * and the mapper call may run another query.
     */
    @Override
    public PageInfo getGmv4Daily(Integer currentPage,Integer pageSize,String start, String end, String qyWeixinUserid) {
        Page<Map<String, Object>> pages = PageHelper.startPage(currentPage, pageSize," CREATE_TIME desc,GMV desc");
        if(StringUtils.isEmpty(start)){
            // Defaults: start is yesterday's date and end is today's, each taken at midnight in
            // UTC+8 and formatted as yyyy-MM-dd.
            start = DateUtils.formatDate(Date.from(LocalDate.now().minusDays(1).atStartOfDay(ZoneOffset.ofHours(8)).toInstant()),"yyyy-MM-dd");
        }
        if(StringUtils.isEmpty(end)){
            end = DateUtils.formatDate(Date.from(LocalDate.now().atStartOfDay(ZoneOffset.ofHours(8)).toInstant()),"yyyy-MM-dd");
        }
        if(StringUtils.isEmpty(qyWeixinUserid)){
            // A blank user id is replaced by null before it reaches the mapper.
            qyWeixinUserid = null;
        }
        distributorMapper.getGmv4Daily(start,end,qyWeixinUserid);
        return pages.toPageInfo();
    }

    /**
     * Same PageHelper pattern for monthly GMV, ordered by creation time, echelon name, then GMV
     * descending. The query values are passed through without defaults.
     */
    @Override
    public PageInfo getMonth(EchelonQueryVo echelonQueryVo) {
        Page<Map<String, Object>> pages = PageHelper.startPage(echelonQueryVo.getCurrentPage(), echelonQueryVo.getPageSize()," CREATE_TIME desc,ECHELON_NAME,GMV desc");
        distributorMapper.getGmv4Month(echelonQueryVo.getStart(),echelonQueryVo.getEnd(),echelonQueryVo.getQyWeixinUserid());
        return pages.toPageInfo();
    }

    @Override
    public PageInfo getEchelonMonth(EchelonQueryVo echelonQueryVo) {
        return null;
    }
    private void computeAwardByMonth(EchelonDetailedEntity echelonDetailedEntity,EchelonEntity echelonEntity,EchelonPeriodEntity periodEntity){

    }

    /**
     * Turns a detail record into a VO and, for apprentices only (records with a master user id),
     * settles and grades their GMV. The per-customer value, GMV divided by customerNum, is
     * compared with limitGmv and targetGmv. GMV 9000 with 30 customers gives 300; with limit 200
     * and target 400 that is undone, with master coefficient 0.85. Records without a master, or
     * whose GMV was already settled, return only the copied fields.
     */
    private EchelonDetailedVo computeAwardApprentice(EchelonDetailedEntity echelonDetailedEntity,EchelonEntity echelonEntity,EchelonPeriodEntity periodEntity){
        EchelonDetailedVo echelonDetailedVo = new EchelonDetailedVo();
        //查询GMV并更新 同时查询师傅
        BeanUtils.copyProperties(echelonDetailedEntity,echelonDetailedVo);
        if(StringUtils.isNotEmpty(echelonDetailedEntity.getMasterUserid())){
            //查找师傅企微
            MallUserEntity mallUserEntity = userInterface.getMallUser(echelonDetailedEntity.getMasterUserid());
            echelonDetailedVo.setMasterNickName(mallUserEntity!=null?mallUserEntity.getUserNick():"");
            if(computeAward(echelonDetailedEntity,echelonEntity,periodEntity)){
                // computeAward has just written GMV, status and coefficient onto the entity, so it
                // is copied again. masterNickName is excluded so the nickname set above survives.
                BeanUtils.copyProperties(echelonDetailedEntity,echelonDetailedVo,"masterNickName");
                //检查该个人达标情况
                BigDecimal perCapitaValue = PriceUtils.divide(echelonDetailedEntity.getGmv(),new BigDecimal(echelonDetailedEntity.getCustomerNum()));
                // Below the limit the apprentice is marked below the red line with master
                // coefficient 0.85. At or above the target the status is done, and bonus GMV is a
                // third of total GMV, not of the per-customer value (GMV 12000 gives 4000). In
                // between the status is undone, also with 0.85.
                if(perCapitaValue.compareTo(echelonDetailedEntity.getLimitGmv())<0){
                    logger.info("企微:{} 期次:{},业绩:{},低于:{}",echelonDetailedEntity.getUserName(),echelonEntity.getPeriodName(),echelonDetailedEntity.getGmv(),echelonDetailedEntity.getLimitGmv());
                    echelonDetailedVo.setCompleteStatus(CompleteStatusEnum.below_the_red_line.getValue());
                    //标红
                    echelonDetailedVo.setMasterCoefficient(new BigDecimal("0.85"));
                }else if(perCapitaValue.compareTo(echelonDetailedEntity.getTargetGmv())>=0){
                    logger.info("企微:{} 期次:{},业绩:{},完成目标:{}",echelonDetailedEntity.getUserName(),echelonEntity.getPeriodName(),echelonDetailedEntity.getGmv(),echelonDetailedEntity.getLimitGmv());
                    echelonDetailedVo.setCompleteStatus(CompleteStatusEnum.done.getValue());
                    //计算徒弟奖励gmv;
                    BigDecimal bonusGmv = PriceUtils.divide(echelonDetailedEntity.getGmv(),new BigDecimal(3));
                    echelonDetailedVo.setBonusGmv(bonusGmv);
                }else {
                    echelonDetailedVo.setCompleteStatus(CompleteStatusEnum.undone.getValue());
                    echelonDetailedVo.setMasterCoefficient(new BigDecimal("0.85"));
                }
            }
        }
        return echelonDetailedVo;
    }
    /**
     * Applies apprentices' results to their master. Each done apprentice adds their bonus GMV to
     * the master's, with a null starting bonus counted as zero. Each undone or below-red-line
     * apprentice sets the master's coefficient to that apprentice's master coefficient squared,
     * e.g. 0.85 × 0.85 = 0.7225. That value is replaced per apprentice, not multiplied, so two
     * failing apprentices still leave 0.7225.
     */
    private void computeAwardMaster(EchelonMasterVo echelonMasterVo,EchelonPeriodEntity periodEntity){
        //检测子所有状态
        for (EchelonDetailedVo echelonDetailedVo : echelonMasterVo.getEchelonDetailedVoList()) {
            EchelonLogEntity logEntity = new EchelonLogEntity();
            logEntity.setCreateTime(DateUtils.now());
            logEntity.setEchelonDetailedId(echelonMasterVo.getEchelonDetailedId());
            logEntity.setUserId(echelonMasterVo.getUserId());
            logEntity.setUserName(echelonMasterVo.getUserName());
            // Before-GMV is the master's stored GMV; the reward goes into the separate bonus
            // field, so GMV itself is not changed here.
            logEntity.setBeforeGmv(echelonMasterVo.getGmv());
            if(Objects.equals(echelonDetailedVo.getCompleteStatus(),CompleteStatusEnum.done.getValue())){
                //计算gmv大于目标值
                echelonMasterVo.setBonusGmv(PriceUtils.add(echelonMasterVo.getBonusGmv()==null?BigDecimal.ZERO:echelonMasterVo.getBonusGmv(),echelonDetailedVo.getBonusGmv()));
                logEntity.setRemark("徒弟:"+echelonDetailedVo.getUserName()+"gmv达标 奖励 徒弟gmv 1/3 "+echelonDetailedVo.getBonusGmv());
                logger.info("师傅:{} 带徒弟:{} 徒弟GMV:{}  达标后，奖励gmv:{}",echelonMasterVo.getUserName(),echelonDetailedVo.getUserName(),echelonDetailedVo.getGmv(),echelonDetailedVo.getBonusGmv());
            }else if(Objects.equals(echelonDetailedVo.getCompleteStatus(),CompleteStatusEnum.undone.getValue()) ||
                    Objects.equals(echelonDetailedVo.getCompleteStatus(),CompleteStatusEnum.below_the_red_line.getValue())
                    ){
                //GMV低于目标
                logger.info("师傅:{} 带徒弟:{} 徒弟GMV:{},徒弟人数:{},徒弟目标:{}  未完成目标，系数:{}",echelonMasterVo.getUserName(),echelonDetailedVo.getUserName(),echelonDetailedVo.getGmv(),echelonDetailedVo.getCustomerNum(),echelonDetailedVo.getTargetGmv(),echelonDetailedVo.getMasterCoefficient());
                echelonMasterVo.setPerformanceCoefficient(echelonDetailedVo.getMasterCoefficient()!=null?PriceUtils.multiply(echelonDetailedVo.getMasterCoefficient(),echelonDetailedVo.getMasterCoefficient()):echelonDetailedVo.getMasterCoefficient());
                logger.info("师傅:{}调整后的带徒弟系数:{}",echelonDetailedVo.getUserName(),echelonDetailedVo.getPerformanceCoefficient());
                logEntity.setRemark("徒弟:"+echelonDetailedVo.getUserName()+" gmv未达标 系数 调整 "+echelonDetailedVo.getMasterCoefficient()+" 调整后系数:"+ echelonMasterVo.getPerformanceCoefficient());
            }
            // Inserted for every apprentice, including one whose status matches neither branch;
            // that row has no remark.
            echelonLogMapper.insertSelective(logEntity);
        }
        //更新师傅信息 系数  GMV
        EchelonDetailedEntity update = new EchelonDetailedEntity();
        // Only the master's detail id, bonus GMV and coefficient are set on this update object.
        update.setEchelonDetailedId(echelonMasterVo.getEchelonDetailedId());
        update.setBonusGmv(echelonMasterVo.getBonusGmv());
        update.setPerformanceCoefficient(echelonMasterVo.getPerformanceCoefficient());
        echelonDetailedInterface.updateByPrimaryKeySelective(update);
        EchelonLogEntity logEntity = new EchelonLogEntity();
        logEntity.setCreateTime(DateUtils.now());
        logEntity.setEchelonDetailedId(echelonMasterVo.getEchelonDetailedId());
        logEntity.setUserId(echelonMasterVo.getUserId());
        logEntity.setUserName(echelonMasterVo.getUserName());
        logEntity.setBeforeGmv(echelonMasterVo.getGmv());
        logEntity.setAfterGmv(echelonMasterVo.getGmv());
        logEntity.setRemark("更新师傅"+echelonMasterVo.getUserName() +"gmv奖励:"+echelonMasterVo.getBonusGmv()+" 更新系数: "+echelonMasterVo.getMasterCoefficient());
        echelonLogMapper.insertSelective(logEntity);
    }

    /**
     * Settles a record's GMV at most once. Only a record with status 0 queries distributor GMV for
     * its qyWeixinUserid between the period's start and end. When a row comes back, the passed
     * entity is updated in place (GMV, import time, status 1, coefficient 1), persisted, and true
     * is returned. Because status becomes 1, later calls for the same record, in this run or a
     * rerun, return false without querying.
     */
    private boolean computeAward(EchelonDetailedEntity echelonDetailedEntity, EchelonEntity echelonEntity,EchelonPeriodEntity periodEntity){
        if (Objects.equals(echelonDetailedEntity.getStatus(), 0)) {
            Map<String, Object> map = distributorMapper.getGmv(echelonDetailedEntity.getQyWeixinUserid(), periodEntity.getPeriodStart(), periodEntity.getPeriodEnd());
            if(map!= null){
                echelonDetailedEntity.setGmv(new BigDecimal(map.get("GMV").toString()));
                echelonDetailedEntity.setImportGmvTime(DateUtils.now());
                echelonDetailedEntity.setStatus(1);
                //记录这人本梯队系数
                echelonDetailedEntity.setPerformanceCoefficient(BigDecimal.ONE);
                echelonDetailedInterface.updateByPrimaryKeySelective(echelonDetailedEntity);
                logger.info("企微:{} 期次:{},GMV已结算",echelonDetailedEntity.getUserName(),periodEntity.getPeriodId());
                return true;
            }
        }
        return false;
    }
    private void computeTeamAward(EchelonAwardVo echelonAwardVo){
        //计算团队业绩
        for (EchelonDetailedVo echelonDetailedVo : echelonAwardVo.getEchelonDetailedVoList()) {
            echelonAwardVo.setGmv(PriceUtils.add(echelonAwardVo.getGmv(),echelonDetailedVo.getGmv()));
        }


    }
}
