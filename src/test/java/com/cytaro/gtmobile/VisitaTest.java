/*
 * Robolectric tests of the visits without a sale. They cover the period filter and text search of
 * the search screen, the editing and removal of a visit from its list, and the adding of a new
 * visit through the client, motive, date and time pickers. The visita helper saves a visit and
 * returns its dataHora, and the tests then use that value as the key to load the visit back
 * through GtmVisitaSemVenda. hoje builds times of the current day, so the period filters are
 * checked against the real current date.
 */
package com.cytaro.gtmobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytaro.gtmobile.activity.MainActivity;
import com.cytaro.gtmobile.activity.VisitaSemVendaActivity;
import com.cytaro.gtmobile.activity.VisitaSemVendaSearch;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.dao.GtmVisitaSemVenda;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.VisitaSemVenda;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

public class VisitaTest extends AppCase {

	/**
	 * Client ids that exist once ProdutoTest.demo has run; SEDE_ZERO's name appears in the edit
	 * screen below.
	 */
	static final long SEDE_ZERO = 53587723000103L, COPA_CABANA = 73281833000141L;

	static GtmVisitaSemVenda visitas() {
		return new GtmVisitaSemVenda(RuntimeEnvironment.getApplication());
	}

	/**
	 * Every visit gets motive 9 and the same company and seller, and its dataHora doubles as its
	 * key.
	 */
	static long visita(long dataHora, long cliente, String estado, String obs) {
		VisitaSemVenda visita = new VisitaSemVenda(RuntimeEnvironment.getApplication());
		visita.dataHora = dataHora;
		visita.idDoCliente = cliente;
		visita.idTipoDeVisitaSemVenda = 9;
		visita.observacao = obs;
		visita.idDaEmpresa = 30805;
		visita.idDoVendedor = "02924449073";
		visita.estadoDaSincronia = estado;
		visitas().save(visita);
		return dataHora;
	}

