/*
 * Installs the bundled database by unzipping a raw resource into the app's databases directory,
 * replacing any file already there. onDataBase is the entry point. If the file exists, upDataBase
 * deletes it and calls onDataBase again, which then takes the copy branch; otherwise copyDataBase
 * extracts the archive. An IOException thrown by the copy is caught in onDataBase and reported as
 * false. getVersion reads the version table from whichever file this instance points at.
 */
package com.garsaria.dota2database.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garsaria.dota2database.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DataBaseInfo {

	private Context context;
	private File dataBasePath;
	private File dataBaseFile;
	private String dataBaseName;

	/**
	 * 构造函数,使用默认的数据库位置和文件名
	 * 
	 * @param context
	 */
	public DataBaseInfo(Context context) {
		this.context = context;
		// The databases folder sits beside the files folder under the app's data directory.
		dataBasePath = new File(context.getFilesDir().getParent()
				+ "/databases/");
		dataBaseName = "dota2database.db";
		dataBaseFile = new File(dataBasePath, dataBaseName);
	}

	/**
	 * 构造函数,可以指定位置和文件名
	 * 
	 * @param context
	 * @param dataBasePath
	 * @param dataBaseName
	 */
	public DataBaseInfo(Context context, File dataBasePath, String dataBaseName) {
		this.context = context;
		this.dataBasePath = dataBasePath;
		this.dataBaseName = dataBaseName;
		dataBaseFile = new File(dataBasePath, dataBaseName);
	}

	/**
	 * 检测和连接数据库,并返回是否成功
	 */
	public boolean onDataBase() {
		boolean isExist = checkDataBase();
		boolean isSucess = true;
		Log.v("数据库是否存在", "" + isExist);
		try {
			if (isExist) {
				// An existing file is always replaced, so each call rewrites the database from the
				// resource.
				isSucess = upDataBase();
			} else {
				copyDataBase();
			}
		} catch (IOException e) {
			e.printStackTrace();
			isSucess = false;
		}
		return isSucess;
	}

	/**
	 * 检测数据库文件是否存在
	 */
	public boolean checkDataBase() {
		return dataBaseFile.exists();
	}

	/**
	 * 从raw中解压文件到data下
	 * 
	 * @throws IOException
	 */
	public void copyDataBase() throws IOException {
		if (!dataBasePath.exists()) {
			// mkdir creates only the final folder, not any missing parents.
			dataBasePath.mkdir();
		}

		int count = -1;
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(dataBaseFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		InputStream is = context.getResources().openRawResource(
				R.raw.dota2database);
		byte[] buffer = new byte[8192];

		BufferedInputStream bis = new BufferedInputStream(is);
		ZipInputStream zis = new ZipInputStream(bis);
		ZipEntry zEntry;
		try {
			// Every entry, whatever its name, is written into the one output file in archive
			// order.
			while ((zEntry = zis.getNextEntry()) != null) {
				if (zEntry.isDirectory()) {
					dataBasePath.mkdirs();
				}
				// read returns -1 at the end of the current entry, which ends this loop before
				// closeEntry moves to the next entry.
				while ((count = zis.read(buffer)) > 0) {
					os.write(buffer, 0, count);
					os.flush();
				}
				zis.closeEntry();
			}
		} catch (IOException e) {
			// Read and write errors reach onDataBase, which reports the setup as failed.
			e.printStackTrace();
			throw e;
		} finally {
			// Closing zis also closes the streams it wraps, so the later closes act on streams
			// that are already closed.
			zis.close();
			bis.close();
			is.close();
			if (os != null) {
				os.close();
			}
		}
	}

	/**
	 * 升级数据库,删除原来的数据库文件后重新拷贝
	 */
	public boolean upDataBase() {
		boolean isSuccess = false;
		// After the delete, onDataBase finds no file and takes the copy branch, whose result this
		// returns.
		dataBaseFile.delete();
		isSuccess = onDataBase();
		return isSuccess;
	}

	public double getVersion() {
		// Uses dataBaseFile, which can differ from DataBase's fixed path when the three-argument
		// constructor was used.
		SQLiteDatabase sdb = SQLiteDatabase.openOrCreateDatabase(dataBaseFile,
				null);
		Cursor cursor = sdb.query("version", null, null, null, null, null, null);
		cursor.moveToNext();
		double number = cursor.getDouble(0);
		cursor.close();
		sdb.close();
		return number;
	}
}
