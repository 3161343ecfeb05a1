/*
 * Routes an activity-eligibility check to the handler registered for the activity's type. Spring
 * injects every FitCommonService bean keyed by its bean name, and the constructor copies them into
 * a concurrent map. Each canJoinActive overload then looks up "fit_" plus the activity type, so
 * type 19 resolves to the bean named "fit_19".
 */
package cc.mirifen.active.service.fit;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FitServiceContext extends BaseService {

    /**
     * Keyed by bean name, so only beans whose names follow the fit_<type> pattern can ever be
     * found by the lookups below.
     */
    private Map<String, FitCommonService> fitHandle = new ConcurrentHashMap<>();

    @Autowired
    public FitServiceContext(Map<String, FitCommonService> fitHandle) {

        this.fitHandle.clear();

        fitHandle.forEach((k, v) -> {

            FitCommonService service = this.fitHandle.put(k, v);

        });

    }


    public BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity, String bindCode) {
        if (activeEntity != null)
        {
            // A missing handler gives the same "unknown activity" error as a null activity, so
            // callers cannot tell the two cases apart.
            FitCommonService fitCommonService = fitHandle.get("fit_" + activeEntity.getActiveType());
            if (fitCommonService != null) {

                return fitCommonService.canJoinActive(customerId, activeEntity, bindCode);
            }
            return BaseJsonVo.error("未知的活动");
        }
        else

        {
            return BaseJsonVo.error("未知的活动");
        }
    }

    /**
     * Same dispatch as the three-argument overload, with source passed through unchanged to the
     * selected handler.
     */
    public BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity, String bindCode, String source) {
        if (activeEntity != null)
        {
            FitCommonService fitCommonService = fitHandle.get("fit_" + activeEntity.getActiveType());
            if (fitCommonService != null) {

                return fitCommonService.canJoinActive(customerId, activeEntity, bindCode, source);
            }
            return BaseJsonVo.error("未知的活动");
        }
        else

        {
            return BaseJsonVo.error("未知的活动");
        }
    }

}
