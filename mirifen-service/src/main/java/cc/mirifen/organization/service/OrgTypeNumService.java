/*
 * Recomputes per-user activity counts for one parent period and stores them as OrgTypeNumEntity
 * rows, with one group of rows per category taken from OrgTypeNameEnum. saveOrgTypeNum picks the
 * parent period and hands it to getTypeNumInfo, which does all of the work. getTypeNumInfo runs
 * eight passes, one per category. Each pass finds the child periods lying between the parent's
 * start and end and asks the paper, answer-relation or vote service for every listed user's counts
 * over those child period ids. It then stamps the rows with the category and the parent's head
 * year and head period. Before batch inserting the new rows, it deletes that user's rows for the
 * same category, year and period, so a rerun replaces earlier counts instead of adding to them.
 */
package cc.mirifen.organization.service;

import cc.mirifen.common.enums.organization.OrgTypeNameEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.dao.OrgTypeNumMapper;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.iservice.IOrgPaperAnswerRelationService;
import cc.mirifen.organization.iservice.IOrgPaperService;
import cc.mirifen.organization.iservice.IOrgVoteOperateService;
import cc.mirifen.organization.iservice.IPeriodService;
import cc.mirifen.organization.iservice.OrgTypeNumInterface;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Keeps no per-run state of its own. Each call works only through the injected services and mapper
 * and writes through the inherited batchInsert, so separate runs share nothing except what they
 * leave in the database.
 */
@Service
public class OrgTypeNumService extends BaseService<OrgTypeNumEntity,Integer> implements OrgTypeNumInterface {
    /**
     * Supplies both the parent period for saveOrgTypeNum and the child periods that each category
     * pass counts over.
     */
    @Autowired
    private IPeriodService iPeriodService;
    /**
     * Source of the per-user counts for the paper-based categories, and of the answer list that
     * the week_finsh pass walks.
     */
    @Autowired
    private IOrgPaperService iOrgPaperService;
    /**
     * Source of the received and given counts for the thank_from_other and thank_to_other passes.
     */
    @Autowired
    private IOrgVoteOperateService iOrgVoteOperateService;
    /**
     * Provides the user list. Every pass that finds child periods writes rows for each user in
     * this list.
     */
    @Autowired
    private SysUserInterface sysUserInterface;
    /**
     * Within this class it serves only the per-user, per-category delete that runs just before
     * each insert.
     */
    @Autowired
    private OrgTypeNumMapper orgTypeNumMapper;
    /**
     * Queried twice per answer in the week_finsh pass, once for all related answers and once for
     * the finished ones.
     */
    @Autowired
    private IOrgPaperAnswerRelationService iOrgPaperAnswerRelationService;

    /**
     * Entry point. isCurrentPeriod must not be null, because the if unboxes it and a null Boolean
     * throws NullPointerException. The last-period lookup always runs first. When the flag is
     * true, the current-period lookup replaces that result. The list returned by getTypeNumInfo is
     * not used here.
     */
    @Override
    public void saveOrgTypeNum(Boolean isCurrentPeriod) {

        Date today = new Date();

        // Both lookups pass the same type code 2, so the parent period always comes from one
        // period type whichever flag is given.
        BaseJsonVo baseJsonVo = iPeriodService.getLastPeriodByType(2);
        if(isCurrentPeriod){
            baseJsonVo = iPeriodService.currentPeriod(2);
        }
        logger.info("+++++++++++++++++++++++++OrgTypeNumService=============baseJsonVo={}", JSON.toJSONString(baseJsonVo));
        // A lookup that does not report success ends the run with nothing written apart from the
        // log line above.
        if(baseJsonVo.isSuccess()) {

            //同一个人员，在本周期内的数量（日工作总结数，学习分享数，赠与别人感恩布条数， 本周周工作回顾数，本月月工作回顾数，本周完成周回顾数，本周用户访谈数，获赠感恩布条数）
            PeriodEntity periodEntity = (PeriodEntity) baseJsonVo.getValue();

            // The cast above assumes that a successful lookup carries a PeriodEntity as its value.
            // The date parameters the passes use all come from that entity.
            getTypeNumInfo(periodEntity);
        }
    }

