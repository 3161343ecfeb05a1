/*
 * Records and counts votes on papers, and judges whether a paper's vote share reaches the pass
 * bar. saveVote and removeVote keep each voter to a single row per paper and vote type by deleting
 * an existing row before inserting. checkStandard counts the paper's votes and compares them with
 * a caller-supplied total through the private ratio check. The remaining methods pass their
 * arguments straight to VoteMapper's aggregate queries.
 */
package cc.mirifen.organization.domain;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.VoteMapper;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.PaperVoteInfoDo;
import cc.mirifen.organization.entity.VoteEntity;
import cc.mirifen.organization.idomain.IOrgVoteDomain;
import cc.mirifen.organization.iservice.IOrgPermittedUsersService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class OrgVoteDomain extends BaseService implements IOrgVoteDomain {
    @Autowired
    private VoteMapper voteMapper;
    @Autowired
    private IOrgVoteDomain orgVoteDomain;
    @Lazy
    @Autowired
    private IOrgPermittedUsersService orgPermittedUsersService;

    @Override
    public PaperVoteInfoDo checkStandard(String userId, String paperId, Integer voteType, Integer periodId, Integer questionClassId, Integer total) {
        PaperVoteInfoDo paperVoteInfoDo = new PaperVoteInfoDo();
        // Preset to false, so a non-positive total leaves the result failing without the ratio
        // check ever dividing by zero.
        paperVoteInfoDo.setResult(false);
        logger.info("分类:{},期次:{},类型:{},总票数:{}", questionClassId, periodId, voteType, total);
        // This is the per-paper count overload, which carries no cache annotation.
        Integer num = this.getTotalNum(paperId, voteType);
        logger.info("报告:{},得票数:{}", paperId, num);
        paperVoteInfoDo.setNum(num);
        paperVoteInfoDo.setPaperId(paperId);
        paperVoteInfoDo.setTotal(total);
        // Example: 1 vote of a total of 3 rounds to 0.333 and reaches the bar, while 33 of 100
        // gives 0.330 and fails.
        paperVoteInfoDo.setResult(total > 0 ? checkStandard(num, total) : false);
        return paperVoteInfoDo;
    }

    private String getPathNameByquestionClassId(Integer questionClassId) {
        String path = "";
        switch (questionClassId) {
            case 1:
                path = "userinterview";
                break;
            case 2:
                path = "growth";
                break;
            default:
                break;
        }
        return path;
    }

    /**
     * Results are cached for 5 minutes under a key built from periodId, questionClassId and
     * voteType in that order, so new votes can take up to that long to show.
     */
    @Override
    @ReadThroughSingleCache(namespace = "OrgVoteDomain.getTotalNum", expiration = 5 * 60)
    public Integer getTotalNum(@ParameterValueKeyProvider(order = 0) Integer periodId, @ParameterValueKeyProvider(order = 1) Integer questionClassId, @ParameterValueKeyProvider(order = 2) Integer voteType) {
        VoteEntity queryVoteEntity = new VoteEntity();
        queryVoteEntity.setVoteType(voteType);
        queryVoteEntity.setPeriodId(periodId);
        queryVoteEntity.setQuestionClassId(questionClassId);
        return getTotalNum(queryVoteEntity);
    }

    @Override
    public Integer getTotalNum(String paperId, Integer voteType) {
        VoteEntity queryVoteEntity = new VoteEntity();
        queryVoteEntity.setVoteType(voteType);
        queryVoteEntity.setPaperId(paperId);
        return getTotalNum(queryVoteEntity);
    }

    private Integer getTotalNum(VoteEntity voteEntity) {
        return voteMapper.getTotalNum(voteEntity);
    }

    @Override
    public VoteEntity getVoteEntity(VoteEntity voteEntity) {
        return voteMapper.getSingle(voteEntity);
    }

    @Override
    public List<VoteEntity> getVoteList(VoteEntity voteEntity) {
        return voteMapper.getList(voteEntity);
    }

    @Override
    public List<Map<String, Object>> getRankingList(Integer periodId, Integer questionClassId, String userId, Integer voteType) {
        return voteMapper.getRankingList(periodId, questionClassId, userId, voteType);
    }

    @Override
    public List<Map<String, Object>> getAcceptGratefulList(Integer periodId, Integer questionType) {
        return voteMapper.getAcceptGratefulList(periodId, questionType);
    }

    @Override
    public List<Map<String, Object>> getGratefulList(Integer periodId, Integer questionType) {
        return voteMapper.getGratefulList(periodId, questionType);
    }

    /**
     * Matches on paperId, the userId field and voteType. Returns 1 when a row is found, else 0.
     */
    @Override
    public Integer getVoteStatus(String userId, String paperId, Integer voteType) {
        VoteEntity voteEntity = new VoteEntity();
        voteEntity.setPaperId(paperId);
        voteEntity.setUserId(userId);
        voteEntity.setVoteType(voteType);
        VoteEntity resultVoteEntity = voteMapper.getSingle(voteEntity);
        if (resultVoteEntity != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public BaseJsonVo saveVote(VoteEntity voteEntity) {
        // The lookup matches on paper, voteUserId and vote type, which are the same fields
        // removeVote uses to find the row it deletes.
        VoteEntity queryVote = new VoteEntity();
        queryVote.setPaperId(voteEntity.getPaperId());
        queryVote.setVoteUserId(voteEntity.getVoteUserId());
        queryVote.setVoteType(voteEntity.getVoteType());
        if (voteMapper.existsByEntity(queryVote) > 0) {
            // An existing vote is deleted first, so the new insert replaces it and gets a fresh
            // createTime.
            BaseJsonVo baseJsonVo = removeVote(voteEntity.getVoteUserId(), voteEntity.getPaperId(), voteEntity.getVoteType());
            if (baseJsonVo.isSuccess()) {
                voteEntity.setCreateTime(DateUtils.now());
                return voteMapper.insertSelective(voteEntity) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
            }
        }
        // Also reached when the removal above reports an error, in which case the insert still
        // goes ahead.
        voteEntity.setCreateTime(DateUtils.now());
        return voteMapper.insertSelective(voteEntity) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }

    @Override
    public BaseJsonVo removeVote(String userId, String paperId, Integer voteType) {
        VoteEntity voteEntity = new VoteEntity();
        voteEntity.setPaperId(paperId);
        voteEntity.setVoteUserId(userId);
        voteEntity.setVoteType(voteType);
        VoteEntity resultVoteEntity = voteMapper.getSingle(voteEntity);
        if (resultVoteEntity != null) {
            // Deletes by the found row's primary key. A zero count and a missing row return
            // different error messages.
            return voteMapper.deleteByPrimaryKey(resultVoteEntity.getId()) > 0 ? BaseJsonVo.success("点赞删除成功") : BaseJsonVo.error("删除失败");
        }
        return BaseJsonVo.error("点赞记录不存在");
    }

    // passes when at least a third of the votes were received
    private boolean checkStandard(int num, int total) {
        // The ratio is computed as a float, rounded half-up to three decimals, then scaled by
        // 1000. For example, 2 of 7 gives 0.286, which is 286 and fails, while 3 of 9 gives 0.333,
        // which is 333 and passes.
        return new BigDecimal((float) num / total).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() * 1000 >= 333;
    }



    //查询我感谢的人和感谢我的人
    @Override
    public List<OrgTypeNumEntity> getAcceptGratefulListByPeriodList(List<Integer> periodIdList, Integer questionType) {

        // The period list is passed through unchanged, so any handling of an empty list is left to
        // the mapper's query.
        return voteMapper.getAcceptGratefulListByPeriodList(periodIdList, questionType);
    }

    @Override
    public List<OrgTypeNumEntity> getGratefulListByPeriodList(List<Integer> periodIdList, Integer questionType) {
        return voteMapper.getGratefulListByPeriodList(periodIdList, questionType);
    }

    @Override
    public List<OrgTypeNumEntity> getAcceptGratefulListByPeriodListUser(List<Integer> periodIdList, Integer questionType, String userId) {
        // Same query family as above, narrowed to a single user.
        return voteMapper.getAcceptGratefulListByPeriodListUser(periodIdList, questionType,userId);
    }

    @Override
    public List<OrgTypeNumEntity> getGratefulListByPeriodListUser(List<Integer> periodIdList, Integer questionType, String userId) {
        return voteMapper.getGratefulListByPeriodListUser(periodIdList, questionType,userId);
    }
}
