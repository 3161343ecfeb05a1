package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.organization.entity.MyPaperBonusVo;
import cc.mirifen.organization.entity.PaperBonusDetailExcelVo;
import cc.mirifen.organization.entity.PaperBonusDetailVo;
import cc.mirifen.organization.entity.PaperBonusVo;
import cc.mirifen.organization.entity.PaperDo;
import cc.mirifen.organization.entity.PaperEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 *
 * 考核奖金服务类
 */
public interface IPaperReportBounsService {
    /**
     * 获取奖发放月份的最后时间
     * @param cycle
     * @return
     */
    Date getBonusesDate(Integer cycle, Integer status);

    /**
     * 获取考核奖金总列表
     * @param userId
     * @param cycle
     * @param waySort
     * @param optStatus
     * @return
     */
    List<PaperBonusVo> getBonusesList(String userId, Integer cycle, Integer waySort, Integer optStatus);

    /**
     * 获取某人的奖金详情-公司
     * @param userId
     * @param cycle
     * @param waySort
     * @param optStatus
     * @return
     */
    MyPaperBonusVo getMyBonusesList(String userId, Integer cycle, Integer waySort, Integer optStatus);

    /**
     * 考核详情 周月考核信息
     * @param userId
     * @param waySort
     * @param optStatus
     * @param cycle
     * @param bonuseStatus
     * @return
     */
    List<PaperBonusDetailVo> getPaperBonusDetaiList(String userId, Integer waySort, Integer optStatus, Integer cycle, Integer bonuseStatus);

    /**
     * 获取某人的奖金详情-公司Excel信息
     * @param userId
     * @param cycle
     * @param waySort
     * @param optStatus
     * @return
     */
    List<PaperBonusDetailExcelVo> getPaperBonusDetailExcelList(String userId, Integer cycle, Integer waySort, Integer optStatus,Integer bonuseStatus);

    /**
     * 服务类实现获取某人的奖金详情-部门
     * @param paperEntity 考核单元
     * @param bonuse 奖金额
     * @param isManager 是否主管
     */
    void setBonuses(PaperDo paperEntity, BigDecimal bonuse, boolean isManager);

    /**
     * 计算奖金
     */
    void calculateBonuses();

    /**
     * 根据周期计算奖金
     * @param periodId 周期ID
     */
    void calculateBonuses(Integer periodId);

    /**
     * 根据周期，考核类型计算奖金
     * @param periodId 周期ID
     * @param cycle 考核类型
     */
    void calculateBonuses(Integer periodId,Integer cycle);


    /**
     * 根据周期计算奖金
     * @param paper 周期ID
     */
    void calculateBonuses(PaperEntity paper);

    /**
     * 根据用户计算奖金
     * @param userId 用户ID
     */
    void calculateBonuses(String userId);

    /**
     * 执行考核过程，根据考核设置状态
     * @return
     */
    BaseJsonVo setReportStatus();

    /**
     * 考核过程，初始化相关考核状态
     * @return
     */
    BaseJsonVo initReportStatus();

    /**
     * 根据周期，考核类型计算状态
     * @param periodId 周期ID
     * @param cycle 考核类型
     */
    BaseJsonVo setReportStatus(Integer periodId, Integer cycle);

    /**
     * 根据周期，考核类型计算状态
     * @param periodId 周期ID
     * @param cycle 考核类型
     */
    BaseJsonVo setReportStatus(Integer periodId, Integer cycle, String copyUserId);

    /**
     * 根据用户计算产考核状态
     * @param userId 用户ID
     */
    BaseJsonVo setReportStatus(String userId, Integer copyUserId);

    /**
     * 根据周期，考核类型计算状态
     * @param periodId 周期ID
     * @param cycle 考核类型
     */
    BaseJsonVo setReportStatusAsync(Integer periodId, Integer cycle, PaperEntity paperEntity);
}
