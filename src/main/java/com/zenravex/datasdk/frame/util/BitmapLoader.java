/*
 * Downloads an image over HTTP with up to three attempts, decodes image files from disk, and
 * writes bitmaps out as PNG or JPEG. saveNetworkImage joins these steps: it calls downloadBitmap,
 * then saveBitmap, writing to the single ad file path from StorageDirs. downloadBitmap needs a
 * connected network and a client from NetworkImpl, and it shuts that client down after its loop.
 * Most failures are printed and turned into null or false; saveBitmap is the exception and passes
 * its IOException to the caller.
 */
package com.zenravex.datasdk.frame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenravex.datasdk.frame.http.network.NetworkImpl;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class BitmapLoader {

	/**
	 * @param url
	 *            连接地址
	 */
	public static Bitmap downloadBitmap(Context context, String url) {
		// Stays null unless a 200 response has content, and decodeStream can still return null if
		// that content is not an image.
		Bitmap bitmap = null;

		if(!NetworkImpl.isNetworkConnected(context))
			return null;
		HttpClient client = NetworkImpl.getNewHttpClient(context);
		if (client == null)
			return null;

		// Gives three attempts at most: a null response, a non-200 status, a 200 without content,
		// or a caught exception all move on to the next attempt.
		for (int retryCount = 0; retryCount < 3; retryCount++) {
			try {
				Logger.log("retryCount=" + retryCount);
				HttpResponse response = client.execute(new HttpGet(url));
				if (response == null)
					continue;

				int status = response.getStatusLine().getStatusCode();

				Logger.log("status=" + status);
				if (status == HttpStatus.SC_OK) {

					HttpEntity entity;
					InputStream is;
					if ((entity = response.getEntity()) != null) {
						if ((is = entity.getContent()) != null) {
							// Breaks after the first decode whatever it returns, so a 200 response
							// with undecodable content is not retried.
							bitmap = BitmapFactory.decodeStream(is);
							break;
						}
					}

				} else {
					HttpEntity entity;
					InputStream is;
					if ((entity = response.getEntity()) != null) {
						if ((is = entity.getContent()) != null) {
							// The error body is read in full and logged; readStream also closes
							// the stream.
							Logger.log(readStream(is));
						}
					}

				}

			} catch (SSLHandshakeException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs only after the loop, so the connections of every attempt are released together and
		// the client is never reused across calls.
		client.getConnectionManager().shutdown();

		return bitmap;
	}

	/**
	 * 根据图片路径生成一个图片对象
	 * 
	 * @param path
	 *            图片路径
	 */
	public static Bitmap decodeBitmapFile(String path) {
		// Null options means BitmapFactory's default full-size decoding.
		return decodeBitmap(path, null);
	}

	public static Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		InputStream stream = null;
		try {
			File file = new File(path);
			stream = new FileInputStream(file);
			// Options go straight to BitmapFactory, so callers can request subsampling or a
			// bounds-only decode.
			bitmap = BitmapFactory.decodeStream(stream, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	/**
	 * Lines are joined with no separator, so "a" and "b" on two lines become "ab"; the stream is
	 * closed on every path.
	 */
	private static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String data = "";
		StringBuilder sb = new StringBuilder();
		try {
			while ((data = reader.readLine()) != null) {
				sb.append(data);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/*save bitmap into local file*/
	public static void saveBitmap(String path, Bitmap bitmap, int ratio)
			throws IOException {
		if (bitmap != null) {
			// The output file is opened, and truncated, before compressing; a null bitmap leaves
			// the file untouched.
			FileOutputStream fos = new FileOutputStream(path);
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The format depends on whether ".png" appears anywhere in the lower-cased path,
				// so "x.PNG.tmp" gives PNG and everything else gives JPEG at quality ratio
				// (0–100).
				if (path.toLowerCase().indexOf(".png") != -1)
					bitmap.compress(Bitmap.CompressFormat.PNG, ratio, baos);
				else
					bitmap.compress(Bitmap.CompressFormat.JPEG, ratio, baos);
				// The image is compressed fully in memory, then written in one call.
				fos.write(baos.toByteArray());
			} finally {
				fos.close();
			}
		}
	}
	
	public static boolean saveNetworkImage(Context context, String url){
		boolean saveSuc = false;
		Bitmap bitmap = downloadBitmap(context, url);
		if(bitmap != null){
			// Always the same ad.jpg path, so each successful save overwrites the last one as a
			// JPEG at quality 100.
			File adFile = StorageDirs.getAdFile();
			if (adFile != null) {
				try {
					saveBitmap(adFile.getAbsolutePath(), bitmap, 100);
					saveSuc = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return saveSuc;
	}

}
