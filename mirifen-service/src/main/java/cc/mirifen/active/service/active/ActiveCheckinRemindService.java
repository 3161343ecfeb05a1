/*
 * Finds the maximum check-in count for the activity behind a bind code, caching each result in
 * memcached for five minutes.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveCheckinRemindMapper;
import cc.mirifen.active.entity.active.ActiveCheckinRemindEntity;
import cc.mirifen.active.iservice.active.ActiveCheckinRemindInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActiveCheckinRemindService extends BaseService<ActiveCheckinRemindEntity, Integer> implements ActiveCheckinRemindInterface {

    @Resource
    private ActiveCheckinRemindMapper activeCheckinRemindMapper;

    @Autowired
    ActiveInterface activeInterface;

    @Autowired
    ActiveQrcodeInterface activeQrcodeInterface;

    /**
     * The cache key comes from bindCode alone, so calls within 300 seconds reuse the stored value,
     * and later database changes appear only after expiry.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getActiveCheckInMaxCount", expiration = 300)
    public Integer getActiveCheckInMaxCount(@ParameterValueKeyProvider(order = 0) String bindCode) {
		// Default returned when no usable check-in row exists.
		int MAX_CHECKIN_COUNT = 30;
        // Maps the bind code to its activity number through the QR code service before querying
        // check-in rows.
        List<Map<String, Object>> activeCheckIn = activeCheckinRemindMapper.getActiveCheckIn(activeQrcodeInterface.getQrcode(bindCode).getActiveNo());
        // Keeps the default on a null result, an empty list or a null first row; e.g. no rows
        // gives 30, a first row with MAX_COUNT 5 gives 5.
        if (activeCheckIn != null && activeCheckIn.size() > 0 && activeCheckIn.get(0) != null) {
            // Only the first row is read; any further rows are ignored.
            MAX_CHECKIN_COUNT = (Integer) activeCheckIn.get(0).get("MAX_COUNT");
        }
        return MAX_CHECKIN_COUNT;
    }
}
