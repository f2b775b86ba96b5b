/*
 * Keeps the application context in a static field when Spring creates this bean, so static code
 * can look up beans; before that happens, every lookup gives null.
 */
package cn.velmetor.util.context;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有Spring上下文,供静态代码取Bean
 */
@Component
public class SpringContext implements ApplicationContextAware {

    /**
     * Static, so the most recently started context replaces any earlier one.
     */
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    /**
     * 获取Bean,没有上下文或该Bean时为null
     */
    public static <T> T getBean(Class<T> clazz) {
        return context == null ? null : context.getBeanProvider(clazz).getIfAvailable();
    }
}
