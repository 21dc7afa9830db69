package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread that the game-server requests run on, one after another.
 */
public class ThreadUtil {
    private static final ExecutorService threadPool = Executors.newSingleThreadExecutor();

    public static ExecutorService getThreadPool() {
        return threadPool;
    }
}
