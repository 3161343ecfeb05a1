/*
 * Builds the choices for a lucky-draw prize condition picker. It loads condition rows through the
 * inherited getList and turns each row into a map with its id and a display label. The label joins
 * the condition text and its winning probability as a percentage. The list is returned wrapped in
 * a success BaseJsonVo.
 */
package cc.mirifen.active.service.luckydraw;

import cc.mirifen.active.dao.luckydraw.ActiveLuckyDrawConditionMapper;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawConditionEntity;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawConditionInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.stereotype.Service;

@Service
public class ActiveLuckyDrawConditionService extends BaseService<ActiveLuckyDrawConditionEntity, Integer>
        implements ActiveLuckyDrawConditionInterface {

     @Resource
    private ActiveLuckyDrawConditionMapper activeLuckyDrawConditionMapper;






    @Override
    public BaseJsonVo getConditionOptions() {
        // A newly constructed entity is passed as the query criteria, so this method sets no
        // filter of its own; BaseService decides which rows come back.
        List<ActiveLuckyDrawConditionEntity> conditionEntities  =getList(new ActiveLuckyDrawConditionEntity());
        List<Map<String ,Object>> lst = new ArrayList<>();
        for (ActiveLuckyDrawConditionEntity d :conditionEntities) {
            // One map is added per row, so the options keep the order that getList returns.
            Map<String ,Object> map = new HashedMap();
            map.put("id", d.getPrizeConditionId());
            // setScale(4) rounds half up, so a probability with more than four decimal
            // places is rounded to four. For example, 0.0125 becomes 0.0125 × 100 =
            // 1.2500, shown as "1.2500%".
            map.put("name",d.getPrizeCondition()+"中奖概率"+d.getProbability().setScale(4, RoundingMode.HALF_UP).multiply(new BigDecimal(100))+"%");
            lst.add(map);
        }
        // If there are no condition rows, the result is a success response with an empty list, not
        // an error.
        return BaseJsonVo.success(lst);
    }

}
