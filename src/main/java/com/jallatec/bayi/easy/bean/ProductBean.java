/*
 * Maps a paged product list response whose entries carry the same fields as the favourites list,
 * with most amounts, terms and rates kept as strings.
 */
package com.jallatec.bayi.easy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {
    public int code;
    public String msg;
    public Data data;



    public class Data {
        public int pagination;
        public int count;
        public List<Entrie> entries;

    /**
     * Despite the indentation, Entrie is declared inside Data, so it is referred to as
     * ProductBean.Data.Entrie.
     */
    public class Entrie {
        public int isFav;
        public String name;                 // 名称
        public String logo;                 // 产品logo
        public String label;                // 产品标签
        public String phrase;
        public String sn;
        public int classify;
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
         * The JSON key package is a Java keyword, so Gson matches it to productPackage through
         * this annotation.
         */
        @SerializedName("package")
        public String productPackage;      // 产品包名
        public int optimize;
        public String href;
        public String amount_min;
        public String amount_max;
        public String app_complex;
        public String app_approved;
        public String gen_time;
        public String default_amount;
        public String default_term;
    }
}
}
