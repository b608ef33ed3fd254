/*
 * Writes a bitmap, or a capture of a view, to a JPEG at a fixed path on external storage and
 * returns that file. The view overload captures the view through its drawing cache and then hands
 * the bitmap to the bitmap overload.
 */
package com.ralvetia.rimblade_lib.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShot {
	public static File snap(View view) {
		// Lays the view out at its measured size so the cache bitmap is captured with those
		// bounds.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);

		Bitmap bm = view.getDrawingCache();

		File file = snap(bm);

		view.setDrawingCacheEnabled(false);

		return file;
	}

	public static File snap(Bitmap bm) {
		String filePath = Environment.getExternalStorageDirectory()+"/Rimblade";

		// The folder and file name are fixed, so each call overwrites the previous
		// achievement.jpg.
		final String fileName = "achievement.jpg";

		File folder = new File(filePath);
		folder.mkdirs();

		File file = new File(folder.getAbsolutePath(), fileName);
		try {
			file.createNewFile();

			try (FileOutputStream ostream = new FileOutputStream(file)) {
				bm.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
			}

			// The bitmap is recycled after writing, so callers must not draw it again; any
			// exception skips this step and is only logged, and the file is returned either way.
			bm.recycle();

			System.gc();
			System.gc();
			System.gc();
		} catch (Exception e) {
			Log.i("ScreenShot", "Trouble generating screenshot: "+ e.getMessage());
			e.printStackTrace();
		}

		return file;
	}

}
