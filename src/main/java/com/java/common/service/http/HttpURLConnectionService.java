/*
 * Performs blocking HTTP GET and form-encoded POST requests with HttpURLConnection and packs the
 * status code and body into a Result. Both request methods share readContent for the body, which
 * is read only on a 200 response. Both use one timeout value for connecting and for reading. Each
 * call opens its own connection and disconnects it before returning, so an instance holds no state
 * beyond the timeout.
 */
package com.java.common.service.http;

import com.java.common.service.Result;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpURLConnectionService {
	private static final String GET = "GET";
	private static final String POST = "POST";
	
	//MilliSecond
	private int connectTimeout = 1000 * 26;
	
	public HttpURLConnectionService() {
	}
	
	/**
	 * Timeout in milliseconds, applied to connect and read alike; the default is 26000.
	 */
	public HttpURLConnectionService( int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}
	
	
	/**
	 * send a GET request to urlStr
	 */
	public Result loadGetRequest( String urlStr ) throws IOException, Exception{
		//初始化
		Result result = new Result();
		result.requestContent = urlStr;
		
		//创建URL对象
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			// A malformed URL is rethrown as a plain Exception carrying only the message.
			throw new Exception(e1.getMessage());
		}
		
		//连接网络
		HttpURLConnection connection = null;
		
		try {
			//打开连接
			connection = (HttpURLConnection) url.openConnection();
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new Exception(e1.getMessage());
		}
		
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(connectTimeout);
		connection.setUseCaches(false);
		
		try {
			connection.setRequestMethod(GET);
		} catch (ProtocolException e) {
			// GET is already the default method of an HttpURLConnection, so this exception is only
			// printed.
			e.printStackTrace();
		}
		
		try {
			result.status = connection.getResponseCode(); //获取response码
			// For any status other than 200, the Result carries only the status and resultContent
			// is left unset; the finally block still disconnects.
			if ( result.status != HttpURLConnection.HTTP_OK) {
				return result;
			}
			result.resultContent = readContent(connection);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			if( connection != null ) {
				connection.disconnect(); //关闭
			}
		}
		
		return result;
	}
	
	public String readContent ( HttpURLConnection connection ) throws IOException {
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader br = null;
		
		try {
			inputStream = connection.getInputStream();
			inputStreamReader = new InputStreamReader(inputStream);
			br = new BufferedReader(inputStreamReader);
			
			StringBuilder stringBuilder = new StringBuilder();
			String inputLine;
			// Decodes with the platform default charset and ends every line with "\n", whatever
			// line endings the server sent.
			while ((inputLine = br.readLine()) != null) {
				stringBuilder.append(inputLine + "\n");
			}
			return stringBuilder.toString();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			// Closing the BufferedReader already closes the reader and stream beneath it; the
			// later closes only repeat that.
			if (br != null) {
				br.close();
			}
			if (inputStreamReader != null) {
				inputStreamReader.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}
	
	/**
	 * post data to urlStr
	 * @param urlStr
	 * @param data2post // e.g. "par1=value1&par2=value2"
	 */
	public Result sendPostRequest( final String urlStr, final String data2post) throws IOException, Exception{
		//初始化
		Result result = new Result();
		
		
		//创建URL对象
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			throw new Exception(e1);
		}
		
		//连接网络
		HttpURLConnection connection = null;
		
		try {
			//打开连接
			connection = (HttpURLConnection) url.openConnection();
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		}
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(connectTimeout);
		connection.setRequestMethod(POST);
		connection.setUseCaches(false);
		connection.setInstanceFollowRedirects(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		
		// The body is sent only for a non-empty string; otherwise the POST goes out with no body.
		if( data2post != null && !"".equals(data2post)){
            DataOutputStream dataoutputstream;
            try {
	      		//把参数写入请求体
	      		dataoutputstream = new DataOutputStream(connection.getOutputStream());
				// writeBytes drops the high byte of each char, so only ASCII text, such as
				// URL-encoded form data, is sent unchanged.
				dataoutputstream.writeBytes(data2post);
	            dataoutputstream.flush();
            } catch (IOException e1) {
				e1.printStackTrace();
				// On a write failure the connection is released before the exception is rethrown.
				connection.disconnect();
				throw e1;
			}
  				
            if(dataoutputstream != null)
            try {
				dataoutputstream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
				throw e1;
			}
		}
		
		try {
			result.status = connection.getResponseCode(); //获取response码
			// As with GET, only a 200 response has its body read; other statuses are returned with
			// just the status.
			if ( result.status == HttpURLConnection.HTTP_OK) {
				result.resultContent = readContent(connection);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			connection.disconnect();
		}
		return result;
	}
}
