/*
 * Lists orders for a date period chosen in a spinner and shows the general, cancelled and net
 * totals of the listed orders. The chosen period is stored under the "filtroPedido" preference,
 * and each selection reloads the list and the title. The custom period opens a dialog with two
 * date pickers whose dates are written into intervalo. Tapping an order opens it for editing, a
 * long tap asks to remove it, inserir starts a new order, and the back key goes home.
 */
package com.cytaro.gtmobile.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytaro.gtmobile.adapter.CidadeNoClienteAdapter;
import com.cytaro.gtmobile.adapter.PedidoAdapter;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.others.IntervaloLegal;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.PedidoGtActivity;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

import java.sql.Date;

public class PedidoSearchActivity extends PedidoGtActivity {

	public Spinner filtroData;
	/**
	 * The current period, read by the title, by the cursor query and by the custom-period dialog;
	 * it becomes null when nothing is selected.
	 */
	public IntervaloLegal intervalo = new IntervaloLegal();
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedido_search);


		registrosSingular 	= "pedido cadastrado";
		registrosPlural   	= "pedidos cadastrados";
		PedidoAdapter.dentroCliente = false;
		tabela = new GtmPedido(this);
		 filtros();
		 montaBusca();
		
		 escondeLabelsProCelular();
		 boolean primeiroAcesso = true;
		 getIntent().putExtra("primeiroAcesso",primeiroAcesso);
		 escondeLabelsProCelular();
	}

	public void filtros(){
		// With no saved preference, the list starts on esteMes.
		String value = pref.getString("filtroPedido", IntervaloLegal.esteMes);
		filtroData = (Spinner) findViewById(R.id.filtroData);
		CidadeNoClienteAdapter filtroAdapter = IntervaloLegal.getAdapter(this);
		filtroData.setAdapter(filtroAdapter);
		// The custom period is not restored into the spinner, because only its id is saved and not
		// its dates.
		if(! value.equals(IntervaloLegal.personalizado))
			setFormString(R.id.filtroData, value);
		filtroData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View arg1, int arg2, long arg3) {
				Generico filtroGenerico = (Generico) PedidoSearchActivity.this.filtroData.getSelectedItem();
				String  filtro = filtroGenerico.id;

				PedidoSearchActivity.this.intervalo.setPeriodo(filtro);

				
				editor.putString("filtroPedido", filtroGenerico.id);
				editor.commit();

				// The list is reloaded immediately below with the current interval, and again on
				// OK with the dates picked in the dialog.
				if(filtro.equals(IntervaloLegal.personalizado)){

					final Dialog dialog = new Dialog(PedidoSearchActivity.this);
					dialog.setContentView(R.layout.interval_legal);
					dialog.setTitle("Escolha o período personalizado");
					dialog.show();

					Button ok = (Button) dialog.findViewById(R.id.btnOk);
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							DatePicker dataInicial = (DatePicker) dialog.findViewById(R.id.dataInicial);
							DatePicker dataFinal = (DatePicker) dialog.findViewById(R.id.dataFinal);

							// java.sql.Date's constructor takes the year minus 1900 and a 0-based
							// month, which matches DatePicker.getMonth.
							Date dataI = new Date(dataInicial.getYear()-1900, dataInicial.getMonth(), dataInicial.getDayOfMonth());
							intervalo.dataInicial = dataI;
							Date dataF = new Date(dataFinal.getYear()-1900, dataFinal.getMonth(), dataFinal.getDayOfMonth());
							intervalo.dataFinal = dataF;
							buscar(null);
							defaultTitle();
							dialog.dismiss();
						}
					});

				}

				buscar(null);
				defaultTitle();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// A null interval makes defaultTitle show "Sem filtro." instead of the dates.
				intervalo = null;
			}
		});

		// When isToogleVisible returns false, the list is filled at once instead of waiting for a
		// selection.
		if(! isToogleVisible() ){
			defaultTitle();
			alimentaLista(null);
		}
	}

	@Override
	public void defaultTitle() {
		if(intervalo!=null){

			String filtroDataInicial = intervalo.obterDataInicialFormatada();
			String filtroDataFinal   = intervalo.obterDataFinalFormatada();
			String fitroData = pref.getString("filtroPedido", IntervaloLegal.hoje);
			setTitle("Listagem de pedidos", "Filtro: " + fitroData + " - " + filtroDataInicial +
					" - " + filtroDataFinal);
		}else{
				setTitle("Listagem de pedidos", "Sem filtro.");
		}
	}

	public Cursor obterCursorParaAlimentarLista(String query) {

		final TextView totalGeralView = (TextView) 	 findViewById(R.id.totalGeral);
		final TextView totalCanceladoView = (TextView) findViewById(R.id.totalCancelado);
		final TextView totalLiquidoView   = (TextView) findViewById(R.id.totalLiquido);

		Cursor cursor; 
		GtmPedido gtmPedido = (GtmPedido) tabela;
		// A non-empty query searches within the interval; otherwise every order in the interval is
		// listed.
		if (query != null && ! query.equals("")) {
			cursor = gtmPedido.search(query, intervalo);
		}
		else
			cursor = gtmPedido.listAll(intervalo);

		double totalGeral = 0;
		double totalLiquido = 0;
		double totalCancelado = 0;
		
		// Every row counts toward the general total, and cancelled rows are split from the others.
		// For example, 100 cancelled plus 250 active gives 350 general, 100 cancelled and 250 net.
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			double total = cursor.getDouble(cursor.getColumnIndex("total"));
			String estado = cursor.getString(cursor.getColumnIndex("estado"));
			totalGeral += total; 
			if(estado.equals(Pedido.ESTADO_CANCELADO))
				totalCancelado += total;
			else
				totalLiquido += total;
			cursor.moveToNext();
		}
		
		totalGeralView.setText(Util.formatReal(totalGeral));
		totalCanceladoView.setText(Util.formatReal(totalCancelado));
		totalLiquidoView.setText(Util.formatReal(totalLiquido));
		
		return cursor;
	}

	@Override
	public Model getData() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		try {
			Pedido pedido = (Pedido) arg0.getItemAtPosition(arg2);
			this.pedido = pedido;
			// The number and the editando flag make PedidoActivity open the existing order.
			getIntent().putExtra("numero", this.pedido.numero);
			getIntent().putExtra("editando", true);
			startActivity(getIntent().setClass(this, PedidoActivity.class));
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,	long arg3) {
		removerPedidoDialog((Pedido) arg0.getItemAtPosition(arg2));
		return true;
	}

	public void inserir(View view) {

		// A new order starts with an empty client and without numero or editando, so
		// PedidoActivity does not load an existing one.
		if (Pedido.podeUsar(this)) {
			getIntent().putExtra("cliente", "");
			getIntent().removeExtra("numero");
			getIntent().removeExtra("editando");
			getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getIntent().setClass(this, PedidoActivity.class);
			startActivity(getIntent());
		}
		else
			Util.alert(this, "Para habilitar os pedidos é necessário cadastrar clientes,produtos e lista de precos!");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns home instead of closing this screen.
		return (keyCode == KeyEvent.KEYCODE_BACK) ? home(null) : super.onKeyDown(keyCode, event);	
	}
}
