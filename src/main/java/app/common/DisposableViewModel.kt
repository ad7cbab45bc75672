package app.common

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class DisposableViewModel: ViewModel() {
    //disposables holder
    @JvmField
    val disposables = CompositeDisposable()

    /** The same holder, under the name the screens use. */
    val compositeDisposable: CompositeDisposable
        get() = disposables


    /**
     * Superclass clearing runs first, then the disposables holder, on every clear.
     */
    public override fun onCleared() {
        super.onCleared()

        disposables.clear()
    }
}
