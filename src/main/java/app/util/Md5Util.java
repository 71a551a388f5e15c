package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Md5工具类
 */
public class Md5Util {
	/**
	 *
	 * 获得文件夹中各文件的md5码
	 *
	 * @param fileDir
	 * @param listChild
	 *            :true=考虑子文件，false=不考虑子文件
	 * @return 文件路径到md5码的映射，非文件夹时返回null
	 */
	public static Map<String, String> listFileMd5s(File fileDir, boolean listChild) {
		// Returns null for a non-directory, so the recursive call below only ever receives
		// directories.
		if (!fileDir.isDirectory()) {
			return null;
		}
		Map<String, String> merge = new HashMap<String, String>();
		File[] fs = fileDir.listFiles();
		for (int i = 0; i < fs.length; i++) {
			File file = fs[i];
			// With listChild false, subdirectories go to fileMd5, which returns null for them, so
			// they are skipped.
			if (file.isDirectory() && listChild) {
				merge.putAll(listFileMd5s(file, listChild));
			} else {
				String fileMd5 = fileMd5(file);
				if (fileMd5 != null) {
					merge.put(file.getPath(), fileMd5);
				}
			}
		}
		return merge;
	}

	/**
	 * 获得单个文件的md5码
	 *
	 * @param file
	 * @return md5码，非文件或读取失败时返回null
	 */
	public static String fileMd5(File file) {
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			// Reads in 1 KB chunks, so large files are never held in memory whole.
			digest = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		BigInteger bigInt = new BigInteger(1, digest.digest());
		// Pads with leading zeros, so this text is always 32 characters.
		return String.format("%032x", bigInt);
	}

	/**
	 * Takes the passed input and MD5 hashes it, resulting in the signature for
	 * the data.
	 *
	 * @param input
	 *            The data to be MD5 hashed.
	 * @return The MD5 hash of input.
	 */
	public static String stringMd5(String input) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		}
		// getBytes uses the platform default charset, so non-ASCII input hashes by that encoding.
		byte[] bytes = digest.digest(input.getBytes());
		// Create Hex String
		StringBuilder hexString = new StringBuilder(40);
		for (byte b : bytes) {
			int bi = b & 0xFF;
			// Pads each byte to two hex digits, e.g. 0x0A gives "0a", so the result is always 32
			// characters.
			if (bi >> 4 == 0) {
				hexString.append("0");
				hexString.append(Integer.toHexString(bi));
			} else {
				hexString.append(Integer.toHexString(bi));
			}
		}
		return hexString.toString();
	}
}
