/*
 * Checks DraperImageDriver and its ad screen, DraperImageDriverActivity, against the loopback
 * WebServer that LoopbackServerTest starts for each test. The driver's calls to the engine are
 * caught by NativeEngine and read back per driver handle. The screen loads its image and posts its
 * click off the main thread, so the tests poll through waitFor. waitForImage and waitForFinish are
 * package visible because Launch reuses them.
 */
package com.ea.game.pvzfree_row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DraperImageDriverTest extends LoopbackServerTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /** Idles the main looper until done, as AsyncTask results arrive there. */
    private static void waitFor(Callable<Boolean> done) throws Exception
    {
        // The loop runs at most 250 rounds of 20 ms, about five seconds, idling the main looper
        // each time so that posted results run. The check is repeated after the loop so that a
        // timeout fails the test.
        for (int i = 0; i < 250 && !done.call(); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    static void waitForImage(final DraperImageDriverActivity ad) throws Exception
    {
        waitFor(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // The background becomes a BitmapDrawable only once the downloaded image is set,
                // so any earlier background does not count as loaded.
                return ad.imageButton.getBackground() instanceof BitmapDrawable;
            }
        });
    }

    static void waitForFinish(final DraperImageDriverActivity ad) throws Exception
    {
        waitFor(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return ad.isFinishing();
            }
        });
    }

    private DraperImageDriverActivity showAd(String asset, String click)
    {
        // Handle 1 is the key under which NativeEngine records what this driver reports.
        DraperImageDriver driver = new DraperImageDriver(Robolectric.buildActivity(OBBActivity.class).setup().get(), 1);
        driver.LoadAd(asset, "market://details?id=promoted", click, "closed");
        driver.ShowAd();
        // ShowAd only records an intent under Robolectric, so the ad screen is built from it by
        // hand and its extras reach onCreate.
        return Robolectric.buildActivity(DraperImageDriverActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void engineHearsLoadedThenClosed()
    {
        // Handle 42 keeps this test's notifications apart from handle 1, which showAd uses.
        DraperImageDriver driver = new DraperImageDriver(Robolectric.buildActivity(OBBActivity.class).setup().get(), 42);
        driver.SetTestAdsEnabled(true);
        assertTrue(driver.AreTestAdsEnabled());
        driver.LoadAd("asset", "action", "click", "close");
        // LoadAd reports loaded=true straight away, even though the asset given is not a URL, and
        // ShowAd then adds closed.
        assertEquals(Arrays.asList("loaded=true"), NativeEngine.heard(42));
        driver.ShowAd();
        assertEquals(Arrays.asList("loaded=true", "closed"), NativeEngine.heard(42));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DraperImageDriverActivity.class.getName(), intent.getComponent().getClassName());
        // The four LoadAd arguments travel to the ad screen as the extras asset, action, click and
        // close.
        assertEquals("asset|action|click|close", intent.getStringExtra("asset") + "|" + intent.getStringExtra("action")
                + "|" + intent.getStringExtra("click") + "|" + intent.getStringExtra("close"));
    }

    @Test
    public void tapOpensActionAndPostsClick() throws Exception
    {
        DraperImageDriverActivity ad = showAd(server.url("/ad.png"), server.url("/hello.txt"));
        waitForImage(ad);
        // The tap waits for the image. The test then expects the action URL to be opened with
        // ACTION_VIEW and the click URL to be posted.
        ad.imageButton.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=promoted", view.getAction() + " " + view.getDataString());
        waitForFinish(ad);
        // The recorded entry ends in a space with nothing after it, so the click is a POST with an
        // empty body.
        assertTrue(server.requests.contains("POST /hello.txt "));
    }

    @Test
    public void closeButtonCloses()
    {
        DraperImageDriverActivity ad = showAd(server.url("/ad.png"), server.url("/hello.txt"));
        ad.closeButton.performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void failedDownloadCloses() throws Exception
    {
        // /missing.png gets a 404 from the server, and the screen is expected to close by itself.
        DraperImageDriverActivity ad = showAd(server.url("/missing.png"), server.url("/hello.txt"));
        waitForFinish(ad);
    }

    @Test
    public void tapWithMalformedClickUrlCloses() throws Exception
    {
        // The space makes the click URL malformed. The tap must still end with the screen
        // finishing.
        DraperImageDriverActivity ad = showAd(server.url("/ad.png"), server.url("/a b"));
        ad.imageButton.performClick();
        waitForFinish(ad);
    }
}
