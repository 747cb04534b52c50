/*
 * Drives the app's screens under Robolectric and checks what each one shows and which screen a
 * click starts. The list screens MainActivity, GamesActivity and PleasuresActivity read their
 * items from static xmlDocument fields, and several tests overwrite those fields to feed in their
 * own items. DetailActivity and ImageActivity choose an item from the "element" extra, and the
 * "caller" extra names the list it came from. Each test opens the list before its detail or image
 * screen, so that list's document is in place when the detail or image screen reads it.
 */
package de.dorrodex.android.odesk.job11541753;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draderen.french.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private static <T extends Activity> T open(Class<T> c, Intent extras) {
		// setup() takes the activity through create, start and resume, so its views and adapter
		// exist when this returns.
		return Robolectric.buildActivity(c, extras).setup().get();
	}

	private static Intent element(int index) {
		return new Intent().putExtra("element", index);
	}

	private static View row(ListActivity a, int position) {
		// A null convertView makes the adapter build a new row on each call, so rows fetched one
		// after another never share a view.
		return a.getListAdapter().getView(position, null, a.getListView());
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Document doc(String items) throws Exception {
		// The fragments are wrapped in one <items> root because an XML document must have a single
		// root element.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(("<items>" + items + "</items>").getBytes(StandardCharsets.UTF_8)));
	}

	private static Document titles(int n) throws Exception {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++)
			s.append("<item><title>t").append(i).append("</title></item>");
		return doc(s.toString());
	}

	/** The screen that the activity started last is the given one, for the given element. */
	private static Intent started(Activity a, Class<?> screen, int index) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The default -1 makes a missing "element" extra fail the check instead of passing as 0.
		assertEquals(index, next.getIntExtra("element", -1));
		return next;
	}

	/**
	 * The list is a launcher entry with the given label, its row 0 is shown, and clicking it
	 * starts the detail with the given caller.
	 */
	private static View checkList(ListActivity a, String label, int count, String firstTitle, String caller) {
		PackageManager pm = a.getPackageManager();
		String entry = null;
		// If the activity is not a launcher entry, entry stays null and the label check fails.
		for (ResolveInfo r : Launcher.entries(pm))
			if (r.activityInfo.name.equals(a.getClass().getName()))
				entry = r.loadLabel(pm).toString();
		assertEquals(label, entry);
		assertEquals(count, a.getListAdapter().getCount());
		View v = row(a, 0);
		assertEquals(firstTitle, text(v, R.id.title));
		// Clicks row 0 with id 0, the same index the started intent must carry.
		a.getListView().performItemClick(v, 0, 0);
		// MainActivity passes no caller, so a null caller is expected there; the other lists pass
		// their own names.
		assertEquals(caller, started(a, DetailActivity.class, 0).getStringExtra("caller"));
		return v;
	}

	@Test
	public void mainListShowsDataWithThumbnailsAndOpensDetail() {
		View v = checkList(open(MainActivity.class, null), "French", 3, "Paris", null);
		assertTrue(((ImageView) v.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void detailShowsTitleHtmlDescriptionAndOpensImage() {
		open(MainActivity.class, null);
		DetailActivity d = open(DetailActivity.class, element(0));
		assertEquals("Paris", text(d.getWindow().getDecorView(), R.id.title));
		// The expected text has no markup left, and a line break between its two sentences.
		assertEquals("The capital, on the Seine.\nKnown for its museums and cafés.", text(d.getWindow().getDecorView(), R.id.description));
		d.findViewById(R.id.image).performClick();
		started(d, ImageActivity.class, 0);
		// Opening the image closes the detail screen instead of stacking on top of it.
		assertTrue(d.isFinishing());
	}

	@Test
	public void imageShowsLargeImageAndGoesBackToDetail() {
		open(MainActivity.class, null);
		ImageActivity a = open(ImageActivity.class, element(1));
		assertEquals("Lyon", text(a.getWindow().getDecorView(), R.id.title));
		assertNotNull(((ImageView) a.findViewById(R.id.image)).getDrawable());
		a.findViewById(R.id.description).performClick();
		started(a, DetailActivity.class, 1);
		assertTrue(a.isFinishing());
	}

	@Test
	public void gamesListShowsTitlesOnly() {
		View v = checkList(open(GamesActivity.class, null), "Games", 2, "Pétanque", "games");
		assertEquals(View.GONE, v.findViewById(R.id.image).getVisibility());
	}

	@Test
	public void pleasuresListShowsTitlesOnly() {
		View v = checkList(open(PleasuresActivity.class, null), "Pleasures", 2, "Croissant", "pleasures");
		assertEquals(View.GONE, v.findViewById(R.id.image).getVisibility());
	}

	@Test
	public void everyScreenShowsTheAdBanner() {
		// MainActivity is the first item in the array, so its document is loaded before the detail
		// and image screens are built.
		for (Activity a : new Activity[] { open(MainActivity.class, null), open(GamesActivity.class, null), open(PleasuresActivity.class, null), open(DetailActivity.class, element(0)), open(ImageActivity.class, element(0)) }) {
			ImageView ad = a.findViewById(R.id.ad);
			// The banner counts only if it was made from R.drawable.ad, not from some other image.
			assertEquals(R.drawable.ad, shadowOf(ad.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void mainListStopsAtThirtyRowsInAlternatingColours() throws Exception {
		MainActivity a = open(MainActivity.class, null);
		// The count follows the static document without reopening the activity: 45 items give 30
		// rows and 12 items give 12.
		MainActivity.xmlDocument = titles(45);
		assertEquals(30, a.getListAdapter().getCount());
		MainActivity.xmlDocument = titles(12);
		assertEquals(12, a.getListAdapter().getCount());
		int even = ((ColorDrawable) row(a, 0).getBackground()).getColor();
		int odd = ((ColorDrawable) row(a, 1).getBackground()).getColor();
		assertNotEquals(even, odd);
		// Rows 0 and 2 share a colour and row 1 differs, so colours alternate by even and odd
		// position.
		assertEquals(even, ((ColorDrawable) row(a, 2).getBackground()).getColor());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void missingOrUnreadableThumbnailShowsGalleryIcon() throws Exception {
		MainActivity a = open(MainActivity.class, null);
		// Row a has no image-small, row b names a missing file, and row c names a file that is not
		// an image; all three must fall back to the gallery icon.
		MainActivity.xmlDocument = doc("<item><title>a</title></item><item><title>b</title><image-small>none.png</image-small></item><item><title>c</title><image-small>data.xml</image-small></item>");
		for (int i = 0; i < 3; i++) {
			ImageView image = row(a, i).findViewById(R.id.image);
			assertEquals("row " + i, android.R.drawable.ic_menu_gallery, shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void detailHidesImageButtonWithoutLargeImage() throws Exception {
		open(MainActivity.class, null);
		assertEquals(View.VISIBLE, open(DetailActivity.class, element(0)).findViewById(R.id.image).getVisibility());
		// The bundled item 2 has no large image, so its button is hidden.
		assertEquals(View.GONE, open(DetailActivity.class, element(2)).findViewById(R.id.image).getVisibility());
		// An empty image-large element hides the button just as a missing one does.
		MainActivity.xmlDocument = doc("<item><title>a</title><description>d</description><image-large/></item>");
		assertEquals(View.GONE, open(DetailActivity.class, element(0)).findViewById(R.id.image).getVisibility());
	}

	@Test
	public void callerPicksTheListDocument() throws Exception {
		// All three lists are opened so that each document exists before the caller picks one.
		open(MainActivity.class, null);
		open(GamesActivity.class, null);
		open(PleasuresActivity.class, null);
		assertEquals("Pétanque", text(open(DetailActivity.class, element(0).putExtra("caller", "games")).getWindow().getDecorView(), R.id.title));
		assertEquals("Croissant", text(open(DetailActivity.class, element(0).putExtra("caller", "pleasures")).getWindow().getDecorView(), R.id.title));
		assertEquals("Paris", text(open(DetailActivity.class, element(0)).getWindow().getDecorView(), R.id.title));
		GamesActivity.xmlDocument = doc("<item><title>Boules</title><description>d</description><image-large>lyon-large.png</image-large></item>");
		DetailActivity d = open(DetailActivity.class, element(0).putExtra("caller", "games"));
		d.findViewById(R.id.image).performClick();
		// Reusing the started intent carries both the element and the caller extras into the image
		// screen.
		ImageActivity i = open(ImageActivity.class, started(d, ImageActivity.class, 0));
		assertEquals("Boules", text(i.getWindow().getDecorView(), R.id.title));
		i.findViewById(R.id.description).performClick();
		// The caller survives the round trip from detail to image and back.
		assertEquals("games", started(i, DetailActivity.class, 0).getStringExtra("caller"));
	}

	@Test
	public void detailAndImageWithoutElementCloseAtOnce() {
		open(MainActivity.class, null);
		// With no "element" extra, both screens finish at once.
		assertTrue(open(DetailActivity.class, new Intent()).isFinishing());
		assertTrue(open(ImageActivity.class, new Intent()).isFinishing());
	}
}
