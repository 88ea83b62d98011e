/*
 * Drives the settings screen under Robolectric and checks what it stores: the sales mode, read
 * back through GtmConfiguracoes.obterModo, and the sellers flagged selecionado = 1 in
 * gtmVendedores. vendedores loads the demo data plus two seller rows. modo and selecionados read
 * the stored state, so the assertions check the database rather than the widgets. One test reaches
 * the screen through the main options menu. The other starts it directly, saves, and starts it
 * again to see the saved mode come back.
 */
package com.cytaro.gtmobile;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.cytaro.gtmobile.activity.ConfiguracoesActivity;
import com.cytaro.gtmobile.activity.MainActivity;
import com.cytaro.gtmobile.dao.GtmConfiguracoes;
import com.cytaro.gtmobile.dao.GtmVendedores;
import com.cytaro.gtmobile.models.Vendedores;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile1.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

public class ConfiguracoesTest extends AppCase {

	/** The demo data and the sellers that the sync brings into gtmVendedores. */
	static void vendedores() throws Exception {
		ProdutoTest.demo();
		// Each pair is an id and a name, and the id also goes in as usuario. The first pair
		// carries the demo seller's id, so that seller's row is written again as a sync would
		// write it.
		for (String[] v : new String[][] { { "02924449073", "Vendedor Demonstração" }, { "11122233344", "Maria Souza" } })
			new GtmVendedores(RuntimeEnvironment.getApplication()).replaceFromJson(new JSONObject().put("id", v[0])
					.put("nome", v[1]).put("usuario", v[0]).put("senha", "x").put("idDaEmpresa", 30805).put("excluido", 0));
	}

	static String selecionados() {
		// Ids are joined with no separator, so one selected seller gives exactly its id and no
		// selected seller gives an empty string.
		Cursor c = GtmTable.db.query("gtmVendedores", new String[] { "id" }, "selecionado = 1", null, null, null, null);
		String ids = "";
		while (c.moveToNext())
			ids += c.getString(0);
		c.close();
		return ids;
	}

	static String modo() {
		return new GtmConfiguracoes(RuntimeEnvironment.getApplication()).obterModo();
	}

	@Test
	public void menuAbreConfiguracoesQueGravamModoEVendedorPrincipal() throws Exception {
		vendedores();
		MainActivity main = start(MainActivity.class);
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Configurações", menu.findItem(R.id.menu_settings).getTitle().toString());
		// no action bar on this theme: the menu key opens the window's options panel, where the item is picked
		main.openOptionsMenu();
		// With flags 0, a true result means the item was found in the panel's menu and its
		// selection was handled.
		assertTrue(main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_settings, 0));
		ConfiguracoesActivity act = next(main, ConfiguracoesActivity.class);

		Spinner principal = (Spinner) act.findViewById(R.id.vendedorPrincipal);
		// Before any change, the spinner shows the demo seller.
		assertEquals("02924449073", ((Vendedores) principal.getSelectedItem()).id);
		((RadioGroup) act.findViewById(R.id.rgModoDeVenda)).check(R.id.radioGerente);
		ProdutoTest.seleciona(principal, "11122233344 - Maria Souza");
		// save is called directly with a null view, as the button's onClick would call it.
		act.save(null);

		assertEquals("Modo de vendas: Gerente", latestToast());
		assertEquals("gerente", modo());
		// Only the newly picked seller is flagged, so saving also cleared the demo seller's flag.
		assertEquals("11122233344", selecionados());
	}

	@Test
	public void modoComecaVendedorEReabreComoFoiGravado() throws Exception {
		// the demo alone: its seller is in the list, to be picked and saved
		ProdutoTest.demo();
		assertEquals("vendedor", modo());
		ConfiguracoesActivity act = start(ConfiguracoesActivity.class);
		RadioGroup grupo = (RadioGroup) act.findViewById(R.id.rgModoDeVenda);
		assertEquals(R.id.radioVendedor, grupo.getCheckedRadioButtonId());
		grupo.check(R.id.radioGerente);
		act.save(null);

		// A new instance shows the saved mode, so the screen reads the mode from storage when it
		// is created.
		act = start(ConfiguracoesActivity.class);
		assertEquals(R.id.radioGerente, ((RadioGroup) act.findViewById(R.id.rgModoDeVenda)).getCheckedRadioButtonId());
		act.save(null);
		assertEquals("gerente", modo());
		((RadioGroup) act.findViewById(R.id.rgModoDeVenda)).check(R.id.radioVendedor);
		act.save(null);
		assertEquals("Modo de vendas: Vendedor", latestToast());
		assertEquals("vendedor", modo());
		// With only the demo seller listed, the spinner's default seller is the one saved as
		// selected.
		assertEquals("02924449073", selecionados());
	}
}
