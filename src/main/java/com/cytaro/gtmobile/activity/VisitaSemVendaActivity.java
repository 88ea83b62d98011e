/*
 * Form for adding or editing one visit that ended without a sale. onCreate makes the date and hour
 * fields open picker dialogs instead of taking typed text. onResume reloads the seller and
 * company, fills the client autocomplete and motive spinner through popularDados, and loads a
 * stored visit when the launching intent carries a non-zero dataHora. clienteSelecionado is the
 * shared state: the client dropdown or the loaded visit sets it, and any key typed in the client
 * field clears it. save refuses to go on without it, and getData builds the VisitaSemVenda record
 * from it and the form fields.
 */
package com.cytaro.gtmobile.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmEmpresa;
import com.cytaro.gtmobile.dao.GtmTipoDeVisitaSemVenda;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.dao.GtmVisitaSemVenda;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.models.VisitaSemVenda;
import com.cytaro.gtmobile.others.GtActivity;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.SimpleValidate;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VisitaSemVendaActivity extends GtActivity {

    /**
     * Supplies both the client list behind the autocomplete and the lookup of a stored visit's
     * client by id.
     */
    protected GtmCliente gtmCliente;
    
	/**
	 * Passed to showDialog and matched in onCreateDialog to choose which picker to build.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;
	public EditText dataEdt = null;
	public EditText horaEdt = null;
	public EditText obs = null;
	public Vendedor vendedor = null;
	public Generico empresa = null;
	/**
	 * Key of the visit being edited, read from the intent extra; zero means a new visit, and
	 * getData then builds the key from the date and hour fields instead.
	 */
	public long dataHora;
	AutoCompleteTextView cliente;
	/**
	 * Null until a client is picked from the dropdown or loaded from a stored visit; save checks
	 * it because getData reads its id.
	 */
	protected Cliente clienteSelecionado;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visita_sem_venda);
        dataEdt = (EditText) findViewById(R.id.data);
        horaEdt = (EditText) findViewById(R.id.hora);
        obs = (EditText) findViewById(R.id.obs);
        gtmCliente = new GtmCliente(this);
        gtmCliente.filtroCidade = 0;
        
		dataEdt.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the touch reach the EditText's normal handling as well.
				showDialog(DATE_DIALOG_ID);
				return false;
			}
		});
		dataEdt.setOnKeyListener(new OnKeyListener() {
			
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Every key except Back opens the picker and is consumed, so the text can't be
				// typed directly; Back is not consumed, so the screen can still be left.
				if(keyCode != KeyEvent.KEYCODE_BACK){
					showDialog(DATE_DIALOG_ID);
					return true;
				}
				return false;
			}
		});
		horaEdt.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(v == horaEdt){
					showDialog(TIME_DIALOG_ID);
				}
				return false;
			}
		});
		horaEdt.setOnKeyListener(new OnKeyListener() {
			
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode != KeyEvent.KEYCODE_BACK){
					showDialog(TIME_DIALOG_ID);
					return true;
				}
				return false;
			}
		});
    }

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The picker's month is zero-based, hence the +1; dayOfMonth 5 and monthOfYear 0 give
			// "05/01/" followed by the four-digit year.
			String dateSelected = String.format("%02d", Integer.parseInt(String.valueOf(dayOfMonth))) +
					"/" +
					String.format("%02d", Integer.parseInt(String.valueOf(monthOfYear+1))) +
					"/" +
					String.format("%04d", Integer.parseInt(String.valueOf(year)));
			dataEdt.setText(dateSelected);
		}
	};
	
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minOfDay) {
			// Seconds are always written as ":00", so 9:07 becomes "09:07:00", while popularDados
			// writes the current hour as "HH:mm" without seconds.
			String timeSelected = String.format("%02d", Integer.parseInt(String.valueOf(hourOfDay))) +
					":" +
					String.format("%02d", Integer.parseInt(String.valueOf(minOfDay))) +
					":00";
			horaEdt.setText(timeSelected);
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {

		// Android builds each managed dialog only on the first showDialog for its id and reuses it
		// afterwards, so these defaults are the clock at first opening.
		Calendar c = Calendar.getInstance();
		int cYear = c.get(Calendar.YEAR);
		int cMonth = c.get(Calendar.MONTH);
		int cDay = c.get(Calendar.DAY_OF_MONTH);
		int cHour = c.get(Calendar.HOUR_OF_DAY);
		int cMinute = c.get(Calendar.MINUTE);
		// An id other than the two constants returns null.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, cYear, cMonth, cDay);
			break;
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeSetListener, cHour, cMinute, true);
			break;
		}
		return dialog;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Seller and company are read again on every resume; getData copies their ids into the
		// saved visit.
		GtmVendedor vendedores = new GtmVendedor(this);
		vendedor = vendedores.obterVendedor();
		GtmEmpresa empresas = new GtmEmpresa();
		empresa = empresas.obterEmpresa();
		View v = findViewById(R.id.visitaSemVenda);
		v.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_in_up));

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Must run before the edit branch. It sets this.cliente, used below, and writes the
		// current date and time, which the edit branch then overwrites. It runs on the first
		// resume only, so a later resume keeps the date, time and motive the user picked.
		if (this.cliente == null)
			popularDados();
		try {
			// With no extras the bundle is null and the exception is swallowed, so dataHora keeps
			// its previous value; a bundle without the key yields 0.
			this.dataHora = bundle.getLong("dataHora");
		} catch (Exception e) {
		}
		// a non-zero dataHora means an existing visit is being edited
		if (dataHora != 0) {
			GtmVisitaSemVenda visitas = new GtmVisitaSemVenda(this);
			// The stored visit is fetched by its dataHora, the same key that is passed as an
			// extra.
			VisitaSemVenda visita = (VisitaSemVenda) visitas.getObject(dataHora);
			// A client and note already set before this resume are not replaced by the stored ones.
			if (clienteSelecionado == null) {
				// When no client matches, the name and motive stay as popularDados left them, but
				// the note is still taken from the visit.
				clienteSelecionado = gtmCliente.getObject(visita.idDoCliente);
				if (clienteSelecionado !=null) {
					setFormString(R.id.cliente, clienteSelecionado.nomeRazao);
					setFormString(R.id.motivoVisita, visita.idTipoDeVisitaSemVenda+"");
					setFormString(R.id.motivoVisita, visita.idTipoDeVisitaSemVenda+"");
				}
				setFormString(R.id.obs, visita.observacao);
			}
			// Relies on dbToDateTime separating date and time with a single space; the first part
			// goes to the date field, the second to the hour field.
			String[] dataHora = Util.dbToDateTime(visita.dataHora).split(" ");
			setFormString(R.id.data, dataHora[0]);
			setFormString(R.id.hora, dataHora[1]);
			// Date and hour are locked because getData keeps the original dataHora when editing,
			// so changes to them would not be saved.
			findViewById(R.id.data).setEnabled(false);
			findViewById(R.id.hora).setEnabled(false);
			// Setting the client's name can start the autocomplete filter, so any suggestion list
			// it opened is closed.
			this.cliente.dismissDropDown();
			setTitle(getString(R.string.editar), getString(R.string.visitaSemVenda));
		} else{
			setTitle(getString(R.string.adicionar),
					getString(R.string.visitaSemVenda));
		}
		((EditText) findViewById(R.id.data)).setOnFocusChangeListener(new SimpleValidate(
				SimpleValidate.VALIDATE_DATA));
	}
	/**
	 * The adapter is cleared and rebuilt from listAll on each call, so the suggestions reflect the
	 * current client table whenever the field is clicked or focused.
	 */
	public void preencheLista() {
		this.cliente.setAdapter(null);
		this.cliente.setAdapter(gtmCliente.getAdapter(gtmCliente.listAll(),false));
	}
	/**
	 * Binds the client field and its listeners, loads the visit motives into the spinner and
	 * writes the current date and hour.
	 */
	public void popularDados() {
		this.cliente = (AutoCompleteTextView) findViewById(R.id.cliente);
		preencheLista();
		cliente.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// The adapter item is the Cliente itself, which is kept as the selection before
				// focus moves to the note.
				clienteSelecionado = (Cliente) adapter.getItemAtPosition(position);
				Util.setFocus(VisitaSemVendaActivity.this, 
						R.id.obs);
			}
		});
		
		cliente.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				preencheLista();
				cliente.showDropDown();
			}
		});
		cliente.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					preencheLista();
					cliente.showDropDown();
				}
			}
		});
		// typing in the field discards the previously selected client
		cliente.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				clienteSelecionado = null;
				// Returning false lets the key still reach the field, so the typed character is
				// not lost.
				return false;
			}
		});
		GtmTipoDeVisitaSemVenda tiposDeVisitas = new GtmTipoDeVisitaSemVenda(this);
		Cursor cursorTipoDeVisita = tiposDeVisitas.listAll();
		

		// An empty motive table only raises an alert; the spinner still receives the empty adapter
		// and the form stays open.
		if (cursorTipoDeVisita.getCount() == 0) {
			Util
					.alert(this,
							"Problemas nos dados!\n" +
							"Não existe nenhum tipo de Visita sem venda cadastrada.\n" +
							"Isso impossibilita o uso.\n" +
							"Procure o suporte.");
		}

		Spinner s = (Spinner) findViewById(R.id.motivoVisita);
		s
				.setAdapter(tiposDeVisitas.getAdapter(cursorTipoDeVisita, true));
		
		// One timestamp is formatted twice, as "dd/MM/yyyy" for the date and "HH:mm" for the hour.
		Date date = new Date (System.currentTimeMillis());
		SimpleDateFormat formatarDate = new SimpleDateFormat("dd/MM/yyyy");
		EditText data = (EditText) findViewById(R.id.data);
		data.setText(formatarDate.format(date));
		
		SimpleDateFormat formatarTime = new SimpleDateFormat("HH:mm");
		horaEdt.setText(formatarTime.format(date));
	}
	
	/**
	 * Asks for confirmation; "yes" leaves through onBackPressed, and "no" only closes the dialog.
	 */
	public void dialogoCancelar(View v) {
		AlertDialog.Builder sairDialog = new AlertDialog.Builder(this);
		sairDialog.setNegativeButton(R.string.nao, null);
		sairDialog.setMessage(R.string.realmente_cancelar);
		sairDialog.setPositiveButton(R.string.sim,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onBackPressed();
				}
			});		
		sairDialog.show();
	}

	@Override
	public Model getData() {
		// Precondition: clienteSelecionado, empresa and vendedor are set, since their ids are read
		// without null checks.
		VisitaSemVenda visita = new VisitaSemVenda(this);
		if (dataHora != 0) {
			visita.dataHora = dataHora;
		} else {
			String data = getFormString(R.id.data);
			String hora = getFormString(R.id.hora);
			// Date and hour are joined with one space, e.g. "dd/MM/yyyy HH:mm", before dateToDb
			// turns them into the stored key.
			visita.dataHora = Util.dateToDb(data + " " + hora);
		}
		visita.idDoCliente = Util.parseLong(clienteSelecionado.id);
		visita.idTipoDeVisitaSemVenda = getFormLong(R.id.motivoVisita);
		visita.observacao = getFormString(R.id.obs);
		visita.idDaEmpresa = Util.parseLong(empresa.id);
		visita.idDoVendedor = vendedor.id;
		// Saved as "A"; the search screen refuses to remove a visit once its state is "S".
		visita.estadoDaSincronia = "A";
		return visita;
	}
	@Override
	public void confirmarSair() {
		getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getIntent().setClass(VisitaSemVendaActivity.this,
				VisitaSemVendaSearch.class);
		startActivity(getIntent());
	}	
	
	public void save(View view) {
		if (clienteSelecionado == null){
			String msg = "É necessário selecionar um cliente!";
			((AutoCompleteTextView)findViewById(R.id.cliente)).setError(msg);
			Util.toastCentralized(this, msg);
		} else {
			// tabela must point at the visit table before the inherited save(view, intent) is
			// called.
			tabela = new GtmVisitaSemVenda(this);
			Intent intent = new Intent(VisitaSemVendaActivity.this, VisitaSemVendaSearch.class);
			save(view, intent);
		}
	}
}
