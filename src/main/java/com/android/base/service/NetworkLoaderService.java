/*
 * Links one data loader to the handler of a message service. `submit()` queues the loader on its
 * thread pool, and when no network exists it posts `networkUnavailable` with the exception's
 * message. `load()` runs the HTTP request on the caller's thread, so it blocks. On any exception
 * it prints the stack trace and posts `networkReadWriterError`.
 */
package com.android.base.service;

import com.android.base.data.AbstractDataLoader;
import com.android.base.exception.NetworkUnAvailableException;
import com.android.base.service.handler.BaseHandleMessageService;
import com.android.base.service.handler.HandlerService;
import com.java.common.service.Service;
import com.java.common.service.http.Parameters;

import java.io.IOException;

public class NetworkLoaderService {
    private BaseHandleMessageService baseHandlerService;
    private AbstractDataLoader loader;

    public NetworkLoaderService(AbstractDataLoader loader, BaseHandleMessageService baseHandlerService) {
        this.loader = loader;
        this.baseHandlerService = baseHandlerService;
    }

    public void submit() {
        try {
            loader.loader();
        } catch (NetworkUnAvailableException e) {
            new HandlerService(baseHandlerService.getHandler()).sendMessage2Handler(BaseHandleMessageService.networkUnavailable,
                    e.getMessage());
        }

    }

    public void load(Parameters parameters, Service service) {
        try {
            loader.load(parameters, service);
            // Returning here is what keeps a successful load from reaching the error message
            // below.
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new HandlerService(baseHandlerService.getHandler()).sendMessage2Handler(BaseHandleMessageService.networkReadWriterError, "网络读写错误，请稍后重试!!");
    }
}
