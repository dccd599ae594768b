/*
 * Reads and writes log files in a directory under the external storage root. Each method first
 * checks that storage is mounted, then appends logDirPath to the root path. saveFile writes one
 * file, getFileContentList reads every regular file, and clearFileDir deletes the directory's
 * entries. When storage is unmounted, the writers do nothing and the readers return null.
 */
package com.qualatra.sy.logcollect.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ExternalStorageUtils {
	private static final String TAG = "ExternalStorageUtils";
	private ExternalStorageUtils() {

	}

	/**
	 * 把目标字符串保存到外存上。
	 * 
	 * @param content
	 *            目标字符串。
	 */
	public final static void saveFile(String logDirPath, String fileName, String content) {
		FileOutputStream fos = null;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// Paths are plain string concatenation, so logDirPath must start and end with a
				// separator; "/demo/" and "a.log" give root + "/demo/a.log".
				String path = Environment.getExternalStorageDirectory().getPath() + logDirPath;
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The stream is opened without append, so an existing file of the same name is
				// overwritten.
				fos = new FileOutputStream(path + fileName);
				// Encodes with the platform default charset, the same one getFileContent decodes
				// with.
				fos.write(content.getBytes());
			}
		} catch (Exception ex) {
			Log.w(TAG, ex);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ex) {
					Log.w(TAG, ex);
				}
			}
		}
	}

	/**
	 * 从外存中取得指定目录下的文件集合。
	 * 
	 * @return 指定目录下的文件集合。
	 */
	public final static File[] getFiles(String logDirPath) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getPath() + logDirPath;
			File dir = new File(path);
			if (dir.exists()) {
				// Only regular files are returned; subdirectories are skipped.
				return dir.listFiles(new FileFilter() {
					@Override
					public boolean accept(File pathname) {
						return pathname.isFile();
					}

				});
			}
		}
		return null;
	}

	/**
	 * 从外存中取得指定目录下的文件内容集合。
	 * 
	 * @return 指定目录下的文件内容集合。
	 */
	public final static String[] getFileContentList(String logDirPath) {
		File[] files = getFiles(logDirPath);
		if(files != null){
			// Entries line up by index with the files array. An entry is null when that file could
			// not be opened or read.
			String[] fileContentList = new String[files.length];
			
			for (int i = 0, length = fileContentList.length; i < length; i++) {
				fileContentList[i] = getFileContent(files[i]);
			}
			return fileContentList;
		}
		return null;
	}

	/**
	 * 从外存中取得指定的文件内容。
	 * 
	 * @return 指定的文件内容。
	 */
	private final static String getFileContent(File file) {
		String content = null;
		BufferedReader br = null;
		try {
			StringBuilder sb = new StringBuilder();
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

			// readLine strips line terminators, so each line is followed by a newline.
			for (String lineTxt = null; (lineTxt = br.readLine()) != null;) {
				sb.append(lineTxt).append('\n');
			}

			content = sb.toString();
		} catch (FileNotFoundException fnfe) {
			Log.w(TAG, fnfe);
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException ex) {
					Log.w(TAG, ex);
				}
			}
		}

		return content;
	}

	/**
	 * 清空外存上的指定路径中的文件。
	 */
	public final static void clearFileDir(String logDirPath) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getPath() + logDirPath;
			File dir = new File(path);
			if (dir.exists()) {
				// File.delete does not remove non-empty directories, so only files and empty
				// subdirectories are deleted.
				for (File f : dir.listFiles()) {
					f.delete();
				}
			}
		}
	}
}
