/*
 * Static helpers that reach a remote task-scheduling service over HTTP and turn its JSON replies
 * into local models. Every endpoint address comes from one RegisterAddressConfig bean, taken from
 * the Spring context once when the class is initialized, so the context must hold that bean before
 * any method is first called. The list and log queries post the user info as a JSON body and put
 * paging and filters in the query string. They then swap the raw "list" and "pagination" values
 * inside the "data" object for typed objects. The write calls serialize a form to JSON and return
 * the service's reply unchanged.
 */
package cn.velmetor.scheduletask.rest;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.http.HttpUtil;
import cn.velmetor.base.Pagination;
import cn.velmetor.base.UserInfo;
import cn.velmetor.base.vo.PaginationVO;
import cn.velmetor.scheduletask.config.RegisterAddressConfig;
import cn.velmetor.scheduletask.entity.HandlerNameEntity;
import cn.velmetor.scheduletask.entity.TimeTaskEntity;
import cn.velmetor.scheduletask.entity.XxlJobInfo;
import cn.velmetor.scheduletask.model.TaskCrForm;
import cn.velmetor.scheduletask.model.TaskLogVO;
import cn.velmetor.scheduletask.model.TaskPage;
import cn.velmetor.scheduletask.model.TaskUpForm;
import cn.velmetor.scheduletask.model.TaskVO;
import cn.velmetor.scheduletask.model.UpdateTaskModel;
import cn.velmetor.util.JsonUtil;
import cn.velmetor.util.context.SpringContext;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestScheduleTaskUtil {

    private static final Logger log = LoggerFactory.getLogger(RestScheduleTaskUtil.class);

    /**
     * Shared by every method and set only in the static block; it stays null if the bean was not
     * found, after the error is logged.
     */
    private static RegisterAddressConfig registerAddressConfig;

    static {
        // Runs on first use of the class, not at application start, so class loading order decides
        // whether the bean is already registered.
        RegisterAddressConfig config = SpringContext.getBean(RegisterAddressConfig.class);
        if (config == null) {
            log.error("RegisterAddressConfig Bean未加载成功");
        }
        RestScheduleTaskUtil.registerAddressConfig = config;
    }

    /**
     * 获得处理方法List
     *
     * @return List<HandlerNameEntity>
     */
    public static List<HandlerNameEntity> getHandlerList() {
        // The service is expected to answer with a JSON array of handler entries.
        String handlerList = HttpUtil.get(registerAddressConfig.getHandle_query_address());
        // A null or empty body returns an empty, mutable list instead of being parsed.
        if (ObjectUtil.isEmpty(handlerList)) {
            return new ArrayList<>();
        }
        return JsonUtil.getJsonToList(handlerList, HandlerNameEntity.class);
    }

    /**
     * @param id 任务ID
     * @return JSONObject
     * 根据查询条件包装分页
     * 获得任务运行日志列表
     */
    public static JSONObject getLogList(String id, UserInfo userInfo, TaskPage taskPage) {
        // runResult is always sent; a null filter is sent as an empty value, while a value of 1
        // gives "&runResult=1".
        String param = taskPage.getRunResult() == null ? "&runResult=" : "&runResult=" + taskPage.getRunResult().toString();
        String timeSelect = "";
        // The range is added when either bound is set. An unset bound is sent as an empty value.
        if (ObjectUtil.isNotNull(taskPage.getStartTime()) || ObjectUtil.isNotNull(taskPage.getEndTime())) {
            timeSelect = "&startTime=" + ObjectUtil.defaultIfNull(taskPage.getStartTime(), "") + "&endTime=" + ObjectUtil.defaultIfNull(taskPage.getEndTime(), "");
        }
        // The task id goes in the path; paging, sort, sidx and the filters are appended as built
        // above, and the user info travels as the POST body.
        JSONObject response = cn.velmetor.util.wxutil.HttpUtil.httpRequest(registerAddressConfig.getLog_query_address() + "/" + id + "?currentPage=" + taskPage.getCurrentPage() + "&pageSize=" + taskPage.getPageSize() + "&sort=" + taskPage.getSort() + "&sidx=" + taskPage.getSidx() + param + timeSelect, "POST", JsonUtil.getObjectToString(userInfo), null);
        // The reply must carry a "data" object holding "list" and "pagination" keys.
        JSONObject jsonObject = (JSONObject) response.get("data");
        List<TaskLogVO> data = JsonUtil.getJsonToList(jsonObject.get("list"), TaskLogVO.class);
        PaginationVO page = JsonUtil.getJsonToBean(jsonObject.get("pagination"), PaginationVO.class);
        // Replacing the entries in place lets the caller get the same envelope, now with typed log
        // rows and pagination.
        jsonObject.put("list", data);
        jsonObject.put("pagination", page);
        response.put("data", jsonObject);
        return response;
    }

    /**
     * 获取任务列表
     *
     * @param pagination 分页配置
     * @param userInfo   用户信息
     * @return JSONObject
     */
    public static JSONObject getList(Pagination pagination, UserInfo userInfo) {
        JSONObject response = null;
        try {
            // Only the free-text keyword is URL-encoded as UTF-8; the page numbers are appended
            // directly.
            response = cn.velmetor.util.wxutil.HttpUtil.httpRequest(registerAddressConfig.getTask_list_address() + "?currentPage=" + pagination.getCurrentPage() + "&pageSize=" + pagination.getPageSize() + "&keyword=" + URLEncoder.encode(pagination.getKeyword(), "utf-8"), "POST", JsonUtil.getObjectToString(userInfo), null);
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this handler only prints the stack trace
            // and the request normally goes ahead.
            e.printStackTrace();
        }
        JSONObject jsonObject = (JSONObject) response.get("data");
        List<TaskVO> data = JsonUtil.getJsonToList(jsonObject.get("list"), TaskVO.class);
        PaginationVO page = JsonUtil.getJsonToBean(jsonObject.get("pagination"), PaginationVO.class);
        jsonObject.put("list", data);
        jsonObject.put("pagination", page);
        response.put("data", jsonObject);
        return response;
    }

    /**
     * 获取当前任务信息
     *
     * @param id       任务ID
     * @param userInfo 用户信息
     * @return TimeTaskEntity
     */
    public static TimeTaskEntity getInfo(String id, UserInfo userInfo) {
        // The whole response object, not a nested "data" field, is mapped onto TimeTaskEntity.
        JSONObject response = cn.velmetor.util.wxutil.HttpUtil.httpRequest(registerAddressConfig.getTask_info_address() + "?taskId=" + id, "POST", JsonUtil.getObjectToString(userInfo), null);
        return JsonUtil.getJsonToBean(response, TimeTaskEntity.class);

    }

    /**
     * 创建任务
     *
     * @param taskCrForm 任务参数
     * @return JSONObject
     */
    public static JSONObject create(TaskCrForm taskCrForm) {
        return cn.velmetor.util.wxutil.HttpUtil.httpRequest(registerAddressConfig.getTask_save_address(), "POST", JsonUtil.getObjectToString(taskCrForm), null);
    }

    /**
     * 创建任务
     *
     * @param taskCrForm 任务参数
     * @return JSONObject
     */
    public static JSONObject schedule(TaskCrForm taskCrForm) {
        // Uses the same save address as create with "/schedule" appended, and sends the same
        // serialized form.
        return cn.velmetor.util.wxutil.HttpUtil.httpRequest(registerAddressConfig.getTask_save_address() + "/schedule", "POST", JsonUtil.getObjectToString(taskCrForm), null);
    }

    /**
     * 修改任务
     *
     * @param id         任务ID
     * @param taskUpForm 任务参数
     * @return JSONObject
     */
    public static JSONObject update(String id, TaskUpForm taskUpForm) {
        // The id is placed in the path and the form in the body of a PUT request.
        return cn.velmetor.util.wxutil.HttpUtil.httpRequest(registerAddressConfig.getTask_update_address() + "/" + id, "PUT", JsonUtil.getObjectToString(taskUpForm), null);
    }

    /**
     * 删除任务
     *
     * @param id       任务ID
     * @param userInfo 用户信息
     * @return JSONObject
     */
    public static JSONObject delete(String id, UserInfo userInfo) {
        // Deletion is sent as a POST with the id in the path and the user info as the body.
        return cn.velmetor.util.wxutil.HttpUtil.httpRequest(registerAddressConfig.getTask_remove_address() + "/" + id, "POST", JsonUtil.getObjectToString(userInfo), null);
    }

    /**
     * 启动或删除一项任务
     *
     * @param updateTaskModel updateTaskModel
     * @return JSONObject
     */
    public static JSONObject updateTask(UpdateTaskModel updateTaskModel) {
        // All parameters travel in the serialized model; the URL carries none.
        return cn.velmetor.util.wxutil.HttpUtil.httpRequest(registerAddressConfig.getTask_startOrRemove_address(), "POST", JsonUtil.getObjectToString(updateTaskModel), null);
    }


    /**
     * 根据任务ID获取定时任务信息
     *
     * @param taskId 任务ID
     * @return XxlJobInfo
     */
    public static XxlJobInfo getInfoByTaskId(String taskId) {
        // A GET with no body; the task id is the only query parameter, and the whole reply is
        // mapped onto XxlJobInfo.
        JSONObject response = cn.velmetor.util.wxutil.HttpUtil.httpRequest(registerAddressConfig.getJob_info_address() + "?taskId=" + taskId, "GET", null, null);
        return JsonUtil.getJsonToBean(response, XxlJobInfo.class);
    }

}
