package app.location.callback;

import com.huawei.location.router.RouterResponse;

/**
 * 定义了一个接口，用于监听 Router 结果的返回。
 *
 */
public interface RouterResultListener {
    /**
     * 当接收到路由器响应时调用。
     *
     * @param response 包含路由信息的路由器响应
     */
    void onRouterResponse(RouterResponse response);

    /**
     * 当路由开始时调用。
     *
     */
    void onStart();
}
