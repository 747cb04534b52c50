/*
 * Lists the titles of every "item" in the asset games.xml. The file is parsed once per creation
 * into a static Document, which DetailActivity and ImageActivity later read by position. A tap
 * passes that position together with the caller "games" so those screens choose this document. The
 * adapter keeps no items of its own: each call reads the count and the row data from the DOM.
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
import android.widget.ListView;
import android.widget.TextView;

import com.draderen.french.R;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GamesActivity extends ListActivity {
	/**
	 * This field is static so other screens can index it without the document being passed to
	 * them, and each onCreate replaces it.
	 */
	public static Document xmlDocument;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		try {
			InputStream in = getAssets().open("games.xml");
			xmlDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
		}
		catch (Exception e) {
			Log.e(getPackageName(), "Error loading xml", e);
		}
		// The ArrayAdapter is created empty, and getCount below supplies the real size.
		setListAdapter(new XMLAdapter());
		
		Helper.setupAd(this);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The list position doubles as the item index that DetailActivity looks up.
		startActivity(new Intent(this, DetailActivity.class).putExtra("element", position).putExtra("caller", "games"));
	}
	
	private class XMLAdapter extends ArrayAdapter<Element> {
		public XMLAdapter() {
			super(GamesActivity.this, R.layout.main_item);
		}
		
		@Override
		public int getCount() {
			// Unlike MainActivity, which caps its list at 30, this count has no limit.
			return xmlDocument.getDocumentElement().getElementsByTagName("item").getLength();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.main_item, parent, false);
				// Storing the holder as the tag lets a recycled row skip the view lookup.
				v.setTag(new ViewHolder(v));
			}
			ViewHolder holder = (ViewHolder)v.getTag();
			
			Element item = (Element) xmlDocument.getDocumentElement().getElementsByTagName("item").item(position);
			holder.title.setText(item.getElementsByTagName("title").item(0).getFirstChild().getNodeValue());
			
			// Position 0 gets #6464c8 and position 1 gets #acadaf. A colour is set on every call
			// because a recycled row may still carry the other one.
			if (position % 2 == 0)
				v.setBackgroundColor(Color.parseColor("#6464c8"));
			else
				v.setBackgroundColor(Color.parseColor("#acadaf"));
			
			// The shared row layout has an image view, but this list shows titles only.
			v.findViewById(R.id.image).setVisibility(View.GONE);
						
			return v;
		}
		
		private class ViewHolder {
			public TextView title;
			
			public ViewHolder(View v) {
				title = v.findViewById(R.id.title);
			}
		}
	}
}
