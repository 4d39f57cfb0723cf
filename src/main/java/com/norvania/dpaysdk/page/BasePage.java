/*
 * show runs the listener's doInBackground on a new thread, then posts onPostExecute with that
 * result to the main looper, using the runtime class name as task id. BaseTask converts a
 * BaseResponse's ResultCode to the same-named DPayResultCode and passes both to onFailure.
 */
package com.norvania.dpaysdk.page;

import android.os.Handler;
import android.os.Looper;

import com.norvania.dpaysdk.DPayResultCode;
import com.norvania.dpaysdk.e.b.BaseResponse;

public class BasePage {

    private final PageListener listener;

    public BasePage(PageListener listener) {
        this.listener = listener;
    }

    /**
     * 在工作线程执行后台任务，在主线程处理结果
     */
    public void show() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final String taskId = getClass().getName();
        new Thread(() -> {
            final Object result = listener.doInBackground();
            handler.post(() -> listener.onPostExecute(taskId, result));
        }).start();
    }

    public interface PageListener {

        Object doInBackground(Object... params);

        void onPostExecute(String taskId, Object result);
    }

    public abstract static class BaseTask<L> implements PageListener {

        protected L listener;

        // 把应答的结果码转为调用方的结果码，交给 onFailure 回调，成功时也是如此
        @Override
        public void onPostExecute(String taskId, Object result) {
            BaseResponse response = (BaseResponse) result;
            // The result must be a BaseResponse or the cast throws on the main thread; valueOf
            // throws IllegalArgumentException for a name with no DPayResultCode twin.
            onFailure(DPayResultCode.valueOf(response.getResultCode().name()), result);
        }

        public abstract void onFailure(DPayResultCode resultCode, Object result);
    }
}
