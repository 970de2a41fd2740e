package com.joymasterrocks.ThreeKTD;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the billing service, which cannot be had here: the purchase screen that
 * startActivityForResult opens with the extra "id" (0 the full game, 1 the store's secret hero,
 * 2 honour points). It answers unpaid (RESULT_CANCELED) and hands the id back.
 */
public class BillingDemo extends Activity
{
	/** Set only by tests: the next purchases answer paid (RESULT_OK). */
	static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(paid ? RESULT_OK : RESULT_CANCELED, getIntent());
		finish();
	}
}
