/*
 * Starts a Spring context scanning cn.velmetor, schedules a task named by the first argument to
 * run every five minutes with handler demo, then prints the task list and that task's log.
 */
package cn.velmetor.scheduletask.rest;

import cn.velmetor.base.Pagination;
import cn.velmetor.base.UserInfo;
import cn.velmetor.scheduletask.model.TaskCrForm;
import cn.velmetor.scheduletask.model.TaskPage;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 示例:创建并启动名为args[0]的任务,打印任务列表和日志
 */
public class RestScheduleTaskExample {

    public static void main(String[] args) {
        new AnnotationConfigApplicationContext("cn.velmetor");
        TaskCrForm form = new TaskCrForm();
        // Throws ArrayIndexOutOfBoundsException when run without arguments.
        form.setFullName(args[0]);
        form.setCron("0 0/5 * * * ?");
        form.setHandlerName("demo");
        // The new task id is read from the reply's data field.
        String id = RestScheduleTaskUtil.schedule(form).getString("data");
        System.out.println(RestScheduleTaskUtil.getList(new Pagination(), new UserInfo()));
        System.out.println(RestScheduleTaskUtil.getLogList(id, new UserInfo(), new TaskPage()));
    }
}
