/*
 * Base screen for list-and-form pages: it installs a custom title bar, keeps a per-screen
 * filter-visibility flag in the "preferencias" shared preferences, and fills a ListView from the
 * cursor that the subclass's tabela returns. A typical list screen calls setContentView, then
 * montaBusca, then alimentaLista. The search box, the clear button and the filter toggle all feed
 * back into alimentaLista or the saved flag. Form helpers read and write EditText and Spinner
 * values by view id. save sends the subclass's getData() to tabela, and the back key is routed
 * through an optional confirmation dialog.
 */
package com.cytaro.gtmobile.others;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.cytaro.gtmobile.activity.MainActivity;
import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.dao.GtmEmpresa;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile1.R;

public abstract class GtActivity extends Activity implements OnItemClickListener, OnItemLongClickListener {

	/**
	 * Must be assigned by the subclass before alimentaLista, obterCursorParaAlimentarLista or save
	 * run, since all of them dereference it.
	 */
	protected GtmTable tabela;
	protected LinearLayout inserir;
	protected TextView largeText;
	protected TextView subTitle, title;
	protected SharedPreferences pref;
	protected Editor editor;
	protected View buscaFiltros;
	/**
	 * Footer wording used by alimentaLista; subclasses can replace these three words and the exit
	 * prompt below.
	 */
	protected String registrosSingular = "registro";
	protected String registrosPlural = "registros";
	protected String registrosNenhum = "Nenhum";
	protected String mensagemSair = "Voltar a listagem?";
	/**
	 * When true, the back key opens dialogoSair; when false, it leaves at once through
	 * confirmarSair.
	 */
	protected boolean pedirConfirmacaoParaSair = true;

