/*
 * One news under Data; WebNewsDetailPresenter.getNewsDetail parses into it.
 */
package mobile.xinhuamm.model.news;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

public class SimpleNewsDetailResult extends BaseResponse {
    public SimpleNews Data;
}
