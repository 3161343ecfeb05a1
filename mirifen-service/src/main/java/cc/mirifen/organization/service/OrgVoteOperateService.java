/*
 * Handles votes on papers and builds ranking boards from them. Most methods pass straight through
 * to IOrgVoteDomain; getVoteList pages the vote query with PageHelper and adds the voter nickname
 * and period description to each row. getRankingList(Integer) returns a board for the last period
 * of the question class's period type plus an all-time board, and sends class 3 to
 * getRankingListByGratefulVoteRankVo, which does the same for classes 4 and 5. saveVote rejects
 * unfilled papers and self-votes, applies checkCanVote's deadline to voteType 1, and saves under a
 * Redis lock.
 */
package cc.mirifen.organization.service;

import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.user.MallUserEntityVo;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.domain.OrgQuestionClassDomain;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutVO;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.entity.QuestionClassEntity;
import cc.mirifen.organization.entity.VoteEntity;
import cc.mirifen.organization.entity.VoteQueryVo;
import cc.mirifen.organization.entity.VoteRankItem;
import cc.mirifen.organization.entity.VoteRankVo;
import cc.mirifen.organization.idomain.IOrgPaperDomain;
import cc.mirifen.organization.idomain.IOrgQuestionClassTimeoutDomain;
import cc.mirifen.organization.idomain.IOrgVoteDomain;
import cc.mirifen.organization.iservice.IOrgPermittedUsersService;
import cc.mirifen.organization.iservice.IOrgQuestionClassService;
import cc.mirifen.organization.iservice.IOrgVoteOperateService;
import cc.mirifen.organization.iservice.IPeriodService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgVoteOperateService extends BaseService implements IOrgVoteOperateService {

    @Autowired
    private IOrgVoteDomain orgVoteService;
    @Autowired
    private IOrgPaperDomain orgPaperService;
    @Autowired
    private RedisService redisService;
    @Autowired
    private OrgQuestionClassDomain questionClassService;
    @Autowired
    private SysUserInterface sysUserInterface;

    /**
     * A reference to this service's own interface; the ranking entry points call
     * getRankingList(PeriodEntity, Integer) through it rather than through this, so those calls go
     * through the Spring-managed bean.
     */
    @Autowired
    private IOrgVoteOperateService orgVoteOperateService;

    @Autowired
    private IOrgQuestionClassService orgQuestionClassService;

    @Autowired
    private IPeriodService periodService;

    @Autowired
    private IOrgPermittedUsersService orgPermittedUsersService;
    @Autowired
    IOrgQuestionClassTimeoutDomain timeoutDomain;
    @Autowired
    private MallRedisLock redisLock;

    /**
     * The count, lookup and status methods here and below hand their arguments unchanged to
     * IOrgVoteDomain.
     */
    @Override
    public Integer getTotalNum(Integer periodId, Integer questionClassId, Integer voteType){
        return orgVoteService.getTotalNum(periodId,questionClassId,voteType);
    }

    @Override
    public Integer getTotalNum(String paperId, Integer voteType){
        return orgVoteService.getTotalNum(paperId,voteType);
    }

    @Override
    public VoteEntity getVoteEntity(VoteEntity voteEntity){
        return orgVoteService.getVoteEntity(voteEntity);
    }

    @Override
    public BaseJsonVo getVoteList(PageForm pageForm, VoteEntity voteEntity){
        logger.info("查询点赞参数:{}",voteEntity.toString());
        // startPage binds paging to the next query run on this thread, so getVoteList must follow
        // directly; its return value is ignored and the rows and total are read back from page.
        Page<VoteEntity> page= PageHelper.startPage(pageForm.getCurrentPage(),pageForm.getPageSize());
        // Highest ID first within the page.
        page.setOrderBy("ID desc");
        orgVoteService.getVoteList(voteEntity);
        PageInfo<VoteEntity> pageInfo=page.toPageInfo();

        PageInfo<VoteQueryVo> pg2=new PageInfo<>();
        List<VoteQueryVo> list=new ArrayList<>();
        // Each row is copied into a VoteQueryVo; a missing voter gives an empty nickname and a
        // missing period an empty description, so neither lookup failure drops the row.
        if(pageInfo!=null&&pageInfo.getList()!=null&&pageInfo.getList().size()>0){
            pageInfo.getList().forEach(v->{
                VoteQueryVo voteQueryVo=new VoteQueryVo();
                BeanUtils.copyProperties(v,voteQueryVo);
                MallUserEntity mallUserEntity=sysUserInterface.getMallUser(v.getVoteUserId());
                voteQueryVo.setVoteUserName((mallUserEntity!=null)?mallUserEntity.getUserNick():"");
                voteQueryVo.setPeriodDesc("");
                list.add(voteQueryVo);
                PeriodEntity periodEntity=periodService.getPeriodEntity(v.getPeriodId());
                voteQueryVo.setPeriodDesc(periodEntity==null?"":periodEntity.getPeriodDesc());
            });
        }
        pg2.setList(list);
        // The total is the query's full count from page, not the size of this page's list.
        pg2.setTotal(page.getTotal());
        return BaseJsonVo.success(pg2);
    }


    @Override
    public VoteRankVo getRankingList(PeriodEntity periodEntity, Integer questionClassId){
        VoteRankVo voteRankDo=new VoteRankVo();
        logger.info("查询排行榜记录查询参数:{},{}",periodEntity.toString(),questionClassId);
        QuestionClassEntity questionClassEntity=questionClassService.getQuestionClassEntity(questionClassId);
        List<Map<String,Object>> rankingList=new ArrayList<>();
        // An empty description names the board "总榜", which is the case for the all-time board
        // built from new PeriodEntity().
        voteRankDo.setPeriodName(StringUtils.isNotEmpty(periodEntity.getPeriodDesc())?periodEntity.getPeriodDesc():"总榜");

        // A null period id marks the all-time board with type 2; a real period gets type 1.
        voteRankDo.setReriodType((periodEntity.getId()==null)?2:1);
        // Class 1 or 2 uses getRankingList with "" and 1 and the class's own name; 4 uses
        // getAcceptGratefulList and 5 uses getGratefulList, each with 5 and a fixed name. For 3,
        // or any id above 5, neither branch matches, so the list stays empty and no name is set.
        if(questionClassId<3){
            rankingList=orgVoteService.getRankingList(periodEntity.getId(),questionClassId,"",1);
            voteRankDo.setQuestionClassName((questionClassEntity==null)?"":questionClassEntity.getClassName());
        }else{
            if(questionClassId==4){
                 rankingList=orgVoteService.getAcceptGratefulList(periodEntity.getId(),5);
                voteRankDo.setQuestionClassName("收到感谢榜");
            }
            if(questionClassId==5){
                rankingList=orgVoteService.getGratefulList(periodEntity.getId(),5);
                voteRankDo.setQuestionClassName("懂得感恩榜");
            }
        }


        logger.info("查询排行榜记录,期次{}:投票数:{}",periodEntity.getId(),rankingList.size());
        List<VoteRankItem> list=new ArrayList<>();
        if(rankingList!=null&&rankingList.size()>0){
            // All user pages of up to 5000 entries each are loaded once and matched by USER_ID for every
            // ranking row. Only rows whose user is found with status 1 are added to the result.
            PageInfo<MallUserEntityVo> pageInfo = sysUserInterface.getMallUserList(1, 5000, "", -2, "", 0, null);
            List<MallUserEntityVo> users=new ArrayList<>(pageInfo.getList());
            // Pages 2 through getPages() are fetched after the first; with getPages() of 3 the
            // loop requests pages 2 and 3, with 1 it does not run.
            for(int p=2;p<=pageInfo.getPages();p++){
                users.addAll(sysUserInterface.getMallUserList(p, 5000, "", -2, "", 0, null).getList());
            }
            pageInfo.setList(users);
            rankingList.forEach(v->{
                logger.info("已点赞用户:{}",v.toString());
                VoteRankItem voteRankItem=new VoteRankItem();
                // The num column is read through toString, so a value that does not parse as an
                // integer throws NumberFormatException.
                Integer voteNum=Integer.valueOf(v.get("num").toString());
                logger.info("已点赞用户:{},票数:{}",v.toString(),voteNum);
                if(v.get("USER_ID")!=null){
                    // Each ranking row scans the whole loaded user list for a matching userId, so
                    // the cost grows with rows times users.
                    List<MallUserEntityVo> userlist = pageInfo.getList().stream().filter(mallUserEntityVo -> mallUserEntityVo.getUserId().equals(v.get("USER_ID").toString())).collect(Collectors.toList());
                    if(userlist!=null&&userlist.size()>0){
                        // Only a match with status 1 is added; a row whose user has any other
                        // status is left out of the board.
                        if(userlist.get(0).getStatus()==1){
                            voteRankItem.setUserName(userlist.get(0).getUserNick());
                            voteRankItem.setVoteNum(String.valueOf(voteNum));
                            list.add(voteRankItem);
                        }
                    }else{
                        voteRankItem.setUserName("×××");
                    }
                }else{
                    voteRankItem.setUserName("×××");
                }
            });
        }
        // Order comes from VoteRankItem.compareTo and is applied to the items that passed the
        // status check.
        list.sort((v1,v2)->v1.compareTo(v2));//按用户状态过滤后重新排序
        voteRankDo.setList(list);
        return voteRankDo;
    }


    /**
     * 查询排行榜入口
     * @param questionClassId
     */
    @Override
    public BaseJsonVo<List<VoteRankVo>> getRankingList(Integer questionClassId){
        List<VoteRankVo> list=new ArrayList<>();
        logger.info("参数:questionClassId={}",questionClassId);
        // Class 3 returns early with the boards for classes 4 and 5 instead of its own.
        if(questionClassId==3){
            //需要感谢榜和 感恩榜
            return getRankingListByGratefulVoteRankVo(questionClassId);
        }
        //查询上一期排行榜情况
        int periodType=periodService.getPeriodTypeByQuestionClass(questionClassId);
        // The last period is looked up by the period type mapped from the class; if that lookup
        // fails, the result holds only the all-time board, otherwise last period then all-time.
        BaseJsonVo<PeriodEntity> baseJsonVo=periodService.getLastPeriodByType(periodType);
        if(baseJsonVo.isSuccess()){
            PeriodEntity periodEntity=baseJsonVo.getValue();
            logger.info("参数:{}",(periodEntity==null)?"":periodEntity.toString());
            VoteRankVo voteRankDo=orgVoteOperateService.getRankingList(periodEntity,questionClassId);
            list.add(voteRankDo);
        }
        //查询总排行
        PeriodEntity periodEntity=new PeriodEntity();
        VoteRankVo voteRankDo=orgVoteOperateService.getRankingList(periodEntity,questionClassId);
        list.add(voteRankDo);

        return BaseJsonVo.success(list);

    }

    /**
     * Returns up to four boards in fixed order: last-period class 4, last-period class 5, all-time
     * class 4, all-time class 5. questionClassId only chooses the period type; when the
     * last-period lookup fails only the two all-time boards remain.
     */
    @Override
    public BaseJsonVo<List<VoteRankVo>> getRankingListByGratefulVoteRankVo(Integer questionClassId){
        List<VoteRankVo> list=new ArrayList<>();
        logger.info("参数:questionClassId={}",questionClassId);

        //查询上一期排行榜情况
        int periodType=periodService.getPeriodTypeByQuestionClass(questionClassId);
        BaseJsonVo<PeriodEntity> baseJsonVo=periodService.getLastPeriodByType(periodType);
        if(baseJsonVo.isSuccess()){
            PeriodEntity periodEntity=baseJsonVo.getValue();
            logger.info("参数:{}",(periodEntity==null)?"":periodEntity.toString());
                //感谢榜
            VoteRankVo voteRankVo=orgVoteOperateService.getRankingList(periodEntity,4);
            list.add(voteRankVo);
            //感恩榜
            VoteRankVo voteRankVo2=orgVoteOperateService.getRankingList(periodEntity,5);
            list.add(voteRankVo2);
        }
        //查询总排行
        PeriodEntity periodEntity=new PeriodEntity();
        //感谢榜
        VoteRankVo voteRankVo=orgVoteOperateService.getRankingList(periodEntity,4);
        list.add(voteRankVo);
        //感恩榜
        VoteRankVo voteRankVo2=orgVoteOperateService.getRankingList(periodEntity,5);
        list.add(voteRankVo2);
        return BaseJsonVo.success(list);

    }

    @Override
    public Integer getVoteStatus(String userId, String paperId, Integer voteType){
        return orgVoteService.getVoteStatus(userId,paperId,voteType);
    }

    @Override
    public BaseJsonVo saveVote(String userId, String paperId, String commit, Integer voteType){
        logger.info("点赞参数:{},{},{}",userId,paperId,commit);
        PaperEntity paperEntity=orgPaperService.select(paperId);
        // Status 0 means the paper has not been filled in, and no vote of any type is accepted for
        // it.
        if(paperEntity.getStatus()==0){
            return BaseJsonVo.error("报告未填写!");
        }
        logger.info("点赞参数:{}",paperEntity.getPeriodId());
        // The voter is compared with the paper's owner, so nobody can vote on or comment on their
        // own paper.
        if(userId.equals(paperEntity.getUserId())){
            return BaseJsonVo.error("不能给自己点赞或评论!");
        }
        // Only voteType 1 is held to the deadline; other types are saved without the time check.
        if(voteType==1){
            boolean flag=checkCanVote(paperEntity);
            if(!flag){
                return BaseJsonVo.error("不能点赞了，已过点赞时限!");
        }
        }

        VoteEntity voteEntity=new VoteEntity();
        voteEntity.setPaperId(paperId);
        // userId on the vote is the paper's owner, taken from the paper, while the caller goes
        // into voteUserId.
        voteEntity.setUserId(paperEntity.getUserId());
        voteEntity.setVoteUserId(userId);
        voteEntity.setPeriodId(paperEntity.getPeriodId());
        voteEntity.setQuestionClassId(paperEntity.getQuestionClassId());
        voteEntity.setVoteType(voteType);
        voteEntity.setCommit(commit);
        // The lock key joins voter, paper and vote type, and is released once the vote is saved.
        // While the same save still holds it, nothing is saved and an error is returned.
        String lockKey="VOTE_"+userId+":"+paperId+":"+voteType;
        // Checks run before the lock, so rejected requests never take it; 60 seconds is the
        // timeout given to the lock.
        if(!redisLock.lock(lockKey,"",60,TimeUnit.SECONDS)){
            return BaseJsonVo.error("操作频繁,请稍后再试");
        }
        try{
            orgVoteService.saveVote(voteEntity);
        }finally{
            redisLock.unlock(lockKey);
        }
        return BaseJsonVo.success(paperEntity);

    }

    /**
     * 判断是否可以点赞 过期就点不了
     * @param paperEntity
     */
    @Override
    public Boolean checkCanVote(PaperEntity paperEntity) {
        boolean flag=false;
        BaseJsonVo<PeriodEntity> temp;
        temp=periodService.getNextPeriod(paperEntity.getPeriodId());//拿到 当前期次的 下一个期次记录
        if(temp.isSuccess()){
        }

        //截止时间按审核配置的时间为准 否则按默认期次判断
        BaseJsonVo<OrgQuestionClassTimeoutVO> baseJsonVo=timeoutDomain.isEdit(paperEntity,paperEntity.getUserId(),2);
        OrgQuestionClassTimeoutVO timeoutVO2=baseJsonVo.getValue();//拿到录入截止时间
        // Once a configured value exists, its end time alone decides; a null end time gives false
        // rather than falling back to the period check.
        if(timeoutVO2!=null){
            Date e=timeoutVO2.getEndTime();
            logger.info("审批结束时间:{}",timeoutVO2.getEndTime());
            // The end time must be strictly after now, so voting at exactly the end time is
            // refused.
            if(e!=null&&e.after(DateUtils.now())){//当前时间在截止时间之前的可以点赞
                flag=true;
            }
        } else{
            logger.info("未配置审批时间,取默认的");
            // Without a configured deadline the answer comes from whether the paper's period is
            // the current or the last one.
            flag=periodService.checkCurrentPeriodOrLastPeriod(paperEntity.getPeriodId());

        }
           return flag;
    }

    /**
     * The four period-list queries below pass their period ids, question type and, where given,
     * userId straight to IOrgVoteDomain.
     */
    @Override
    public List<OrgTypeNumEntity> getAcceptGratefulListByPeriodList(List<Integer> periodIdList, Integer questionType){
        return orgVoteService.getAcceptGratefulListByPeriodList(periodIdList,questionType);
    }



    @Override
    public List<OrgTypeNumEntity> getGratefulListByPeriodList(List<Integer> periodIdList, Integer questionType){
        return orgVoteService.getGratefulListByPeriodList(periodIdList,questionType);
    }


    @Override
    public List<OrgTypeNumEntity> getAcceptGratefulListByPeriodListUser(List<Integer> periodIdList, Integer questionType,String userId){
        return orgVoteService.getAcceptGratefulListByPeriodListUser(periodIdList,questionType,userId);
    }



    @Override
    public List<OrgTypeNumEntity> getGratefulListByPeriodListUser(List<Integer> periodIdList, Integer questionType,String userId){
        return orgVoteService.getGratefulListByPeriodListUser(periodIdList,questionType,userId);
    }

}
