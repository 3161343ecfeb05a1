package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.entity.VoteEntity;
import cc.mirifen.organization.entity.VoteRankVo;

import java.util.List;

/**
 *
 * 投票服务类
 */
public interface IOrgVoteOperateService {
    /**
     * 获取投票总数
     * @param type
     * @param num
     * @param status
     * @return
     */
    Integer getTotalNum(Integer type, Integer num, Integer status);

    /**
     * 获取某人的投票数量
     * @param type
     * @param num
     */
    Integer getTotalNum(String type, Integer num);

    /**
     * The parameter is a VoteEntity even though it is named userId.
     */
    VoteEntity getVoteEntity(VoteEntity userId);

    /**
     * Paging comes from pageForm; the other conditions are passed as a VoteEntity.
     */
    BaseJsonVo getVoteList(PageForm pageForm, VoteEntity voteEntity);

    /**
     * 获取排名信息
     * @param periodEntity
     * @param voteStatus 1、已投票、0未投票
     * @return
     */
    VoteRankVo getRankingList(PeriodEntity periodEntity, Integer voteStatus);

    /**
     * 获取所有的排行榜
     * @param periodId
     * @return
     */
    BaseJsonVo<List<VoteRankVo>> getRankingList(Integer periodId);

    /**
     * 获取所有的排行榜
     * @param periodId
     * @return
     */
    BaseJsonVo<List<VoteRankVo>> getRankingListByGratefulVoteRankVo(Integer periodId);

    /**
     * 获取我的是否投过票
     * @param erpNumber
     * @param erpNumber2
     * @param periodId
     * @return
     */
    Integer getVoteStatus(String erpNumber, String erpNumber2, Integer periodId);

    /**
     * 保存投票
     * @param erpNumber
     * @param erpNumber2
     * @param tag
     * @param id
     * @return
     */
    BaseJsonVo saveVote(String erpNumber, String erpNumber2, String tag, Integer id);

    /**
     * 判断感恩的人是否可以投票
     * @param paperEntity
     * @return
     */
    Boolean checkCanVote(PaperEntity paperEntity);

    /**
     * 根据每周报表中获取感恩列表
     * @param periodList
     * @param pstatus 0未完成1未确认2确认回顾3确认计划
     * @return
     */
    List<OrgTypeNumEntity> getAcceptGratefulListByPeriodList(List<Integer> periodList,Integer pstatus);
    /**
     * Has the same parameters and return type as getAcceptGratefulListByPeriodList. Only the name
     * tells the two apart, so a swapped call still compiles.
     */
    List<OrgTypeNumEntity> getGratefulListByPeriodList(List<Integer> periodList,Integer pstatus);

    /**
     * 根据每周报表中获取感恩列表
     * @param periodList
     * @param pstatus   0未完成1未确认2确认回顾3确认计划
     * @param optId
     * @return
     */
    List<OrgTypeNumEntity> getAcceptGratefulListByPeriodListUser(List<Integer> periodList, Integer pstatus, String optId);

    /**
     * Per-user form of getGratefulListByPeriodList, with an extra optId.
     */
    List<OrgTypeNumEntity> getGratefulListByPeriodListUser(List<Integer> periodList, Integer pstatus, String optId);
}
