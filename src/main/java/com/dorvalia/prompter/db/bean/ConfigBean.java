package com.dorvalia.prompter.db.bean;

/**
 * 配置实体，推送频道信息以 JSON 保存
 * */
public class ConfigBean {

    public static class PushConfigBean {
    }
}
