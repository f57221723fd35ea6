package com.ea.game.pvzfree_row;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Cross-promotion assets, each loaded from its URL once and kept per URL.
 */
public class XPromoContentManager
{
    private static XPromoContentManager sInstance = null;
    private final Map<String, Drawable> mAssets = new HashMap<String, Drawable>();

    public static synchronized XPromoContentManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new XPromoContentManager();
        }
        return sInstance;
    }

    /**
     * Returns the drawable at url, or null when it can't be loaded. A failed load is not kept, so
     * a later call tries again.
     */
    public synchronized Drawable getAsset(String url)
    {
        Drawable asset = mAssets.get(url);
        if (asset != null)
        {
            return asset;
        }
        try
        {
            InputStream is = new URL(url).openStream();
            try
            {
                asset = Drawable.createFromStream(is, url);
            }
            finally
            {
                is.close();
            }
        }
        catch (Exception ex)
        {
            System.out.println("XPromoContentManager: can't load " + url + ": " + ex);
        }
        if (asset != null)
        {
            mAssets.put(url, asset);
        }
        return asset;
    }
}
