/*
 * Opens every launcher entry of the app package under Robolectric and prints each entry's label
 * followed by the title of every row. AppTest reuses entries() to find the label of a list screen.
 */
package de.dorrodex.android.odesk.job11541753;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.draderen.french.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test (surefire's default run leaves it out): `mvn test -Dtest=Launcher` opens
 * each launcher entry as a phone's launcher does, with Robolectric as the host, and prints its
 * label and the text of its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	/**
	 * setPackage limits the query to this app, so entries from other installed packages are never
	 * listed.
	 */
	static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.draderen.french");

	/** The app's launcher entries, as the package manager finds them. */
	static List<ResolveInfo> entries(PackageManager pm) {
		return pm.queryIntentActivities(LAUNCHER, 0);
	}

	@Test
	public void start() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		for (ResolveInfo entry : entries(pm)) {
			// asSubclass throws if an entry's class is not an Activity.
			Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
			// The class name is set so that Robolectric builds that entry; the cast assumes every
			// launcher entry is a ListActivity.
			ListActivity list = (ListActivity) Robolectric.buildActivity(screen, new Intent(LAUNCHER).setClassName(entry.activityInfo.packageName, entry.activityInfo.name)).setup().get();
			System.out.println("== " + entry.loadLabel(pm));
			ListAdapter adapter = list.getListAdapter();
			for (int i = 0; i < adapter.getCount(); i++)
				System.out.println("  " + ((TextView) adapter.getView(i, null, list.getListView()).findViewById(R.id.title)).getText());
		}
	}
}
