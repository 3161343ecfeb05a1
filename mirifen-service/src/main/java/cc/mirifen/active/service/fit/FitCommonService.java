/*
 * Contract for fit activity services that decide whether a customer can join an activity, with an
 * optional source argument.
 */
package cc.mirifen.active.service.fit;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.stereotype.Component;

@Component
public interface FitCommonService {
    BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity,String bindCode);
    BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity,String bindCode, String source);
}
