// Stand-in for the game's native engine (not rebuilt here): Robolectric shadows, listed in
// robolectric.properties, that receive the natives of DraperImageDriver, NetworkerJNI and
// XPromoButtonIcon. What the engine hears is recorded per ad driver handle or callback pointer.
package com.ea.game.pvzfree_row;

import com.valvizo.pcsp.NetworkerJNI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

public class NativeEngine
{
    private static final Map<Long, List<String>> sHeard = new HashMap<Long, List<String>>();

    /** What the engine heard for one handle or pointer so far, in order. */
    public static synchronized List<String> heard(long key)
    {
        List<String> heard = sHeard.get(key);
        return heard == null ? new ArrayList<String>() : new ArrayList<String>(heard);
    }

    /** Waits up to millis for the first thing heard for key, and returns it, or null. */
    public static synchronized String await(long key, long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while (heard(key).isEmpty() && System.currentTimeMillis() < end)
        {
            NativeEngine.class.wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return heard(key).isEmpty() ? null : heard(key).get(0);
    }

    static synchronized void hear(long key, String what)
    {
        if (!sHeard.containsKey(key))
        {
            sHeard.put(key, new ArrayList<String>());
        }
        sHeard.get(key).add(what);
        NativeEngine.class.notifyAll();
    }

    @Implements(DraperImageDriver.class)
    public static class Ads
    {
        @Implementation
        protected void notifyAdLoaded(long driver, boolean loaded)
        {
            hear(driver, "loaded=" + loaded);
        }

        @Implementation
        protected void notifyAdClosed(long driver)
        {
            hear(driver, "closed");
        }

        @Implementation
        protected void notifyAdClicked(long driver)
        {
            hear(driver, "clicked");
        }
    }

    /** Hears "status body" for each callback pointer. */
    @Implements(NetworkerJNI.class)
    public static class Http
    {
        @Implementation
        protected static void callback(int statusCode, String body, long inCallbackPtr)
        {
            hear(inCallbackPtr, statusCode + " " + body);
        }
    }

    /** Answers the URLs of the icon's own item. */
    @Implements(XPromoButtonIcon.class)
    public static class XPromo extends ShadowView
    {
        @RealObject
        XPromoButtonIcon icon;

        @Implementation
        protected String getStoreUrl()
        {
            return icon.m_item.storeUrl;
        }

        @Implementation
        protected String getStorePng()
        {
            return icon.m_item.iconUrl;
        }
    }
}
