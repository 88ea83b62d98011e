package com.cytaro.gtmobile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaro.gtmobile.activity.PrimeiraInstalacaoActivity;

import erp.ErpServidor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would (README: the start command): Robolectric creates GtMobileApp
 * from the manifest; this starts the ERP stand-in of stubs/ and points the app at it, launches the
 * launcher activity and prints what the screen shows. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void app() throws Exception {
		ErpServidor erp = new ErpServidor(500);
		System.out.println("== ERP stand-in: " + erp.url() + " ==");
		GtMobileApp.defaultServerUrl = erp.url();
		RuntimeEnvironment.getApplication().getSharedPreferences("preferencias", 0).edit()
				.putString("syncUrl", erp.url()).commit();
		Activity activity = Robolectric.setupActivity(PrimeiraInstalacaoActivity.class);
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
