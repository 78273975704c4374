package com.java.common.service.http;

import com.java.common.service.Result;
import com.java.common.service.Service;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class HttpService {
	/**
	 * The multi-argument URI constructor percent-encodes characters that are illegal in each part,
	 * such as JSON braces and quotes. It also quotes the '%' of each escape already in the URL, so
	 * those escapes are given back as they were. On any failure, the input is returned unchanged.
	 */
	private String toURIStr( String sURL){
		// compose URI , 对URL中的非法字符进行转义
		try {
			URL url = new URL(sURL);
			String uriStr = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(),
					url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toString();
			return uriStr.replaceAll("%25([0-9A-Fa-f]{2})", "%$1");
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sURL;
	}
	
	
	/**
	 * 同步通过网络 Get 获取数据
	 */
	private String loadData(Parameters parameters) throws IOException, Exception {
		
		HttpParametersService httpParametersService = new HttpParametersService();
		String url = null;
		// If this throws, url stays null, and the request below then fails with an Exception.
		try {
			url = httpParametersService.toJsonStringParameter(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		url = toURIStr(url);
		
		System.out.println("url = " + url);
		
		HttpURLConnectionService urlConnectionService = new HttpURLConnectionService();
		Result result = urlConnectionService.loadGetRequest(url);
		// resultContent is only filled on HTTP 200.
		return result.resultContent;
	}
	
	/** 
	 * 同步通过网络 Get 获取数据
	 * @param parameters 网络请求用参数
	 * @return 网络返回数据
	 */
	public String loadNetWorkData(Parameters parameters) throws IOException, Exception {
		
		return loadData(parameters);
	}
	
	/**
	 * 同步通过网络 Get 获取数据
	 */
	public String loadNetWorkData(String urlStr) throws IOException, Exception {
		// A null URL gives "" without any request being made.
		if( urlStr == null )
			return "";
		
		urlStr = toURIStr(urlStr);
		
		HttpURLConnectionService urlConnectionService = new HttpURLConnectionService();
		Result result = urlConnectionService.loadGetRequest(urlStr);
		return result.resultContent;
	}

	
	/**
	 * 同步获取网络数据，获取数据后对数据进行Service处理
	 */
	public void loadNetWorkData(Parameters parameters, Service service) throws IOException, Exception  {
		// The request is made even when service is null. In that case its result is discarded.
		String resultData = loadData(parameters);
		if( service != null ){
			try {
				service.service(resultData);
			} catch (Exception e) {
				e.printStackTrace();
				// The service's exception is printed and then passed on to the caller.
				throw e;
			}
		}
	}
}
