package com.opera.mini.android;

import android.support.v4.app.Fragment;

import unnamed.EulaActivity;
import unnamed.EulaIntroFragment;
import unnamed.UpgradeFragment;
import unnamed.WelcomeFragment;

/**
 * Provides the fragments the EULA activity shows: the welcome intro on a first run, and the
 * upgrade screen once the EULA is accepted but setup isn't complete.
 */
public class Browser extends EulaActivity
{
	@Override
	public final Fragment createEulaFragment() {
		return new UpgradeFragment();
	}

	@Override
	public final EulaIntroFragment createIntroFragment() {
		return new WelcomeFragment();
	}
}
