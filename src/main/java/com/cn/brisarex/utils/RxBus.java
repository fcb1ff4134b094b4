/*
 * Provides an event bus on an RxJava subject. post wraps a tag and payload in an RxBusEntity and
 * pushes it into one serialized PublishSubject. register returns a stream that keeps only entities
 * whose tag equals the requested one and whose payload is an instance of the requested class. That
 * stream unwraps the payload through SwitchingFunction.unwrapRxBus, casts it, and delivers it on
 * the chosen scheduler, the main thread by default. A PublishSubject replays nothing, so
 * subscribers see only events posted after they subscribe.
 */
package com.cn.brisarex.utils;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * func: RX总线实现类
 */
public class RxBus {
    /**
     * volatile makes the double-checked locking in getDefault publish a fully built instance.
     */
    private static volatile RxBus mInstance;
    private final Subject<Object> bus;

    /**
     * The constructor is public, so each new RxBus is a separate bus; getDefault returns the
     * shared one.
     */
    public RxBus() {
        Subject<Object> bus = PublishSubject.create();
        //包装一下，防止在多线程环境出现问题
        this.bus = bus.toSerialized();
    }

    //单例RxBus

    public static RxBus getDefault() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    //发送一个新的事件
    public void post(String tag, Object content) {
        RxBusEntity mRxMessage = new RxBusEntity();
        mRxMessage.setTag(tag);
        mRxMessage.setObject(content);
        bus.onNext(mRxMessage);
    }

    //根据传递的 tag 和类型返回特定类型的被观察者
    public <T> Observable<T> register(String tag, Class<T> clazz) {
        return register(tag, clazz, AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> register(String tag, Class<T> clazz, Scheduler mScheduler) {
        // Filtering runs before unwrapping, so the cast to RxBusEntity only sees matching
        // entities.
        return bus.filter(object -> matchesTagAndType(tag, clazz, object))
                .map(SwitchingFunction.unwrapRxBus)
                .cast(clazz)
                .observeOn(mScheduler);
    }

    //取消订阅
    public void unregister(Disposable... disposables) {
        // A null array, as opposed to an empty one, is ignored.
        if (disposables == null) {
            return;
        }

        for (Disposable disposable : disposables) {
            // Null and already disposed entries are skipped, so repeated unregister calls are
            // harmless.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    private static Object unwrapEntityOrThrow(Object object) throws Exception {
        return ((RxBusEntity) (object)).getObject();
    }

    public static Object unwrapEntity(Object object) {
        try {
            return unwrapEntityOrThrow(object);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows checked exceptions without wrapping them, so callers see the
            // original exception type.
            throw sneakyThrow(throwable);
        }
    }

    private static boolean matchesTagAndTypeOrThrow(String tag, Class clazz, Object object) throws Exception {
        boolean result;
        if (object instanceof RxBusEntity) {
            RxBusEntity entity = (RxBusEntity) object;
            // A null or empty tag never matches, so post(null, x) or post("", x) reaches no
            // subscriber.
            if (TextUtils.isEmpty(entity.getTag())) {
                result = false;
            } else if (entity.getTag().equals(tag)) {
                // isInstance is false for null, so a null payload is never delivered.
                result = clazz.isInstance(entity.getObject());
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    public static boolean matchesTagAndType(String tag, Class clazz, Object object) {
        try {
            return matchesTagAndTypeOrThrow(tag, clazz, object);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * T is inferred as an unchecked type at each call, which lets a checked exception escape
     * undeclared. The return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
