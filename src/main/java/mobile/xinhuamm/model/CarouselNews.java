/*
 * A carousel item's id, title, image url and company name; it holds data only.
 */
package mobile.xinhuamm.model;

public class CarouselNews {
    public long Id;
    public String Title;
    public String ImgUrl;
    public String CompanyName;
}
