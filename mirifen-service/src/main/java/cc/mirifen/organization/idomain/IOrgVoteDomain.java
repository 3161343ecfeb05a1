/*
 * Domain contract for votes and thanks between users. It checks vote limits for a period, counts
 * totals, fetches votes, builds ranking and gratitude lists, saves or removes a vote, and gives
 * per-period count breakdowns, optionally for one user.
 */
package cc.mirifen.organization.idomain;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.PaperVoteInfoDo;
import cc.mirifen.organization.entity.VoteEntity;

import java.util.List;
import java.util.Map;

public interface IOrgVoteDomain {

	/**
	 * Takes the voter, the target, the period, two type codes and a maximum vote count, and
	 * returns a PaperVoteInfoDo.
	 */
	PaperVoteInfoDo checkStandard(String userId, String relationUserId, Integer periodId, Integer type, Integer levelType, Integer maxVoteNum);

	/**
	 * Overloaded: this form counts by period and maximum, and the other counts by user and status.
	 */
	Integer getTotalNum(Integer periodId, Integer maxVoteName, Integer status);

	Integer getTotalNum(String userId, Integer status);

	VoteEntity getVoteEntity(VoteEntity vo);

	List<VoteEntity> getVoteList(VoteEntity vo);

	List<Map<String, Object>> getRankingList(Integer type, Integer periodId, String voteType, Integer id);

	List<Map<String, Object>> getAcceptGratefulList(Integer periodId, Integer type);

	List<Map<String, Object>> getGratefulList(Integer periodId, Integer type);


	/**
	 * The same user, target and period triple that removeVote takes.
	 */
	Integer getVoteStatus(String userId, String relationUserId, Integer periodId);

	/**
	 * Both save and remove return a raw BaseJsonVo carrying the outcome.
	 */
	BaseJsonVo saveVote(VoteEntity vo);
	BaseJsonVo removeVote(String userId, String relationUserId, Integer periodId);

	/**
	 * The four methods that follow are received and given thanks, each with or without a userId
	 * filter, counted per period list and status.
	 */
	List<OrgTypeNumEntity> getAcceptGratefulListByPeriodList(List<Integer> periodIds, Integer status);

	List<OrgTypeNumEntity> getGratefulListByPeriodList(List<Integer> periodIds, Integer status);

	List<OrgTypeNumEntity> getAcceptGratefulListByPeriodListUser(List<Integer> periodIds, Integer status, String userId);

	List<OrgTypeNumEntity> getGratefulListByPeriodListUser(List<Integer> periodIds, Integer status, String userId);
}
