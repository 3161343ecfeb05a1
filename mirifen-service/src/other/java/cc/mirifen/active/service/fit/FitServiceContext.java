/*
 * Looks up the fit join-check service by activity key, mapping "22" to the fit_22 bean and "19" to
 * the fit_19 bean.
 */
package cc.mirifen.active.service.fit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FitServiceContext {

    @Autowired
    private FitCommonService fit_19;
    @Autowired
    private FitCommonService fit_22;

    private Map<String, FitCommonService> fitHandle = new ConcurrentHashMap<>();

    public FitCommonService getActiveHanle(String key) {
        // The map is refilled on every call; repeated puts just overwrite the same two entries.
        fitHandle.put("22", fit_22);
        fitHandle.put("19", fit_19);
        // A null key throws here, and any key other than "22" or "19" returns null.
        return fitHandle.get(key.toLowerCase());
    }
}
