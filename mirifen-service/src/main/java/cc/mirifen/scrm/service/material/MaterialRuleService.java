/*
 * Applies send-filtering rules to one customer's queued material entries. It changes each entry's
 * kefuUseStatus and reason in place, and for delays also its dates. The entries are ordered by
 * group sequence and then sequence, then grouped by material id. Each group is checked first for
 * duplicates and then against its material group's repeat rules, which are compared with the
 * customer's earlier route records. After that pass, a per-day cap and an optional frequency limit
 * run over the whole sorted list. Status -2 marks an entry as not sent, and -1 or 0 marks one
 * still eligible.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.scrm.entity.group.SceneRouteGroupRuleEntity;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.entity.route.RouteCustomerEntityRuleVo;
import cc.mirifen.scrm.entity.route.RouteCustomerRuleVo;
import cc.mirifen.scrm.iservice.group.SceneRouteGroupRuleInterface;
import cc.mirifen.scrm.iservice.material.MaterialInterface;
import cc.mirifen.scrm.iservice.material.MaterialRuleInterface;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring registers this as a singleton bean, so the two limit fields below are shared by every
 * call; the class only reads them and never assigns them.
 */
@Service
public class MaterialRuleService extends BaseService implements MaterialRuleInterface {

    @Autowired
    private MaterialInterface materialInterface;
    /**
     * Supplies the customer's earlier route records, which every repeat check and the frequency
     * limit compare against.
     */
    @Autowired
    private RouteCustomerInterface routeCustomerInterface;
    /**
     * Supplies the repeat rules; all of them are loaded once per call and then filtered per
     * material group.
     */
    @Autowired
    private SceneRouteGroupRuleInterface groupRuleInterface;


    //全局限制每人每天发几个素材
    private Integer globalLimitCount = 1;
    //全局限制每人运营活动发送频率  单位天  0不处理   SCRM执行
    private Integer globalFreq = 0;

