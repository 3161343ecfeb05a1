/*
 * Records one user's vote on an experience target and counts the votes cast. saveVote first looks
 * for a vote with the same vote type, target id, target type and voter. If one is found it returns
 * without writing. Otherwise a null or zero voteId means a new row with a creation time, and any
 * other id updates that row. votNum counts the rows matching whatever fields the given entity has
 * set.
 */
package cc.mirifen.scrm.service.bonus;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.bonus.ExperienceVoteMapper;
import cc.mirifen.scrm.entity.bonus.ExperienceVoteEntity;
import cc.mirifen.scrm.iservice.bonus.ExperienceVoteInterface;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class ExperienceVoteService extends BaseService<ExperienceVoteEntity, Integer> 	 implements ExperienceVoteInterface {

    @Resource
    private ExperienceVoteMapper experienceVoteMapper;

    @Override
    public BaseJsonVo saveVote(ExperienceVoteEntity experienceVoteEntity) {
        // Only these four fields form the duplicate key, so two votes that differ in any other
        // field still count as the same vote.
        ExperienceVoteEntity query = new ExperienceVoteEntity();
        query.setVoteType(experienceVoteEntity.getVoteType());
        query.setVoteTargetId(experienceVoteEntity.getVoteTargetId());
        query.setVoteTargetType(experienceVoteEntity.getVoteTargetType());
        query.setVoteUserId(experienceVoteEntity.getVoteUserId());

        ExperienceVoteEntity result = experienceVoteMapper.getSingle(query);
        // A duplicate comes back as success, not error, so isSuccess alone does not tell a repeat
        // from a new vote.
        if(result != null){
            return BaseJsonVo.success("已经投过票了，不要重复投票");
        }
        // A voteId of 0 is treated like null and cleared before the insert, so zero is never
        // written as the key.
        if(experienceVoteEntity.getVoteId() == null || experienceVoteEntity.getVoteId() == 0){
            experienceVoteEntity.setVoteId(null);
            experienceVoteEntity.setCreateTime(DateUtils.now());
            experienceVoteMapper.insertSelective(experienceVoteEntity);
            return BaseJsonVo.success("操作成功");
        }
        // Reached only when no matching vote exists but the caller sent a nonzero voteId.
        experienceVoteMapper.updateByPrimaryKeySelective(experienceVoteEntity);
        return BaseJsonVo.success("操作成功");
    }

    @Override
    public  Integer votNum(ExperienceVoteEntity experienceVoteEntity){
        List<ExperienceVoteEntity> list = experienceVoteMapper.getList(experienceVoteEntity);
        // An empty result gives 0.
        return CollectionUtils.isNotEmpty(list)? list.size() : 0;

    }

}
