/*
 * Base for the app's Robolectric tests. start opens a screen through its full start-up, next
 * asserts and opens the screen another one started, and latestDialog and latestToast first run the
 * main looper's pending work. The @After method puts back every static that the tests share: the
 * database handle and helper, list and city filters, the in-client flag, the sync counters, the
 * server URL and a private step field. Without it one test's state would carry into the next.
 */
package com.cytaro.gtmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cytaro.gtmobile.adapter.PedidoAdapter;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.syncronize.MainJsonSync;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests: the app runs under Robolectric, which makes a fresh app and database for each
 * test while the app's statics live on, so they are put back after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	@After
	public void resetStatics() throws Exception {
		// The open database is closed before the handle is dropped, so no connection from this
		// test stays open into the next one.
		if (GtmTable.db != null)
			GtmTable.db.close();
		GtmTable.helper = null;
		GtmTable.db = null;
		GtmProduto.listaSelecionada = null;
		GtmCliente.filtroCidade = 0;
		PedidoAdapter.dentroCliente = false;
		MainJsonSync.clientesCount = 0;
		MainJsonSync.pedidosCount = 0;
		MainJsonSync.visitasCount = 0;
		MainJsonSync.produtosCount = 0;
		MainJsonSync.outrosCount = 0;
		// Each test starts with the same server URL, whatever a test set it to.
		GtMobileApp.defaultServerUrl = "http://sync.example/module/mobile/sync/";
		// The field is reached by reflection, since it is not accessible here. setInt with a null
		// target means it must stay a static int named "step", or every test fails at teardown.
		java.lang.reflect.Field step = Class.forName("com.cytaro.gtmobile.activity.PrimeiraInstalacaoActivity")
				.getDeclaredField("step");
		step.setAccessible(true);
		step.setInt(null, 0);
	}

	protected static <T extends Activity> T start(Class<T> activity) {
		// setupActivity runs create, start, resume and makes the window visible, as a launch
		// would.
		return Robolectric.setupActivity(activity);
	}

	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** The activity that from started last, created and shown as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		// The intent is taken off the queue here, so a second next call on the same screen needs a
		// second start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no activity was started", intent);
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The screen is built from the very intent that was started, so its extras reach it
		// unchanged.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	protected static Dialog latestDialog() {
		// Work posted to the main looper, such as a dialog shown after a click, is run first so it
		// can be found.
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	protected static String latestToast() {
		// As with dialogs, posted work runs first so a toast shown from it is the latest.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}
}
