package de.dorrodex.android.odesk.job11541753;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A process-wide cache of decoded asset bitmaps, keyed by asset path. Soft references let the VM
 * reclaim them under memory pressure.
 */
public class ImageCache {
	public static ImageCache INSTANCE = new ImageCache();
	private Map<String, SoftReference<Bitmap>> mCache = new HashMap<String, SoftReference<Bitmap>>();
	
	private ImageCache() {}
	
	public Bitmap getImage(Context c, String path) throws Exception {
		// The bitmap is decoded again when the path is new or its bitmap has been reclaimed. An
		// asset that does not decode throws, like one that does not open.
		if (!mCache.containsKey(path) || mCache.get(path).get() == null) {
			InputStream in = c.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null)
				throw new IOException("Unreadable image " + path);
			mCache.put(path, new SoftReference<Bitmap>(bitmap));
		}
		return mCache.get(path).get();
	}
}
