package com.cytaro.gtmobile;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.cytaro.gtmobile.activity.MainActivity;
import com.cytaro.gtmobile.activity.PrimeiraInstalacaoActivity;
import com.cytaro.gtmobile.activity.infoActivity;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile1.R;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppCase {

	@Test
	public void appStartsOnFirstRunScreen() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GtMobileApp);
		assertNotNull(ACRA.getErrorReporter());
		PrimeiraInstalacaoActivity act = start(PrimeiraInstalacaoActivity.class);
		assertTrue(GtmTable.db.getPath().endsWith("/gtmobile"));
		assertEquals("Uso normal", ((Button) act.findViewById(R.id.usoNormal)).getText().toString());
		assertEquals("Demonstração", ((Button) act.findViewById(R.id.usoDemo)).getText().toString());
	}

	@Test
	public void usoNormalOpensMainWithLoginDialog() throws Exception {
		PrimeiraInstalacaoActivity act = start(PrimeiraInstalacaoActivity.class);
		act.findViewById(R.id.usoNormal).performClick();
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
		login.findViewById(R.id.salvarConfiguracoes).performClick();
		assertEquals("É necessário preencher usuário e senha!", latestToast());
		assertNull(new GtmVendedor(RuntimeEnvironment.getApplication()).obterVendedor());
	}

	@Test
	public void logoOpensInfo() throws Exception {
		MainActivity main = start(MainActivity.class);
		latestDialog().dismiss();
		android.view.View logo = main.findViewById(R.id.gtMobileLogo);
		logo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		infoActivity info = next(main, infoActivity.class);
		assertEquals("Nenhum vendedor", ((android.widget.TextView) info.findViewById(R.id.vendedorDialog)).getText().toString());
	}

	@Test
	public void vendedorLogadoVaiDiretoAPrincipal() throws Exception {
		ProdutoTest.demo();
		PrimeiraInstalacaoActivity act = start(PrimeiraInstalacaoActivity.class);
		assertTrue(act.isFinishing());
		next(act, MainActivity.class);
	}
}
