package mobile.xinhuamm.datamanager;

/** App values from the server's init data. */
public class GlobalCache {
    public String AppColor;
    public String UrlIndex;
    public long AppId;
    public String AppKey;
}
