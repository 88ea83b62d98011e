/*
 * Edits a client's commercial settings: payment method, payment term, price list, route, route
 * position and notes. onResume fills the spinners from the local tables, then selects the values
 * of the Cliente passed in the intent extra "cliente". save reads the form back through getData,
 * writes it with saveConfig and puts the updated client back into the intent. When no routes
 * exist, the route widgets are hidden, and countRotas records that so the later steps skip them.
 */
package com.cytaro.gtmobile.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmFormaDePagamento;
import com.cytaro.gtmobile.dao.GtmListaDePrecos;
import com.cytaro.gtmobile.dao.GtmPrazoDePagamento;
import com.cytaro.gtmobile.dao.GtmRota;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.dao.GtmVendedores;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.others.GtClienteActivity;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class ClienteConfigActivity extends GtClienteActivity {

	public Spinner formaDePagamento, prazoDePagamento, categoriaDeFaturamento, listaDePrecos;
	public GtmFormaDePagamento gtmFormaDePagamento;
	public GtmPrazoDePagamento gtmPrazoDePagamento;

	public GtmListaDePrecos gtmlistaDePrecos;
	/**
	 * countRotas holds the number of routes found by preencheDados; onResume and the route fields
	 * depend on it being filled first.
	 */
	protected int countRotas = 0, countCatFat = 0;

		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cliente_config);
		findViewById(R.id.menuLateralConfiguracoes).setSelected(true);
		preencheCliente();
		defaultTitle();
	}
	
		
	/**
	 * Builds fresh cursors and adapters on every call; it runs from onResume, so the lists are
	 * reloaded each time the screen comes back.
	 */
	public void preencheDados(){
						
		// Inicializando as variaveis
		formaDePagamento = (Spinner) findViewById(R.id.formaDePagamento);
		prazoDePagamento = (Spinner) findViewById(R.id.prazoDePagamento);
		listaDePrecos = (Spinner) findViewById(R.id.listaDePrecos);
		gtmFormaDePagamento = new GtmFormaDePagamento(this);
		gtmPrazoDePagamento = new GtmPrazoDePagamento(this);
		gtmlistaDePrecos = new GtmListaDePrecos(this);
		GtmRota rotas = new GtmRota(this);
		Spinner rota = (Spinner) findViewById(R.id.rota);
		
		Cursor cursorForma = gtmFormaDePagamento.listAll();
		Cursor cursorPrazo = gtmPrazoDePagamento.listAll();
		Cursor cursorLista = gtmlistaDePrecos.listAll();
		
		Cursor cursorRotas = rotas.listAll();
		
		formaDePagamento.setAdapter(gtmFormaDePagamento.getAdapter(cursorForma, true));
		prazoDePagamento.setAdapter(gtmPrazoDePagamento.getAdapter(cursorPrazo, true));
		listaDePrecos.setAdapter(gtmlistaDePrecos.getAdapter(cursorLista, true));
		
		
		// When there are routes, the cursor is handed to the adapter. When there are none, the
		// cursor is closed here because nothing else holds it, and the route spinner, the position
		// field and both labels are hidden.
		countRotas = cursorRotas.getCount();
		if(countRotas > 0) rota.setAdapter(rotas.getAdapter(cursorRotas, true));
		else{
			cursorRotas.close();
			rota.setVisibility(View.GONE);
			findViewById(R.id.posicaoRota).setVisibility(View.GONE);
			findViewById(R.id.labelRota).setVisibility(View.GONE);
			findViewById(R.id.labelPosicaoDaRota).setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The spinners need their adapters before setFormString can select values in them, so
		// preencheDados runs before the client is loaded.
		preencheDados();

        try {
    		// If the intent has no extras this lookup throws, and the catch below shows the
    		// not-found alert; any other failure while filling the form ends there too.
    		cliente = (Cliente)getIntent().getExtras().get("cliente");
 
	        if(cliente != null){

				// The numeric ids are turned into strings by concatenation because setFormString
				// takes a String; an id of 7 becomes "7".
				setFormString(R.id.formaDePagamento, ""+ cliente.idDaFormaDePagamento);
				setFormString(R.id.prazoDePagamento, ""+ cliente.idDoPrazoDePagamento);
				setFormString(R.id.listaDePrecos, ""+ cliente.idDaListaDePrecos);	
				
		        // In manager mode the client's seller is shown read-only, with "Sem vendedor" when
		        // the lookup returns an empty string. Otherwise the field and its label are made
		        // INVISIBLE, so they still take up space in the layout.
		        if (GtmVendedor.obterModoDeVendas() == GtmVendedor.MODO_GERENTE) {
		            GtmVendedores gtmVendedores = new GtmVendedores();
		            String vendedor = gtmVendedores.getVendedorById(cliente.idDoVendedor+"");
		            if (vendedor.equals("")) {
		            	setFormString(R.id.vendedorDoCliente, "Sem vendedor");
		            	findViewById(R.id.vendedorDoCliente).setEnabled(false);
		            } else {
		            	setFormString(R.id.vendedorDoCliente, vendedor+"");
		            	findViewById(R.id.vendedorDoCliente).setEnabled(false);
		            }
				} else {
					findViewById(R.id.vendedorDoCliente).setVisibility(View.INVISIBLE);
					findViewById(R.id.vendedorDoClienteTextView).setVisibility(View.INVISIBLE);
				}

				// The route values are only written when the route widgets were kept visible by
				// preencheDados.
				if(countRotas > 0){
					setFormString(R.id.rota, "" + cliente.codigoDaRota);
					setFormString(R.id.posicaoRota, ""+ cliente.posicaoDaRota);

				}
				if(cliente.observacoes != null) setFormString(R.id.observacoes, cliente.observacoes);				
	        }
		} catch (Exception e) {
			Util.alert(this, "Erro ao localizar o cliente!");
		}
		
	}
	

	@Override
	public Model getData() {
		
		// Relies on cliente having been loaded in onResume. The id is recomputed with obterId, and
		// every save marks the record with sync state "P".
		cliente.id = cliente.obterId();
		cliente.idDaFormaDePagamento = getFormLong(R.id.formaDePagamento);
		cliente.idDaListaDePrecos = getFormLong(R.id.listaDePrecos);
		cliente.idDoPrazoDePagamento = getFormLong(R.id.prazoDePagamento);
		// The route fields are read even when hidden; the long values are cast down to int.
		cliente.posicaoDaRota = (int)getFormLong(R.id.posicaoRota);
		cliente.codigoDaRota = (int)getFormLong(R.id.rota);		
		cliente.observacoes = getFormString(R.id.observacoes);		
		cliente.estadoDaSincronia = "P";
		return cliente;
	}
	
	public void save(View view) {
		Cliente cliente = (Cliente) getData();
		GtmCliente gtmCliente = new GtmCliente();
		// A result above zero counts as success; zero or less shows the failure alert.
		long ok = gtmCliente.saveConfig(cliente);
		// The saved client goes back into the intent so that this screen and the sibling screens
		// reusing this intent show the new values.
		getIntent().putExtra("cliente", cliente);
		if (ok > 0) {
			Util.alert(this, "Configurações atualizadas com sucesso!");
		} else {
			Util.alert(this,
					"Não foi possível atualizar as configurações!");
		}

	}
	
}
