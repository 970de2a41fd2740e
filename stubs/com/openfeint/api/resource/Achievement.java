package com.openfeint.api.resource;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the OpenFeint achievement service, which cannot be had here. An unlock request
 * reaches no service: its callback hears, on the main thread, that the service is not available.
 */
public class Achievement
{
	public abstract static class UnlockCB
	{
		public abstract void onSuccess(boolean newAchievement);

		public abstract void onFailure(String exceptionMessage);
	}

	public final String resourceID;

	public Achievement(String resourceID)
	{
		this.resourceID = resourceID;
	}

	public void unlock(final UnlockCB cb)
	{
		new Handler(Looper.getMainLooper()).post(() -> cb.onFailure("OpenFeint is not available"));
	}
}
