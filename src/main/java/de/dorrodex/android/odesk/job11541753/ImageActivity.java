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

import org.w3c.dom.Element;

public class ImageActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		// This is a position in MainActivity's document, or -1 when the extra is missing.
		final int index = getIntent().getIntExtra("element", -1);
		
		if (index == -1)
			finish();
		else {
			try {
				// The index is resolved against MainActivity's document only.
				Element item = (Element) MainActivity.xmlDocument.getDocumentElement().getElementsByTagName("item").item(index);
				((ImageView)findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeStream(getAssets().open(item.getElementsByTagName("image-large").item(0).getFirstChild().getNodeValue())));
				((TextView)findViewById(R.id.title)).setText(item.getElementsByTagName("title").item(0).getFirstChild().getNodeValue());
				findViewById(R.id.description).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ImageActivity.this, DetailActivity.class).putExtra("element", index));
						// Closing here keeps the image and detail screens from stacking.
						finish();
					}
				});
				
				Helper.setupAd(this);
			}
			catch (Exception e) {
				// A load error is logged, and the screen stays open.
				Log.e(getPackageName(), "Error loading xml", e);
			}
		}
	}
}
