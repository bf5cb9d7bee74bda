package com.belritia.wildcraft;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belritia.engine.Engine;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app from the manifest as the start does; the engine's callbacks land in Engine.calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    WildCraft activity;

    @Before
    public void launch() throws Exception
    {
        // a new process: the engine has heard nothing and no mode is chosen yet
        Engine.calls.clear();
        WildCraft.bChild = false;
        WildCraft.bGdpr = false;
        activity = (WildCraft) Engine.launch();
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in with this tag logged, in order. */
    static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }
}
