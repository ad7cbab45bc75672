package com.lannevik.authlib.schedulers;

import g.a.Scheduler;

/**
 * Depending on this interface lets another implementation supply different threads to callers.
 */
public interface RxSchedulers {
    Scheduler io();

    Scheduler computation();

    Scheduler ui();
}
