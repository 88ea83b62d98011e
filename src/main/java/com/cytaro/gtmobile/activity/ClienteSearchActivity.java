/*
 * Client search screen. It lists all clients, or those matching the typed terms, narrowed by a
 * city spinner. Before each reload, the spinner's selection is written into the static
 * GtmCliente.filtroCidade. Tapping a client opens ClientehostActivity with that client as extra
 * "cliente", the insert button opens it with no client, and the back key goes home.
 */
package com.cytaro.gtmobile.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.dao.GtmCidade;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.models.Cidade;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.others.GtActivity;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class ClienteSearchActivity extends GtActivity {

	/**
	 * removeCliente treats "-1" as meaning no client is marked for removal and refuses to delete.
	 */
	protected String idParaRemocao = "-1";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cliente_search);
		registrosSingular = "cliente cadastrado";
		registrosPlural = "clientes cadastrados";	
		tabela = new GtmCliente(this);
		montaBusca(true);		
		setTitle(getString(R.string.cliente), getString(R.string.buscar));

        final Spinner filtroCidade = (Spinner) findViewById(R.id.filtroCidade);
        GtmCidade gtmCidade = new GtmCidade(this);
        // The spinner offers only the cities returned by listarCidadeDosClientes, that is, cities
        // that have clients.
        GtmAdapter cidadeAdapter = gtmCidade.getAdapter(gtmCidade.listarCidadeDosClientes(), false);
        filtroCidade.setAdapter(cidadeAdapter);
        filtroCidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                // GtmCliente.filtroCidade is static, so the chosen city id stays in force for
                // later GtmCliente queries, not just this list.
                Cidade cidade = obterCidadeSelecionada();
                GtmCliente.filtroCidade = cidade.id;
                alimentaLista("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // A filter value of 0 is what this screen stores when no city is selected.
                GtmCliente.filtroCidade = 0;
                alimentaLista("");
            }
        });
        escondeLabelsProCelular();
	}

    public Cidade obterCidadeSelecionada() {
        final Spinner filtroCidade = (Spinner) findViewById(R.id.filtroCidade);
        return (Cidade) filtroCidade.getSelectedItem();
    }

	@Override
	public Cursor obterCursorParaAlimentarLista(String termosParaFiltragem) {
		// A null or empty term lists every client; any other text goes to search.
		if (termosParaFiltragem == null || termosParaFiltragem.equals("")) {
		    return tabela.listAll();
		} else {
			return tabela.search(termosParaFiltragem);
		}
	}
	

	public void inserir(View view) {		
		startActivity(new Intent(this,ClientehostActivity.class));		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Cliente cliente = (Cliente) parent.getItemAtPosition(pos);
        if(cliente != null) {
        	Intent intent = new Intent(this,ClientehostActivity.class);
        	intent.putExtra("cliente",cliente);
        	startActivity(intent);
        }
	}

	public void removeCliente() {
		if (idParaRemocao == "-1") { // Nenhum registro marcado para remocao
			Util.alert(this, getString(R.string.algoImprevistoAconteceu));
			return;
		}

		// A new GtmCliente replaces tabela before deleting. The list is reloaded afterwards
		// whether or not a row was removed.
		tabela = new GtmCliente(this);

		if (tabela.deleteById(idParaRemocao) > 0)
			Util.alert(this, getString(R.string.registroRemovidoComSucesso));
		else
			Util.alert(this, getString(R.string.registroNaoRemovido));
		alimentaLista(null);
	}
		
	@Override
	public void onResume() {
		// Reloading on resume makes edits made in ClientehostActivity appear when the user
		// returns.
		alimentaLista(null);
		super.onResume();
	}
	

	@Override
	public Model getData() {
		return null;
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to home, and home's result tells Android whether the key was
		// handled.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			return home(null);
		}
		return super.onKeyDown(keyCode, event);
	}
}
