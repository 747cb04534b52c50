/*
 * Shows one item's large picture and title. The picture is decoded from the asset whose path is
 * the text of the item's "image-large" element. The document is chosen from "caller" and the item
 * from "element", the same way as in DetailActivity. Tapping the description view goes back to
 * DetailActivity with the same extras and closes this screen.
 */
package de.dorrodex.android.odesk.job11541753;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draderen.french.R;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ImageActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		// This is a position in the document of the list that the "caller" extra names, as in
		// DetailActivity, or -1 when the extra is missing.
		final int index = getIntent().getIntExtra("element", -1);
		// This is kept in a final local so the click listener can pass it on.
		final String caller = getIntent().getStringExtra("caller");
		Document doc;
		if ("games".equals(caller)) {
			doc = GamesActivity.xmlDocument;
		}
		else if ("pleasures".equals(caller)) {
			doc = PleasuresActivity.xmlDocument;
		}
		else {
			doc = MainActivity.xmlDocument;
		}
		
		if (index == -1)
			finish();
		else {
			try {
				Element item = (Element) doc.getDocumentElement().getElementsByTagName("item").item(index);
				// The element's text is used as a path into the app's assets.
				InputStream in = getAssets().open(item.getElementsByTagName("image-large").item(0).getFirstChild().getNodeValue());
				((ImageView)findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeStream(in));
				// The stream can be closed here because the decode has already read it in full.
				in.close();
				((TextView)findViewById(R.id.title)).setText(item.getElementsByTagName("title").item(0).getFirstChild().getNodeValue());
				findViewById(R.id.description).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The caller is forwarded so the detail screen reads the same document.
						startActivity(new Intent(ImageActivity.this, DetailActivity.class).putExtra("element", index).putExtra("caller", caller));
						finish();
					}
				});
				
				Helper.setupAd(this);
			}
			catch (Exception e) {
				// A failure is logged and the screen stays open, showing whatever was set before
				// the error.
				Log.e(getPackageName(), "Error loading xml", e);
			}
		}
	}
}
