/*
 * Maps a news article response in the same code, msg and data envelope as the list. Each entry
 * adds the full content and the source site to the list fields.
 */
package com.jallatec.bayi.easy.bean;

import java.io.Serializable;
import java.util.List;

public class BeritaDetailBean implements Serializable {
    public int code;
    public String msg;
    public Data data;


    public class Data {
        public int count;
        public int pagination;
        public List<Entrie> entries;

        public class Entrie {

            public String title; // 名字
            public String alias;
            public String content;// 详情
            public String titleImg01; // 图片
            public String subtitle;//子标题
            public String author; // 作者
            public String publishedAt; // 时间
            public String sourceSite;
        }
    }
}
