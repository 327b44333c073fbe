/*
 * Carries only code and message; WebNewsDetailPresenter.getLoginUserData parses into it.
 */
package mobile.xinhuamm.model.user;

import mobile.xinhuamm.model.BaseResponse;

public class LoginUserDataResult extends BaseResponse {
}
