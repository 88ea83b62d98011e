/*
 * Robolectric tests of the app's first screens: the first-run choice, the login dialog reached
 * through normal use, the info screen opened from the logo, the upgrade of an old database and the
 * demo data. Each test starts a screen with the AppCase helpers and follows the activity it starts
 * with next. Dialogs and toasts are read through latestDialog and latestToast.
 */
package com.cytaro.gtmobile;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.cytaro.gtmobile.activity.MainActivity;
import com.cytaro.gtmobile.activity.PrimeiraInstalacaoActivity;
import com.cytaro.gtmobile.activity.infoActivity;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmEmpresa;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.others.DemoInformations;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile1.R;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppCase {

	@Test
	public void appStartsOnFirstRunScreen() {
		// Robolectric builds the application from the manifest, so this checks that the manifest
		// names GtMobileApp and that ACRA was set up while it started.
		assertTrue(RuntimeEnvironment.getApplication() instanceof GtMobileApp);
		assertNotNull(ACRA.getErrorReporter());
		PrimeiraInstalacaoActivity act = start(PrimeiraInstalacaoActivity.class);
		// The shared static database is already open on a file named gtmobile by the time the
		// first screen starts.
		assertTrue(GtmTable.db.getPath().endsWith("/gtmobile"));
		assertEquals("Uso normal", ((Button) act.findViewById(R.id.usoNormal)).getText().toString());
		assertEquals("Demonstração", ((Button) act.findViewById(R.id.usoDemo)).getText().toString());
	}

	@Test
	public void usoNormalOpensMainWithLoginDialog() throws Exception {
		PrimeiraInstalacaoActivity act = start(PrimeiraInstalacaoActivity.class);
		act.findViewById(R.id.usoNormal).performClick();
		// The normal-use choice stores primeiroAcesso as true in the default preferences before
		// moving on.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(act).getBoolean("primeiroAcesso", false));
		next(act, MainActivity.class);
		Dialog login = latestDialog();
		assertTrue(login.isShowing());
		assertNotNull(login.findViewById(R.id.salvarConfiguracoes));
	}

	@Test
	public void loginNeedsUserAndPassword() {
		start(MainActivity.class);
		Dialog login = latestDialog();
		((EditText) login.findViewById(R.id.usuario)).setText("joao");
		// Only the user is filled and the password stays empty, so the save is refused and no
		// seller is written.
		login.findViewById(R.id.salvarConfiguracoes).performClick();
		assertEquals("É necessário preencher usuário e senha!", latestToast());
		assertNull(new GtmVendedor(RuntimeEnvironment.getApplication()).obterVendedor());
	}

	@Test
	public void logoOpensInfo() throws Exception {
		MainActivity main = start(MainActivity.class);
		latestDialog().dismiss();
		android.view.View logo = main.findViewById(R.id.gtMobileLogo);
		// The logo reacts to a touch-down rather than a click, so a raw ACTION_DOWN at (1, 1) is
		// dispatched.
		logo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		infoActivity info = next(main, infoActivity.class);
		assertEquals("Nenhum vendedor", ((android.widget.TextView) info.findViewById(R.id.vendedorDialog)).getText().toString());
	}

	/** A database left at version 3 gets the steps of versions 4 and 6 when the app opens it. */
	@Test
	public void version3DatabaseIsUpgraded() {
		Context app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = GtmTable.db;
		// Dropping these tables and columns and setting version 3 rebuilds the older schema inside
		// the current file.
		db.execSQL("DROP TABLE gtmVendedores");
		db.execSQL("DROP TABLE gtmConfiguracoes");
		db.execSQL("DROP TABLE gtmEstoque");
		db.execSQL("ALTER TABLE gtmVendedor DROP COLUMN tipo");
		db.execSQL("ALTER TABLE gtmProduto DROP COLUMN controlaEstoque");
		db.setVersion(3);
		// Closing the database and clearing the static helper and database makes the next DAO
		// reopen the file, which runs the upgrade from version 3.
		db.close();
		GtmTable.helper = null;
		GtmTable.db = null;
		// Both reads run on the reopened, upgraded database, so they return no row instead of
		// failing on a missing table or column.
		assertNull(new GtmVendedor(app).obterVendedor());
		assertNull(new GtmProduto(app).getObject("0101"));
	}

	/** The demo's clients belong to the demo company, and its open order carries its own extras. */
	@Test
	public void demoDataOfTheDemoCompany() {
		Context app = RuntimeEnvironment.getApplication();
		new DemoInformations(null).insertDemo();
		assertEquals(GtmEmpresa.obterIdDaEmpresa(app), new GtmCliente(app).getObject(53587723000103L).idDaEmpresa);
		assertEquals(2, new GtmPedido(app).getCountAll(true));
		Pedido pedido = (Pedido) new GtmPedido(app).getObject("GM027300001");
		// The money fields are doubles, so they are compared with a tolerance of 1e-9.
		assertEquals(250, pedido.frete, 1e-9);
		assertEquals(0, pedido.seguro, 1e-9);
		assertEquals(100, pedido.desconto, 1e-9);
	}

	@Test
	public void vendedorLogadoVaiDiretoAPrincipal() throws Exception {
		// A saved demo seller makes the first-run screen finish at once and hand over to
		// MainActivity.
		ProdutoTest.demo();
		PrimeiraInstalacaoActivity act = start(PrimeiraInstalacaoActivity.class);
		assertTrue(act.isFinishing());
		next(act, MainActivity.class);
	}
}
