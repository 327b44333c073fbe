/*
 * Factory for banner Holder objects: createHolder returns a Holder of type H.
 */
package mobile.xinhuamm.uibase.control.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
