/*
 * Holds the parsed discover feed as nested objects that mirror the JSON: data wraps a list, and
 * each list entry holds a title and a url, all read through getters only.
 */
package com.dorvalia.prompter.db.bean;

import java.util.List;

/**
 * 发现页数据，读自 assets/news.json
 * */
public class DiscoverBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private String title;   // 标题
        private String url;     // 链接

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