	/**
	 * Today at that hour in the default time zone, with minutes, seconds and milliseconds cleared,
	 * so two calls with the same hour give the same key.
	 */
	static long hoje(int hora) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hora);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	static ListAdapter lista(VisitaSemVendaSearch act) {
		ListView list = (ListView) act.findViewById(R.id.list);
		// The list carries a header or footer view, so its adapter is a HeaderViewListAdapter and
		// the visits sit in the wrapped adapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static String mensagem() {
		// The looper is idled first so that an alert posted by the last action is already showing.
		ShadowLooper.idleMainLooper();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The screen goes off and on again, as when the phone sleeps. */
	static void pausaERetoma(Activity tela) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(tela);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(tela);
	}

	@Test
	public void visitasDoPeriodoBuscaEdicaoERemocao() throws Exception {
		ProdutoTest.demo();
		// Two visits are today, the open one at 8 and the sent one at 9, and one sent visit is a
		// year old. The default period shows only today's two, the 9 o'clock one first.
		long aberta = visita(hoje(8), SEDE_ZERO, "A", "Voltar amanhã");
		long enviada = visita(hoje(9), COPA_CABANA, "S", "Fechado");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -1);
		long antiga = visita(c.getTimeInMillis(), SEDE_ZERO, "S", "Antiga");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.visitaSemVenda).performClick();
		VisitaSemVendaSearch act = next(main, VisitaSemVendaSearch.class);
		ShadowLooper.idleMainLooper();

		assertEquals(2, lista(act).getCount());
		assertEquals(enviada, ((VisitaSemVenda) lista(act).getItem(0)).dataHora);
		// listCount is found inside the list view, in its header or footer, and shows the same
		// count.
		assertEquals("2", ((TextView) act.findViewById(R.id.list).findViewById(R.id.listCount)).getText().toString());

		Spinner periodo = (Spinner) act.findViewById(R.id.filtroData);
		ProdutoTest.seleciona(periodo, "Ano passado");
		assertEquals(1, lista(act).getCount());
		assertEquals(antiga, ((VisitaSemVenda) lista(act).getItem(0)).dataHora);

		// a search keeps to the period: this client's visit is of this month
		((EditText) act.findViewById(R.id.conteudoDaBusca)).setText("7328");
		act.buscar(null);
		assertEquals(0, lista(act).getCount());
		// Changing the period runs the search again with the text still in the box, so this
		// month's visit of that client appears.
		ProdutoTest.seleciona(periodo, "Este mês");
		assertEquals(1, lista(act).getCount());
		assertEquals(COPA_CABANA, ((VisitaSemVenda) lista(act).getItem(0)).idDoCliente);
		// the motive's id finds its visits
		((EditText) act.findViewById(R.id.conteudoDaBusca)).setText("9");
		act.buscar(null);
		// Both of this month's visits have motive 9, so both match.
		assertEquals(2, lista(act).getCount());

		// the whole month again: the sent visit on top, the open one below
		act.limpaBusca(null);
		ListView list = (ListView) act.findViewById(R.id.list);
		// Position 1 is the open 8 o'clock visit, since the 9 o'clock one is listed first.
		list.performItemClick(null, 1, 1);
		VisitaSemVendaActivity edita = next(act, VisitaSemVendaActivity.class);
		assertEquals("Editar", ((TextView) edita.findViewById(R.id.title)).getText().toString());
		assertEquals("Sede zero LTDA", ((AutoCompleteTextView) edita.findViewById(R.id.cliente)).getText().toString());
		// The date cannot be edited, because the visit is stored and looked up by its dataHora.
		assertFalse(edita.findViewById(R.id.data).isEnabled());
		((EditText) edita.findViewById(R.id.obs)).setText("Voltar sexta");
		// A pause and resume before save checks that the typed observation survives the screen
		// going off.
		pausaERetoma(edita);
		edita.save(null);
		assertEquals("Voltar sexta", ((VisitaSemVenda) visitas().getObject(aberta)).observacao);
		next(edita, VisitaSemVendaSearch.class);

		// Position 0 is the sent visit: the long click is handled but the removal is refused and
		// the row stays.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		assertEquals("Visita já sincronizada. Impossível remover!", mensagem());
		assertNotNull(visitas().getObject(enviada));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		// Position 1, the open visit, asks for confirmation; the positive button removes it and
		// the list drops to one row.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Registro removido com sucesso!", mensagem());
		assertNull(visitas().getObject(aberta));
		assertEquals(1, lista(act).getCount());

		// last week runs from Sunday to the Saturday before this week's Sunday
		Calendar domingo = Calendar.getInstance();
		domingo.setTimeInMillis(hoje(10));
		// DAY_OF_WEEK counts Sunday as 1, so adding 1 minus it moves back to this week's Sunday.
		// On a Wednesday, value 4, it adds -3.
		domingo.add(Calendar.DAY_OF_MONTH, 1 - domingo.get(Calendar.DAY_OF_WEEK));
		visita(domingo.getTimeInMillis(), SEDE_ZERO, "A", "Domingo");
		domingo.add(Calendar.DAY_OF_MONTH, -1);
		// The day before that Sunday is last week's Saturday, the only one of the two new visits
		// inside Semana passada.
		long sabado = visita(domingo.getTimeInMillis(), SEDE_ZERO, "A", "Sábado");
		ProdutoTest.seleciona(periodo, "Semana passada");
		assertEquals(1, lista(act).getCount());
		assertEquals(sabado, ((VisitaSemVenda) lista(act).getItem(0)).dataHora);
	}

	@Test
	public void novaVisitaPedeClienteDaListaEGrava() throws Exception {
		// before the first sync there is no seller yet: the visits wait for clients
		new GtmVendedor(RuntimeEnvironment.getApplication());
		assertFalse(VisitaSemVenda.podeUsar(RuntimeEnvironment.getApplication()));
		ProdutoTest.demo();
		VisitaSemVendaSearch busca = start(VisitaSemVendaSearch.class);
		busca.inserir(null);
		VisitaSemVendaActivity act = next(busca, VisitaSemVendaActivity.class);
		assertEquals("Adicionar", ((TextView) act.findViewById(R.id.title)).getText().toString());

		AutoCompleteTextView cliente = (AutoCompleteTextView) act.findViewById(R.id.cliente);
		// Text that was typed but not picked from the drop-down is not a selection: save shows a
		// toast and a field error, and no screen is started.
		cliente.setText("Copa");
		act.save(null);
		assertEquals("É necessário selecionar um cliente!", latestToast());
		assertEquals("É necessário selecionar um cliente!", cliente.getError().toString());
		assertNull(shadowOf(act).getNextStartedActivity());

		// the client picked from the drop-down list
		ListView escolha = new ListView(act);
		escolha.setAdapter(cliente.getAdapter());
		for (int i = 0; i < escolha.getCount(); i++)
			if (((Cliente) escolha.getItemAtPosition(i)).nomeRazao.startsWith("Bar e Restaurante"))
				cliente.getOnItemClickListener().onItemClick(escolha, null, i, i);
		ProdutoTest.seleciona((Spinner) act.findViewById(R.id.motivoVisita), "Estabelecimento fechado");
		act.findViewById(R.id.data).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		DatePickerDialog data = (DatePickerDialog) latestDialog();
		// Months are zero-based in updateDate, so 2 is March and the field shows 05/03/2024.
		data.updateDate(2024, 2, 5);
		data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		act.findViewById(R.id.hora).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		TimePickerDialog hora = (TimePickerDialog) latestDialog();
		// With 14:30 from the time picker, the visit's key becomes 05/03/2024 14:30:00, which is
		// read back below.
		hora.updateTime(14, 30);
		hora.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pausaERetoma(act);
		assertEquals("05/03/2024", ((EditText) act.findViewById(R.id.data)).getText().toString());
		((EditText) act.findViewById(R.id.obs)).setText("Sem estoque para pedido");
		act.save(null);

		assertEquals("Registro inserido com sucesso!", latestToast());
		next(act, VisitaSemVendaSearch.class);
		VisitaSemVenda gravada = (VisitaSemVenda) visitas().getObject(Util.dateToDb("05/03/2024 14:30:00"));
		assertEquals(COPA_CABANA, gravada.idDoCliente);
		// The motive chosen by its text is stored as id 12.
		assertEquals(12, gravada.idTipoDeVisitaSemVenda);
		assertEquals("Sem estoque para pedido", gravada.observacao);
		// The seller id is the one the demo loaded, the same one the visita helper uses.
		assertEquals("02924449073", gravada.idDoVendedor);
		// A new visit starts in state A.
		assertEquals("A", gravada.estadoDaSincronia);
	}
}
