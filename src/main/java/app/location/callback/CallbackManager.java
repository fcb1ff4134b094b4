/*
 * Keeps one lazily built, shared callback manager whose entries are matched by the ARCallback they
 * hold. getInstance creates the instance under LOCK the first time, and the volatile field lets
 * later callers read it without locking. The constructor passes 2 to the z3_2 base, and e returns
 * the manager's name.
 */
package app.location.callback;

import com.amap.api.mapcore.util.z3_2;
import com.huawei.location.base.activity.callback.ARCallback;

/**
 * 回调管理类。通过单例模式管理回调对象。
 *
 */
public final class CallbackManager<ARCallBackInfo> extends z3_2 {

    // 用于同步的锁
    public static final byte[] LOCK = new byte[0];

    // 单例实例，使用 volatile 确保多线程下的可见性
    public static volatile CallbackManager instance = null;

    // 回调条目类，继承自 CallbackInfo
    public static final class CallbackEntry extends CallbackInfo {
        public ARCallback callback; // 回调实例


        @Override
        public boolean equals(Object o) { // 重写 equals 方法以进行实例比较
            if (o == null) {
                return false;
            } else if (o instanceof CallbackEntry) {
                CallbackEntry callbackEntry = (CallbackEntry) o;
                // Entries holding equal callbacks count as equal, which is why hashCode also uses
                // only the callback.
                if (callback.equals(callbackEntry.callback)) { // 比较回调实例
                    return true;
                }
            }
            // Reached when o is another type or the callbacks differ.
            return super.equals(o); // 调用父类 equals
        }

        @Override
        public int hashCode() { // 重写 hashCode 方法
            return callback.hashCode();
        }
    }

    /**
     * 获取单例实例的静态方法。
     *
     * @return CallbackManager 实例
     */
    public static CallbackManager getInstance() {
        if (instance == null) { // 检查实例是否已创建
            synchronized (LOCK) { // 加锁以保证线程安全
                // Checked again under the lock so a thread that waited here reuses the instance
                // another thread just built.
                if (instance == null) {
                    instance = new CallbackManager<>(); // 创建新的实例
                }
            }
        }

        return instance; // 返回实例
    }

    /**
     * 获取管理器名称的方法。
     *
     * @return 管理器名称字符串
     */
    @Override
    public final String e() {
        return "ARCallbackManager"; // 返回管理器名称
    }

    public CallbackManager() {
        super(2);
    }
}
