/*
 * Takes Alipay's raw result string and keeps the resultStatus value: it splits on ; and reads the
 * text between ={ and the last } of the part that starts with resultStatus. The field stays null
 * when no such part exists.
 */
package com.talvilia.student.dadaapp.pay.alipay;

/**
 * 支付宝的支付结果 "resultStatus={9000};memo={...};result={...}"; resultStatus 9000 = 支付成功
 */
public class AlipayResult {

    private String resultStatus;

    public AlipayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                // Example: resultStatus={9000} gives 9000.
                resultStatus = part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
