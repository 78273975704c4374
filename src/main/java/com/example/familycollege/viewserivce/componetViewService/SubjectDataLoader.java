/*
 * Fetches the resources of one subject from the server, optionally filtered by a search term, and
 * reports the outcome to a caller-supplied handler. run builds the request URL from the proxy's
 * "loadResourceBySubject" address and the stored token, then hands it to AbstractDataLoader.load
 * with a callback. The callback parses the JSON reply and makes relative resource URLs absolute.
 * It then sends message 1 with a List of Resource on status "0", or message 10021 with an error
 * text, possibly null. Connection failures in load are also reported as 10021.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.app.Activity;

import com.android.base.data.AbstractDataLoader;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.service.handler.HandlerService;
import com.android.base.utils.UtilsLog;
import com.android.base.businessService.SharedUserService;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.java.common.service.GsonParserService;
import com.java.common.service.Service;
import com.java.common.service.StringService;
import com.java.common.service.UrlService;
import com.java.common.service.http.Parameters;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectDataLoader extends AbstractDataLoader {
    private final static String TAG = SubjectDataLoader.class.getName();
    private HandleMessageService handler;
    private Integer subjectId;
    private Activity activity;
    /**
     * Defaults to empty, so the two-argument constructor sends an empty searchTarget parameter.
     */
    private String searchTarget = "";

    public SubjectDataLoader(Integer subjectId, HandleMessageService handler, Activity activity) {
        this.activity = activity;
        this.subjectId = subjectId;
        this.handler = handler;
    }

    public SubjectDataLoader(Integer subjectId, String searchTarget, HandleMessageService handler, Activity activity) {
        this.activity = activity;
        this.subjectId = subjectId;
        this.handler = handler;
        this.searchTarget = searchTarget;
    }

    @Override
    public void run() {
        // The request carries no body parameters; every value travels in the query string.
        Map<String, String> para = new HashMap<String, String>();
        DataInterfaceServiceProxy dataService = new DataInterfaceServiceProxy();
        SharedUserService sharedUserService = new SharedUserService(activity);
        String url = dataService.getUrl("loadResourceBySubject", sharedUserService.getToken());

        try {
            // URLEncoder writes spaces as "+", so they are rewritten to "%20". For example "math
            // test" becomes "math%20test". A null subjectId is concatenated as the text "null".
            url += "&id=" + subjectId + "&searchTarget=" + URLEncoder.encode(searchTarget, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this is unreachable in practice. If it
            // is thrown, it escapes run, because it is outside the later try.
            throw new IllegalStateException(e);
        }
        UtilsLog.e("地址" + url);
        Parameters parameters = new Parameters(url, para);
        // The handler's message ids form the contract with the caller: 1 means success and carries
        // the list, and 10021 means failure and carries a message string or null.
        final HandlerService handlerService = new HandlerService(handler.getHandler());
        Service service = new Service() {

            @Override
            public Object service(Object object) throws Exception {
                String jsonString = (String) object;
                StringService stringService = new StringService();
                // An empty or null reply sends a no-data text and skips parsing.
                if (stringService.isNullOrEmpty(jsonString)) {
                    handlerService.sendMessage2Handler(10021, "暂无数据");
                    return null;
                }

                GsonParserService gsonParserService = new GsonParserService();
                JsonObject json = gsonParserService.toJsonOjbect(jsonString);
                // If parsing yields null, no message is sent at all, so the caller must not rely
                // on always getting a reply.
                if (json != null) {
                    JsonElement status = json.get("status");
                    if (status != null) {
                        String statusVal = status.getAsString();
                        // Status is compared as a string, so a numeric 0 and a quoted "0" both
                        // count as success.
                        if ("0".equals(statusVal)) {
                            JsonElement resourceJsonArray = json.get("resource");
                            List<Resource> resources;
                            // A success reply without a resource array still yields message 1 with
                            // an empty list, never null.
                            if (resourceJsonArray == null) {
                                resources = new ArrayList<Resource>();
                            } else {
                                resources = gsonParserService.jsonArrayToList(resourceJsonArray, Resource.class);
                                UrlService resourceUrlService = new UrlService();
                                // The four icon URLs are always passed through makeUrlByPre. The
                                // content and share URLs are prefixed only when isLocalhttp says
                                // they are relative.
                                for (Resource resource : resources) {
                                    resource.listIconUrl = resourceUrlService.makeUrlByPre(resource.listIconUrl);
                                    resource.listBigIconUrl = resourceUrlService.makeUrlByPre(resource.listBigIconUrl);
                                    resource.viewPageIconUrl = resourceUrlService.makeUrlByPre(resource.viewPageIconUrl);
                                    resource.gridIconUrl = resourceUrlService.makeUrlByPre(resource.gridIconUrl);
                                    if (isLocalhttp(resource.contentUrl))
                                        resource.contentUrl = resourceUrlService.makeUrlByPre(resource.contentUrl);
                                    if (isLocalhttp(resource.shareUrl))
                                        resource.shareUrl = resourceUrlService.makeUrlByPre(resource.shareUrl);
                                }

                            }

                            handlerService.sendMessage2Handler(1, resources);
                        } else {
                            JsonElement message = json.get("message");
                            String messageStr = message == null ? null : message.getAsString();
                            // A missing message field sends null as the payload, so receivers of
                            // 10021 must handle a null text.
                            handlerService.sendMessage2Handler(10021, messageStr);
                        }

                    } else {
                        // A reply without a status field is treated as a failure with no text.
                        handlerService.sendMessage2Handler(10021, null);
                    }
                }


                return null;
            }

            private boolean isLocalhttp(String str) {
                if (str != null && !str.startsWith("http:") && !str.startsWith("https:")) {
                    return true;
                }
                return false;
            }
        };
        // IOException and any other exception from load produce the same connection-failure text,
        // after the stack trace is printed.
        try {
            super.load(parameters, service);
        } catch (IOException e) {
            handlerService.sendMessage2Handler(10021, "连接服务失败");
            e.printStackTrace();
        } catch (Exception e) {
            handlerService.sendMessage2Handler(10021, "连接服务失败");
            e.printStackTrace();
        }

    }
}
