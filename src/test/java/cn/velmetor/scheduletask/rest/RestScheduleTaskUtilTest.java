/*
 * Boots the Spring context, takes the port from the configured handler address and starts a Python
 * script on that port with handler demo before any test runs, killing it after all tests. Every
 * test shares that one process and its data, so tasks created in one test stay visible to the
 * others.
 */
package cn.velmetor.scheduletask.rest;

import cn.velmetor.base.Pagination;
import cn.velmetor.base.UserInfo;
import cn.velmetor.scheduletask.config.RegisterAddressConfig;
import cn.velmetor.scheduletask.model.*;
import cn.velmetor.util.context.SpringContext;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static cn.velmetor.scheduletask.rest.RestScheduleTaskUtil.*;
import static org.junit.Assert.*;

/**
 * 在调度服务的替身上测试RestScheduleTaskUtil
 */
public class RestScheduleTaskUtilTest {

    private static final UserInfo USER = new UserInfo();
    private static RegisterAddressConfig config;
    private static Process service;

    @BeforeClass
    public static void start() throws Exception {
        new AnnotationConfigApplicationContext("cn.velmetor");
        config = SpringContext.getBean(RegisterAddressConfig.class);
        String port = "" + URI.create(config.getHandle_query_address()).getPort();
        // Errors go to the test console; stdout stays piped so the next line can wait on it.
        service = new ProcessBuilder("python3", "stubs/schedule_service.py", port, "demo").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the script writes a first byte or closes stdout; if it does neither, setup
        // hangs.
        service.getInputStream().read();
    }

    @AfterClass
    public static void stop() {
        // destroy requests termination without waiting for the process to exit.
        service.destroy();
    }

    /**
     * Cron stays null in this form.
     */
    private static TaskCrForm form(String fullName, String handlerName) {
        TaskCrForm form = new TaskCrForm();
        form.setFullName(fullName);
        form.setHandlerName(handlerName);
        return form;
    }

    /**
     * Counts only the first page of matching log rows, so with the default page size of 20 the
     * result never exceeds 20.
     */
    private static int runs(String id, Integer runResult, Long startTime) {
        TaskPage page = new TaskPage();
        page.setRunResult(runResult);
        page.setStartTime(startTime);
        return getLogList(id, USER, page).getJSONObject("data").getJSONArray("list").size();
    }

    @Test
    public void createUpdateDelete() {
        String id = create(form("a", "demo")).getString("data");
        TaskUpForm up = new TaskUpForm();
        up.setCron("0 0 1 * * ?");
        // The update form carries only a cron; fullName and handlerName are sent as null.
        update(id, up);
        assertEquals("0 0 1 * * ?", getInfo(id, USER).getCron());
        delete(id, USER);
        assertNull(getInfo(id, USER));
        // Deleting an id that is already gone must answer code 400.
        assertEquals(400, delete(id, USER).getIntValue("code"));
        assertEquals(400, create(form(null, "demo")).getIntValue("code"));
    }

    @Test
    public void scheduleLogsEachRunUntilRemoved() {
        String id = schedule(form("b", "demo")).getString("data");
        String failing = schedule(form("c", "other")).getString("data");
        // demo is the handler the script was started with, so task b logs a run with result 1;
        // other is not, so task c's run appears only under result 0.
        assertEquals(1, runs(id, 1, null));
        assertEquals(0, runs(failing, 1, null));
        // A start time of 0 keeps the time filter while letting every run through.
        assertEquals(1, runs(failing, 0, 0L));
        UpdateTaskModel remove = new UpdateTaskModel();
        remove.setTaskId(id);
        remove.setEnabledMark(0);
        updateTask(remove);
        // The job stays readable by task id after removal, now with trigger status 0.
        assertEquals(0, (int) getInfoByTaskId(id).getTriggerStatus());
    }

    @Test
    public void listPagesByChineseKeyword() {
        for (int i = 0; i < 3; i++) {
            create(form("中文" + i, "demo"));
        }
        Pagination pagination = new Pagination();
        pagination.setKeyword("中文");
        pagination.setPageSize(2);
        JSONObject data = getList(pagination, USER).getJSONObject("data");
        assertEquals(2, data.getJSONArray("list").size());
        // Three matching names with page size 2 give 2 rows on page 1 and a total of 3; this holds
        // only while no other test creates names that contain the keyword.
        assertEquals(3, data.getJSONObject("pagination").getIntValue("total"));
    }

    @Test
    public void handlerListIsEmptyForAnEmptyBody() throws Exception {
        // The script's list comes first, and its first handler is demo, the name it was started
        // with.
        assertEquals("demo", getHandlerList().get(0).getHandlerName());
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Length -1 sends status 200 with no body at all.
        empty.createContext("/", exchange -> exchange.sendResponseHeaders(200, -1));
        empty.start();
        // The address stays pointed at this server after it stops; no other test in this class
        // reads handler names.
        config.setHandle_query_address("http://localhost:" + empty.getAddress().getPort());
        assertTrue(getHandlerList().isEmpty());
        empty.stop(0);
    }
}
