/*
 * User id and name, passed along to the schedule task calls.
 */
package cn.velmetor.base;

import lombok.Data;

/**
 * 用户信息
 */
@Data
public class UserInfo {

    private String userId;
    private String userName;
}
