// Stand-in for com.ea.rs.xpromo, which no registry serves: one cross-promotion item, with the store
// URL and the icon URL that the engine stand-in (NativeEngine.XPromo) hands back.
package com.ea.rs.xpromo;

public class Item
{
    public final String storeUrl;
    public final String iconUrl;

    public Item(String storeUrl, String iconUrl)
    {
        this.storeUrl = storeUrl;
        this.iconUrl = iconUrl;
    }
}
