/*
 * Runs logout as background work: if a local user is logged in it fetches that user's info from
 * the server, otherwise it builds an INVALIDATE_LOGIN response locally. After the task's
 * post-execute step it clears the local user. Failures go to the caller's listener and then to
 * every registered SDK listener.
 */
package com.norvania.dpaysdk.c;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPayResultCode;
import com.norvania.dpaysdk.e.ApiService;
import com.norvania.dpaysdk.e.ResultCode;
import com.norvania.dpaysdk.e.b.ErrorInfo;
import com.norvania.dpaysdk.e.b.UserInfoResponse;
import com.norvania.dpaysdk.listener.DPayLogoutListener;
import com.norvania.dpaysdk.listener.DPayOnSDKListener;
import com.norvania.dpaysdk.page.BasePage;
import com.norvania.dpaysdk.page.BasePage.PageListener;

public class LogoutPage extends BasePage {


    /**
     * Only reachable through the public constructor, which supplies a LogoutTask as the page
     * listener.
     */
    private LogoutPage(PageListener listener) {
        super(listener);
    }


    public LogoutPage(DPayLogoutListener listener) {
        this(new LogoutTask(listener));
    }

    /**
     * 注销的后台任务
     */
    static class LogoutTask extends BaseTask<DPayLogoutListener> {

        public LogoutTask(DPayLogoutListener listener) {
            this.listener = listener;
        }

        @Override
        public Object doInBackground(Object... params) {
            // The server is contacted only for a logged-in user; otherwise no network call is
            // made.
            UserInfoResponse response;
            //如果本地用户已登录
            if (DPayManager.isUserLoggedIn())
                response = ApiService.getUserInfo(DPayManager.getUserId());
            else
                response = new UserInfoResponse(new ErrorInfo(ResultCode.INVALIDATE_LOGIN, ""));
            return response;
        }

        @Override
        public void onPostExecute(String taskId, Object result) {
            // The base handling runs before the local user is cleared.
            super.onPostExecute(taskId, result);
            //注销当前账号
            DPayManager.resetUser();
        }

        @Override
        public void onFailure(DPayResultCode resultCode, Object result) {
            // The caller's listener is told first, then the global SDK listeners.
            listener.onLogout(resultCode);
            notifyLogoutListeners();
        }

        private void notifyLogoutListeners() {
            // Walks from the highest index down to 0 and skips null entries.
            for (int i = DPayManager.listeners.size() - 1; i >= 0; i--) {
                DPayOnSDKListener listener = DPayManager.listeners.get(i);
                if (listener != null)
                    listener.onUserLogout();
            }
        }
    }

}
