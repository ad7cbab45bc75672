package app.common

import app.base.a0
import io.reactivex.disposables.CompositeDisposable

open class DisposableViewModel: a0() {
    //disposables holder
    val disposables = a()


    /**
     * Superclass clearing runs first, then the disposables holder, on every clear.
     */
    public override fun onCleared() {
        super.onCleared()

        disposables?.e()
    }
}
