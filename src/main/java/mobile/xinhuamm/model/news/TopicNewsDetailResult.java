/*
 * Carries only BaseResponse's code and message; the view gets it in handleTopicDetail.
 */
package mobile.xinhuamm.model.news;

import mobile.xinhuamm.model.BaseResponse;

public class TopicNewsDetailResult extends BaseResponse {
}
