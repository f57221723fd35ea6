/*
 * Runs the app's start once and prints each step: the gate and its age dialog, then the game
 * activity it resolves to. It goes on to AndroidTools' indicator file and folders, an ad shown and
 * tapped through DraperImageDriver, and a cross-promotion icon. It ends with one GET and one POST
 * through NetworkerJNI. next takes each started activity from Robolectric's record of started
 * intents, and the test builds it by hand, so the order of next calls must match the order in
 * which the app starts activities. The age comes from the system property age, and the served
 * folder from files.
 */
package com.ea.game.pvzfree_row;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.chillingo.libterms.ui.TermsDialogActivity;
import com.ea.rs.xpromo.Item;
import com.valvizo.pcsp.NetworkerJNI;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import web.WebServer;

/**
 * The start: runs the app from its launcher under Robolectric, doing the host's and then the native
 * engine's part. mvn -q test -Dtest=Launch -Dage=30 [-Dfiles=folder with ad.png and hello.txt]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next(String what)
    {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // toUri(0) prints the whole intent, including action, data and component, so each hand-off
        // shows in the log.
        System.out.println("== " + what + ": " + intent.toUri(0));
        return intent;
    }

    @Test
    public void start() throws Exception
    {
        // The default empty age is not a number to the dialog, so a run without -Dage stops after
        // the dialog.
        String age = System.getProperty("age", "");
        WebServer server = new WebServer(new File(System.getProperty("files", "stubs/www")));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, COPPAActivity.class);
        COPPAActivity gate = Robolectric.buildActivity(COPPAActivity.class, launcher).setup().get();
        TermsDialogActivity dialog = Robolectric.buildActivity(TermsDialogActivity.class, next("COPPAActivity started")).setup().get();
        dialog.ageField.setText(age);
        dialog.acceptButton.performClick();
        // The dialog finishes only once a number is accepted. Otherwise nothing further was
        // started, and next would fail on a null intent.
        if (!dialog.isFinishing())
        {
            System.out.println("== The age '" + age + "' is not a number: the terms dialog stays open. Stopped.");
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The -1 defaults make any value that was never saved visible in the log.
        System.out.println("== Saved age " + prefs.getInt("age", -1) + ", dobyear " + prefs.getInt("dobyear", -1)
                + ", dobmonth " + prefs.getInt("dobmonth", -1) + "; ageVerifiedValue() " + COPPAActivity.ageVerifiedValue());
        Intent gameIntent = next("COPPAActivity finishing " + gate.isFinishing() + ", started");
        // The game class is resolved from the intent because the gate may start it by action
        // rather than by class.
        String gameClass = app.getPackageManager().resolveActivity(gameIntent, 0).activityInfo.name;
        Activity game = Robolectric.buildActivity(Class.forName(gameClass).asSubclass(Activity.class), gameIntent).setup().get();
        System.out.println("== Game screen: " + game);

        // Android/data has to exist before AndroidTools can make its package folder and write the
        // indicator.
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
        AndroidTools tools = new AndroidTools(game);
        tools.writeloadedIndicate(true);
        System.out.println("== writeloadedIndicate(true): Copied=" + tools.GetLoadinginfo("Copied"));
        tools.writeloadedIndicate(false);
        System.out.println("== writeloadedIndicate(false): Copied=" + tools.GetLoadinginfo("Copied"));
        System.out.println("== Folders: " + tools.getInternalDataDir() + " | " + tools.getExternalStorageDir() + " | " + tools.getExternalObbDir());

        DraperImageDriver driver = new DraperImageDriver(game, 1);
        driver.LoadAd(server.url("/ad.png"), "market://details?id=promoted", server.url("/click"), "close");
        driver.ShowAd();
        // By the time ShowAd returns, the engine is expected to have heard loaded=true and then
        // closed.
        System.out.println("== Engine heard for ad driver 1: " + NativeEngine.heard(1));
        DraperImageDriverActivity ad = Robolectric.buildActivity(DraperImageDriverActivity.class, next("ShowAd started")).setup().get();
        DraperImageDriverTest.waitForImage(ad);
        System.out.println("== Ad screen shows " + ad.imageButton.getBackground());
        // The tap opens the action URL, which next picks up, and posts to the click URL in the
        // background. waitForFinish waits for that post before the server's log is printed.
        ad.imageButton.performClick();
        next("Ad tapped, opened");
        DraperImageDriverTest.waitForFinish(ad);
        System.out.println("== Ad screen finishing; the server saw " + server.requests);

        // The icon gets its own Item, whose URLs NativeEngine.XPromo hands back. It therefore
        // loads /ad.png, and a tap opens the store URL.
        XPromoButtonIcon icon = new XPromoButtonIcon(game, new Item("market://details?id=promoted", server.url("/ad.png")));
        System.out.println("== XPromoButtonIcon shows " + icon.getDrawable());
        icon.performClick();
        next("Icon tapped, opened");

        NetworkerJNI.HttpGet(server.url("/hello.txt"), 1001);
        // Each call reports under its own callback pointer, 1001 and 1002. await waits up to five
        // seconds for the first report.
        System.out.println("== HttpGet callback: " + NativeEngine.await(1001, 5000));
        NetworkerJNI.HttpPost(server.url("/hello.txt"), "score=7", 1002);
        System.out.println("== HttpPost callback: " + NativeEngine.await(1002, 5000));
        // The POST is the last request the server recorded, with score=7 as its body.
        System.out.println("== The server saw " + server.requests.get(server.requests.size() - 1));
        // The server is stopped by hand because Launch does not extend LoopbackServerTest.
        server.stop();
    }
}
