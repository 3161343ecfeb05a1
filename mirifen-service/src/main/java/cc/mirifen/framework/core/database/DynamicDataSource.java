/*
 * Router whose lookup key is a per-thread string. DataSourceAspect sets and restores it, and
 * AbstractRoutingDataSource reads it through determineCurrentLookupKey on each connection request.
 */
package cc.mirifen.framework.core.database;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 按当前线程选定的键（READ / WRITE）取数据源，未选定时用默认的写库。
 */
public class DynamicDataSource extends AbstractRoutingDataSource {

    public static final String READ = "read";
    public static final String WRITE = "write";

    private static final ThreadLocal<String> KEY = new ThreadLocal<>();

    public static String getKey() {
        return KEY.get();
    }

    public static void setKey(String key) {
        // Null removes the entry instead of storing null, so the thread-local is left empty once
        // the outermost call ends.
        if (key == null) {
            KEY.remove();
        } else {
            KEY.set(key);
        }
    }

    @Override
    protected Object determineCurrentLookupKey() {
        return KEY.get();
    }
}
