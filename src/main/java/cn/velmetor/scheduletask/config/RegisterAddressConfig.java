/*
 * Spring bean that builds each schedule service URL by appending a fixed path to the
 * schedule.address property read from application.properties. Lombok setters leave every address
 * writable at runtime, so code holding the bean can point a single call somewhere else.
 */
package cn.velmetor.scheduletask.config;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

/**
 * 调度服务的接口地址,都建在application.properties的schedule.address上
 */
@Data
@Component
@PropertySource("classpath:application.properties")
public class RegisterAddressConfig {

    /**
     * The test also reads this address to learn which port to start its local service on.
     */
    @Value("${schedule.address}/handler")
    private String handle_query_address;
    @Value("${schedule.address}/log")
    private String log_query_address;
    @Value("${schedule.address}/task/list")
    private String task_list_address;
    @Value("${schedule.address}/task/info")
    private String task_info_address;
    @Value("${schedule.address}/task")
    private String task_save_address;
    /**
     * Resolves to the same URL as the save address above, so only the request itself can tell save
     * and update apart.
     */
    @Value("${schedule.address}/task")
    private String task_update_address;
    @Value("${schedule.address}/task/remove")
    private String task_remove_address;
    @Value("${schedule.address}/task/startOrRemove")
    private String task_startOrRemove_address;
    @Value("${schedule.address}/job/info")
    private String job_info_address;
}
