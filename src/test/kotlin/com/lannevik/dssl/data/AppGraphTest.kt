package com.lannevik.dssl.data

import app.alvelio.repository.DsslRepository
import app.home.listeners.HomeViewModel
import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager
import app.login.otp.LoginViewModel
import app.login.otp.VerifyOtpViewModel
import app.onboarding.model2.OnBoardingViewModel
import app.practicetest.ui.PracticeTestViewModel
import app.profile.details.listeners.ProfileViewModel
import app.profile.setup.SetUpProfileViewModel
import app.signin.offlineresultkey.SignInWithOfflineResultKeyViewModel
import app.splash.StartupViewModel
import app.studentdetails.vm.StudentDetailsViewModel
import com.google.gson.Gson
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.data.models.remote.CreateProfileRequest
import com.lannevik.dssl.data.models.remote.UserProfileRequest
import com.lannevik.dssl.login.model.LoginRequest
import com.lannevik.dssl.login.model.VerificationPayload
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import retrofit2.HttpException

class AppGraphTest : AppTest() {

    private val koin get() = GlobalContext.get()
    private fun <T> Single<T>.await(): T = subscribeOn(Schedulers.io()).blockingGet()

    @Test fun everyScreensViewModelAndTheRepositoryResolve() {
        listOf(StartupViewModel::class, OnBoardingViewModel::class, LoginViewModel::class, VerifyOtpViewModel::class,
            SetUpProfileViewModel::class, HomeViewModel::class, ProfileViewModel::class, StudentDetailsViewModel::class,
            PracticeTestViewModel::class, SignInWithOfflineResultKeyViewModel::class, DSSLAppUpdateManager::class,
            DsslRepository::class).forEach { koin.get<Any>(it as kotlin.reflect.KClass<Any>, null, null) }
    }

    @Test fun profilesComeFromTheServerAndStayInRoom() {
        val repository = koin.get<DsslRepository>()
        TestSupport.server.identityTokens["id-token-1"] = "91-9000000001"
        val user = repository.login("91-9000000001", LoginRequest(null, "91-9000000001", VerificationPayload("id-token-1"))).await()
        TestSupport.prefs().edit().putInt("userId", user.user_id).putString("token", user.token).commit()
        val request = UserProfileRequest("Asha Rao", "Pune", 1, "Riverside Public School", "PUN001", "5", "A", "12", "en", null, false)
        val created = repository.createStudentProfile(CreateProfileRequest(request, "id-token-1")).await()
        assertEquals("Asha", created.firstName)
        assertEquals(listOf(created.id), repository.getUserProfiles().await().userProfiles.map { it.id })

        repository.saveStudents(listOf(created)).await()
        assertEquals(Gson().toJson(created), Gson().toJson(repository.getStudentDetails(created.id).await()))
        assertEquals(1, repository.getCount().await())
    }

    @Test fun serverRefusalsSurfaceUnchanged() {
        TestSupport.prefs().edit().putInt("userId", 99).putString("token", "not-issued").commit()
        val error = runCatching { koin.get<DsslRepository>().getUserProfiles().await() }.exceptionOrNull()
        assertTrue(error is HttpException && error.code() == 401)
    }
}
