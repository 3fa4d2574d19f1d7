/*
 * Runs the app's launch activity, which is found through the package manager's launch intent
 * rather than named in the code. It then replays the -Dcalls list, split on semicolons, one call
 * at a time. After each call it idles the main looper and prints the return value and every
 * activity started since the last call. It also prints the latest dialog and toast, but only when
 * they differ from the ones already printed. invoke turns each text call into a reflective call on
 * a public static method, and the ShadowLog lines go to standard output among these reports.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import adserver.AdServer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program in Robolectric, its host here, then makes the calls given in -Dcalls on
 * DonutGameActivity's public static methods, as the native game does, and prints what each opened:
 * mvn -q test -Dtest=Launcher -Dcalls="sendMSG_toNetQQ;sendMSG_CantOpenScene(3)"
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		// start returns at once if the server is already running, so repeated runs in one JVM
		// reuse it.
		AdServer.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity game = Robolectric.buildActivity(main, launch).setup().get();
		Dialog shownDialog = null;
		Toast shownToast = null;
		for (String call : System.getProperty("calls", "").split(";")) {
			// Empty pieces, as from a missing -Dcalls or a trailing semicolon, are skipped; an
			// empty property splits into one blank piece.
			if (call.isBlank()) {
				continue;
			}
			System.out.println("> " + call.trim());
			Object result = invoke(call.trim());
			shadowOf(Looper.getMainLooper()).idle();
			if (result != null) {
				System.out.println("returned: " + result);
			}
			// Drains the queue of started intents. An implicit intent, such as a browser view, has
			// no component, so its action and data are printed instead.
			for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null;) {
				System.out.println("started: " + (started.getComponent() != null ? started.getComponent().getClassName()
						: started.getAction() + " " + started.getDataString()));
			}
			// getLatestDialog answers the last dialog shown so far, not one per call, so it is
			// compared with the last one printed; it stays null until a dialog appears.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != shownDialog) {
				shownDialog = dialog;
				System.out.println("dialog: " + (dialog instanceof AlertDialog
						? shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage()
						: dialog.getClass().getSimpleName() + " " + shadowOf(dialog).getTitle()));
			}
			// The same comparison as for dialogs, so a toast shown by an earlier call is not
			// printed again.
			if (ShadowToast.getLatestToast() != shownToast) {
				shownToast = ShadowToast.getLatestToast();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/** Calls name(arguments): a method of one string takes all between the parentheses. */
	private static Object invoke(String call) throws Exception {
		// For sendMSG_CantOpenScene(3) this gives the name sendMSG_CantOpenScene, inside 3 and
		// values {3}; a call without parentheses gives no values.
		int open = call.indexOf('(');
		String name = open < 0 ? call : call.substring(0, open);
		// lastIndexOf keeps inner parentheses in the text. With an opening parenthesis and no
		// closing one it is -1, and substring throws StringIndexOutOfBoundsException.
		String inside = open < 0 ? "" : call.substring(open + 1, call.lastIndexOf(')'));
		String[] values = inside.isBlank() ? new String[0] : inside.split(",");
		// getMethods lists only public methods, inherited ones included. The first static one
		// whose name and shape match wins, and getMethods gives no fixed order between overloads.
		for (Method method : DonutGameActivity.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) {
				continue;
			}
			// A single String parameter takes the raw, untrimmed text, commas included, so f(a, b)
			// passes "a, b". This check comes before the count check, so it wins whatever the
			// number of values.
			if (types.length == 1 && types[0] == String.class) {
				return method.invoke(null, inside);
			}
			if (types.length == values.length) {
				Object[] args = new Object[values.length];
				for (int i = 0; i < values.length; i++) {
					// Only int and String are converted. int values go through parseInt, which
					// throws NumberFormatException on text like abc. Any other parameter type gets
					// a String, and method.invoke then throws IllegalArgumentException.
					args[i] = types[i] == int.class ? Integer.parseInt(values[i].trim()) : values[i].trim();
				}
				return method.invoke(null, args);
			}
		}
		// Reached when no public static method with that name has a single String parameter or a
		// matching count.
		throw new NoSuchMethodException(call);
	}
}
