package app.common

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class DisposableViewModel: ViewModel() {
    //disposables holder
    val disposables = CompositeDisposable()


    /**
     * Superclass clearing runs first, then the disposables holder, on every clear.
     */
    public override fun onCleared() {
        super.onCleared()

        disposables?.clear()
    }
}
