package com.opera.mini.android;

import android.support.v4.app.Fragment;

import unnamed.EulaActivity;
import unnamed.EulaIntroFragment;
import unnamed.UpgradeFragment;
import unnamed.WelcomeFragment;

/**
 * Provides the fragments the EULA activity shows: the upgrade screen and the welcome intro.
 */
public class Browser extends EulaActivity
{
	@Override
	protected final Fragment createUpgradeFragment() {
		return new UpgradeFragment();
	}

	@Override
	protected final EulaIntroFragment createIntroFragment() {
		return new WelcomeFragment();
	}
}
