/*
 * Loads cities and schools for profile setup and publishes them through LiveData. Both loads
 * subscribe on the io scheduler, deliver on the ui scheduler and are kept in disposables. Failures
 * are only logged, so the LiveData keeps its previous value. The find methods read the latest
 * loaded value, so they find something only after the matching load has posted.
 */
package app.profile.setup

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.DisposableViewModel
import app.common.Resource
import app.alvelio.repository.DsslRepository
import app.prefs.DsslPreferences
import app.scheduler.RxSchedulers
import com.lannevik.dssl.data.models.remote.Cities
import com.lannevik.dssl.data.models.remote.City
import com.lannevik.dssl.data.models.remote.School
import com.lannevik.dssl.data.models.remote.Schools
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SetUpProfileViewModel(
        @JvmField val rxSchedulers: RxSchedulers,
        @JvmField val dsslRepository: DsslRepository,
        val sharedPrefUtil: DsslPreferences
) : DisposableViewModel() {

    val citiesSource: MutableLiveData<Cities> = MutableLiveData()
    val cities: LiveData<Cities> = citiesSource

    val schoolsSource: MutableLiveData<Schools> = MutableLiveData()
    val schools: LiveData<Schools> = schoolsSource

    val saveStatusSource: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val saveStatus: LiveData<Resource<Boolean>> = saveStatusSource

    @JvmField val errorSource: MutableLiveData<Resource<Nothing>> = MutableLiveData()
    val error: LiveData<Resource<Nothing>> = errorSource

    val schoolsSelectionSource: MutableLiveData<Schools> = MutableLiveData()
    val schoolsSelection: LiveData<Schools> = schoolsSelectionSource

    fun loadCities() {
        dsslRepository.getCities()
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .subscribeBy(onError = { error ->
                    Log.d("SetUpProfileViewModel", "Cities fetch failed, ${error.message}")
                }, onSuccess = { serverCities ->
                    Log.d("SetUpProfileViewModel", "Cities fetch success. Available size is : ${serverCities.cities.size}")
                    citiesSource.postValue(serverCities)
                }).addTo(disposables)
    }

    /**
     * The same result goes to both schools and schoolsSelection, so observers of either see each
     * load.
     */
    fun loadSchools(cityId: Int) {
        dsslRepository.getSchools(cityId)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .subscribeBy(onError = { error ->
                    Log.d("SetUpProfileViewModel", "schools fetch failed, ${error.message}")
                }, onSuccess = { serverSchools ->
                    schoolsSource.postValue(serverSchools)
                    schoolsSelectionSource.postValue(serverSchools)
                }).addTo(disposables)
    }

    /**
     * Compares names without regard to case and returns the first match. If cities are not loaded
     * or none matches, it returns City(null, ""), so callers must check for a null id.
     */
    fun findCityByName(cityName: String): City {
        cities.value?.cities?.let { cities ->
            for (city in cities) {
                if (city.name.toLowerCase() == cityName.toLowerCase()) {
                    return city
                }
            }
        }
        return City(null, "")
    }

    /**
     * Needs an exact, case-sensitive name. If nothing matches, it returns School(null,
     * schoolName), which keeps the typed name but has no id.
     */
    fun findSchoolByName(schoolName: String): School {
        schools.value?.schools?.let { schools ->
            for (school in schools) {
                if (school.name == schoolName) {
                    return school
                }
            }
        }
        return School(null, schoolName)
    }

}
