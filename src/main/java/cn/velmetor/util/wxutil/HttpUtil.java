/*
 * Sends one blocking request through Hutool and parses the whole response body with fastjson.
 */
package cn.velmetor.util.wxutil;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.Method;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * HTTP请求工具
 */
public class HttpUtil {

    /**
     * 发起请求,返回解析后的JSON响应
     *
     * @param requestMethod GET、POST或PUT
     * @param outputStr     JSON请求体,为null时不发送
     * @param token         Authorization头,为null时不发送
     */
    public static JSONObject httpRequest(String requestUrl, String requestMethod, String outputStr, String token) {
        // Method.valueOf is case sensitive and throws IllegalArgumentException for a name outside
        // the enum, such as lowercase get.
        HttpRequest request = HttpRequest.of(requestUrl).method(Method.valueOf(requestMethod));
        if (outputStr != null) {
            request.body(outputStr, "application/json");
        }
        if (token != null) {
            request.header("Authorization", token);
        }
        // The status code is never checked, so an error reply is parsed like any other body.
        return JSON.parseObject(request.execute().body());
    }
}
