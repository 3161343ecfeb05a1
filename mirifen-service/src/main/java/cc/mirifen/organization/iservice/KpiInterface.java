package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.KpiEntity;
import cc.mirifen.organization.entity.KpiMonthsVo;
import cc.mirifen.organization.entity.MonthKpiVo;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 *
 * Kpi服务类
 */
public interface KpiInterface extends BaseInterface<KpiEntity, String> {

    /**
     * 获取某年的Kpi信息
     * @param year
     * @param userId
     * @return
     */
    List<KpiEntity> getKpis(String year, String userId);

    /**
     *
     * 存储Kpi
     * @param kpis
     * @param userId
     * @return
     */
    BaseJsonVo saveKpi(List<KpiEntity> kpis, String userId);

    /**
     * 获取季度和月的Kpi值
     * @param year
     * @param userId
     * @return
     */
    List<MonthKpiVo> getMonthKpi(int year, String userId);

    /**
     * 删除Kpi
     * @param id
     * @return
     */
    BaseJsonVo deleteKpi(String id);

    /**
     * @param year
     * @param key
     * @param user
     * @param uuid
     * @return
     */
    BaseJsonVo BuildKpiId(String year, String key, String user, String uuid);

    /**
     * 创建两个月份的排名情况
     * @param month_1
     * @param month_2
     * @param useId
     * @return
     */
    BaseJsonVo getKpiMonthRanking(Integer month_1, Integer month_2, String useId);

    /**
     * 创建某一年里所有月份的情况
     * @param useId
     * @param year
     * @return
     */
    List<KpiMonthsVo> getKpiMonthsTotal(String useId, Integer year);

    /**
     * 创建两个月份的Kpi排名情况
     * @param optId
     * @param period
     * @return
     */
    BaseJsonVo getKpiRankingForErp(String optId, String period);

    /**
     * 导入Kpi考核权重文件
     * @param file
     * @return
     */
    BaseJsonVo importKpi(MultipartFile file, String userId);

    /**
     *
     * Kpi打分
     * @param erp
     * @param performanceKpiId
     * @param type
     * @param remark
     * @return
     */
    BaseJsonVo saveKpiRemark(String erp, Integer performanceKpiId, Integer type, String remark, String paperId);

    /**
     * 修改绩效考核是否完成的状态
     * @param erp
     * @param periodStatus 4季度完成   6月度完成
     * @return
     */
    BaseJsonVo updateFinishFlag(String erp,String periodStatus);

    /**
     * 从OKR导入KR
     * @param file
     * @param userId
     * @return
     */
    BaseJsonVo importOkr(MultipartFile file, String userId);

    /**
     * 获取选中的OKR列表
     * @param periodId
     * @param status
     * @param userId
     * @return
     */
    BaseJsonVo BuildKpiIdKR(String periodId,String status,String userId);

    /**
     * 获取okr表格
     * @param file
     * @param status
     * @return
     */
    BaseJsonVo importOkrWithDingding(MultipartFile file, String status);

    /**
     * 修改绩效考核是否完成的状态
     * @param erp
     * @param status 4季度完成   6月度完成
     * @return
     */
    BaseJsonVo insertPerformanceKpi2(String erp, Integer status);
}
