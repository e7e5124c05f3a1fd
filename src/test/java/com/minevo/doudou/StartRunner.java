package com.minevo.doudou;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;

import com.minevo.doudou.application.XChatApplication;
import com.minevo.xchat_android_core.file.FileModel;
import com.minevo.xchat_android_core.initial.InitialModel;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start runner (run on demand, see the README): with the backend stand-in running on this
 * machine, boots the Application from the manifest, starts the manifest's launcher activity, follows
 * the activities it starts while the main looper idles, prints the screen it reached and saves a
 * screenshot of it to target/screenshots/start.png (and of each screen passed, start-&lt;screen&gt;.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    /** The host's settings, set before the Application starts (it reads them in onCreate). */
    @BeforeClass
    public static void settings() throws Exception {
        String url = new BackendServer().start();
        System.setProperty(XChatApplication.API_URL_SETTING, url);
        System.setProperty(FileModel.UPLOAD_HOST_SETTING, url.replace("http://", "").replace("/", ""));
        System.out.println("Start runner: backend stand-in at " + url);
    }

    @Test
    public void start() throws Exception {
        // A device hands the sticky connectivity broadcast to each receiver registered for it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, PackageManager.MATCH_ALL).get(0);
        Intent intent = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Start runner: starting " + type.getName());
            screen = Robolectric.buildActivity(type, intent).setup().visible().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            save(screen, new File("target/screenshots/start-" + type.getSimpleName() + ".png"));
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Start runner: init info " + (InitialModel.get().getCacheInitInfo() != null ? "loaded" : "not loaded"));
        System.out.println("Start runner: screen reached: " + screen.getClass().getName());
        save(screen, new File("target/screenshots/start.png"));
    }

    private static void save(Activity screen, File out) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Start runner: screenshot saved to " + out.getAbsolutePath());
    }
}