    /**
     * Runs the eight category passes one after another over the same user list. Each pass writes
     * its own rows and does not read what earlier passes wrote. The returned list is whatever the
     * last pass that ran assigned for the last user, normally the thank_to_other rows. If no pass
     * finds child periods, it is the empty list created first. The week_finsh pass builds its own
     * list and never changes the returned value.
     */
    public List<OrgTypeNumEntity> getTypeNumInfo(PeriodEntity periodEntity) {
        // Reassigned on every user iteration of the passes that use it, so it never holds more
        // than one user's rows of one category.
        List<OrgTypeNumEntity> orgTypeNumEntityList = new ArrayList<>();
        // Fetched once and reused by every pass, so all eight categories are computed for the same
        // set of users.
        List<MallUserEntity> mallUserEntityList = sysUserInterface.getSysUserListByStatus();
        //查询周期的日工作总结数量
        List<PeriodEntity> periodEntityVoList = iPeriodService.getPeriodInfoByDate(4,periodEntity.getPeriodStart(),periodEntity.getPeriodEnd());
        logger.info("=========periodEntityVoList={}", JSON.toJSONString(periodEntityVoList));
        // With no child periods of type code 4 in the parent's range, this pass writes nothing.
        // Any existing day_summary rows for that year and period then stay as they are.
        if(periodEntityVoList!=null && periodEntityVoList.size()>0) {
            // Only the ids go to the count query, so one call per user covers every child period
            // of the parent at once.
            List<Integer> periodIdList = new ArrayList<>();
            for(PeriodEntity periodVo :periodEntityVoList) {
                periodIdList.add(periodVo.getId());
            }
            for(MallUserEntity mallUserEntity :mallUserEntityList) {
                // Only category, head year, head period and creation time are set on returned rows
                // here. Every other field, including the user id and the count, must already come
                // from the service.
                orgTypeNumEntityList = iOrgPaperService.getPaperNumInfo(periodIdList,11,mallUserEntity.getUserId());
                logger.info("=========orgTypeNumEntityList={}", JSON.toJSONString(orgTypeNumEntityList));
                if(orgTypeNumEntityList!=null && orgTypeNumEntityList.size()>0) {
                    for(OrgTypeNumEntity orgTypeNumEntity:orgTypeNumEntityList){
                        // The orgType value set here is the same one the delete probe below uses.
                        // That keeps inserted rows and deleted rows in the same category.
                        orgTypeNumEntity.setOrgType(OrgTypeNameEnum.day_summary.getValue());
                        orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.day_summary.getName());
                        orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                        // The parent's head period is stored in joinQuarter. Together with
                        // joinYear, userId and orgType, it forms the delete probe that comes
                        // before each insert.
                        orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                        orgTypeNumEntity.setCreateTime(new Date());
                    }
                }else {
                    // An empty result still yields one row with count 0. A user with no activity
                    // therefore gets an explicit zero rather than no record for this category.
                    OrgTypeNumEntity orgTypeNumEntity = new OrgTypeNumEntity();
                    orgTypeNumEntity.setTypeNum(0);
                    orgTypeNumEntity.setUserId(mallUserEntity.getUserId());
                    orgTypeNumEntity.setOrgType(OrgTypeNameEnum.day_summary.getValue());
                    orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.day_summary.getName());
                    orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                    orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                    orgTypeNumEntity.setCreateTime(new Date());
                    orgTypeNumEntityList.add(orgTypeNumEntity);
                }
                // The delete probe sets only head period, head year, user and category. It is
                // built fresh per user so it never carries fields from another user's rows.
                OrgTypeNumEntity orgTypeNumEntityDel = new OrgTypeNumEntity();
                orgTypeNumEntityDel.setJoinQuarter(periodEntity.getHeadPeriod());
                orgTypeNumEntityDel.setJoinYear(periodEntity.getHeadYear());
                orgTypeNumEntityDel.setUserId(mallUserEntity.getUserId());
                orgTypeNumEntityDel.setOrgType(OrgTypeNameEnum.day_summary.getValue());
                // The delete must run before the insert. In the other order, the rows just
                // inserted would match the same probe.
                int delNum = orgTypeNumMapper.deleteOrgTypeNumInfo(orgTypeNumEntityDel);
                // The insert runs for any delete count of zero or more, including a first run
                // where nothing existed to delete.
                if(delNum>=0){
                    this.batchInsert(orgTypeNumEntityList);
                }
            }
        }

        //查询周期的周工作回顾数量
        List<PeriodEntity> periodEntityVoList2 = iPeriodService.getPeriodInfoByDate(0,periodEntity.getPeriodStart(),periodEntity.getPeriodEnd());
        logger.info("=========periodEntityVoList2={}", JSON.toJSONString(periodEntityVoList2));
        // Week-review counts use child periods of type code 0 and paper code 3 through the by-week
        // query. The pass otherwise follows the same steps as the day_summary pass.
        if(periodEntityVoList2!=null && periodEntityVoList2.size()>0) {
            List<Integer> periodIdList = new ArrayList<>();
            for(PeriodEntity periodVo :periodEntityVoList2) {
                periodIdList.add(periodVo.getId());
            }
            for(MallUserEntity mallUserEntity :mallUserEntityList) {
                // Overwriting the list from the earlier pass loses nothing, since those rows were
                // already inserted for each user.
                orgTypeNumEntityList = iOrgPaperService.getPaperNumInfoByWeek(periodIdList,3,mallUserEntity.getUserId());
                if(orgTypeNumEntityList!=null && orgTypeNumEntityList.size()>0) {
                    for(OrgTypeNumEntity orgTypeNumEntity:orgTypeNumEntityList){
                        orgTypeNumEntity.setOrgType(OrgTypeNameEnum.week_review.getValue());
                        orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.week_review.getName());
                        orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                        orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                        orgTypeNumEntity.setCreateTime(new Date());
                    }
                }else {
                    OrgTypeNumEntity orgTypeNumEntity = new OrgTypeNumEntity();
                    orgTypeNumEntity.setTypeNum(0);
                    orgTypeNumEntity.setUserId(mallUserEntity.getUserId());
                    orgTypeNumEntity.setOrgType(OrgTypeNameEnum.week_review.getValue());
                    orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.week_review.getName());
                    orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                    orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                    orgTypeNumEntity.setCreateTime(new Date());
                    orgTypeNumEntityList.add(orgTypeNumEntity);
                }
                OrgTypeNumEntity orgTypeNumEntityDel = new OrgTypeNumEntity();
                orgTypeNumEntityDel.setJoinQuarter(periodEntity.getHeadPeriod());
                orgTypeNumEntityDel.setJoinYear(periodEntity.getHeadYear());
                orgTypeNumEntityDel.setUserId(mallUserEntity.getUserId());
                orgTypeNumEntityDel.setOrgType(OrgTypeNameEnum.week_review.getValue());
                int delNum = orgTypeNumMapper.deleteOrgTypeNumInfo(orgTypeNumEntityDel);
                if(delNum>=0){
                    this.batchInsert(orgTypeNumEntityList);
                }
            }
        }

        //查询周期的周工作回顾第二种算法（答卷关联的答案全部完成的算一次）
        List<PeriodEntity> periodEntityVoList3 = iPeriodService.getPeriodInfoByDate(0,periodEntity.getPeriodStart(),periodEntity.getPeriodEnd());
        logger.info("=========periodEntityVoList3={}", JSON.toJSONString(periodEntityVoList3));
        // Queries the same type 0 child periods as the week_review pass but counts differently. It
        // makes exactly one row per user, holding the number of answers whose related answers are
        // all finished.
        if(periodEntityVoList3!=null && periodEntityVoList3.size()>0) {
            List<Integer> periodIdList = new ArrayList<>();
            for(PeriodEntity periodVo :periodEntityVoList3) {
                periodIdList.add(periodVo.getId());
            }
            for(MallUserEntity mallUserEntity :mallUserEntityList) {
                // A separate list created per user, so this pass leaves the method's return value
                // untouched.
                List<OrgTypeNumEntity> orgTypeNumWeekEntityList = new ArrayList<>();
                int finishWeek = 0 ;
                List<PaperAnswerEntity> paperAnswerEntityList = new ArrayList<>();
                paperAnswerEntityList = iOrgPaperService.getAnswerInfoByParam(periodIdList,mallUserEntity.getUserId());
                // The row is built before counting and is inserted whatever the outcome. A user
                // with no answers therefore gets count 0.
                OrgTypeNumEntity orgTypeNumEntity = new OrgTypeNumEntity();
                orgTypeNumEntity.setUserId(mallUserEntity.getUserId());
                orgTypeNumEntity.setOrgType(OrgTypeNameEnum.week_finsh.getValue());
                orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.week_finsh.getName());
                orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                orgTypeNumEntity.setCreateTime(new Date());
                if(paperAnswerEntityList!=null && paperAnswerEntityList.size()>0){

                    // For example, take three answers whose relations are 4 of 4 finished, 2 of 4
                    // finished, and none at all. They give finishWeek 1: the second fails the size
                    // match and the third is skipped by the non-empty check.
                    for(PaperAnswerEntity paperAnswerEntity :paperAnswerEntityList){
                        //已完成的答案数跟全部答案数一致的话就加1
                        String answerId = paperAnswerEntity.getId();
                        //所有答案编号
                        List<PaperAnswerRelationEntity> paperAnswerRelationEntityList =iOrgPaperAnswerRelationService.getAllAnswerByParam(answerId);
                        // Answers without any relations are skipped rather than counted. Without
                        // this check, an empty total would match an empty finished list and count
                        // as complete.
                        if(paperAnswerRelationEntityList!=null && paperAnswerRelationEntityList.size()>0){
                            //已经完成的答案编号
                            List<PaperAnswerRelationEntity> paperAnswerRelationFinishList =iOrgPaperAnswerRelationService.getFinishAnswerByParam(answerId);
                            // Only the two sizes are compared. A match means complete only if the
                            // finished list contains nothing beyond the same answer's relations.
                            if(paperAnswerRelationEntityList.size()==paperAnswerRelationFinishList.size()){
                                finishWeek++;
                            }
                        }
                    }
                }
                // Set after the loop, so the count spans every child period of the parent in one
                // figure.
                orgTypeNumEntity.setTypeNum(finishWeek);
                orgTypeNumWeekEntityList.add(orgTypeNumEntity);
                OrgTypeNumEntity orgTypeNumEntityDel = new OrgTypeNumEntity();
                orgTypeNumEntityDel.setJoinQuarter(periodEntity.getHeadPeriod());
                orgTypeNumEntityDel.setJoinYear(periodEntity.getHeadYear());
                orgTypeNumEntityDel.setUserId(mallUserEntity.getUserId());
                orgTypeNumEntityDel.setOrgType(OrgTypeNameEnum.week_finsh.getValue());
                // The delete probe for week_finsh uses the same four fields as the other passes,
                // so only this category's row for the user is replaced.
                int delNum = orgTypeNumMapper.deleteOrgTypeNumInfo(orgTypeNumEntityDel);
                if(delNum>=0){
                    this.batchInsert(orgTypeNumWeekEntityList);
                }
            }
        }

        //查询周期的月工作回顾数量
        List<PeriodEntity> periodEntityVoList4 = iPeriodService.getPeriodInfoByDate(1,periodEntity.getPeriodStart(),periodEntity.getPeriodEnd());
        logger.info("=========periodEntityVoList4={}", JSON.toJSONString(periodEntityVoList4));
        // Month review uses child periods of type code 1 and paper code 8 through the by-month
        // query. A user's month_review rows are replaced only when at least one such child period
        // lies in the parent's range.
        if(periodEntityVoList4!=null && periodEntityVoList4.size()>0) {
            List<Integer> periodIdList = new ArrayList<>();
            for(PeriodEntity periodVo :periodEntityVoList4) {
                periodIdList.add(periodVo.getId());
            }
            for(MallUserEntity mallUserEntity :mallUserEntityList) {
                // The result is stamped and replaced per user in the same way as the day_summary
                // pass, with month_review as the category.
                orgTypeNumEntityList = iOrgPaperService.getPaperNumInfoByMonth(periodIdList,8,mallUserEntity.getUserId());
                if(orgTypeNumEntityList!=null && orgTypeNumEntityList.size()>0) {
                    for(OrgTypeNumEntity orgTypeNumEntity:orgTypeNumEntityList){
                        orgTypeNumEntity.setOrgType(OrgTypeNameEnum.month_review.getValue());
                        orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.month_review.getName());
                        orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                        orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                        orgTypeNumEntity.setCreateTime(new Date());
                    }
                }else {
                    OrgTypeNumEntity orgTypeNumEntity = new OrgTypeNumEntity();
                    orgTypeNumEntity.setTypeNum(0);
                    orgTypeNumEntity.setUserId(mallUserEntity.getUserId());
                    orgTypeNumEntity.setOrgType(OrgTypeNameEnum.month_review.getValue());
                    orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.month_review.getName());
                    orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                    orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                    orgTypeNumEntity.setCreateTime(new Date());
                    orgTypeNumEntityList.add(orgTypeNumEntity);
                }
                OrgTypeNumEntity orgTypeNumEntityDel = new OrgTypeNumEntity();
                orgTypeNumEntityDel.setJoinQuarter(periodEntity.getHeadPeriod());
                orgTypeNumEntityDel.setJoinYear(periodEntity.getHeadYear());
                orgTypeNumEntityDel.setUserId(mallUserEntity.getUserId());
                orgTypeNumEntityDel.setOrgType(OrgTypeNameEnum.month_review.getValue());
                int delNum = orgTypeNumMapper.deleteOrgTypeNumInfo(orgTypeNumEntityDel);
                if(delNum>=0){
                    this.batchInsert(orgTypeNumEntityList);
                }
            }
        }


        //查询周期的用户访谈数量
        List<PeriodEntity> periodEntityVoList5 = iPeriodService.getPeriodInfoByDate(0,periodEntity.getPeriodStart(),periodEntity.getPeriodEnd());
        logger.info("=========periodEntityVoList5={}", JSON.toJSONString(periodEntityVoList5));
        // Repeats the type 0 child period lookup with the same dates as the week passes. This pass
        // therefore covers the same child period ids.
        if(periodEntityVoList5!=null && periodEntityVoList5.size()>0) {
            List<Integer> periodIdList = new ArrayList<>();
            for(PeriodEntity periodVo :periodEntityVoList5) {
                periodIdList.add(periodVo.getId());
            }
            for(MallUserEntity mallUserEntity :mallUserEntityList) {
                // user_interview and study_share both use getPaperNumInfoByStatus over the same
                // periods. They differ only in the code passed: 1 here and 2 in the next pass.
                orgTypeNumEntityList = iOrgPaperService.getPaperNumInfoByStatus(periodIdList,1,mallUserEntity.getUserId());
                if(orgTypeNumEntityList!=null && orgTypeNumEntityList.size()>0) {
                    for(OrgTypeNumEntity orgTypeNumEntity:orgTypeNumEntityList){
                        orgTypeNumEntity.setOrgType(OrgTypeNameEnum.user_interview.getValue());
                        orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.user_interview.getName());
                        orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                        orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                        orgTypeNumEntity.setCreateTime(new Date());
                    }
                }else {
                    OrgTypeNumEntity orgTypeNumEntity = new OrgTypeNumEntity();
                    orgTypeNumEntity.setTypeNum(0);
                    orgTypeNumEntity.setUserId(mallUserEntity.getUserId());
                    orgTypeNumEntity.setOrgType(OrgTypeNameEnum.user_interview.getValue());
                    orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.user_interview.getName());
                    orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                    orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                    orgTypeNumEntity.setCreateTime(new Date());
                    orgTypeNumEntityList.add(orgTypeNumEntity);
                }
                OrgTypeNumEntity orgTypeNumEntityDel = new OrgTypeNumEntity();
                orgTypeNumEntityDel.setJoinQuarter(periodEntity.getHeadPeriod());
                orgTypeNumEntityDel.setJoinYear(periodEntity.getHeadYear());
                orgTypeNumEntityDel.setUserId(mallUserEntity.getUserId());
                orgTypeNumEntityDel.setOrgType(OrgTypeNameEnum.user_interview.getValue());
                int delNum = orgTypeNumMapper.deleteOrgTypeNumInfo(orgTypeNumEntityDel);
                if(delNum>=0){
                    this.batchInsert(orgTypeNumEntityList);
                }
            }
        }

        //查询周期的学习分享数量
        List<PeriodEntity> periodEntityVoList6 = iPeriodService.getPeriodInfoByDate(0,periodEntity.getPeriodStart(),periodEntity.getPeriodEnd());
        logger.info("=========periodEntityVoList6={}", JSON.toJSONString(periodEntityVoList6));
        if(periodEntityVoList6!=null && periodEntityVoList6.size()>0) {
            List<Integer> periodIdList = new ArrayList<>();
            for(PeriodEntity periodVo :periodEntityVoList6) {
                periodIdList.add(periodVo.getId());
            }
            for(MallUserEntity mallUserEntity :mallUserEntityList) {
                // The status code 2 is all that separates these counts from the user_interview
                // counts. Changing it moves rows between the two categories.
                orgTypeNumEntityList = iOrgPaperService.getPaperNumInfoByStatus(periodIdList,2,mallUserEntity.getUserId());
                if(orgTypeNumEntityList!=null && orgTypeNumEntityList.size()>0) {
                    for(OrgTypeNumEntity orgTypeNumEntity:orgTypeNumEntityList){
                        orgTypeNumEntity.setOrgType(OrgTypeNameEnum.study_share.getValue());
                        orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.study_share.getName());
                        orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                        orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                        orgTypeNumEntity.setCreateTime(new Date());
                    }
                }else {
                    OrgTypeNumEntity orgTypeNumEntity = new OrgTypeNumEntity();
                    orgTypeNumEntity.setTypeNum(0);
                    orgTypeNumEntity.setUserId(mallUserEntity.getUserId());
                    orgTypeNumEntity.setOrgType(OrgTypeNameEnum.study_share.getValue());
                    orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.study_share.getName());
                    orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                    orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                    orgTypeNumEntity.setCreateTime(new Date());
                    orgTypeNumEntityList.add(orgTypeNumEntity);
                }
                OrgTypeNumEntity orgTypeNumEntityDel = new OrgTypeNumEntity();
                orgTypeNumEntityDel.setJoinQuarter(periodEntity.getHeadPeriod());
                orgTypeNumEntityDel.setJoinYear(periodEntity.getHeadYear());
                orgTypeNumEntityDel.setUserId(mallUserEntity.getUserId());
                orgTypeNumEntityDel.setOrgType(OrgTypeNameEnum.study_share.getValue());
                int delNum = orgTypeNumMapper.deleteOrgTypeNumInfo(orgTypeNumEntityDel);
                if(delNum>=0){
                    this.batchInsert(orgTypeNumEntityList);
                }
            }
        }


        //查询周期的获得感恩布条数量
        List<PeriodEntity> periodEntityVoList7 = iPeriodService.getPeriodInfoByDate(0,periodEntity.getPeriodStart(),periodEntity.getPeriodEnd());
        logger.info("=========periodEntityVoList7={}", JSON.toJSONString(periodEntityVoList7));
        // Received counts come from the vote service with code 4. The next pass gets the given
        // counts from a separate call with code 5.
        if(periodEntityVoList7!=null && periodEntityVoList7.size()>0) {
            List<Integer> periodIdList = new ArrayList<>();
            for(PeriodEntity periodVo :periodEntityVoList7) {
                periodIdList.add(periodVo.getId());
            }
            for(MallUserEntity mallUserEntity :mallUserEntityList) {
                // Rows returned here receive the thank_from_other category, even though the vote
                // service produced them rather than the paper service.
                orgTypeNumEntityList = iOrgVoteOperateService.getAcceptGratefulListByPeriodListUser(periodIdList,4,mallUserEntity.getUserId());
                if(orgTypeNumEntityList!=null && orgTypeNumEntityList.size()>0) {
                    for(OrgTypeNumEntity orgTypeNumEntity:orgTypeNumEntityList){
                        orgTypeNumEntity.setOrgType(OrgTypeNameEnum.thank_from_other.getValue());
                        orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.thank_from_other.getName());
                        orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                        orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                        orgTypeNumEntity.setCreateTime(new Date());
                    }
                }else {
                    OrgTypeNumEntity orgTypeNumEntity = new OrgTypeNumEntity();
                    orgTypeNumEntity.setTypeNum(0);
                    orgTypeNumEntity.setUserId(mallUserEntity.getUserId());
                    orgTypeNumEntity.setOrgType(OrgTypeNameEnum.thank_from_other.getValue());
                    orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.thank_from_other.getName());
                    orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                    orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                    orgTypeNumEntity.setCreateTime(new Date());
                    orgTypeNumEntityList.add(orgTypeNumEntity);
                }
                OrgTypeNumEntity orgTypeNumEntityDel = new OrgTypeNumEntity();
                orgTypeNumEntityDel.setJoinQuarter(periodEntity.getHeadPeriod());
                orgTypeNumEntityDel.setJoinYear(periodEntity.getHeadYear());
                orgTypeNumEntityDel.setUserId(mallUserEntity.getUserId());
                orgTypeNumEntityDel.setOrgType(OrgTypeNameEnum.thank_from_other.getValue());
                int delNum = orgTypeNumMapper.deleteOrgTypeNumInfo(orgTypeNumEntityDel);
                if(delNum>=0){
                    this.batchInsert(orgTypeNumEntityList);
                }
            }
        }

        //查询周期的赠与他人感恩布条数量
        List<PeriodEntity> periodEntityVoList8 = iPeriodService.getPeriodInfoByDate(0,periodEntity.getPeriodStart(),periodEntity.getPeriodEnd());
        logger.info("=========periodEntityVoList8={}", JSON.toJSONString(periodEntityVoList8));
        if(periodEntityVoList8!=null && periodEntityVoList8.size()>0) {
            List<Integer> periodIdList = new ArrayList<>();
            for(PeriodEntity periodVo :periodEntityVoList8) {
                periodIdList.add(periodVo.getId());
            }
            for(MallUserEntity mallUserEntity :mallUserEntityList) {
                // Given counts use code 5 with the same child period ids. The result is logged per
                // user before stamping.
                orgTypeNumEntityList = iOrgVoteOperateService.getGratefulListByPeriodListUser(periodIdList,5,mallUserEntity.getUserId());
                logger.info("=========orgTypeNumEntityList8={}", JSON.toJSONString(orgTypeNumEntityList));
                if(orgTypeNumEntityList!=null && orgTypeNumEntityList.size()>0) {
                    for(OrgTypeNumEntity orgTypeNumEntity:orgTypeNumEntityList){
                        orgTypeNumEntity.setOrgType(OrgTypeNameEnum.thank_to_other.getValue());
                        orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.thank_to_other.getName());
                        orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                        orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                        orgTypeNumEntity.setCreateTime(new Date());
                    }
                }else {
                    OrgTypeNumEntity orgTypeNumEntity = new OrgTypeNumEntity();
                    orgTypeNumEntity.setTypeNum(0);
                    orgTypeNumEntity.setUserId(mallUserEntity.getUserId());
                    orgTypeNumEntity.setOrgType(OrgTypeNameEnum.thank_to_other.getValue());
                    orgTypeNumEntity.setOrgTypeName(OrgTypeNameEnum.thank_to_other.getName());
                    orgTypeNumEntity.setJoinYear(periodEntity.getHeadYear());
                    orgTypeNumEntity.setJoinQuarter(periodEntity.getHeadPeriod());
                    orgTypeNumEntity.setCreateTime(new Date());
                    orgTypeNumEntityList.add(orgTypeNumEntity);
                }
                OrgTypeNumEntity orgTypeNumEntityDel = new OrgTypeNumEntity();
                orgTypeNumEntityDel.setJoinQuarter(periodEntity.getHeadPeriod());
                orgTypeNumEntityDel.setJoinYear(periodEntity.getHeadYear());
                orgTypeNumEntityDel.setUserId(mallUserEntity.getUserId());
                orgTypeNumEntityDel.setOrgType(OrgTypeNameEnum.thank_to_other.getValue());
                int delNum = orgTypeNumMapper.deleteOrgTypeNumInfo(orgTypeNumEntityDel);
                if(delNum>=0){
                    this.batchInsert(orgTypeNumEntityList);
                }
            }
        }
        // Only the last assignment survives, so a caller receives one user's rows of one category
        // rather than results for all users.
        return orgTypeNumEntityList;
    }
}
