/*
 * Lists visits without a sale, filtered by a date interval chosen in a spinner whose choice is
 * kept in preferences under "filtroVisita". onCreate sets the record labels and the visit table.
 * onResume binds the list and filters. obterCursorParaAlimentarLista queries that table with the
 * shared intervalo, adding search text when there is any. Tapping a row opens the form with the
 * visit's dataHora, a long tap removes a visit not yet synced after confirmation, and inserir
 * opens an empty form.
 */
package com.cytaro.gtmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import com.cytaro.gtmobile.adapter.CidadeNoClienteAdapter;
import com.cytaro.gtmobile.dao.GtmVisitaSemVenda;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.VisitaSemVenda;
import com.cytaro.gtmobile.others.GtActivity;
import com.cytaro.gtmobile.others.IntervaloLegal;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

import java.sql.Date;

public class VisitaSemVendaSearch extends GtActivity implements AdapterView.OnItemClickListener{
	/**
	 * Shared by the filter listener, which changes it, and the cursor query, which reads it.
	 */
	public IntervaloLegal intervalo = new IntervaloLegal();
	public Spinner filtroData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visita_sem_venda_search);
		
		registrosSingular = "visita cadastrada";
		registrosPlural = "visitas cadastradas";
		registrosNenhum = "Nenhuma";
		tabela = new GtmVisitaSemVenda(this);
		montaBusca();
		escondeLabelsProCelular();
	}
	
	@Override
	protected void defaultTitle() {
		setTitle(getString(R.string.buscar),
				getString(R.string.visitaSemVenda));
	}

	@Override
	public void onResume() {
		super.onResume();
		ListView lista = (ListView) findViewById(R.id.list);
		lista.setOnItemClickListener(this);
		lista.setAdapter(tabela.getAdapter(tabela.listAll(), false));
		lista.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_in_child_bottom));
		filtros();
		alimentaLista(null);
		
	}
	
	public void filtros(){
		// Falls back to the current-month period when no choice has been stored.
		String value = pref.getString("filtroVisita", IntervaloLegal.esteMes);
		filtroData = (Spinner) findViewById(R.id.filtroData);
		CidadeNoClienteAdapter filtroAdapter = IntervaloLegal.getAdapter(this);
		filtroData.setAdapter(filtroAdapter);
		// Only the period id is stored, not custom dates, so a stored custom choice is not
		// reselected.
		if(!value.equals(IntervaloLegal.personalizado)){
			setFormString(R.id.filtroData, value);
		}
		filtroData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Generico filtroGenerico = (Generico) filtroData.getSelectedItem();
				String filtro = filtroGenerico.id;
				intervalo.setPeriodo(filtro);
				editor.putString("filtroVisita", filtroGenerico.id);
				editor.commit();
				// a custom period is chosen through a dialog with two date pickers
				if(filtro.equals(IntervaloLegal.personalizado)){
					final Dialog dialog = new Dialog(VisitaSemVendaSearch.this);
					dialog.setContentView(R.layout.interval_legal);
					dialog.setTitle("Escolha o período personalizado");
					dialog.show();
					Button ok = (Button) dialog.findViewById(R.id.btnOk);
					ok.setOnClickListener(new View.OnClickListener() {
						@SuppressWarnings("deprecation")
						public void onClick(View v) {
							DatePicker dataInicial = (DatePicker) dialog.findViewById(R.id.dataInicial);
							DatePicker dataFinal = (DatePicker) dialog.findViewById(R.id.dataFinal);
							// DatePicker gives the full year and a zero-based month; the
							// java.sql.Date constructor expects the year minus 1900 and the same
							// zero-based month.
							Date dataI = new Date(dataInicial.getYear()-1900, dataInicial.getMonth(), dataInicial.getDayOfMonth());
							Date dataF = new Date(dataFinal.getYear()-1900, dataFinal.getMonth(), dataFinal.getDayOfMonth());
							intervalo.dataInicial=dataI;
							intervalo.dataFinal=dataF;
							// Searches again only once OK supplies both dates of the custom
							// period.
							buscar(null);
							defaultTitle();
							dialog.dismiss();
						}
					});
				}
				// Runs right after each selection, for a custom period too, before its dialog is
				// confirmed.
				buscar(null);
				defaultTitle();
			}
			public void onNothingSelected(AdapterView<?> parent) {
				intervalo = null;
			}
		});
		if(!isToogleVisible()){
			defaultTitle();
			alimentaLista(null);
		}
	}
	
	@Override
	public Cursor obterCursorParaAlimentarLista(String busca) {
		GtmVisitaSemVenda gtmVisita = (GtmVisitaSemVenda) tabela;
		Cursor cursor;
		// A null or empty search text lists every visit in the interval.
		if (busca == null || busca.equals("")) {
			cursor = gtmVisita.listAll(intervalo);
		} else {
			cursor = gtmVisita.search(busca, intervalo);
		}
		return cursor;
	}

	public void onItemClick(AdapterView<?> list, View row, int position,
			long id) {
		final VisitaSemVenda visita = (VisitaSemVenda) list.getItemAtPosition(position);
		if (visita != null) {
			Intent intent = new Intent(this, VisitaSemVendaActivity.class);
			// The form treats a non-zero dataHora as a visit to edit.
			intent.putExtra("dataHora", visita.dataHora);
			startActivity(intent);
		}
	}

	public void inserir(View v) {
		// The extra is removed so the reused intent opens the form as a new visit, whose dataHora
		// is then 0.
		getIntent().removeExtra("dataHora");
		getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getIntent().setClass(VisitaSemVendaSearch.this,
				VisitaSemVendaActivity.class);
		startActivity(getIntent());
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		final VisitaSemVenda visita = (VisitaSemVenda) arg0.getItemAtPosition(position);

				// Returning true consumes the long click in every branch, so no ordinary click
				// follows it.
				if(visita.estadoDaSincronia.equals("S")){
					Util.alert(this, "Visita já sincronizada. Impossível remover!");
					return true;
				}else{
					AlertDialog.Builder sairDialog = new AlertDialog.Builder(this);
					sairDialog.setNegativeButton(R.string.nao, null);
					sairDialog.setMessage(R.string.confirmaRemocaoRegistro);
					sairDialog.setPositiveButton(R.string.sim,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								remove(visita.dataHora);
							}
						});		
					sairDialog.show();
				}
			return true;
		}
	
	/**
	 * Deletes by the visit's dataHora key, reports whether any row was removed, then refreshes the
	 * list.
	 */
	public void remove(long dataHora){
		GtmVisitaSemVenda gtmVisita = (GtmVisitaSemVenda) tabela;
		long qtd = gtmVisita.deleteByDataHora(dataHora);
		if(qtd > 0){
			Util.alert(this, getString(R.string.registroRemovidoComSucesso));
		}else {
			Util.alert(this, getString(R.string.registroNaoRemovido));
			
		}		
		alimentaLista(null);
	}

	@Override
	public Model getData() {
		return null;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is routed to the inherited home instead of the default back handling.
			return home(null);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
