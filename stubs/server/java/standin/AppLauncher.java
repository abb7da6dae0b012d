/*
 * Starts the app the way a phone does (README, "Start"); not a test. It starts the server stand-in,
 * then under Robolectric (standing for the phone) launches the manifest's launcher activity and each
 * activity the app asks for after it, and writes a PNG of every screen shown to target/screens/.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velrolor.chebao.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	@Test
	public void start() throws Exception {
		StandInServer.startOnce();
		Context app = RuntimeEnvironment.getApplication();
		File dir = new File("target/screens");
		dir.mkdirs();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int n = 1; next != null && n <= 20; n++) {
			ComponentName c = next.resolveActivity(app.getPackageManager());
			if (c == null || !c.getPackageName().equals(app.getPackageName())) {
				System.out.println("[launcher] the app asks for " + next + ", which no screen of the app answers");
				break;
			}
			Activity activity = Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			TestSupport.drain();
			File png = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
			shoot(activity.getWindow().getDecorView(), png);
			System.out.println("[launcher] showing " + c.getClassName() + " -> " + png);
			next = null;
			// the phone keeps running: timers, handlers and background tasks, for up to 5 s
			for (int i = 0; i < 50 && next == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				TestSupport.drain();
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
	}

	private static void shoot(View root, File png) throws Exception {
		if (root.getWidth() == 0) {
			int w = root.getResources().getDisplayMetrics().widthPixels;
			int h = root.getResources().getDisplayMetrics().heightPixels;
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
