/*
 * Checks AndroidTools under Robolectric: the key=value indicator file Expansion.indicate in the
 * package's external folder, and the three folder getters. The indicator tests depend on the
 * emulated external storage. One makes Android/data first so that the file can be written. The
 * other leaves it absent and expects empty reads.
 */
package com.ea.game.pvzfree_row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidToolsTest
{
    @Test
    public void copiedIndicatorKeepsOtherKeys() throws Exception
    {
        // setup() takes the activity through create, start and resume before AndroidTools is given
        // it.
        AndroidTools tools = new AndroidTools(Robolectric.buildActivity(OBBActivity.class).setup().get());
        // On a device the system makes Android/data; AndroidTools makes only the package folder.
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
        // Reading a key before anything is written gives an empty string, which is also what a key
        // absent from the file gives later.
        assertEquals("", tools.GetLoadinginfo("Other"));
        // Writing the file by hand first lets the test check that writeloadedIndicate rewrites
        // only the Copied key and leaves Other in place.
        FileWriter writer = new FileWriter(tools.getExternalStorageDir() + "/Expansion.indicate");
        writer.write("Other=kept\n");
        writer.close();

        // As the assertions expect, Copied is stored as the opposite of the argument: true writes
        // false, and false writes true.
        tools.writeloadedIndicate(true);
        assertEquals("false", tools.GetLoadinginfo("Copied"));
        tools.writeloadedIndicate(false);
        assertEquals("true", tools.GetLoadinginfo("Copied"));
        assertEquals("kept", tools.GetLoadinginfo("Other"));
        assertEquals("", tools.GetLoadinginfo("Absent"));
    }

    @Test
    public void indicatorThatCannotBeMadeReadsEmpty()
    {
        // Without Android/data, neither the package folder nor the file can be made.
        AndroidTools tools = new AndroidTools(Robolectric.buildActivity(OBBActivity.class).setup().get());
        assertEquals("", tools.GetLoadinginfo("Copied"));
    }

    @Test
    public void foldersNeedAnActivity()
    {
        // With a null activity, every folder getter is expected to return null rather than throw.
        AndroidTools tools = new AndroidTools(null);
        assertNull(tools.getInternalDataDir());
        assertNull(tools.getExternalStorageDir());
        assertNull(tools.getExternalObbDir());

        Activity activity = Robolectric.buildActivity(OBBActivity.class).setup().get();
        // The asserts below still query the first tools, built with null, yet expect real paths
        // once this one exists. The test therefore relies on the folders being held in state
        // shared between instances.
        new AndroidTools(activity);
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(activity.getFilesDir().getAbsolutePath(), tools.getInternalDataDir());
        // The external folders follow the Android/data/<package> and Android/obb/<package> layout
        // under the emulated storage root.
        assertEquals(external + "/Android/data/com.ea.game.pvzfree_row", tools.getExternalStorageDir());
        assertEquals(external + "/Android/obb/com.ea.game.pvzfree_row", tools.getExternalObbDir());
    }
}
