/*
 * Runs a subclass's `run()` on a shared pool of four threads once `loader()` finds a network
 * connection, and gives that background work helpers that fetch over HTTP and build URLs.
 * `loader()` checks the network on the caller's thread, so a missing connection surfaces as a
 * checked exception there instead of inside the pool. The `getUrl` helpers delegate to the service
 * given to the second constructor, so a loader built with the no-argument constructor must not
 * call them.
 */
package com.android.base.data;

import android.util.Log;

import com.android.base.baseService.NetworkStateService;
import com.android.base.exception.NetworkUnAvailableException;
import com.android.base.service.App;
import com.java.common.service.Service;
import com.java.common.service.http.HttpService;
import com.java.common.service.http.Parameters;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * @ClassName: AbstractDataLoader
 * @Description: 多线程模版
 */
public abstract class AbstractDataLoader implements DataLoader, Runnable {
	private final String tag = this.getClass().getName();
	private DataInterfaceService dataInterfaceService;
	/**
	 * Static, so every loader in the process queues on these same four threads; shutting it down
	 * anywhere affects all loaders.
	 */
	public static ScheduledThreadPoolExecutor threadPool = new ScheduledThreadPoolExecutor(4);

	public AbstractDataLoader() {
		super();
	}

	public AbstractDataLoader(DataInterfaceService dataInterfaceService) {
		super();
		this.dataInterfaceService = dataInterfaceService;
	}

	public void loader() throws NetworkUnAvailableException {
		NetworkStateService networkStateService = new NetworkStateService();

		if (!networkStateService.isNetworkConnected(App.getContext())) {
			throw new NetworkUnAvailableException("网络连接不可用，请检查您的网络!!");
		}

		// A shut-down pool gets no task, and the caller receives no exception; the only sign is
		// the log line.
		if (!threadPool.isShutdown()) {
			threadPool.execute(this);
		} else {
			Log.i(tag, "threadPool.isShutdown");
		}
	}

	/**
	 * @Description: 调用核心网络服务，加载数据
	 * @param parameters
	 *            参数
	 * @param service
	 *            处理数据的方法
	 * @throws IOException
	 * @throws Exception
	 */
	public void load(Parameters parameters, Service service) throws IOException, Exception {
		HttpService httpService = new HttpService();
		httpService.loadNetWorkData(parameters, service);
    }

    public String load(String url) throws IOException, Exception {
		HttpService httpService = new HttpService();
		return httpService.loadNetWorkData(url);
    }

    public abstract void run();

    protected String getUrl(String urlKey, Map<String, String> params) {
        return dataInterfaceService.getUrl(urlKey, params);
    }

    protected String getUrl(String urlKey, String key, String value) {
        return dataInterfaceService.getUrl(urlKey, key, value);
    }

    protected String getUrl(String urlKey) {
        return dataInterfaceService.getUrl(urlKey);
    }
}
