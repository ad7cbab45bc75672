/*
 * Declares the I/O, computation and UI schedulers as methods so callers can swap the threads they
 * use.
 */
package com.lannevik.authlib.schedulers;

import io.reactivex.Scheduler;

public interface RxSchedulers {
    Scheduler io();

    Scheduler computation();

    Scheduler ui();
}
