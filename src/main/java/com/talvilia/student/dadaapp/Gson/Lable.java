/*
 * Models a response made of a numeric code, a message and a list of entries, each holding five
 * strings. Unlike the other response classes here, resData is a list rather than a single object,
 * so the data part of the payload is an array of entries. Values are returned exactly as set, with
 * nothing parsed or checked.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class Lable {

    private int resCode;
    private String resMsg;
    /**
     * Held by reference, so a caller that changes the returned list changes this object's data.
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

    /**
     * Each entry keeps its five values as strings. lab_state is not converted, so callers compare
     * it as text.
     */
    public static class ResDataEntity {

        private String lab_id;
        private String lab_type;
        private String lab_name;
        private String lab_depict;
        private String lab_state;

        public void setLab_id(String lab_id) {
            this.lab_id = lab_id;
        }

        public void setLab_type(String lab_type) {
            this.lab_type = lab_type;
        }

        public void setLab_name(String lab_name) {
            this.lab_name = lab_name;
        }

        public void setLab_depict(String lab_depict) {
            this.lab_depict = lab_depict;
        }

        public void setLab_state(String lab_state) {
            this.lab_state = lab_state;
        }

        public String getLab_id() {
            return lab_id;
        }

        public String getLab_type() {
            return lab_type;
        }

        public String getLab_name() {
            return lab_name;
        }

        public String getLab_depict() {
            return lab_depict;
        }

        public String getLab_state() {
            return lab_state;
        }
    }
}
