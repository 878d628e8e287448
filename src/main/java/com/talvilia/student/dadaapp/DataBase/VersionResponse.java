/*
 * Gson target for the version reply that VersionCallback parses. resultCode equals 1 on success,
 * and data.version carries the server's database version. Gson fills the fields by name, so they
 * must match the JSON keys resultCode, data and message.
 */
package com.talvilia.student.dadaapp.DataBase;

public class VersionResponse {
    private int resultCode;
    private VersionData data;
    private String message;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setData(VersionData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public VersionData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Nested object under the data key; it holds only the version number compared with
     * CheckDataBase.dbVersion.
     */
    public static class VersionData {
        private int version;

        public void setVersion(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }
    }
}
