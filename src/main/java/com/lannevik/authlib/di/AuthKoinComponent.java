package com.lannevik.authlib.di;

import com.lannevik.authlib.AuthSDK;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Resolves dependencies from the SDK's own Koin instance.
 */
public abstract class AuthKoinComponent implements KoinComponent {
  @Override
  public Koin getKoin() {
    // Subclasses resolve from this instance instead of Koin's default global context.
    return AuthSDK.INSTANCE.get$authlib_release().getKoin();
  }
}
