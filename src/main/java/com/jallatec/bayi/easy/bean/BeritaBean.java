/*
 * Gson target for the news list that BeritaFragment loads. data.count is the total item count used
 * for paging, and each entry's alias is passed on as the detail screen's id.
 */
package com.jallatec.bayi.easy.bean;

import java.io.Serializable;
import java.util.List;

public class BeritaBean implements Serializable {
    public int code;
    public String msg;
    public Data data;


    public class Data {
        public int count;
        public int pagination;
        public List<Entrie> entries;

        public class Entrie {
            public String alias;
            public String subtitle;//子标题
            public String author; // 作者
            public String titleImg01; // 图片
            public String title; // 名字
            public String publishedAt; // 时间


        }
    }
}
