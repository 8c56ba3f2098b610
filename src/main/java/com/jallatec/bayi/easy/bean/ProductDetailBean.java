/*
 * Maps a product detail response; unlike the list beans, data is a JSON array of product objects
 * rather than one paged object with entries. Each product carries the list fields plus ids,
 * remark, enabled flag and sort number, and two nested lists, ext and range.
 */
package com.jallatec.bayi.easy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductDetailBean implements Serializable {
    public int code;
    public String msg;
    public List<Data> data;


    public class Data {
        public String appId;                // 产品id
        public String name;                 // 名称
        public String logo;                 // 产品logo
        public String label;                // 产品标签
        public String phrase;
        public String sn;
        public String amount_min;
        public String amount_max;
        public String app_complex;

        public String default_amount;
        public String default_term;
        public int classify;
        public String remark;
        public String up_time;
        public String loan_rate;
        public String service_fee_rate;    // 服务费比例
        public String term_min;            // 最小期数
        public String term_max;
        public String term_unit;
        public String app_speed;           // 放款速度
        public String process_hour;
        public String app_store;
        public String app_billing;
        /**
         * package is a Java keyword, so Gson binds that JSON key to productPackage through this
         * annotation.
         */
        @SerializedName("package")
        public String productPackage;      // 产品包名
        public int optimize;
        public String productId;
        public int isFav;
        public String href;
        public String app_approved;
        public String enabled;
        public String sortNum;
        public String gen_time;


        public List<Ext> ext;

        /**
         * Each ext group has a name and a list of info items, each holding a title, an image and a
         * content string.
         */
        public class Ext {
            public String name;
            public List<Info> info;
            public class Info {
                public String title;
                public String image;
                public String content;
            }
        }

        public List<Range> range;

        /**
         * Each range item pairs a number string with a JSON array of term strings.
         */
        public class Range {
            public String number;
            public String[] term;
        }
    }


}
