/*
 * Imports user-visit records from the ChannelUserExtendReport form into local report papers.
 * getAllFormData reads the form records whose date falls between the day before sdate and edate,
 * parses each record's date, finds the user by the dingding username in its "name" field, and
 * looks up that user's existing paper for the period holding the date. Unless the paper is already
 * filled in with a nonzero report status, buildAnswer turns the record into answer rows, three
 * fixed answers are appended, the rows are saved and the paper's report status is set to 1. A
 * record that fails any step is logged and skipped, and the method returns success in every case.
 */
package cc.mirifen.organization.service;

import cc.mirifen.common.enums.organization.JianDaoyunAppEnum;
import cc.mirifen.common.enums.organization.OrgQuestionClassEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.user.MallUserEntityVo;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.idomain.IOrgPaperDomain;
import cc.mirifen.organization.idomain.IOrgQuestionClassDomain;
import cc.mirifen.organization.iservice.IOrgPaperAnswerService;
import cc.mirifen.organization.iservice.IOrgPaperService;
import cc.mirifen.organization.iservice.IPeriodService;
import cc.mirifen.organization.iservice.KpiInterface;
import cc.mirifen.organization.iservice.OrgPaperImportUserVisitInterface;
import cc.mirifen.utils.JianDaoYunAPIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgPaperImportUserVisit  extends BaseService implements OrgPaperImportUserVisitInterface {

    private JianDaoyunAppEnum jianDaoyunAppEnum = JianDaoyunAppEnum.JIANDAOYUN_User_Extend_APPID;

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

    private OrgQuestionClassEnum classEnum = OrgQuestionClassEnum.valueOf("ChannelUserExtendReport");
    /**
     * Built once when the service instance is created and shared by both public methods, so every
     * call addresses the same form.
     */
    private JianDaoYunAPIUtils jianDaoYunAPIUtils = JianDaoYunAPIUtils.getInstance(jianDaoyunAppEnum,classEnum);

    @Override
    public List<Map<String,Object>> getFormFields(){
         return jianDaoYunAPIUtils.getFormWidgets();
    }

    @Override
    public BaseJsonVo getAllFormData(String sdate,String edate){
        List<Map<String,Object>> maps = getFormFields();
        Object [] fields = maps.stream().map(c->c.get("name")).toArray();

        Map<String,Object> filter = new HashedMap();
        filter.put("rel","and");
        List<Map<String,Object>> lstFilter = new ArrayList<>();
        String [] arr = new String[2];
        // sdate must be in yyyy-MM-dd form and is moved back one day, e.g. sdate 2019-12-02 gives
        // a lower bound of 2019-12-01; edate is passed through unchanged.
        arr[0] = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(sdate,"yyyy-MM-dd"),-1),"yyyy-MM-dd");
        arr[1] = edate;
        // The anonymous HashedMap subclass fills one condition {field: date, method: range, value:
        // [from, to]}, and the conditions are joined by the "and" set above.
        lstFilter.add(new HashedMap(){{put("field","date");put("method","range");put("value",arr);}});
        filter.put("cond",lstFilter);

        List<Map<String,Object>> rtn = jianDaoYunAPIUtils.getAllFormData(fields,filter);

        for(Map<String,Object> m:rtn){
            // The "name" field holds a map whose "username" is used as the dingding id; a record
            // without it gets an empty id and is later logged and skipped.
            String dingdingId = m.get("name")==null?"": ((Map)m.get("name")).get("username").toString();
            //日期格式中的Z无法直接解析，所以需要将字符串中Z替换为 UTC
            String d =  m.get("date").toString();
            // With the zone text replaced, "2019-12-02T04:00:00.000Z" becomes
            // "2019-12-02T04:00:00.000 UTC", which the pattern below reads as 04:00 in UTC.
            d = d.replace("Z"," UTC");
            System.out.println(d);
            //2019-12-02T04:00:00.000Z
            SimpleDateFormat format  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");

            Date date = null;
            try {
                date = format.parse(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A date that could not be parsed leaves date null, so the record is logged and
            // skipped.
            if(date==null) {
                logger.info("日期格式错误：" + d);
                continue;
            }
            List<MallUserEntityVo> userEntityVos = null;
            String userId = "";
            if(StringUtils.isNotEmpty(dingdingId)) {
                // When several users share the dingding id, only the first one returned is used.
                userEntityVos = sysUserInterface.getMallUserInfoByParam(null, null, dingdingId, 1000);
                if (userEntityVos != null && userEntityVos.size() > 0)
                    userId = userEntityVos.get(0).getUserId();
                else
                    logger.info("钉钉Id:"+dingdingId+"无对应的用户");
            }
            else
                logger.info("钉钉Id不存在");

            if(StringUtils.isNotEmpty(userId)) {
                // date转化为期次
                BaseJsonVo<PeriodEntity> baseJsonVo = periodService.getPeriod(date, 0);
                if(baseJsonVo.isSuccess()){

                    PaperEntity paperEntity = new PaperEntity();
                    paperEntity.setPeriodId(baseJsonVo.getValue().getId());
                    paperEntity.setUserId(userId);
                    paperEntity.setQuestionClassId(classEnum.getQuestionClassId());
                    // The paper must already exist for this period, user and question class; the
                    // import never creates papers.
                    paperEntity = paperDomain.getSingle(paperEntity);
                    if(paperEntity!=null){
                        // A paper with status 0 is always overwritten. With any other status, the
                        // record is skipped unless reportStatus is exactly 0; a null reportStatus
                        // also counts as already qualified.
                        if(!Integer.valueOf(0).equals(paperEntity.getStatus())) {
                            if(!Integer.valueOf(0).equals(paperEntity.getReportStatus())){
                                logger.info("已合格的不再覆盖："+JsonUtils.toJson(m,false));
                                continue;
                            }else{
                                logger.info("已填写导入覆盖："+JsonUtils.toJson(m,false));
                            }
                        }
                        List<PaperAnswerEntity> answerEntityList = buildAnswer(m,date,userId,paperEntity.getId(),maps);
                        // The fixed rows are added only when the record produced at least one
                        // answer: question 1 gets "0002", question 6 gets "客户", and question 64
                        // gets the date plus seven days, e.g. 2019-12-02 gives "2019-12-09".
                        if(answerEntityList.size()>0){
                            //增加默认值
                            PaperAnswerEntity answerEntity = new PaperAnswerEntity();
                            answerEntity.setCreateTime(date);
                            answerEntity.setUserId(userId);
                            answerEntity.setAnswer("0002");
                            answerEntity.setPaperId(paperEntity.getId());
                            answerEntity.setQuestionId(1);
                            answerEntityList.add(answerEntity);

                            answerEntity = new PaperAnswerEntity();
                            answerEntity.setCreateTime(date);
                            answerEntity.setUserId(userId);
                            answerEntity.setAnswer("客户");
                            answerEntity.setPaperId(paperEntity.getId());
                            answerEntity.setQuestionId(6);
                            answerEntityList.add(answerEntity);

                            answerEntity = new PaperAnswerEntity();
                            answerEntity.setCreateTime(date);
                            answerEntity.setUserId(userId);
                            answerEntity.setAnswer(DateUtils.formatDate(DateUtils.getAddDateByDay(date,7),"yyyy-MM-dd"));
                            answerEntity.setPaperId(paperEntity.getId());
                            answerEntity.setQuestionId(64);
                            answerEntityList.add(answerEntity);


                            //保存
                            BaseJsonVo js = paperAnswerService.savePaperAnswer(answerEntityList,userId);

                            // The report status is set to 1 only after a successful save; on a
                            // later run the paper is skipped if its status is also nonzero.
                            if(js.isSuccess()){
                                PaperEntity p  = new PaperEntity();
                                p.setId(paperEntity.getId());
                                p.setReportStatus(1);
                                paperService.updatePaperStatusByParam(p);
                            }
                        }
                        else
                            logger.info("没有可导入的内容："+JsonUtils.toJson(m,false));
                    }
                    else
                        logger.info("报告不存在，period:"+baseJsonVo.getValue().getId()+",user:"+userId+",class:"+classEnum.getQuestionClassId());
                }
                else
                    logger.info("期次不存在，date:"+date);
            }
            else
                logger.info("用户Id为空："+JsonUtils.toJson(m,false));
        }
        return BaseJsonVo.success("");
    }

    /**
     * Text values of the listed keys become answers through getQuestion, and among them only
     * "shop" maps to a question (24). List values are subform rows: each such key adds a numbered
     * header to sb1 and sb2 and one indented line for each row's <key>_f1 and <key>_f2 values. For
     * a "g1" list with rows a and b under label L, sb1 becomes "1.L【看见】\r\n    a\r\n    b\r\n".
     * sb1 is then saved under question 25 and sb2 under questions 4, 26, 5 and 27.
     */
    private List<PaperAnswerEntity> buildAnswer(Map<String,Object> map,Date date,String userId,String paperId, List<Map<String,Object>> fields){

        List<PaperAnswerEntity> entitie = new ArrayList<>();

        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        // i counts only list-valued keys, so the numbering follows the iteration order of the
        // record map.
        int i=0;
        for(String k:map.keySet()){
            if(k.equals("shop")||k.equals("p1")||k.equals("p2")||k.equals("p3")
                    ||k.equals("g1")||k.equals("g2")||k.equals("g3")||k.equals("g4")||k.equals("g5")||k.equals("g6")
                    ||k.equals("n1")||k.equals("n2")||k.equals("n3")||k.equals("n4")){
                //单行文本
                if(map.get(k) instanceof String){
                    List<Integer> q = getQuestion(k);
                    if(q.size()<=0) continue;

                    PaperAnswerEntity answerEntity = new PaperAnswerEntity();
                    answerEntity.setCreateTime(date);
                    answerEntity.setUserId(userId);
                    answerEntity.setAnswer(map.get(k).toString());
                    answerEntity.setPaperId(paperId);
                    answerEntity.setQuestionId(q.get(0));
                    entitie.add(answerEntity);
                }

                if(map.get(k) instanceof ArrayList){
                    i++;
                    // The header label comes from the widget whose name equals the key; when no
                    // widget matches, the header is left out but the row lines are still appended.
                    Optional<Map<String,Object>> field = fields.stream().filter(c->c.get("name").equals(k)).findFirst();
                    if(field.isPresent()) {
                        sb1.append(i + "." + field.get().get("label").toString() + "【看见】\r\n");
                        sb2.append(i + "." + field.get().get("label").toString() + "【思考】\r\n");
                    }
                    for(Map<String,Object> m:(List<Map<String,Object>>)map.get(k)){
                        // A row missing its value still appends the four-space indent, but with no
                        // line break after it.
                        sb1.append("    " + (m.get(k+"_f1")==null?"":m.get(k+"_f1").toString() + "\r\n"));
                        sb2.append("    " + (m.get(k+"_f2")==null?"":m.get(k+"_f2").toString() + "\r\n"));
                    }
                }
            }
        }
        if(sb1.length()>0){
            for(Integer q:getQuestion("f1")){
                PaperAnswerEntity answerEntity = new PaperAnswerEntity();
                answerEntity.setCreateTime(date);
                answerEntity.setUserId(userId);
                answerEntity.setAnswer(sb1.toString());
                answerEntity.setPaperId(paperId);
                answerEntity.setQuestionId(q);
                entitie.add(answerEntity);
            }
        }
        if(sb2.length()>0){
            for(Integer q:getQuestion("f2")){
                PaperAnswerEntity answerEntity = new PaperAnswerEntity();
                answerEntity.setCreateTime(date);
                answerEntity.setUserId(userId);
                answerEntity.setAnswer(sb2.toString());
                answerEntity.setPaperId(paperId);
                answerEntity.setQuestionId(q);
                entitie.add(answerEntity);
            }
        }
        if(sb3.length()>0){
            for(Integer q:getQuestion("f3")){
                PaperAnswerEntity answerEntity = new PaperAnswerEntity();
                answerEntity.setCreateTime(date);
                answerEntity.setUserId(userId);
                answerEntity.setAnswer(sb3.toString());
                answerEntity.setPaperId(paperId);
                answerEntity.setQuestionId(q);
                entitie.add(answerEntity);
            }
        }
        return entitie;
    }

    /**
     * Maps a field name to question ids by substring: "shop" gives 24, a name containing f1 gives
     * 25, f2 gives 4, 26, 5 and 27, and f3 gives 5 and 27. Any other name gives an empty list, and
     * its value is then dropped by buildAnswer.
     */
    private List<Integer> getQuestion(String name){
        List<Integer> r = new ArrayList<>();
        if("shop".equals(name))
            r.add(24);
        if(name.contains("f1"))
            r.add(25);   //看见
        if(name.contains("f2")) {
            r.add(4);   //思考1
            r.add(26);   //思考2(consumer)
            r.add(5);   //计划1
            r.add(27);   //计划2（consumer）
        }
        if(name.contains("f3")) {
            r.add(5);   //计划1
            r.add(27);   //计划2(consumer)
        }
        return r;
    }
}
