/*
 * Holds a response nested three levels deep. The top list has one entry per cla_driv_id with a
 * driv_name, each of those holds named groups, and each group holds rows with ids, a cla_car
 * value, two price strings and cla_te. All levels are plain holders with void setters and getters,
 * and each list is null until its setter runs, so code walking down the tree must check every
 * level. Both inner list fields are named data, but they hold different element types at different
 * depths.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class SchoolClass {

    private int resCode;
    private String resMsg;
    /**
     * Top level of the tree; null until setResData runs.
     */
    private List<ResDataEntity> resData;

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setResData(List<ResDataEntity> resData) {
        this.resData = resData;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public List<ResDataEntity> getResData() {
        return resData;
    }

    public static class ResDataEntity {

        private String cla_driv_id;
        private String driv_name;
        /**
         * Second level: each element groups rows under one cla_name.
         */
        private List<DataEntity> data;

        public void setCla_driv_id(String cla_driv_id) {
            this.cla_driv_id = cla_driv_id;
        }

        public void setDriv_name(String driv_name) {
            this.driv_name = driv_name;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public String getCla_driv_id() {
            return cla_driv_id;
        }

        public String getDriv_name() {
            return driv_name;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * Static nested class, so creating one needs no outer ResDataEntity instance.
         */
        public static class DataEntity {

            private String cla_name;
            /**
             * Third level. It shares the name data with the list one level up but holds
             * ClassDataEntity rows.
             */
            private List<ClassDataEntity> data;

            public void setCla_name(String cla_name) {
                this.cla_name = cla_name;
            }

            public void setData(List<ClassDataEntity> data) {
                this.data = data;
            }

            public String getCla_name() {
                return cla_name;
            }

            public List<ClassDataEntity> getData() {
                return data;
            }

            public static class ClassDataEntity {

                private String cla_id;
                private String cla_tea_id;
                private String cla_car;
                /**
                 * Both prices are Strings, so summing or comparing them needs parsing;
                 * Integer.parseInt or Double.parseDouble throws NumberFormatException on empty or
                 * non-numeric text.
                 */
                private String cla_huo_price;
                private String cla_fa_price;
                private String cla_te;

                public void setCla_id(String cla_id) {
                    this.cla_id = cla_id;
                }

                public void setCla_tea_id(String cla_tea_id) {
                    this.cla_tea_id = cla_tea_id;
                }

                public void setCla_car(String cla_car) {
                    this.cla_car = cla_car;
                }

                public void setCla_huo_price(String cla_huo_price) {
                    this.cla_huo_price = cla_huo_price;
                }

                public void setCla_fa_price(String cla_fa_price) {
                    this.cla_fa_price = cla_fa_price;
                }

                public void setCla_te(String cla_te) {
                    this.cla_te = cla_te;
                }

                public String getCla_id() {
                    return cla_id;
                }

                public String getCla_tea_id() {
                    return cla_tea_id;
                }

                public String getCla_car() {
                    return cla_car;
                }

                public String getCla_huo_price() {
                    return cla_huo_price;
                }

                public String getCla_fa_price() {
                    return cla_fa_price;
                }

                public String getCla_te() {
                    return cla_te;
                }
            }
        }
    }
}
