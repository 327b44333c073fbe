/*
 * Carries only BaseResponse's code and message; the view gets it in handleThemeContent.
 */
package mobile.xinhuamm.model.news;

import mobile.xinhuamm.model.BaseResponse;

public class TopicThemeContentResult extends BaseResponse {
}
