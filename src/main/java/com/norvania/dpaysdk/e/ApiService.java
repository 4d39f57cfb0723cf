/*
 * Static client for the payment server. Each public method builds a request object, sends it with
 * NetworkClient.execute to the one baseUrl, wraps the raw reply in the matching response type, and
 * hands request and response to retryOnInvalidToken. When the reply says INVALIDATE_TOKEN, one
 * thread claims the shared isKeyRefreshing flag, refreshes the token through refreshPublicKey and
 * resends. Any other thread that hits the same error meanwhile sleeps and resends up to three
 * times. A non-null retry result replaces the first response, and a MalformedURLException is
 * printed and leaves the response as it was, possibly null.
 */
package com.norvania.dpaysdk.e;

import com.norvania.dpaysdk.SdkSettings;
import com.norvania.dpaysdk.e.a.AppConfigRequest;
import com.norvania.dpaysdk.e.a.BaseRequest;
import com.norvania.dpaysdk.e.a.BasicInfoRequest;
import com.norvania.dpaysdk.e.a.ChangePasswordRequest;
import com.norvania.dpaysdk.e.a.ConsumptionRecordsRequest;
import com.norvania.dpaysdk.e.a.FeedbackRequest;
import com.norvania.dpaysdk.e.a.GoodsListRequest;
import com.norvania.dpaysdk.e.a.GoodsOrderRequest;
import com.norvania.dpaysdk.e.a.GoodsPricesRequest;
import com.norvania.dpaysdk.e.a.GoodsPurchaseRequest;
import com.norvania.dpaysdk.e.a.GuestLoginRequest;
import com.norvania.dpaysdk.e.a.LoginRequest;
import com.norvania.dpaysdk.e.a.NoticesRequest;
import com.norvania.dpaysdk.e.a.OrderCreateRequest;
import com.norvania.dpaysdk.e.a.OrderQueryRequest;
import com.norvania.dpaysdk.e.a.PaymentRequest;
import com.norvania.dpaysdk.e.a.PublicKeyRequest;
import com.norvania.dpaysdk.e.a.RechargeDetailsRequest;
import com.norvania.dpaysdk.e.a.RechargeQueryRequest;
import com.norvania.dpaysdk.e.a.RechargeRecordsRequest;
import com.norvania.dpaysdk.e.a.RechargeRequest;
import com.norvania.dpaysdk.e.a.RegisterRequest;
import com.norvania.dpaysdk.e.a.ResetPasswordRequest;
import com.norvania.dpaysdk.e.a.ServerTimeRequest;
import com.norvania.dpaysdk.e.a.UserInfoRequest;
import com.norvania.dpaysdk.e.b.AppConfigResponse;
import com.norvania.dpaysdk.e.b.BaseResponse;
import com.norvania.dpaysdk.e.b.BasicInfoResponse;
import com.norvania.dpaysdk.e.b.ChangePasswordResponse;
import com.norvania.dpaysdk.e.b.ConsumptionRecordsResponse;
import com.norvania.dpaysdk.e.b.ErrorInfo;
import com.norvania.dpaysdk.e.b.FeedbackResponse;
import com.norvania.dpaysdk.e.b.GoodsListResponse;
import com.norvania.dpaysdk.e.b.GoodsOrderResponse;
import com.norvania.dpaysdk.e.b.GoodsPricesResponse;
import com.norvania.dpaysdk.e.b.GoodsPurchaseResponse;
import com.norvania.dpaysdk.e.b.GuestLoginResponse;
import com.norvania.dpaysdk.e.b.LoginResponse;
import com.norvania.dpaysdk.e.b.NoticesResponse;
import com.norvania.dpaysdk.e.b.OrderCreateResponse;
import com.norvania.dpaysdk.e.b.OrderQueryResponse;
import com.norvania.dpaysdk.e.b.PaymentResponse;
import com.norvania.dpaysdk.e.b.PublicKeyResponse;
import com.norvania.dpaysdk.e.b.RechargeDetailsResponse;
import com.norvania.dpaysdk.e.b.RechargeQueryResponse;
import com.norvania.dpaysdk.e.b.RechargeRecordsResponse;
import com.norvania.dpaysdk.e.b.RechargeResultResponse;
import com.norvania.dpaysdk.e.b.RegisterResponse;
import com.norvania.dpaysdk.e.b.ResetPasswordResponse;
import com.norvania.dpaysdk.e.b.ServerTimeResponse;
import com.norvania.dpaysdk.e.b.UserInfoResponse;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.utils.ResultToaster;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is static, so baseUrl and the isKeyRefreshing flag are shared by all threads that
 * call in. The calls block on network I/O and are made from background work such as
 * LogoutTask.doInBackground.
 */