	public abstract Model getData();
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before any content view is set, so it
		// happens here; both setContentView overrides then install the title_bar layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		pref = getSharedPreferences("preferencias", MODE_PRIVATE);
		editor = pref.edit();
	}

	/**
	 * title and subTitle are looked up only here and in the int overload, so defaultTitle and
	 * setTitle work only after one of them has run.
	 */
	public void setContentView(View view) {
		super.setContentView(view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		title = ((TextView) findViewById(R.id.title));
		subTitle = ((TextView) findViewById(R.id.subTitle));
	}

	
	public void escondeLabelsProCelular(){
		// Reads a boolean resource, so the choice follows the resource set the device loads;
		// labels are hidden only when it is false.
		boolean ehTablet = getResources().getBoolean(R.bool.isTablet);
		if(!ehTablet){
			TextView inserirLabel, filtroLabel;  
			inserirLabel = ((TextView) findViewById(R.id.inserirLabel));
			filtroLabel = ((TextView) findViewById(R.id.filtroLabel));
			
			// A layout may lack either label, so each one is null-checked.
			if(inserirLabel != null)
				inserirLabel.setVisibility(View.GONE);
			
			if(filtroLabel != null)
				filtroLabel.setVisibility(View.GONE);
			
		}
	}
	
	public void montaBusca() {
		// The key is the concrete class name plus "toggleVisible", so each screen remembers its
		// own state. It defaults to visible, and this method only hides, never shows.
		Boolean visible = pref.getBoolean(getClass()
				.toString() + "toggleVisible", true);
		if (!visible) {
			buscaFiltros = findViewById(R.id.buscaFiltros);
			buscaFiltros.setVisibility(View.GONE);
		}
		EditText conteudoDaBusca = (EditText) findViewById(R.id.conteudoDaBusca);
		conteudoDaBusca
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the keyboard's search action runs the query; returning false for
						// other actions lets the platform handle them normally.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							buscar(v);
							return true;
						} else {
							return false;
						}
					}
				});
	}

	public void montaBusca(boolean inserir) {
		montaBusca();
		if (inserir) {
			this.inserir = (LinearLayout) findViewById(R.id.inserir);
		}
	}

	public void buscar(View v) {
		EditText conteudoDaBusca = (EditText) findViewById(R.id.conteudoDaBusca);
		alimentaLista(conteudoDaBusca.getText().toString());
	}

	public void limpaBusca(View view) {
		((EditText) findViewById(R.id.conteudoDaBusca)).setText("");
		alimentaLista(null);
		defaultTitle();
	}

	public Cursor obterCursorParaAlimentarLista(String texto){
		Cursor cursor;
		// An empty or null text becomes search(""), so clearing the box and the first load ask
		// tabela for the unfiltered list.
		if (texto != null && !texto.equals("")) {
			cursor = tabela.search(texto);
		} else {
			cursor = tabela.search("");
		}
		return cursor;
		
	}

	public void legenda(View view) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.list_legenda);
		dialog.setTitle("Legenda dos ícones");
		dialog.show();
		Button fechar = (Button) dialog.findViewById(R.id.fechar);
		fechar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * This version ignores texto; alimentaLista still passes it so that an override can use it.
	 */
	public GtmAdapter getAdapter(Cursor cursor, String texto) {
		return tabela.getAdapter(cursor, false);
	}

	/**
	 * Rebuilds the list for a search text, or for no filter when it is null, and adds a footer
	 * with the record count.
	 */
	public void alimentaLista(String texto) {
		Log.d("result", "alimenta lista");
		ListView listView = (ListView) findViewById(R.id.list);
		LinearLayout first = (LinearLayout) findViewById(R.id.first);
	
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setVerticalFadingEdgeEnabled(true);
		
		Log.d("result", "cursor");
		Cursor cursor = obterCursorParaAlimentarLista(texto);
		if (cursor != null) {
			Log.d("result", "cursor antes getCount");
			int count = cursor.getCount();
			Log.d("result", "count=" + count);
			Log.d("result", "cursor depois getCount");
			Log.d("result", "cursor getCount");
			// The "first" placeholder replaces the list only when there is no filter and no rows;
			// a search with no hits keeps the list visible, so the footer reads "Nenhum registro".
			if(texto == null && cursor.getCount() == 0){
				Log.d("result", "visibilty");
				first.setVisibility(ListView.VISIBLE);
				listView.setVisibility(ListView.GONE);
			}
			else{
				Log.d("result", "visibilty2");
				first.setVisibility(ListView.GONE);
				listView.setVisibility(ListView.VISIBLE);			
			}
			Log.d("result", "antes do get adapter");
			GtmAdapter adapterListView = getAdapter(cursor, texto);
			Log.d("result", "antes do getCount");
			// count is taken again from the adapter, so the footer reflects the rows the adapter
			// shows rather than the raw cursor.
			count = adapterListView.getCount();

			if (listView != null) {
				View footer = listView.findViewById(R.id.footerContainer);
				// Any earlier footer is removed first, so repeated searches don't stack footers.
				if (listView.getFooterViewsCount() > 0) {
					if (footer != null)
						listView.removeFooterView(footer);
				}
				LayoutInflater f = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rodape = f.inflate(R.layout.list_footer, null, false);
				TextView listCount = (TextView) rodape.findViewById(R.id.listCount);
				listCount.setText("" + count);
				TextView registro = (TextView) rodape.findViewById(R.id.registro);
				// For 0 the footer shows "Nenhum" plus the singular word, for 1 it shows "1
				// registro", and for 5 it shows "5 registros".
				if (count == 0) {
					listCount.setText(registrosNenhum);
					registro.setText(registrosSingular);
				} else if (count == 1) {
					registro.setText(registrosSingular); 
				} else {
					registro.setText(registrosPlural);
					
				}
				// The footer is attached before setAdapter, so the list wraps the new adapter
				// together with it.
				listView.addFooterView(rodape);
			}
			listView.setAdapter(adapterListView);
			listView.setCacheColorHint(0);
			cursor.close();
			
		}
	}

	public void setContentView(int id) {
		super.setContentView(id);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_bar);
		title = ((TextView) findViewById(R.id.title));
		subTitle = ((TextView) findViewById(R.id.subTitle));
	}

	/**
	 * Fills the subtitle with the seller's name and the title with the company description. If
	 * either lookup returns null, that field keeps its current text.
	 */
	protected void defaultTitle() {
		GtmVendedor gtmVendedor = new GtmVendedor(this);
		Vendedor vendedor = gtmVendedor.obterVendedor();
		if(vendedor != null)
			subTitle.setText(vendedor.nome);
		GtmEmpresa gtmEmpresa = new GtmEmpresa(this);
		Generico empresa = gtmEmpresa.obterEmpresa();
		if(empresa != null)
			title.setText(empresa.descricao);
	}

	public void setTitle(String title, String subtitle) {
		this.title.setText(title);
		
		this.subTitle.setText(subtitle);
	}

	/**
	 * Reuses this screen's own intent, extras included, and retargets it to MainActivity with
	 * CLEAR_TOP, so the activities above the main screen are closed.
	 */
	public boolean home(View view) {
		getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getIntent().setClass(this, MainActivity.class);
		startActivity(getIntent());
		return true;
	}
	public void homeComConfirmacao(View view) {
		AlertDialog.Builder sairDialog = new AlertDialog.Builder(this);
		sairDialog.setNegativeButton(R.string.nao,null);
		sairDialog.setMessage("Voltar à tela principal?");
		sairDialog.setPositiveButton(R.string.sim, 
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					home(null);
				}
			});
		sairDialog.show();
	}
	public LinearLayout getTitleBar() {
		return ((LinearLayout) findViewById(R.id.titleBar));
	}

	/**
	 * Returns null when the id is missing or the view is neither an EditText nor a Spinner.
	 */
	public String getFormString(int id) {
		View view = findViewById(id);
		String string = null;
		if (view instanceof EditText) {
			string = ((EditText) view).getText().toString();
		} else if (view instanceof Spinner) {
			string = ((Spinner) view).getSelectedItem().toString();
		}
		return string;
	}
	
	public String getDialogString(Dialog dialog, int id) {
		View view = dialog.findViewById(id);
		String string = null;
		if (view instanceof EditText) {
			string = ((EditText) view).getText().toString();
		} else if (view instanceof Spinner) {
			string = ((Spinner) view).getSelectedItem().toString();
		}
		return string;
	}
		
	/**
	 * Yields 0 for text that doesn't parse ("12a" gives 0), for a missing view, and for spinner
	 * items that are neither a Cursor nor a Model. A Cursor item is read from column 0; a Model
	 * item is read by parsing obterId().
	 */
	public long getFormLong(int id) {
		View view = findViewById(id);
		long l = 0;
		
		if(view instanceof EditText){
			try{
				l =  Long.parseLong(((EditText) view).getText().toString());
			}catch (Exception e) {}
		}
		else if(view instanceof Spinner){
			Spinner spinner = (Spinner)view;
			Object o = spinner.getSelectedItem();
			if(o instanceof Cursor){
				Cursor cursor = (Cursor)o;
				l = cursor.getLong(0);
			}
			else if(o instanceof Model){
				Model persistent = (Model)o;
				l = Long.parseLong(persistent.obterId());
			}
		}
		return l;
	}
	/**
	 * Same rules as getFormLong, but the view is looked up inside the given dialog.
	 */
	public long getDialogLong(Dialog dialog, int id) {
		View view = dialog.findViewById(id);
		long l = 0;
		
		if(view instanceof EditText){
			try{
				l =  Long.parseLong(((EditText) view).getText().toString());
			}catch (Exception e) {}
		}
		else if(view instanceof Spinner){
			Spinner spinner = (Spinner)view;
			Object o = spinner.getSelectedItem();
			if(o instanceof Cursor){
				Cursor cursor = (Cursor)o;
				l = cursor.getLong(0);
			}
			else if(o instanceof Model){
				Model persistent = (Model)o;
				l = Long.parseLong(persistent.obterId());
			}
		}
		return l;
	}
	
	
	/**
	 * Only EditText is read; any parse failure or other view type gives 0.
	 */
	public double getFormDouble(int id) {
		View view = findViewById(id);
		double l = 0;
		if(view instanceof EditText){
			try{
				l =  Util.parseDouble(((EditText) view).getText().toString());
			}catch (Exception e) {}
		}
		return l;
	}
	
	public void setFormString(int id, String value) {
		View view = findViewById(id);
		if (view instanceof EditText) {
			// The literal text "null" is shown as empty, just like a null value.
			value = (value == null || value.equals("null")) ? "" : value;
			((EditText) view).setText(value);
		}else if(view instanceof TextView){
			value = (value == null || value.equals("null")) ? "" : value;
			((TextView) view).setText(value);
		}else if(view instanceof AutoCompleteTextView){
			((AutoCompleteTextView) view).setText(value);
		} else if(view instanceof Spinner){
			// Selects the first item whose "id" column or obterId() equals value. If nothing
			// matches, the current selection stays unchanged; a null value never matches.
			SpinnerAdapter adapter = ((Spinner) view).getAdapter();
			Cursor cursor;
			for(int i=0;i<adapter.getCount();i++){
				String codigo = "0";
				Object o = adapter.getItem(i);
				if(o instanceof Cursor){
					cursor = (Cursor)o;
					codigo = cursor.getString(cursor.getColumnIndex("id"));
				}else if(o instanceof Model){
					codigo = ((Model)o).obterId();
				}
				if(codigo.equals(value)){
					((Spinner)view).setSelection(i);
					return;
				}
			}
			
		}
	}

	public void save(View view, Intent intentOnSucess) {
		Model persistent = getData();
		// A result of 0L from tabela.save counts as failure. Otherwise the optional intent starts
		// before the success toast appears.
		if (tabela.save(persistent) != 0L) {
			if (intentOnSucess != null){
				startActivity(intentOnSucess);
			}
			Util.toastCentralized(this, getString(R.string.registroInseridoComSucesso));
		} else {
			Util.toastCentralized(this, getString(R.string.algoImprevistoAconteceu));
		}
	}
	
	/* Vazio; as subclasses sobrescrevem para tratar o clique na lista. */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	/* Vazio; as subclasses sobrescrevem para tratar o clique longo na lista. */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
	
	public void preenchimentoNecessario(int id) {
		Drawable x = getResources().getDrawable(R.drawable.req_field);
		// setError with a Drawable needs the icon's bounds already set, so they are set to its
		// natural size.
		x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());
		View v = findViewById(id);
		
		if(v instanceof EditText){
			EditText et = (EditText)v;
			// Only an empty EditText is flagged; a filled one keeps any error it already shows.
			if(et.getText().toString().equals(""))
				et.setError("Preenchimento necessário!", x);
		}
	}
	
	public void validateField(int id) {
		EditText et = (EditText)findViewById(id);
		// Expects the field's focus listener to be a SimpleValidate, and runs its check on demand.
		SimpleValidate sv = (SimpleValidate)et.getOnFocusChangeListener();
		sv.validate(et);
	}

	
	/**
	 * Flips the filter panel and saves the new state under the same key that montaBusca reads. If
	 * the panel is missing, nothing is stored.
	 */
	public void toggleFilter(View view) {
		buscaFiltros = findViewById(R.id.buscaFiltros);
		if (buscaFiltros != null) {
			if (buscaFiltros.getVisibility() == View.GONE) {
				buscaFiltros.setVisibility(View.VISIBLE);
				editor.putBoolean(getClass().toString() + "toggleVisible", true);
			} else {
				buscaFiltros.setVisibility(View.GONE);
				editor.putBoolean(getClass().toString() + "toggleVisible", false);
			}
		}
		editor.commit();
	}

	public boolean isToogleVisible() {
		return pref.getBoolean(getClass().toString() + "toggleVisible", true);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so the default finish never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(pedirConfirmacaoParaSair) dialogoSair(null); else confirmarSair();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void confirmarSair() {
		home(null);
	}

	public void dialogoSair(View view) {
		AlertDialog.Builder sairDialog = new AlertDialog.Builder(this);
		sairDialog.setNegativeButton(R.string.nao, null);
		sairDialog.setMessage(mensagemSair);
		sairDialog.setPositiveButton(R.string.sim,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						confirmarSair();
					}
				});
		// Cancelling the dialog, for example with back or a tap outside it, also exits; only the
		// negative button keeps the user on the screen.
		sairDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog){confirmarSair();}
		});
		sairDialog.show();
	}

	public void setKeepScreenOn(boolean on){
		if(on) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Faz o aplicativo não trocar de layout com a orientação do celular ou tablet. 
	 */
	public void setKeepOnRotation(){
		int orientation = getResources().getConfiguration().orientation; 
		// Configuration's landscape constant differs from ActivityInfo's, so it is translated
		// here. The portrait value is the same number in both, so it passes through unchanged.
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) orientation =  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		setRequestedOrientation(orientation);
	}
}
