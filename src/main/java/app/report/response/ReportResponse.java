/*
 * Holds a report response's string fields and derives a success flag, a version defaulting to "0",
 * and a numeric status from fields inherited from BaseResponse2.
 */
package app.report.response;

import app.report.util.StringUtils;

public class ReportResponse extends BaseResponse2 {

    public String success;
    public String message;
    public String timestamp;
    public String signature;
    public String version;
    public String token;
    public String detail;
    public String requestId;
    public String extra = "";

    public String getVersion() {
        return this.version == null ? "0" : this.version;
    }

    public boolean isSuccess() {
        return "1".equals(this.success);
    }

    /**
     * Example: succeeded with a blank message gives 2, and with a message gives 1; failed with
     * result code APPKEY_ERROR gives 3, and any other code gives 2.
     */
    public int getStatusCode() {
        if (this.succeeded) {
            return StringUtils.isBlank(this.message) ? 2 : 1;
        }
        String code = this.resultCode;return "APPKEY_ERROR".equals(code)?3:2;
    }
}
