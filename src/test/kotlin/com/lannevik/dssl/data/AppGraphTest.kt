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
import com.lannevik.dssl.TestSupport.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

class AppGraphTest : AppTest() {

    private val koin get() = GlobalContext.get()

    @Test fun everyScreensViewModelAndTheRepositoryResolve() {
        listOf(StartupViewModel::class, OnBoardingViewModel::class, LoginViewModel::class, VerifyOtpViewModel::class,
            SetUpProfileViewModel::class, HomeViewModel::class, ProfileViewModel::class, StudentDetailsViewModel::class,
            PracticeTestViewModel::class, SignInWithOfflineResultKeyViewModel::class, DSSLAppUpdateManager::class,
            DsslRepository::class).forEach { koin.get<Any>(it as kotlin.reflect.KClass<Any>, null, null) }
    }

    @Test fun profilesComeFromTheServerAndStayInRoom() {
        val created = TestSupport.signInWithProfile()
        val repository = koin.get<DsslRepository>()
        assertEquals(listOf(created.id), repository.getUserProfiles().await().userProfiles.map { it.id })
        assertEquals(Gson().toJson(created), Gson().toJson(repository.getStudentDetails(created.id).await()))
        assertEquals(1, repository.getCount().await())
    }
}
