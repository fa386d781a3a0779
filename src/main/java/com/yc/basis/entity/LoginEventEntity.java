package com.yc.basis.entity;

/**
 * Posted when a login ends: flag "1" for success, "0" for failure.
 */
public class LoginEventEntity {
    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
