// Stand-in for com.ea.nimble, which no registry serves: the current activity is the one that the
// host (Robolectric, through androidx.test's lifecycle monitor) reports resumed. Call it on the main
// thread.
package com.ea.nimble;

import android.app.Activity;

import java.util.Collection;

public class ApplicationEnvironment
{
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Activity getCurrentActivity()
    {
        try
        {
            Class monitor = Class.forName("androidx.test.runner.lifecycle.ActivityLifecycleMonitor");
            Class stage = Class.forName("androidx.test.runner.lifecycle.Stage");
            Object registry = Class.forName("androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry")
                    .getMethod("getInstance").invoke(null);
            Collection<Activity> resumed = (Collection<Activity>) monitor.getMethod("getActivitiesInStage", stage)
                    .invoke(registry, Enum.valueOf(stage, "RESUMED"));
            return resumed.isEmpty() ? null : resumed.iterator().next();
        }
        catch (Exception ex)
        {
            System.out.println("ApplicationEnvironment: no lifecycle monitor: " + ex);
            return null;
        }
    }
}
