/*
 * Base for AsyncTasks that POST an encoded, compressed string and read back a gzip-compressed,
 * encoded reply. postRequest builds and sends the request and returns the raw body stream.
 * readResponse gunzips that stream, reads it as UTF-8 and decodes it. Subclasses call the two in
 * that order from their background method, passing the stream from one to the other.
 */
package com.zenravex.datasdk.frame.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.http.network.NetworkImpl;
import com.zenravex.encrypt.Encrypt2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public abstract class HttpPostTask extends AsyncTask<String, Void, String>{
	
	/**
	 * Reads the whole stream into memory in 1 KB chunks. Returns null for a null stream or on any
	 * IOException, including input that is not gzip data. Closing the GZIPInputStream also closes
	 * the stream passed in.
	 */
	public static byte[] gunzip(InputStream gzipStream){
		byte[] buffer = null;
		if(gzipStream != null){
			try{
				GZIPInputStream gzipin = new GZIPInputStream(gzipStream);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				// read returns -1 at the end of the data, and that ends the loop.
				for(int n;(n=gzipin.read(b))>0;){
					baos.write(b,0,n);
				}
				gzipin.close();
				baos.close();
				buffer = baos.toByteArray();
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer;
	}
	
	// Sends the encrypted, compressed body; tries the request up to two times.
	protected InputStream postRequest(Context context,String url,String paramForPost){
        // Without a connection no request is made, and null is returned just as for a failed
        // request.
        if (!NetworkImpl.isNetworkConnected(context)) {
        	
        	Logger.error("No network ");
        	
            return null;
        }
        
        HttpClient httpClient = NetworkImpl.getNewHttpClient(context);
        
        // A null or empty URL also returns null before anything is sent.
        if (httpClient == null || TextUtils.isEmpty(url)) {
            Logger.error("Get clinet fail");
            return null;
        }

        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Content-Type", "text/json");
        // With a null body no entity is set, so the POST goes out with no content.
        if (paramForPost != null) {
			try{
				// The body is encoded first and then compressed into the byte buffer. Encode,
				// compress and readResponse's decode all pass the same second argument.
				String encoded = Encrypt2.encode(paramForPost, "1");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Encrypt2.compress(baos, encoded, "1");
				byte[] buffer = baos.toByteArray();
				// The header carries the compressed size as text, so a 312-byte body sends "312".
				httpPost.setHeader("byteslength", ""+buffer.length);
	            ByteArrayEntity bae = new ByteArrayEntity(buffer);
	            httpPost.setEntity(bae);
			}catch (Exception e) {
				Logger.error("e-->"+e.getMessage());
				e.printStackTrace();
				return null;
			}
        }
        int retryCount = 0;
        // There are two attempts. A non-200 status and an I/O error each cost one attempt plus a
        // 500 ms pause, so a total failure returns null after about one second plus request time.
        while (retryCount <2) {
            try {
                HttpResponse response = httpClient.execute(httpPost);
                int status = response.getStatusLine().getStatusCode();
                Logger.info("status == " + status);
                if (status == HttpStatus.SC_OK) {
                    // The stream is returned unread, and the caller must consume it while the
                    // response is still open.
                    return response.getEntity().getContent();
                }
            } catch (ClientProtocolException e) {
                Logger.error("e-->ClientProtocolException");
                e.printStackTrace();
            } catch (IOException e) {
            	Logger.error("e-->IOException");
                e.printStackTrace();
            }
            
            try {
				// An interrupt (a cancel with interruption) ends the attempts and is kept on the thread.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Logger.error("e-->InterruptedException");
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return null;
			}
            retryCount++;
        }

        return null;
    }
	
	// Unzips and decrypts the response body.
	protected String readResponse(InputStream inputStream){
		String ret = null;
		if(inputStream != null){

			byte[] buffer = gunzip(inputStream);
			if(buffer != null && buffer.length > 0){
				String r = null;
				try {
					r = new String(buffer,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try{
					ret = Encrypt2.decode(r, "1");
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

}
