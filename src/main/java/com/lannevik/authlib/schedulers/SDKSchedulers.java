/*
 * Implements RxSchedulers with RxJava's shared I/O and computation schedulers and RxAndroid's
 * main-thread scheduler.
 */
package com.lannevik.authlib.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SDKSchedulers implements RxSchedulers {
    @Override
    public Scheduler computation() {
        Scheduler computation = Schedulers.computation();
        return computation;
    }

    @Override
    public Scheduler io() {
        Scheduler io = Schedulers.io();
        return io;
    }

    @Override
    public Scheduler ui() {
        // Work observed on this scheduler runs on the Android main thread, where views may be
        // touched.
        Scheduler mainThread = AndroidSchedulers.mainThread();
        return mainThread;
    }
}
