/*
 * Sends finished report papers to remote forms through JianDaoYunAPIUtils, one form per question
 * class, and also reads the widgets and data of the User-class form. exportDataToJianDaoyun walks
 * the class list, keeps class ids 1, 2, 3, 8 and 10, loads each class's form widgets and its
 * papers waiting for export, and turns each paper into a field map. A non-empty map updates the
 * remote record named by the paper's export id, or creates a new one, and the returned _id is
 * stored back on the paper. exportPaperAnswer fills the map from the paper's answers, user, period
 * and previous period; class 10 papers go to exportPaperKpis, whose map is empty.
 */
package cc.mirifen.organization.service;

import cc.mirifen.common.enums.organization.JianDaoyunAppEnum;
import cc.mirifen.common.enums.organization.OrgQuestionClassEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.entity.KpiEntity;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.entity.QuestionClassEntity;
import cc.mirifen.organization.idomain.IOrgPaperDomain;
import cc.mirifen.organization.idomain.IOrgQuestionClassDomain;
import cc.mirifen.organization.iservice.IOrgPaperAnswerService;
import cc.mirifen.organization.iservice.IOrgPaperService;
import cc.mirifen.organization.iservice.IPeriodService;
import cc.mirifen.organization.iservice.KpiInterface;
import cc.mirifen.organization.iservice.OrgPaperExportInterface;
import cc.mirifen.utils.JianDaoYunAPIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgPaperExport implements OrgPaperExportInterface{

    /**
     * Every method here uses this one app; only the question class passed to getInstance changes
     * which form is addressed.
     */
    private JianDaoyunAppEnum jianDaoyunAppEnum = JianDaoyunAppEnum.JIANDAOYUN_CMS_ORG_APPID;

    @Autowired
    private IOrgPaperDomain paperDomain;

    @Autowired
    private IOrgPaperService paperService;

    @Autowired
    private IOrgPaperAnswerService paperAnswerService;

    @Autowired
    private IOrgQuestionClassDomain orgQuestionClassDomain;

    @Autowired
    private SysUserInterface sysUserInterface;

    @Autowired
    private IPeriodService periodService;

    @Autowired
    private KpiInterface kpiInterface;

    @Override
    public List<Map<String,Object>> getFormFields(){
        JianDaoYunAPIUtils jianDaoYunAPIUtils = JianDaoYunAPIUtils.getInstance(jianDaoyunAppEnum,OrgQuestionClassEnum.User);
        return jianDaoYunAPIUtils.getFormWidgets();
    }

    @Override
    public List<Map<String,Object>>  getFormData(){
        JianDaoYunAPIUtils jianDaoYunAPIUtils = JianDaoYunAPIUtils.getInstance(jianDaoyunAppEnum,OrgQuestionClassEnum.User);
        // Each widget map carries a "name" key; those names become the list of columns to read,
        // and the empty HashedMap is passed as the filter, so no conditions are added.
        Object [] fields = getFormFields().stream().map(c->c.get("name")).toArray();
        return jianDaoYunAPIUtils.getAllFormData(fields,new HashedMap());
    }

    @Override
    public void exportDataToJianDaoyun() {
        List<QuestionClassEntity> questionClassEntities = orgQuestionClassDomain.getQuestionClassEntityList(0);
        for(QuestionClassEntity c:questionClassEntities) {
            // Only these five class ids are exported; every other class in the list is skipped
            // before any remote call.
            if(!c.getClassId().equals(1) && !c.getClassId().equals(2) && !c.getClassId().equals(3) && !c.getClassId().equals(8) && !c.getClassId().equals(10))
                continue;

            // The class's English name must match a constant name of OrgQuestionClassEnum, and
            // that constant selects which remote form receives the papers.
            OrgQuestionClassEnum classEnum = OrgQuestionClassEnum.valueOf(c.getClassNameEn());
            if(classEnum==null) continue;

            JianDaoYunAPIUtils jianDaoYunAPIUtils = JianDaoYunAPIUtils.getInstance(jianDaoyunAppEnum,classEnum);
            // The widget list is fetched once per class and reused for every paper of that class.
            List<Map<String, Object>> fields = jianDaoYunAPIUtils.getFormWidgets();

            //获取待导出的报告
            List<PaperEntity> paperEntities = paperDomain.getExportPaperList(c.getClassId());
            for (PaperEntity p : paperEntities) {
                // Starts empty; for class 10 it stays empty because the KPI result is not
                // assigned, so such papers are never sent.
                Map<String, Object> data = new HashedMap();
                if(!c.getClassId().equals(10))
                    data = exportPaperAnswer(p,c,fields);
                else
                    exportPaperKpis(p,c,fields);


                // An empty map means the paper was skipped inside exportPaperAnswer, so nothing is
                // sent and its export status is left unchanged.
                if(data.size()>0) {
                    Map result = null;
                    // A stored export id means the paper was sent before; updating that record
                    // avoids creating a second remote copy.
                    if(StringUtils.isNotEmpty(p.getExportId())){
                        result = jianDaoYunAPIUtils.updateData(p.getExportId(),data);
                    }
                    else
                        result = jianDaoYunAPIUtils.createData(data);

                    // The paper is marked exported only when the response carries an _id; storing
                    // it lets the next run update instead of create.
                    if (result != null && result.get("_id") != null) {
                        String id = result.get("_id").toString();
                        //更新报告的导出状态
                        paperService.updatePaperExportStatusByParam(p.getId(),id);
                    }
                }
            }
        }
    }

    /**
     * Queries the KPI rows for the paper by paper id, but discards them and returns a new empty
     * map.
     */
    private Map<String, Object> exportPaperKpis(PaperEntity p, QuestionClassEntity c, List<Map<String, Object>> fields) {
        KpiEntity kpiEntity = new KpiEntity();
        kpiEntity.setPaperId(p.getId());
        kpiInterface.getList(kpiEntity);

        Map<String, Object> data = new HashedMap();
        return data;
    }

    /**
     * Returns an empty map when the paper has no answers, its user is missing or has no dingding
     * id, or its period is missing; otherwise it fills period and status fields and then one entry
     * for each q_ widget that has an answer.
     */
    private Map<String, Object> exportPaperAnswer(PaperEntity p, QuestionClassEntity c, List<Map<String, Object>> fields ){
        //根据报告ID获取答案
        List<PaperAnswerEntity> editVos = paperAnswerService.getList(p.getId());
        Map<String, Object> data = new HashedMap();
        if(editVos.size()>0) {
            MallUserEntity userEntity = sysUserInterface.getMallUser(p.getUserId());
            // The user's dingding id is written to the dingding_id field, so a paper whose user
            // lacks one is not exported at all.
            if (userEntity == null || !StringUtils.isNotEmpty(userEntity.getDingdingId())) {
                return data;
            }
            PeriodEntity periodEntity = periodService.getPeriodEntity(p.getPeriodId());
            if (periodEntity == null) {
                return data;
            }
            Integer week = periodEntity.getHeadPeriod();
            String dingding_id = userEntity.getDingdingId();

            // Without a previous period lastWeek falls back to this period's head period, so month
            // and last_month, or week and last_week, carry the same number.
            PeriodEntity lastPeriod = periodService.getLastPeriod(p.getPeriodId()).getValue();
            Integer lastWeek = week;
            if(lastPeriod!=null){
                lastWeek = lastPeriod.getHeadPeriod();
            }

            // Class 8 sends month numbers and a yes/no is_nice flag, which is "是" only when isNice
            // is exactly 1.
            if(c.getClassId().equals(8)){
                data.put("month",week);
                data.put("last_month",lastWeek);
                data.put("create_time",periodEntity.getPeriodEnd());
                data.put("is_nice",Integer.valueOf(1).equals(p.getIsNice())?"是":"否");
                data.put("weekofweek",paperAnswerService.getThisMonthWeek(p,periodEntity));
            }
            else if(c.getClassId().intValue()==11){
                data.put("create_time",periodEntity.getPeriodEnd());
            }

            // Class 3 sends the head period number as week; every other class, class 8 included,
            // sends the period description text under the same key.
            if(c.getClassId().equals(3)) {
                data.put("week",periodEntity.getHeadPeriod());
                data.put("create_time",periodEntity.getPeriodEnd());
                data.put("month",periodEntity.getPeriodStart().getMonth()+1);
                data.put("last_week",lastWeek);
                data.put("weekofweek",paperAnswerService.getThisWeekOfWeek(p,periodEntity));
                data.put("weekofweek_next",paperAnswerService.getNextWeekOfWeek(p,periodEntity));
            }
            else
                data.put("week",periodEntity.getPeriodDesc());
            data.put("dingding_id", dingding_id);
            String isStandard = "否";
            // "是" only when reportStatus equals 1; null or any other value gives "否".
            isStandard = Integer.valueOf(1).equals(p.getReportStatus())?"是":"否";
            data.put("report_status", isStandard);
            data.put("paper_id",p.getId());


            // Widget names of the form q_<id> select answers by question id: widget "q_12" takes
            // the first answer whose questionId is 12, and widgets with no matching answer add
            // nothing.
            for (Map<String, Object> m : fields) {
                //只处理字段名字以q_开头的情况，防止冲突
                if (m.get("name").toString().startsWith("q_")) {
                    // The text left after removing "q_" must be an integer, otherwise
                    // Integer.parseInt throws NumberFormatException and the export run stops
                    // there.
                    String questionId = m.get("name").toString().replace("q_", "");
                    Optional<PaperAnswerEntity> answer = editVos.stream().filter(e -> e.getQuestionId().equals(Integer.parseInt(questionId))).findFirst();
                    if (answer.isPresent()) {
                        String strAnswer = answer.get().getAnswer();

                        // For question 1, "0001" becomes "内部用户"; any other value, null included,
                        // becomes "消费者".
                        if(answer.get().getQuestionId().equals(1)){//写入报告类型
                            if("0001".equals(strAnswer))
                                strAnswer = "内部用户";
                            else
                                strAnswer = "消费者";
                        }

                        //替换字段名
                        strAnswer = strAnswer.replace("lastMonthFactValue","lastmonth_factvalue");
                        strAnswer = strAnswer.replace("lastMonthValue","lastmonth_value");
                        strAnswer = strAnswer.replace("nextMonthValue","nextmonth_value");

                        // Before this check the answer's camel-case keys were renamed to the
                        // remote names, e.g. "lastMonthValue" to "lastmonth_value". An answer
                        // mentioning relationUserId is read as a JSON array of objects; each
                        // element gains relation_userid set to the referenced user's dingding id,
                        // elements whose user is not found are left as they were, and the array is
                        // written back as text.
                        if(strAnswer.contains("relationUserId")){
                            List<LinkedHashMap<String,Object>> o3= null;
                            try {
                                o3 = JsonUtils.isValidate(strAnswer) ? (List<LinkedHashMap<String,Object>>)JsonUtils.fromJson(strAnswer, ArrayList.class) : null;
                                for(LinkedHashMap<String,Object> l:o3){
                                    MallUserEntity relUser = sysUserInterface.getMallUser(l.get("relationUserId").toString());
                                    if(relUser!=null){
                                        l.put("relation_userid",relUser.getDingdingId());
                                    }
                                }
                                strAnswer = JsonUtils.toJson(o3,false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        try {
                            // An answer that is valid JSON is sent as the parsed structure,
                            // anything else as the plain string; if parsing throws IOException the
                            // field is left out of the map.
                            Object o3 = JsonUtils.isValidate(strAnswer) ? JsonUtils.fromJson(strAnswer, Object.class) : strAnswer;
                            data.put(m.get("name").toString(), o3);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return data;
    }
}
