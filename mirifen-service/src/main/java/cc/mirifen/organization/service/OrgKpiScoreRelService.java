/*
 * Checks whether a user has met the KPI count rules for a given scoring type and KPI score, and
 * returns the boolean wrapped in a BaseJsonVo success result. The check runs only when the
 * dictionary lookup returns entries; otherwise it passes. Rules are looked up for the user's
 * department first, and the lookup falls back to a query with no department when none are found.
 * The date range is turned into periods, and every rule must have a matching type-count record for
 * the user in the first period returned; the first rule without one ends the check with false.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.dao.OrgKpiScoreRelMapper;
import cc.mirifen.organization.dao.OrgTypeNumMapper;
import cc.mirifen.organization.entity.OrgKpiScoreRelEntity;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.iservice.IPeriodService;
import cc.mirifen.organization.iservice.OrgKpiScoreRelInterface;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgKpiScoreRelService extends BaseService<OrgKpiScoreRelEntity, Integer> implements OrgKpiScoreRelInterface {

    @Resource
    private OrgKpiScoreRelMapper orgKpiScoreRelMapper;

    @Autowired
    private OrgTypeNumMapper orgTypeNumMapper;

    @Autowired
    private IPeriodService periodService;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private SysUserInterface sysUserInterface;


    /**
     * 根据用户判断是否达到对应KPI积分
     */
    @Override
    public BaseJsonVo getKpiScoreRelByType(Integer type, Integer kpiScore, String userId,String startYearMonth,String endYearMonth) throws ParseException {
        // Starts true, so an empty dictionary list or an empty rule list both end in a passing
        // result.
        Boolean flag = true;
        // The check is enabled only while this dictionary query returns at least one entry; the
        // codes are passed through as they stand.
        List<DictionaryEntity> validDictionaryList = dictionaryInterface.getValidDictionaryList(1000, 207);
        logger.info("==============getKpiScoreRelByType========validDictionaryList={}", JSON.toJSONString(validDictionaryList));
        if(validDictionaryList != null && validDictionaryList.size() > 0){
            //根据用户名获取用户
            MallUserEntity mallUserEntity  = sysUserInterface.getSysUser4name(userId);
            //根据评分类型和KPI积分获取对应的KPI
            List<OrgKpiScoreRelEntity> orgKpiScoreRelEntityList = orgKpiScoreRelMapper.getKpiScoreRelByType(type,kpiScore,String.valueOf(mallUserEntity.getDeptId()));
            if(orgKpiScoreRelEntityList == null || orgKpiScoreRelEntityList.size() == 0){
                // No rule matched the user's department, so the query is repeated with a null
                // department argument.
                orgKpiScoreRelEntityList = orgKpiScoreRelMapper.getKpiScoreRelByType(type,kpiScore,null);
            }
            logger.info("==========getKpiScoreRelByType========orgKpiScoreRelEntityList={}",JSON.toJSONString(orgKpiScoreRelEntityList));
            if(orgKpiScoreRelEntityList!=null && orgKpiScoreRelEntityList.size() >0){
                SimpleDateFormat sd =   new SimpleDateFormat("yyyy-MM-dd");
                // startYearMonth is expected as yyyy-MM, e.g. 2021-03 parses to 2021-03-01; any
                // other shape throws ParseException out of the method.
                Date periodStart = sd.parse(startYearMonth+"-01");
                // The end day is fixed at 31, and SimpleDateFormat is lenient by default, so
                // 2021-04 gives 2021-04-31, which rolls over to 2021-05-01.
                Date periodEnd = sd.parse(endYearMonth+"-31");
                //根据时间获取期数
                List<PeriodEntity> periodEntities = periodService.getPeriodInfoByDate(2, periodStart, periodEnd);
                logger.info("==========getKpiScoreRelByType========periodEntities={}",JSON.toJSONString(periodEntities));
                // Without a period no rule can have a matching record, so the check ends with false.
                if(periodEntities == null || periodEntities.isEmpty()){
                    return  BaseJsonVo.success(false);
                }
                // Every rule must pass, and only the first period from the lookup is used for
                // matching, however many the range covers.
                for(OrgKpiScoreRelEntity orgKpiScoreRelEntity:orgKpiScoreRelEntityList){
                    int kpiNum = orgKpiScoreRelEntity.getKpiNum();
                    String kpiNumStr = String.valueOf(kpiNum);
                    // For period 1 of 2020 the required count is halved and formatted to two
                    // decimals, e.g. kpiNum 5 becomes "2.50"; otherwise it stays the plain integer
                    // string "5".
                    if(periodEntities.get(0).getHeadPeriod() == 1 && periodEntities.get(0).getHeadYear() == 2020){
                        DecimalFormat df = new DecimalFormat("0.00");
                        kpiNumStr = df.format(kpiNum / 2.0f);
                    }
                    // Looks for a type-count record matching the user id, the rule's org type, the
                    // required count string, and the first period's number and year.
                    OrgTypeNumEntity orgTypeNumEntity = orgTypeNumMapper.getTypeNumByParam(mallUserEntity.getUserId(),orgKpiScoreRelEntity.getOrgType(),kpiNumStr,periodEntities.get(0).getHeadPeriod(),periodEntities.get(0).getHeadYear());
                    logger.info("===================getKpiScoreRelByType =====orgTypeNumEntity={},type={},kpiScore={}",JSON.toJSONString(orgTypeNumEntity),type,kpiScore);
                    // A missing record for any rule fails the whole check at once and skips the
                    // remaining rules.
                    if(orgTypeNumEntity == null){
                        flag = false;
                        return  BaseJsonVo.success(flag);
                    }
                }
            }
        }
        return  BaseJsonVo.success(flag);
    }
}