public class ApiService {

    // 基础URL
    private static String baseUrl = "https://pay.example/phone/index.php";
    // 是否正在更新公钥
    private static final AtomicBoolean isKeyRefreshing = new AtomicBoolean(false);

    /**
     * 进行登录
     */
    public static LoginResponse login(String userName, String password) {

        // Starts as null and stays null if new URL(baseUrl) throws, so callers of each method here
        // must be ready for a null result.
        LoginResponse response = null;
        try {
            // 生成登录请求
            LoginRequest request = new LoginRequest(userName, password);
            // 获取登录响应
            response = new LoginResponse(NetworkClient.execute(new URL(baseUrl),
                    request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            // A non-null ErrorInfo is the server's reply to the resent request and replaces the
            // first response. Null means the first reply was not INVALIDATE_TOKEN, or no resend
            // finished, so the first response is kept.
            if (netResponse != null)
                response = new LoginResponse(netResponse);

        } catch (MalformedURLException e) {
            // Only the URL constructor throws this here. The trace is printed and execution falls
            // through to return the current, possibly null, response.
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 游客登录
     */
    public static GuestLoginResponse guestLogin(String userName,
                                                String password) {
        // Same flow as login with a GuestLoginRequest. The request object is kept in a variable so
        // retryOnInvalidToken can resend the identical request after a refresh.
        GuestLoginResponse response = null;
        try {
            // 生成登录请求
            GuestLoginRequest request = new GuestLoginRequest(userName, password);
            // 获取登录响应
            response = new GuestLoginResponse(NetworkClient.execute(
                    new URL(baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new GuestLoginResponse(netResponse);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 获取用户信息
     */
    public static UserInfoResponse getUserInfo(int userId) {
        // LogoutTask calls this only when DPayManager reports a logged-in user. The local
        // logged-out case builds the same response type from an ErrorInfo, so callers see one
        // shape either way.
        UserInfoResponse response = null;
        try {
            // 生成用户信息请求
            UserInfoRequest request = new UserInfoRequest(userId);
            // 获取用户信息响应
            response = new UserInfoResponse(NetworkClient.execute(
                    new URL(baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new UserInfoResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 修改用户密码
     */
    public static ChangePasswordResponse changePassword(String uName,
                                                        String oldPassword, String newPassword) {
        // Both old and new password go into a single request; a retry after a token refresh
        // resends them unchanged.
        ChangePasswordResponse response = null;
        try {
            // 生成通行证-修改密码请求
            ChangePasswordRequest request = new ChangePasswordRequest(uName,
                    oldPassword, newPassword);
            // 获取修改密码响应
            response = new ChangePasswordResponse(NetworkClient.execute(
                    new URL(baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new ChangePasswordResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 重置密码
     */
    public static ResetPasswordResponse resetPassword(String userName,
                                                      String email) {
        ResetPasswordResponse response = null;
        try {
            // 生成重置密码请求
            ResetPasswordRequest request = new ResetPasswordRequest(userName,
                    email);
            // 获取重置密码响应
            response = new ResetPasswordResponse(NetworkClient.execute(
                    new URL(baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new ResetPasswordResponse(netResponse);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 获取用户的账户信息
     */
    public static BasicInfoResponse getAccountInfo() {
        // No argument identifies the user here, unlike getUserInfo; the request is built with no
        // parameters.
        BasicInfoResponse response = null;
        try {
            //请求用户的账户信息
            BasicInfoRequest request = new BasicInfoRequest();
            response = new BasicInfoResponse(NetworkClient.execute(
                    new URL(baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new BasicInfoResponse(netResponse);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 注册
     */
    public static RegisterResponse register(String userName, String password,
                                            String email) {
        // The retry path wraps the resent reply in a RegisterResponse too, so callers always get
        // this type unless the URL fails.
        RegisterResponse response = null;
        try {
            // 生成注册请求
            RegisterRequest request = new RegisterRequest(userName, password,
                    email);

            // 获取注册响应
            response = new RegisterResponse(NetworkClient.execute(
                    new URL(baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new RegisterResponse(netResponse);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 获取配置
     */
    public static AppConfigResponse getAppConfig() {
        // Configuration goes through the same token check, so a stale token at startup triggers a
        // refresh before the config is returned.
        AppConfigResponse response = null;
        try {
            // 生成配置请求
            AppConfigRequest request = new AppConfigRequest();
            // 获取配置响应
            response = new AppConfigResponse(NetworkClient.execute(
                    new URL(baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new AppConfigResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * 查询充值结果
     */
    public static RechargeQueryResponse queryRecharge(String rechargeId, String uRechargeId) {
        // Both ids are forwarded unchanged to RechargeQueryRequest.
        RechargeQueryResponse response = null;
        try {
            RechargeQueryRequest request = new RechargeQueryRequest(rechargeId, uRechargeId);
            response = new RechargeQueryResponse(NetworkClient.execute(
                    new URL(baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new RechargeQueryResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 充值
     */
    public static RechargeResultResponse recharge(int rechargeMode, int amount) {
        // The reply type is RechargeResultResponse, and the retried reply is wrapped in the same
        // type.
        RechargeResultResponse response = null;
        try {
            // 生成支付请求
            RechargeRequest request = new RechargeRequest(rechargeMode, amount);
            // 获取支付响应
            response = new RechargeResultResponse(NetworkClient.execute(
                    new URL(baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new RechargeResultResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * page and itemCountPerPage reach the request with no range check, so 0 or negative values are
     * sent as given.
     */
    public static RechargeRecordsResponse getRechargeRecords(int page, int itemCountPerPage) {
        RechargeRecordsResponse response = null;
        try {
            // 生成充值记录请求
            RechargeRecordsRequest request = new RechargeRecordsRequest(page, itemCountPerPage);

            response = new RechargeRecordsResponse(NetworkClient.execute(new URL(
                    baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new RechargeRecordsResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Paging works as in getRechargeRecords, with the consumption type and category id added as
     * filters.
     */
    public static ConsumptionRecordsResponse getConsumptionRecords(
            String consumptionType, int categoryId, int page, int itemCountPerPage) {
        ConsumptionRecordsResponse response = null;
        try {
            ConsumptionRecordsRequest request = new ConsumptionRecordsRequest(
                    consumptionType, categoryId, page, itemCountPerPage);
            response = new ConsumptionRecordsResponse(NetworkClient.execute(
                    new URL(baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new ConsumptionRecordsResponse(netResponse);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The user id is passed explicitly here rather than read from any stored session.
     */
    public static GoodsOrderResponse getGoodsOrder(int userId, int goodsId) {
        GoodsOrderResponse response = null;
        try {
            GoodsOrderRequest request = new GoodsOrderRequest(userId, goodsId);

            response = new GoodsOrderResponse(NetworkClient.execute(new URL(baseUrl),
                    request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new GoodsOrderResponse(netResponse);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * goodsId and num go into the request as given; no check on num happens in this method.
     */
    public static GoodsPurchaseResponse purchaseGoods(int goodsId, int num) {
        GoodsPurchaseResponse response = null;
        try {
            GoodsPurchaseRequest request = new GoodsPurchaseRequest(goodsId, num);

            response = new GoodsPurchaseResponse(NetworkClient.execute(new URL(
                    baseUrl), request));

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new GoodsPurchaseResponse(netResponse);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static OrderCreateResponse createOrder(ArrayList<DPayGoods> goods, String extra) {
        OrderCreateResponse response = null;
        try {
            OrderCreateRequest request = new OrderCreateRequest(goods, extra);

            // OrderCreateResponse is built with a second argument, the goods list read back from
            // the request. The retry path passes the same list, so both outcomes carry it.
            response = new OrderCreateResponse(NetworkClient.execute(new URL(
                    baseUrl), request), request.getGoods());
            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new OrderCreateResponse(netResponse, request.getGoods());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static PaymentResponse pay(ArrayList<DPayGoods> goods, float amount, String extra) {
        PaymentResponse response = null;
        try {
            PaymentRequest request = new PaymentRequest(goods, amount, extra);
            // The goods and amount come from the request on both the first and the retried path,
            // so either response holds what the request holds.
            response = new PaymentResponse(NetworkClient.execute(new URL(
                    baseUrl), request),request.getGoods(),request.getAmount());

            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new PaymentResponse(netResponse,request.getGoods(),request.getAmount());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static GoodsPricesResponse getGoodsPrices(ArrayList<Integer> goodsIdList) {
        GoodsPricesResponse response = null;
        try {
            GoodsPricesRequest request = new GoodsPricesRequest(goodsIdList);
            // The id list is handed to the request as given; an empty list is not treated
            // specially here.
            response = new GoodsPricesResponse(NetworkClient.execute(new URL(baseUrl), request));
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new GoodsPricesResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 订单查询
     */
    public static OrderQueryResponse queryOrder(String orderId) {
        OrderQueryResponse response = null;
        try {
            OrderQueryRequest request = new OrderQueryRequest(orderId);
            response = new OrderQueryResponse(NetworkClient.execute(
                    new URL(baseUrl), request));
            // The retried reply is wrapped in the same OrderQueryResponse type as the first.
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new OrderQueryResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * 充值记录
     */
    public static RechargeDetailsResponse getRechargeDetails(String consumptionType, int categoryId,
                                                             int page, int itemCountPerPage) {
        RechargeDetailsResponse response = null;
        try {
            // Shares the parameter shape of getConsumptionRecords but uses its own request and
            // response types.
            RechargeDetailsRequest request = new RechargeDetailsRequest(consumptionType, categoryId, page, itemCountPerPage);
            response = new RechargeDetailsResponse(NetworkClient.execute(new URL(
                    baseUrl), request));
            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new RechargeDetailsResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static NoticesResponse getNotices(int page, int itemCountPerPage) {
        NoticesResponse response = null;
        try {
            // The first request argument is always 1 here; only page and item count come from the
            // caller.
            NoticesRequest request = new NoticesRequest(1, page, itemCountPerPage);
            response = new NoticesResponse(NetworkClient.execute(new URL(
                    baseUrl), request));
            // 如果公钥过期，处理逻辑在此进行
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new NoticesResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static FeedbackResponse sendFeedback(int userId, String content, String contact) {
        FeedbackResponse response = null;
        try {
            // The user id is passed explicitly along with the content and contact strings.
            FeedbackRequest request = new FeedbackRequest(userId, content, contact);
            response = new FeedbackResponse(NetworkClient.execute(new URL(baseUrl), request));
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new FeedbackResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 获取充值的商品信息
     */
    public static GoodsListResponse getGoodsList() {
        GoodsListResponse response = null;
        try {
            GoodsListRequest request = new GoodsListRequest();
            // No arguments are needed; the whole list comes back in one response.
            response = new GoodsListResponse(NetworkClient.execute(new URL(baseUrl), request));
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new GoodsListResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static ServerTimeResponse getServerTime() {
        ServerTimeResponse response = null;
        try {
            ServerTimeRequest request = new ServerTimeRequest();
            // Even this call goes through the token check, so it can trigger a key refresh.
            response = new ServerTimeResponse(NetworkClient.execute(new URL(baseUrl), request));
            ErrorInfo netResponse = retryOnInvalidToken(request, response);
            if (netResponse != null)
                response = new ServerTimeResponse(netResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 当服务器返回公钥过期的错误时，重新发出请求进行处理
     */
    protected static ErrorInfo retryOnInvalidToken(BaseRequest request,
                                                   BaseResponse response) {
        // Stays null unless the first reply was INVALIDATE_TOKEN and a resend ran. Any other
        // result code returns null at once and the caller keeps its original response. The whole
        // try block is the body of the INVALIDATE_TOKEN check.
        ErrorInfo netResponse = null;
        // 根据不同的结果码进行处理
        // 如果公钥过期，则先更新公钥，再重新请求API
        if (response.getResultCode() == ResultCode.INVALIDATE_TOKEN)

            try {
                // 如果此时正在更新公钥，则不发出新的公钥更新请求，而且等待，直至其他线程获取到公钥又或者超时
                if (isKeyRefreshing.getAndSet(true)) {
                    // Reached when getAndSet(true) returned true, meaning another thread already
                    // holds the refresh. This thread makes at most 3 attempts with an 800 ms sleep
                    // before each, so about 2.4 s of waiting in total.
                    for (int i = 0; i < 3; i++) {
                        Thread.sleep(800);
                        // The flag is read before each resend. The loop continues only while it is
                        // still set and the server still answers INVALIDATE_TOKEN. For example, if
                        // the refresh ends during the second sleep, attempt 0 sees true and an
                        // invalid reply, and attempt 1 sees false and breaks with that reply. If
                        // all 3 attempts fail this way, the third invalid reply is returned.
                        boolean isFetching = isKeyRefreshing.get();
                        netResponse = NetworkClient.execute(new URL(
                                baseUrl), request);
                        if (isFetching
                                && new BaseResponse(netResponse).getResultCode() == ResultCode.INVALIDATE_TOKEN) {
                            continue;
                        } else {
                            break;
                        }
                    }
                }
                // 否则更新公钥，再重新请求API
                else {
                    // This thread won the getAndSet, so it alone refreshes. The token is stored
                    // inside refreshPublicKey, and its return value is not used here.
                    refreshPublicKey();
                    // The flag is cleared whatever the refresh result, before the resend, so
                    // waiting threads break out at their next check. The resend happens exactly
                    // once.
                    isKeyRefreshing.set(false);
                    netResponse = NetworkClient.execute(new URL(baseUrl), request);

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt status swallowed by the catch. netResponse keeps whatever
                // the loop had reached, which may be null or an earlier invalid reply.
                Thread.currentThread().interrupt();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        // The caller replaces its response only when this is non-null.
        return netResponse;
    }

    // 更新公钥的请求不能使用retryOnInvalidToken方法来重复发送
    private static PublicKeyResponse refreshPublicKey() {
        // Sends PublicKeyRequest directly rather than through retryOnInvalidToken, so a refresh
        // never starts another refresh.
        PublicKeyResponse response = null;
        try {
            // 循环请求，直至成功或遇到公钥无效以外的错误
            while (true) {
                //请求公钥
                PublicKeyRequest request = new PublicKeyRequest();
                //获取公钥响应
                response = new PublicKeyResponse(NetworkClient.execute(new URL(baseUrl), request));
                // Three outcomes: SUCCESS stores the token and stops, INVALIDATE_PUBLIC_KEY stores
                // the returned key and loops, and anything else shows a toast and stops. The loop
                // repeats for as long as the server keeps answering INVALIDATE_PUBLIC_KEY.
                ResultCode result = response.getResultCode();
                // 取出返回结果
                if (result == ResultCode.SUCCESS) {
                    //保存令牌
                    SdkSettings.getInstance().setToken(response.getToken());
                    break;
                }
                //如果公钥无效，刷新公钥
                else if (result == ResultCode.INVALIDATE_PUBLIC_KEY) {
                    // A fresh PublicKeyRequest is built on the next pass, after the new key has
                    // been stored in SdkSettings.
                    SdkSettings.getInstance().setPublicKey(response.getPublicKey());
                }
                // 否则直接返回
                else {
                    // Any other code ends the refresh with a user-visible message; no token is
                    // stored, and the caller still resends once.
                    ResultToaster.show(result.message);
                    break;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();

        }
        // Null only if the URL could not be built; otherwise this is the last reply received.
        return response;
    }

}
