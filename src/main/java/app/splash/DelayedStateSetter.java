/*
 * Consumer that ignores the value it receives and sets the startup stage chosen at construction
 * into the view model's mutableStage, so what observers see is fixed when the consumer is built.
 */
package app.splash;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posts the given next startup stage to the view model when it receives a value.
 */
public final class DelayedStateSetter implements Consumer {
    public final StartupStage nextState;
    public final StartupViewModel presenter;

    @Override
    public final void accept(Object value) {
        StartupViewModel presenterObj = this.presenter;
        StartupStage nextStateObj = this.nextState;
        // These checks throw if the constructor got a null view model or stage, so the failure
        // shows here rather than later inside setValue.
        Intrinsics.checkNotNullParameter(presenterObj, "this$0");
        Intrinsics.checkNotNullParameter(nextStateObj, "$nextState");
        presenterObj.mutableStage.setValue(nextStateObj);
    }

    public DelayedStateSetter(StartupViewModel startupViewModel, StartupStage startupStage) {
        this.presenter = startupViewModel;
        this.nextState = startupStage;
    }
}
