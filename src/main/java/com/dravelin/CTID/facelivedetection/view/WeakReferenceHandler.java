package com.dravelin.CTID.facelivedetection.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有对象的Handler，对象被回收后不再处理消息
 */
public abstract class WeakReferenceHandler<T> extends Handler {

    private final WeakReference<T> mReference;

    public WeakReferenceHandler(Looper looper, T reference) {
        super(looper);
        mReference = new WeakReference<T>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        T reference = mReference.get();
        if (reference == null) {
            return;
        }
        handleMessage(reference, msg);
    }

    protected abstract void handleMessage(T reference, Message msg);
}
