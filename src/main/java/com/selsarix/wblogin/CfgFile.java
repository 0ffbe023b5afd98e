/*
 * Stores the login values as an XML properties file at one path. saveDataIntoFile writes the
 * values and readFile copies them back into a caller's UserInfo. createFile builds a UserInfo and
 * saves it. A null string is left out when writing, so it reads back as null again.
 */
package com.selsarix.wblogin;

import com.selsarix.ccapi.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 登录信息文件: 五个值以XML保存
 */
public class CfgFile {
	private final File file;

	public CfgFile(String path) {
		file = new File(path);
	}

	public boolean isexists() {
		return file.exists();
	}

	public void createFile(int loginstatus, String mac, String barcode, String tel, String userlever) throws IOException {
		saveDataIntoFile(new UserInfo(loginstatus, mac, barcode, tel, userlever));
	}

	public void saveDataIntoFile(UserInfo userinfo) throws IOException {
		Properties p = new Properties();
		p.setProperty("loginstatus", String.valueOf(userinfo.loginstatus));
		put(p, "mac", userinfo.mac);
		put(p, "barcode", userinfo.barcode);
		put(p, "tel", userinfo.tel);
		put(p, "userlever", userinfo.userlever);
		// Missing parent directories are created first. A failed mkdirs is not checked here; it
		// shows up when the open below throws.
		file.getParentFile().mkdirs();
		// Opening the stream truncates the file, so each save replaces the whole file.
		OutputStream out = new FileOutputStream(file);
		try {
			p.storeToXML(out, null);
		} finally {
			out.close();
		}
	}

	/**
	 * Fills userinfo from the file; with no file its fields stay as they are.
	 */
	public void readFile(UserInfo userinfo) {
		// A missing file returns at once and leaves the caller's values untouched.
		if (!file.exists())
			return;
		Properties p = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				p.loadFromXML(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A read failure also leaves userinfo unchanged, the same as a missing file.
			e.printStackTrace();
			return;
		}
		userinfo.loginstatus = Integer.parseInt(p.getProperty("loginstatus"));
		userinfo.mac = p.getProperty("mac");
		userinfo.barcode = p.getProperty("barcode");
		userinfo.tel = p.getProperty("tel");
		userinfo.userlever = p.getProperty("userlever");
	}

	/**
	 * Properties rejects null values, which is why null values are skipped.
	 */
	private static void put(Properties p, String key, String value) {
		if (value != null)
			p.setProperty(key, value);
	}
}
