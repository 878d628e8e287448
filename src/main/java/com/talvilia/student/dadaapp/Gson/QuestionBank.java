/*
 * Models the question bank in two ways: as the parsed content of the bank file and as rows of the
 * local table "TKList". The outer class holds the list of entries under the key TKListData. Each
 * entry is filled either by the parser or from a raw string row through setData, and its values
 * are read back through getters.
 */
package com.talvilia.student.dadaapp.Gson;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.List;

/**
 * 题库 (tk.txt): {"TKListData":[{...}, ...]}, every value a string.
 */
public class QuestionBank {

    /**
     * The field name matches the key in the file, which is why it keeps its capital letters.
     */
    private List<TKListDataEntity> TKListData;

    public List<TKListDataEntity> getTKListData() {
        return TKListData;
    }

    /**
     * 一道试题, also a row of the table "TKList" keyed by stid. The columns are declared in the
     * order setData reads them.
     */
    @Table(name = "TKList")
    public static class TKListDataEntity {
        /** 试题id */
        @Column(name = "stid", isId = true, autoGen = false)
        private String stid;
        /** 题号 */
        @Column(name = "stxh")
        private String stxh;
        /** 科目, "1" or "4" */
        @Column(name = "tklx")
        private String tklx;
        /** 适用车型, e.g. "C1,C2,C3" */
        @Column(name = "sycx")
        private String sycx;
        /** 分类 */
        @Column(name = "stfl")
        private String stfl;
        /** 题型, "1" = 判断题 */
        @Column(name = "sttx")
        private String sttx;
        /** 题目 */
        @Column(name = "stnr")
        private String stnr;
        /** 选项 A */
        @Column(name = "xzdaa")
        private String xzdaa;
        /** 选项 B */
        @Column(name = "xzdab")
        private String xzdab;
        /** 选项 C */
        @Column(name = "xzdac")
        private String xzdac;
        /** 选项 D */
        @Column(name = "xzdad")
        private String xzdad;
        /** 答案 */
        @Column(name = "stda")
        private String stda;
        /** 图片类型 */
        @Column(name = "zplx")
        private String zplx;
        /** 图片文件名 */
        @Column(name = "txlj")
        private String txlj;
        /** 解析 */
        @Column(name = "jie")
        private String jie;

        /**
         * Fills the fields from one table row read in column order (stid, stxh, ..., jie).
         */
        public void setData(String[] data) {
            // data needs at least 15 entries in column order. A shorter row throws
            // ArrayIndexOutOfBoundsException partway through, after the earlier fields are already
            // set.
            stid = data[0];
            stxh = data[1];
            tklx = data[2];
            sycx = data[3];
            stfl = data[4];
            sttx = data[5];
            stnr = data[6];
            xzdaa = data[7];
            xzdab = data[8];
            xzdac = data[9];
            xzdad = data[10];
            stda = data[11];
            zplx = data[12];
            txlj = data[13];
            // Index 14 is the last one read; any further entries are ignored.
            jie = data[14];
        }

        /**
         * stid is the table id with autoGen = false, so its value comes from the bank data and not
         * from the database.
         */
        public String getStid() {
            return stid;
        }

        public String getStxh() {
            return stxh;
        }

        public String getTklx() {
            return tklx;
        }

        public String getStfl() {
            return stfl;
        }

        public String getSttx() {
            return sttx;
        }

        public String getStnr() {
            return stnr;
        }

        public String getXzdaa() {
            return xzdaa;
        }

        public String getXzdab() {
            return xzdab;
        }

        public String getXzdac() {
            return xzdac;
        }

        public String getXzdad() {
            return xzdad;
        }

        public String getStda() {
            return stda;
        }

        public String getZplx() {
            return zplx;
        }

        public String getTxlj() {
            return txlj;
        }

        public String getJie() {
            return jie;
        }
    }
}
