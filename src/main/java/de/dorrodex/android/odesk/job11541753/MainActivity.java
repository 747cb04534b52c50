/*
 * Lists up to 30 items from the asset data.xml, each row with a title and a small image. The file
 * is parsed into a static Document that DetailActivity and ImageActivity use when no caller is
 * given. Thumbnails come through ImageCache, keyed by the text of "image-small", and a platform
 * icon is shown when one cannot be loaded. Rows alternate between two background colours.
 */
package de.dorrodex.android.odesk.job11541753;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draderen.french.R;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MainActivity extends ListActivity {
	/**
	 * This field is static so the detail and image screens can read it, and each onCreate replaces
	 * it.
	 */
	public static Document xmlDocument;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		try {
			InputStream in = getAssets().open("data.xml");
			xmlDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
		}
		catch (Exception e) {
			Log.e(getPackageName(), "Error loading xml", e);
		}
		setListAdapter(new XMLAdapter());
		
		Helper.setupAd(this);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// No "caller" extra is sent, so the detail screens fall through to this activity's
		// document.
		startActivity(new Intent(this, DetailActivity.class).putExtra("element", position));
	}
	
	private class XMLAdapter extends ArrayAdapter<Element> {
		public XMLAdapter() {
			super(MainActivity.this, R.layout.main_item);
		}
		
		@Override
		public int getCount() {
			// With 45 items this returns min(30, 45) = 30, and with 12 it returns 12. Positions
			// therefore stay below 30.
			return Math.min(30, xmlDocument.getDocumentElement().getElementsByTagName("item").getLength());
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.main_item, parent, false);
				// The holder keeps the title and image views so a recycled row skips the lookups.
				v.setTag(new ViewHolder(v));
			}
			ViewHolder holder = (ViewHolder)v.getTag();
			
			Element item = (Element) xmlDocument.getDocumentElement().getElementsByTagName("item").item(position);
			holder.title.setText(item.getElementsByTagName("title").item(0).getFirstChild().getNodeValue());
			try {
				// ImageCache keeps a soft reference per path, so scrolling back reuses a decoded
				// bitmap unless its memory was reclaimed. It throws when the asset is missing or
				// cannot be decoded.
				holder.image.setImageBitmap(ImageCache.INSTANCE.getImage(getContext(), item.getElementsByTagName("image-small").item(0).getFirstChild().getNodeValue()));
			}
			catch (Exception e) {
				Log.e(getPackageName(), "Error loading image", e);
				// The fallback is set on every failure so a recycled row does not keep another
				// item's picture.
				holder.image.setImageResource(android.R.drawable.ic_menu_gallery);
			}
			
			// Even positions get #6464c8 and odd positions #acadaf, set on every call because rows
			// are recycled.
			if (position % 2 == 0)
				v.setBackgroundColor(Color.parseColor("#6464c8"));
			else
				v.setBackgroundColor(Color.parseColor("#acadaf"));
						
			return v;
		}
		
		private class ViewHolder {
			public TextView title;
			public ImageView image;
			
			public ViewHolder(View v) {
				title = v.findViewById(R.id.title);
				image = v.findViewById(R.id.image);
			}
		}
	}
}
