/*
 * Service contract for experience votes, adding a vote save and a vote count that both take a vote
 * entity as input.
 */
package cc.mirifen.scrm.iservice.bonus;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.bonus.ExperienceVoteEntity;

public interface ExperienceVoteInterface extends BaseInterface<ExperienceVoteEntity, Integer>{
    BaseJsonVo saveVote(ExperienceVoteEntity vo);
    Integer votNum(ExperienceVoteEntity vo);
}
