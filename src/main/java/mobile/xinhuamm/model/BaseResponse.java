/*
 * The code and message every response carries; only Code 200 counts as success.
 */
package mobile.xinhuamm.model;

public class BaseResponse {
    public int Code;
    public String Message;

    public boolean isSuccessful() {
        return Code == 200;
    }
}
