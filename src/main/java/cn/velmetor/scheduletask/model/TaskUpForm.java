package cn.velmetor.scheduletask.model;

/**
 * 修改任务表单
 */
public class TaskUpForm extends TaskCrForm {
}
