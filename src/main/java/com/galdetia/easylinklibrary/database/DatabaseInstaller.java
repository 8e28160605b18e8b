/*
 * Copies a database bundled as a raw resource into the app's database folder as myapp.db, but only
 * when that file has no content yet.
 */
package com.galdetia.easylinklibrary.database;

import android.content.Context;

import com.galdetia.easylinklibrary.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseInstaller {
	/**
	 * Size in bytes of the single read buffer allocated for each copy.
	 */
	private final int bufferSize=400000;
	private Context appContext;
	
	public DatabaseInstaller(Context appContext){
		this.appContext = appContext;
	}
	
	/**
	 * Streams the resource into fos in buffer-sized chunks until read returns a non-positive
	 * count; fos stays open for the caller to flush and close.
	 */
	private void copyRawResource(FileOutputStream fos, byte[] buffer,int resId) throws IOException {
		InputStream in = appContext.getResources().openRawResource(resId);
		int length;
		while((length=in.read(buffer))>0){
			fos.write(buffer, 0, length);
		}
		in.close();
	}
	
	/**
	 * False when the copy failed; the partial file is then removed, so that the next call copies
	 * again.
	 */
	public boolean installDatabase() {
		File dir = appContext.getDatabasePath("myapp.db").getParentFile();
		if (!dir.isDirectory())
			dir.mkdir();
		String dbPath = appContext.getDatabasePath("myapp.db").getPath();
		try {
			File dbFile = new File(dbPath);
			// A missing file also reports length 0, so both a fresh install and an empty leftover
			// file trigger the copy.
			if (dbFile.length() == 0) {  
				FileOutputStream fos = new FileOutputStream(dbPath);
				copyRawResource(fos, new byte[bufferSize],R.raw.citychina);
				fos.flush();
				fos.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		new File(dbPath).delete();
		return false;
	}
}
