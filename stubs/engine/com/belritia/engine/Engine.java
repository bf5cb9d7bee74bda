// Stand-in for the game's native engine (the engine is not rebuilt), Java side: engine.c hands it every
// native callback, which it prints and keeps for the tests; and it runs the start: Robolectric creates the
// application and the launcher activity from the manifest, then each line of standard input is one call
// of the engine into Java, `METHOD ARGS…` for Bridge, `AdWaterfall.METHOD ARGS…` or `full.Class.METHOD ARGS…`.
package com.belritia.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Engine {

    /** Every native callback received, in order, as text; tests clear it. */
    public static final List<String> calls = new ArrayList<>();

    public static void callback(String call)
    {
        System.out.println(call);
        calls.add(call);
    }

    /** Starts the launcher activity that the manifest names, as the device does. */
    public static Activity launch() throws ClassNotFoundException
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Calls the public static method that the line names, with the line's arguments. */
    public static void call(String line) throws Exception
    {
        String[] words = line.trim().split(" ", 2);
        int dot = words[0].lastIndexOf('.');
        String className = dot < 0 ? "com.belritia.wildcraft.Bridge" : words[0].substring(0, dot);
        if (className.equals("AdWaterfall"))
            className = "com.belritia.extra.ads.AdWaterfall";
        for (Method method : Class.forName(className).getMethods())
        {
            if (method.getName().equals(words[0].substring(dot + 1)) && Modifier.isStatic(method.getModifiers()))
            {
                Class<?>[] types = method.getParameterTypes();
                String[] args = (words.length > 1 ? words[1] : "").split(" ", Math.max(types.length, 1));
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++)
                {
                    String arg = i < args.length ? args[i] : "";
                    values[i] = types[i] == int.class ? Integer.valueOf(arg) : types[i] == float.class ? Float.valueOf(arg)
                            : types[i] == boolean.class ? Boolean.valueOf(arg) : arg;
                }
                method.invoke(null, values);
                return;
            }
        }
        System.out.println("no such call: " + line);
    }

    @Test
    public void start() throws Exception
    {
        ShadowActivity activity = shadowOf(launch());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int toasts = 0;
        for (String line; (line = in.readLine()) != null; )
        {
            if (line.isBlank())
                continue;
            System.out.println("> " + line);
            try
            {
                call(line);
            }
            catch (InvocationTargetException e)
            {
                e.getCause().printStackTrace(System.out);
            }
            catch (Exception e)
            {
                System.out.println(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toasts)
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
            // the newest screen comes first: print them in the order they were started
            List<String> screens = new ArrayList<>();
            for (ShadowActivity.IntentForResult started; (started = activity.getNextStartedActivityForResult()) != null; )
            {
                Intent intent = started.intent;
                StringBuilder screen = new StringBuilder("screen: ");
                screen.append(intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName());
                screen.append(" request ").append(started.requestCode);
                Bundle extras = intent.getExtras();
                for (String key : extras != null ? extras.keySet() : new Bundle().keySet())
                    screen.append(", ").append(key).append("=").append(extras.get(key));
                screens.add(0, screen.toString());
            }
            screens.forEach(System.out::println);
        }
    }

    public static void main(String[] args)
    {
        Result result = new JUnitCore().run(Engine.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
