/*
 * Wraps fastjson to turn parsed JSON values into typed beans and lists, and objects back into JSON
 * text.
 */
package cn.velmetor.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.List;

/**
 * JSON转换工具;Object参数为解析出的JSON值
 */
public class JsonUtil {

    public static String getObjectToString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T getJsonToBean(Object object, Class<T> clazz) {
        return TypeUtils.castToJavaBean(object, clazz);
    }

    public static <T> List<T> getJsonToList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /**
     * Serializes the value to text, then parses that text back as an array of clazz.
     */
    public static <T> List<T> getJsonToList(Object object, Class<T> clazz) {
        return getJsonToList(getObjectToString(object), clazz);
    }
}
