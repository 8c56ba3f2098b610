/*
 * Maps a paged response whose entries each carry only a content string, inside the usual code, msg
 * and data envelope.
 */
package com.jallatec.bayi.easy.bean;

import java.io.Serializable;
import java.util.List;

public class AboutBean implements Serializable {
    public int code;
    public String msg;
    public Data data;


    public class Data {
        public int count;
        public int pagination;
        public List<Entrie> entries;

        public class Entrie {
            public String content;
        }
    }
}
