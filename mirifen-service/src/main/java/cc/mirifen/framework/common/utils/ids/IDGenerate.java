/*
 * Produces 64-bit ids from a millisecond timestamp offset from EPOCH, a 10-bit process number and
 * a 12-bit per-millisecond counter, with all generator state in static fields guarded by the
 * synchronized method.
 */
package cc.mirifen.framework.common.utils.ids;

import java.lang.management.ManagementFactory;

/**
 * 唯一ID：毫秒时间(41位) + 进程号(10位) + 毫秒内序号(12位)。
 */
public class IDGenerate {
    static final long EPOCH = 1577808000000L; // 2020-01-01 00:00:00 +08:00
    private static final long NODE = nodeId();
    private static long lastMillis = -1L;
    private static long sequence = 0L;

    /**
     * The runtime name usually reads pid@host. The numeric pid is masked to its low 10 bits, and
     * any parse failure falls back to the name's hash.
     */
    private static long nodeId() {
        String name = ManagementFactory.getRuntimeMXBean().getName();
        try {
            return Long.parseLong(name.substring(0, name.indexOf('@'))) & 0x3FF;
        } catch (RuntimeException e) {
            return name.hashCode() & 0x3FF;
        }
    }

    public static synchronized long getUniqueID() {
        long now = System.currentTimeMillis();
        if (now < lastMillis) {
            // If the clock moved backwards, the last timestamp is reused so ids keep rising.
            now = lastMillis;
        }
        if (now == lastMillis) {
            // Allows up to 4096 ids per millisecond; when the counter wraps to 0, the loop spins
            // until the clock reaches the next millisecond.
            sequence = (sequence + 1) & 0xFFF;
            if (sequence == 0) {
                while (now <= lastMillis) {
                    now = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0;
        }
        lastMillis = now;
        // With now-EPOCH 1000, NODE 5 and sequence 3: (1000<<22)|(5<<12)|3 = 4194324483.
        return ((now - EPOCH) << 22) | (NODE << 12) | sequence;
    }

    public static String getUniqueIdStr() {
        return String.valueOf(getUniqueID());
    }
}
