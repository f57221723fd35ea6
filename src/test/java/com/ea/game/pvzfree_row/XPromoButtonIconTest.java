/*
 * Checks XPromoButtonIcon against the loopback server. Its image is fetched once per URL and
 * shared between icons, and a tap opens the store URL. An icon whose image can't be fetched has no
 * drawable.
 */
package com.ea.game.pvzfree_row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ea.rs.xpromo.Item;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XPromoButtonIconTest extends LoopbackServerTest
{
    private Activity activity;

    @Before
    public void resume()
    {
        activity = Robolectric.buildActivity(OBBActivity.class).setup().get();
    }

    @Test
    public void iconShowsOnceLoadedAndTapOpensStore()
    {
        Item item = new Item("market://details?id=promoted", server.url("/ad.png"));
        XPromoButtonIcon icon = new XPromoButtonIcon(activity, item);
        // The drawable is expected to be there right after construction, with no waiting.
        assertNotNull(icon.getDrawable());
        assertNotNull(new XPromoButtonIcon(activity, item).getDrawable());
        // Two icons on the same URL make a single GET, so the second icon gets the image kept from
        // the first load.
        assertEquals(1, Collections.frequency(server.requests, "GET /ad.png "));

        icon.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=promoted", store.getAction() + " " + store.getDataString());
    }

    @Test
    public void iconThatCannotLoadStaysEmpty()
    {
        // A 404 leaves the icon without a drawable instead of making the constructor fail.
        assertNull(new XPromoButtonIcon(activity, new Item("market://x", server.url("/missing.png"))).getDrawable());
    }
}
