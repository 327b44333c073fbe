package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import net.dravator.main.common.HttpParams;
import newsserver.NewsServer;

/** Starts the news server stand-in for a test and waits for the app's background work. */
public final class AppTestSupport {

    public static NewsServer startServer() throws Exception {
        NewsServer server = new NewsServer();
        HttpParams.ACTION_CONFIG_INIT = "http://127.0.0.1:" + server.start();
        return server;
    }

    /** Idles the main looper until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
