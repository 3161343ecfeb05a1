/*
 * Shares one fixed thread pool sized to twice the available processor count.
 */
package cc.mirifen.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    public static ExecutorService services = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
}
