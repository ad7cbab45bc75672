package app.splash;

import g.a.q.c_2;

import i.u.b.Intrinsics;

/**
 * Posts the given next startup stage to the view model when it receives a value.
 */
public final class DelayedStateSetter implements c_2 {
    public final StartupStage nextState;
    public final StartupViewModel presenter;

    /**
     * The received value is ignored and only its arrival matters. The delay before the stage
     * changes is therefore set by whatever source calls this.
     */
    @Override
    public final void e(Object value) {
        StartupViewModel presenterObj = this.presenter;
        StartupStage nextStateObj = this.nextState;
        Intrinsics.f(presenterObj, "this$0");
        Intrinsics.f(nextStateObj, "$nextState");
        presenterObj.mutableStage.j(nextStateObj);
    }

    public DelayedStateSetter(StartupViewModel startupViewModel, StartupStage startupStage) {
        this.presenter = startupViewModel;
        this.nextState = startupStage;
    }
}
