/*
 * Shows the title and description of one item from an XML document that a list screen has already
 * parsed, with a link to that item's large image. The "caller" extra picks which static document
 * to read, and "element" is the item's position among that document's "item" elements. The list
 * activity must have run first, because its static field is read directly here. Tapping the image
 * view starts ImageActivity with the same two extras and closes this screen, so the two screens
 * swap rather than stack.
 */
package de.dorrodex.android.odesk.job11541753;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.draderen.french.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		// -1 is the default when no "element" extra is present, and it closes the screen below.
		final int index = getIntent().getIntExtra("element", -1);
		Document doc;
		
		if ("games".equals(getIntent().getStringExtra("caller"))) {
			doc = GamesActivity.xmlDocument;
		}
		else if ("pleasures".equals(getIntent().getStringExtra("caller"))) {
			doc = PleasuresActivity.xmlDocument;
		}
		else {
			// MainActivity sends no "caller" extra, so a null caller ends up here.
			doc = MainActivity.xmlDocument;
		}
		
		if (index == -1)
			finish();
		else {
			try {
				// The position counts every "item" descendant of the root in document order, the
				// same order the sending list's adapter uses.
				Element item = (Element) doc.getDocumentElement().getElementsByTagName("item").item(index);
				((TextView)findViewById(R.id.description)).setText(Html.fromHtml(item.getElementsByTagName("description").item(0).getFirstChild().getNodeValue().replace("\n", "<br>")));
				((TextView)findViewById(R.id.title)).setText(item.getElementsByTagName("title").item(0).getFirstChild().getNodeValue());
				
				findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(DetailActivity.this, ImageActivity.class).putExtra("element", index).putExtra("caller", getIntent().getStringExtra("caller")));
						finish();
					}
				});
				
				// ImageActivity opens the "image-large" text as an asset path, so the link is
				// hidden when that element or its text is absent.
				if (item.getElementsByTagName("image-large").item(0) == null || item.getElementsByTagName("image-large").item(0).getFirstChild() == null) {
					findViewById(R.id.image).setVisibility(View.GONE);
				}
				
				Helper.setupAd(this);
			}
			catch (Exception e) {
				// A missing title or description makes the chained calls throw; the error is
				// logged and the screen closes.
				Log.e(getPackageName(), "Error loading xml", e);
				finish();
			}
		}
	}
}
