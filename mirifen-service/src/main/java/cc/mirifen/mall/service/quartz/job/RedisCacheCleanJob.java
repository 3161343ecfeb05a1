/*
 * Scans Redis for keys matching PK2_* and reads each one as a set of member keys. A whole PK2_ set
 * is deleted when any of its members no longer has a cached value. The number of matched PK2_ keys
 * is logged before the sweep.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.core.quartz.AbstractJob;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Set;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RedisCacheCleanJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(RedisCacheCleanJob.class);
    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException, InvalidKeySpecException, NoSuchAlgorithmException {

        // getKeysPattern may return null. Both the count log and the loop guard treat null as zero
        // keys.
        Set<String> sets = redisCacheUtil.getKeysPattern("PK2_*");
        //删除成员缓存已失效的PK2_集合
        log.info("RedisCacheCleanJob删除缓存PK2_，数量：{}", sets == null ? 0 : sets.size());
        if (sets != null && sets.size() > 0) {
            for (String s : sets) {
                Set<String> keys = redisCacheUtil.getCacheSet(s);
                if (keys != null && keys.size() > 0) {
                    for (String key : keys) {
                        if (key != null) {
                            // A null value for one member is enough to drop the entire set s. For
                            // example, a set holding keys a, b and c where only b has no cached
                            // value is removed whole, along with its references to a and c.
                            Object o = redisCacheUtil.get(key);
                            if (o == null) {
                                redisCacheUtil.remove(s);//删除缓存集合
                            }
                        }
                    }
                }
            }
        }

        log.info("run RedisCacheCleanJob {}", "完成");
        return "";
    }

}
