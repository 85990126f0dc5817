import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric is the Android host here. Starts the activity named by -Dactivity and, as
 * Android would, the activity that it starts for a result, and prints the log. Left out of the plain
 * test run: mvn test -Dtest=Launcher -Dactivity=&lt;class&gt;
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(activityClass(System.getProperty("activity"))).setup().get();
		System.out.println("started " + activity.getClass().getName());
		ShadowLooper.idleMainLooper();
		IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		if (next != null) {
			Activity started = Robolectric.buildActivity(activityClass(next.intent.getComponent().getClassName()),
					next.intent).setup().get();
			System.out.println("started " + started.getClass().getName() + " for request " + next.requestCode
					+ " with " + next.intent.getExtras());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("showing " + dialog.getClass().getName());
	}

	private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
		return Class.forName(name).asSubclass(Activity.class);
	}
}
