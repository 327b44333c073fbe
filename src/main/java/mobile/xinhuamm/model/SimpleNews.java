/*
 * One news item as the server sends it. When DisplayMode is "xfg_double_model", itemData is the
 * second news shown in the same list row.
 */
package mobile.xinhuamm.model;

public class SimpleNews {
    public long Id;
    public String Title;
    public String Summary;
    public String ImgUrl;
    public String LinkUrl;
    public String Source;
    public String PublishTime;
    public int CanComment;
    public int Likes;
    public int Hates;
    public boolean liked;
    public boolean hated;
    public boolean collected;
    public String DisplayMode;
    public SimpleNews itemData;
}
