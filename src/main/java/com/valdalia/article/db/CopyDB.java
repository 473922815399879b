package com.valdalia.article.db;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyDB {

	private String dbDestination;
	private String dbAssetFileName;

	public CopyDB(String fileName, String destination) {
		dbDestination = destination;
		dbAssetFileName = fileName;
	}

	// DBコピーを行う
	public void copyDb(Activity act, boolean isOverWrite) {

		File file = new File(dbDestination);
		
		// An existing file is replaced only when isOverWrite is true; a missing file is always
		// copied.
		if (file.exists()) {
			if (isOverWrite){
				file.delete();
				this.copyDb(act, file);
			}
		} else {
			this.copyDb(act, file);
		}
	}

	private void copyDb(Activity act, File file) {

		// AssetManager を取り出す
		AssetManager assetMng = act.getAssets();

		try {

			// Create parent directories first so the output stream can open the path.
			file.getParentFile().mkdirs();
			file.createNewFile();

			// Assetの Inputstream を取り出す
			InputStream istream = assetMng.open(dbAssetFileName);
			BufferedInputStream bufstr = new BufferedInputStream(istream);

			// アプリケーション固有のパスに出力
			FileOutputStream fileout = new FileOutputStream(file);
			BufferedOutputStream bufout = new BufferedOutputStream(fileout);

			// ファイルをコピー
			byte[] buff = new byte[1024];
			int size;
			// Copy in 1024-byte chunks until read returns -1, writing only size bytes because the
			// last chunk is usually short.
			while (-1 != (size = bufstr.read(buff, 0, buff.length))) {
				bufout.write(buff, 0, size);
			}
			// リソースを解放する
			bufout.flush();
			fileout.close();
			bufout.close();

			istream.close();
			bufstr.close();

		} catch (IOException e) {
			// The exception is printed and not rethrown, so the method returns normally either
			// way. The partial file is removed so that the next call copies it again.
			e.printStackTrace();
			file.delete();
		}
	}
}
