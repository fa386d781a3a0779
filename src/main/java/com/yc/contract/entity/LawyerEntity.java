package com.yc.contract.entity;

/**
 * Plain data holder. Every field is null until assigned.
 */
public class LawyerEntity {
    public String photo; // 头像图片地址
    public String name; // 联系人
    public String wx; // 微信
    public String desc; // 描述信息
}