    /**
     * The caller's objects are the ones changed, because the sorted list holds the same
     * references. The normal path returns a success result, the exception path an error, as the
     * entries may then be only partly processed.
     */
    @Override
    public BaseJsonVo processRule(String customerId, List<RouteCustomerRuleVo> materialList, Date date) {
        //规则00：导入素材排序
        materialList = materialList.stream().sorted(Comparator.comparing(RouteCustomerRuleVo::getGroupSeq).thenComparing(RouteCustomerRuleVo::getSeq)).collect(Collectors.toList());
        // An empty entity is passed as the query filter, so this fetches the whole rule set once
        // before the loop. This call and the sort above sit outside the try, so a failure in
        // either propagates to the caller instead of becoming an error result.
        List<SceneRouteGroupRuleEntity> ruleAll = groupRuleInterface.getList(new SceneRouteGroupRuleEntity());

        try {
            // groupingBy keeps encounter order inside each list, so the first entry of every
            // material is its highest-ranked one by group sequence and sequence. The order in
            // which the map's keys are visited does not follow that sort.
            Map<Integer, List<RouteCustomerRuleVo>> materialMap = materialList.stream().collect(Collectors.groupingBy(RouteCustomerRuleVo::getMaterialId));
            //规则0：同一用户同一素材多于1条，第二条起不发送

            //规则1：素材重复规则
            List<RouteCustomerEntityRuleVo> rc = routeCustomerInterface.getRouteIsSendInLastDay(customerId, null, null, null);
            // Each material is decided on its own against the same history list fetched above.
            // Entries marked here are never added to that history, so two queued materials of one
            // group do not block each other under a group rule.
            for(Integer materialId : materialMap.keySet()){
                // The group id comes from the first entry only, so duplicates carrying another
                // group id are still judged under this group.
                Integer groupId = materialMap.get(materialId).get(0).getGroupId();

                // Example: three entries for material 7 keep index 0 and mark indexes 1 and 2 as
                // -2, whatever their own statuses were.
                if(materialMap.get(materialId).size() > 1){
                    for(int i = 1; i < materialMap.get(materialId).size(); i++){
                        materialMap.get(materialId).get(i).setKefuUseStatus(-2);
                        materialMap.get(materialId).get(i).setReason("同一用户同一素材多于1条，第二条起不发送");
                    }
                }

                //只处理状态为-1或0的素材
                if(!(Integer.valueOf(-1).equals(materialMap.get(materialId).get(0).getKefuUseStatus()) ||
                        Integer.valueOf(0).equals(materialMap.get(materialId).get(0).getKefuUseStatus()))){
                    // Only the first entry's status decides. If it is neither -1 nor 0, the later
                    // duplicates stay at -2 and no repeat rule is applied to this material.
                    continue;
                }

                // Rules are matched to the material through the first entry's group id; a group
                // with no rules skips straight to the global checks below.
                List<SceneRouteGroupRuleEntity> ruleList = ruleAll.stream().filter(c -> c.getGroupId().equals(materialMap.get(materialId).get(0).getGroupId())).collect(Collectors.toList());
                //按repeatStatus倒序：素材>组内>全局
                ruleList = ruleList.stream().sorted(Comparator.comparing(SceneRouteGroupRuleEntity::getRepeatStatus).reversed()).collect(Collectors.toList());
                // Because of the descending sort, a material-level rule (repeatStatus 3) is tried
                // before a group rule (2) and a global one (1). The first rule that finds a
                // conflict ends the loop, so at most one rule sets the reason.
                for(SceneRouteGroupRuleEntity rule : ruleList){
                    if(Integer.valueOf(0).equals(rule.getRepeatMethod())){//不启用
                        continue;
                    }
                    // Any matching history record blocks every entry of the material. The global
                    // scope counts all records, the group scope only records of this group, and
                    // the material scope only records of this material. With a null group id or
                    // material id, or an unknown repeatStatus, the count stays 0 and nothing is
                    // blocked.
                    if(Integer.valueOf(1).equals(rule.getRepeatMethod())){//不允许重复
                        long rcSize = 0;
                        String rules = "";
                        if(Integer.valueOf(1).equals(rule.getRepeatStatus())){
                            rcSize = rc.size();
                            rules = "全局";
                        }
                        if(Integer.valueOf(2).equals(rule.getRepeatStatus()) && groupId != null){
                            rcSize = rc.stream().filter(c -> groupId.equals(c.getGroupId())).count();
                            rules = "组内";
                        }
                        if(Integer.valueOf(3).equals(rule.getRepeatStatus()) && materialId != null){
                            rcSize = rc.stream().filter(c -> materialId.equals(c.getMaterialId())).count();
                            rules = "素材";
                        }

                        if(rcSize > 0){
                            for (RouteCustomerRuleVo r: materialMap.get(materialId)) {
                                r.setKefuUseStatus(-2);
                                r.setReason("设置["+rules+"]规则不允许重复");
                            }
                            break;
                        }
                    }

                    // Delay (2) and discard (3) look for a recent record inside a day window. They
                    // first look for a history record with kefuUseStatus 3 within repeatDays, and
                    // only if none is found, one with status 2 within noRepeatDays. A record
                    // counts while its createDate plus the window is after now. Example: with a
                    // 3-day window, a record created 2 days ago matches and one created 4 days ago
                    // does not.
                    if(Integer.valueOf(2).equals(rule.getRepeatMethod()) || Integer.valueOf(3).equals(rule.getRepeatMethod())){//推迟N天启用，剔除N天启用
                        long rcSize = 0;
                        String rules = "";

                        // Stays null when no scope branch runs, for example when repeatDays is
                        // null; rcSize then stays 0 and nothing is changed.
                        Optional<RouteCustomerEntityRuleVo> optional = null;
                        // The status-2 check is nested inside this branch, so a rule with
                        // noRepeatDays but no repeatDays never checks anything.
                        if(Integer.valueOf(1).equals(rule.getRepeatStatus()) && rule.getRepeatDays() != null) {//按时间段
                            //已回复
                            optional = rc.stream().filter(c -> Integer.valueOf(3).equals(c.getKefuUseStatus())
                                    && DateUtils.getAddDateByDay(c.getCreateDate(), rule.getRepeatDays()).after(DateUtils.currentDate())).max(Comparator.comparing(RouteCustomerEntity::getCreateDate));
                            // max by createDate picks the newest match, but only its presence is
                            // used: rcSize becomes 1 or 0, not a count.
                            rcSize = optional.isPresent() ? 1 : 0;

                            if(rcSize > 0){
                                if(Integer.valueOf(2).equals(rule.getRepeatMethod())) {
                                    rules = "全局按时间段推迟,回复不足" + rule.getRepeatDays() + "天";
                                }
                                if(Integer.valueOf(3).equals(rule.getRepeatMethod())) {
                                    rules = "全局按时间段抛弃,回复不足" + rule.getRepeatDays() + "天";
                                }
                            }
                            if(rcSize == 0 && rule.getNoRepeatDays() != null) {//--》未回复
                                optional = rc.stream().filter(c -> Integer.valueOf(2).equals(c.getKefuUseStatus())
                                        && DateUtils.getAddDateByDay(c.getCreateDate(), rule.getNoRepeatDays()).after(DateUtils.currentDate())).max(Comparator.comparing(RouteCustomerEntity::getCreateDate));
                                rcSize = optional.isPresent() ? 1 : 0;

                                if(rcSize > 0){
                                    if(Integer.valueOf(2).equals(rule.getRepeatMethod())) {
                                        rules = "全局按时间段推迟,没回复不足" + rule.getNoRepeatDays() + "天";
                                    }
                                    if(Integer.valueOf(3).equals(rule.getRepeatMethod())) {
                                        rules = "全局按时间段抛弃,没回复不足" + rule.getNoRepeatDays() + "天";
                                    }
                                }
                            }
                        }

                        // Same two-window check, limited to history records of this material's
                        // group.
                        if(Integer.valueOf(2).equals(rule.getRepeatStatus()) && groupId != null && rule.getRepeatDays() != null) {//按时间段
                            optional = rc.stream().filter(c -> groupId.equals(c.getGroupId())
                                    && Integer.valueOf(3).equals(c.getKefuUseStatus())
                                    && DateUtils.getAddDateByDay(c.getCreateDate(), rule.getRepeatDays()).after(DateUtils.currentDate())).max(Comparator.comparing(RouteCustomerEntity::getCreateDate));
                            rcSize = optional.isPresent() ? 1 : 0;

                            if(rcSize > 0){
                                if(Integer.valueOf(2).equals(rule.getRepeatMethod())) {
                                    rules = "组内按时间段推迟,没回复不足" + rule.getRepeatDays() + "天";
                                }
                                if(Integer.valueOf(3).equals(rule.getRepeatMethod())) {
                                    rules = "组内按时间段抛弃,没回复不足" + rule.getRepeatDays() + "天";
                                }
                            }
                            if(rcSize == 0 && rule.getNoRepeatDays() != null) {//--》没回复
                                optional = rc.stream().filter(c -> groupId.equals(c.getGroupId())
                                        && Integer.valueOf(2).equals(c.getKefuUseStatus())
                                        && DateUtils.getAddDateByDay(c.getCreateDate(), rule.getNoRepeatDays()).after(DateUtils.currentDate())).max(Comparator.comparing(RouteCustomerEntity::getCreateDate));
                                rcSize = optional.isPresent() ? 1 : 0;

                                if(rcSize > 0){
                                    if(Integer.valueOf(2).equals(rule.getRepeatMethod())) {
                                        rules = "组内按时间段推迟,没回复不足" + rule.getNoRepeatDays() + "天";
                                    }
                                    if(Integer.valueOf(3).equals(rule.getRepeatMethod())) {
                                        rules = "组内按时间段抛弃,没回复不足" + rule.getNoRepeatDays() + "天";
                                    }
                                }
                            }
                        }

                        // Same two-window check, limited to history records of this material.
                        if(Integer.valueOf(3).equals(rule.getRepeatStatus()) && materialId != null && rule.getRepeatDays() != null) {//按时间段
                            optional = rc.stream().filter(c -> materialId.equals(c.getMaterialId())
                                    && Integer.valueOf(3).equals(c.getKefuUseStatus())
                                    && DateUtils.getAddDateByDay(c.getCreateDate(), rule.getRepeatDays()).after(DateUtils.currentDate())).max(Comparator.comparing(RouteCustomerEntity::getCreateDate));
                            rcSize = optional.isPresent() ? 1 : 0;

                            if(rcSize > 0){
                                if(Integer.valueOf(2).equals(rule.getRepeatMethod())) {
                                    rules = "素材按时间段推迟,没回复不足" + rule.getRepeatDays() + "天";
                                }
                                if(Integer.valueOf(3).equals(rule.getRepeatMethod())) {
                                    rules = "素材按时间段抛弃,没回复不足" + rule.getRepeatDays() + "天";
                                }
                            }
                            if(rcSize == 0 && rule.getNoRepeatDays() != null) { //--》没回复
                                optional = rc.stream().filter(c -> materialId.equals(c.getMaterialId())
                                        && Integer.valueOf(2).equals(c.getKefuUseStatus())
                                        && DateUtils.getAddDateByDay(c.getCreateDate(), rule.getNoRepeatDays()).after(DateUtils.currentDate())).max(Comparator.comparing(RouteCustomerEntity::getCreateDate));
                                rcSize = optional.isPresent() ? 1 : 0;

                                if(rcSize > 0){
                                    if(Integer.valueOf(2).equals(rule.getRepeatMethod())) {
                                        rules = "素材按时间段推迟,没回复不足" + rule.getNoRepeatDays() + "天";
                                    }
                                    if(Integer.valueOf(3).equals(rule.getRepeatMethod())) {
                                        rules = "素材按时间段抛弃,没回复不足" + rule.getNoRepeatDays() + "天";
                                    }
                                }
                            }
                        }

                        // At most one scope branch runs for a given rule, so optional and rules
                        // here come from that branch.
                        if(rcSize > 0){
                            if(Integer.valueOf(2).equals(rule.getRepeatMethod())) {//推迟发送
                                for (RouteCustomerRuleVo r: materialMap.get(materialId)) {
                                    if(optional != null && optional.isPresent()){
                                        r.setRemark("[撞车延迟发送流转]来自"+ DateUtils.formatDate(r.getCreateDate(), "MM月dd日"));
                                        // The shift always adds repeatDays, even when the match
                                        // came from the noRepeatDays window. Example: an entry
                                        // created on day D with repeatDays 3 moves to D+3 and
                                        // stays eligible with status -1.
                                        r.setCreateTime(DateUtils.getAddDateByDay(r.getCreateDate(), rule.getRepeatDays()));
                                        r.setCreateDate(DateUtils.getAddDateByDay(r.getCreateDate(), rule.getRepeatDays()));
                                        r.setKefuUseStatus(-1);
                                        r.setReason(rules);
                                    }
                                }
                            }
                            if(Integer.valueOf(3).equals(rule.getRepeatMethod())) {//抛弃发送不通过
                                for (RouteCustomerRuleVo r: materialMap.get(materialId)) {
                                    r.setKefuUseStatus(-2);
                                    r.setReason(rules);
                                }
                            }
                            break;
                        }
                    }
                }
            }

            //规则2：全局素材日排重
            //规则3：全局运营活动频率限制
            logger.info("系统：{}全局规则", CollectionUtils.isNotEmpty(materialList) ? materialList.get(0).getAppId() : 0);
            //同一天不能发送多于globalLimitCount条
            if(globalLimitCount > 0){
                // Date.equals compares exact milliseconds, so only entries dated exactly the given
                // date count. Entries delayed above carry a later date and escape this cap.
                List<RouteCustomerRuleVo> list = materialList.stream().filter(c -> date.equals(c.getCreateDate())
                        && (Integer.valueOf(-1).equals(c.getKefuUseStatus()) || Integer.valueOf(0).equals(c.getKefuUseStatus())))
                        .collect(Collectors.toList());
                //在排序基础上，超出globalLimitCount的素材都置为-2
                if(list.size() > globalLimitCount){
                    int size = list.size();
                    // Walks back from the end of the sorted list to index globalLimitCount. With
                    // the default of 1 and three eligible entries, indexes 2 and 1 become -2 and
                    // only index 0, the top-ranked one, stays eligible.
                    for(int i = size - 1; i >= globalLimitCount; i--){
                        list.get(i).setKefuUseStatus(-2);
                        list.get(i).setReason("系统默认全局限制,每用户每天发"+globalLimitCount+"条");
                    }
                }
            }

            //如果要发运营活动，则检查该用户globalFreq天内是否已发送过
            if(globalFreq > 0 && routeCustomerInterface.getRouteIsSendInLastDay(customerId, globalFreq, null, null).size() > 0){
                // This runs only when globalFreq is positive, which with its default of 0 never
                // happens. A separate history query over the last globalFreq days then decides.
                // Entries of the SCRM app are marked regardless of their current status, including
                // ones set to -1 by a delay.
                for (RouteCustomerRuleVo r: materialList) {
                    if(Objects.equals(r.getAppId(), AppEnum.SCRM.getValue())) {
                        r.setKefuUseStatus(-2);
                        r.setReason("系统默认全局频率限制,每用户每隔" + globalFreq + "天发一次");
                    }
                }
            }

            // Success only means no exception was thrown; the outcome of each entry is in its
            // status and reason.
            return BaseJsonVo.success("执行成功");
        } catch (Exception e) {
            logger.error("sop执行失败", e);
            return BaseJsonVo.error("执行失败");
        }
    }

}
