/*
 * Backs a form for creating or editing a client: legal type, CPF/CNPJ, IE/RG, address with state
 * and city, phones and e-mails. The constructor creates the table helpers, and onCreate wires the
 * fields through inicializaDados and inicializaEnderecos before preencheCliente runs. onResume
 * then either fills the form from cliente or prepares a blank one, and records the "editando"
 * extra on the intent. validaCliente reads that flag to decide whether to warn about a duplicate
 * document. save builds the client with getData and the address with getDataEndereco, validates
 * both, checks for a duplicate, and stores the client before its address. A network location read
 * once in onCreate feeds the directions link in goToMaps.
 */
package com.cytaro.gtmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.dao.GtmCidade;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmEmpresa;
import com.cytaro.gtmobile.dao.GtmEnderecoDoCliente;
import com.cytaro.gtmobile.dao.GtmTipoDeEndereco;
import com.cytaro.gtmobile.dao.GtmUf;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Cidade;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.EnderecoDoCliente;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.Uf;
import com.cytaro.gtmobile.others.GtClienteActivity;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.InscricaoEstadual;
import com.cytaro.gtmobile.others.Mask;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.SimpleValidate;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

/**
 * The activity registers itself as the LocationListener, but its callbacks are empty, so only the
 * last known location read in onCreate reaches latitude and longitude.
 */
public class ClientehostActivity extends GtClienteActivity implements LocationListener{
	protected TextView cnpjLabel;
	protected TextView ieLabel;
	protected EditText cnpjCpf;
	protected AutoCompleteTextView cidade;
	protected EditText ieRg;
	protected Spinner tipoJuridico;
	protected Spinner uf;
	protected TextWatcher cpfMask;
	/**
	 * Stays false until onCreate reads the selling mode; it decides which fields camposRequeridos
	 * marks and validate checks.
	 */
	protected boolean managerMode = false;
	/**
	 * Lets the first onItemSelected call on the legal-type spinner keep whatever document and IE
	 * text is present; every later selection clears both fields.
	 */
	public boolean firstAcess = true;

	protected LocationManager locationManager;
	protected LocationListener locationListener;
	
	/**
	 * Set by either map dialog button and read in onStop, which relaunches this screen once and
	 * resets the flag.
	 */
	protected boolean gotomaps = false;

	protected GtmTable tabela;
	protected GtmCidade gtmCidade;
	protected GtmUf gtmUf;
	
	/**
	 * Both coordinates stay null when no last known network location exists; goToMaps tests
	 * latitude for null before offering directions.
	 */
	public Double latitude;
	public Double longitude;
	
	/**
	 * The helpers receive this activity before onCreate runs, so they must not need the layout at
	 * construction time.
	 */
	public ClientehostActivity(){
		tabela = new GtmCliente(this);
		gtmCidade = new GtmCidade(this);
		gtmUf = new GtmUf(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cliente_completo);
		
		//Config
		inicializaDados();
		inicializaEnderecos();
		
		preencheCliente();
		// This runs after inicializaDados, so listeners created there read managerMode when they
		// fire, not when they are built. Manager mode reduces the required fields to name and
		// document and skips IE checks on focus loss.
		if(GtmVendedor.obterModoDeVendas() == GtmVendedor.MODO_GERENTE){
			this.managerMode = true;
		}
		// If the provider has no last known location, loc is null and the call on it throws; the
		// catch then leaves latitude and longitude null. A missing location permission ends up in
		// the same place.
		try{
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
			Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			this.latitude = loc.getLatitude();
			this.longitude = loc.getLongitude();

		}catch(Exception ex){
			
		}
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		findViewById(R.id.menuLateralDados).setSelected(true);
		
		// A loaded client fills the form and marks the intent as editing, which makes
		// validaCliente skip the duplicate dialog. validate runs at once so that invalid stored
		// values show their errors.
		if(cliente!=null){
			popularCliente();
			defaultTitle();
			/*Editar*/
			getIntent().putExtra("editando", true);
			validate();

		}
		// With no client, the form defaults to the CNPJ layout, marks the required fields and sets
		// editando to false, so the duplicate check on the document applies.
		if(cliente==null){
			novoCliente();
			setTitle(getString(R.string.cliente), getString(R.string.adicionar));
			getIntent().putExtra("editando", false);
		}

	}

	@Override
	protected void onStop() {
		// When the user left for the map, this starts a new ClientehostActivity carrying the
		// current cliente; the flag is cleared first, so each map launch triggers this only once.
		if(this.cliente!=null){
			if(this.gotomaps){
				this.gotomaps = false;
				Intent i = new Intent(this, ClientehostActivity.class);
				i.putExtra("cliente",this.cliente);
				startActivity(i);
			}
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the updates that onCreate requested with this activity as the listener.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	/**
	 * Binds the identity fields; the document mask and its focus check are installed later by
	 * selecionaPessoaJuridica or selecionaPessoaFisica, depending on the selected legal type.
	 */
	public void inicializaDados(){
		//Config dados
		cnpjLabel =((TextView)findViewById(R.id.cnpjLabel));
		ieLabel =((TextView)findViewById(R.id.ieLabel));
		cnpjCpf = (EditText) findViewById(R.id.cnpjCpf);
		ieRg = (EditText) findViewById(R.id.ieRg);
		((EditText) findViewById(R.id.nomeRazao)).setOnFocusChangeListener(new SimpleValidate(SimpleValidate.VALIDATE_REQUERIDO));

		//Spinner de tipo juridico
		tipoJuridico = (Spinner) findViewById(R.id.tipoJuridico);
		tipoJuridico.setAdapter( Cliente.obterTiposJuridicos(this) );
		tipoJuridico.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {				
				if (firstAcess ){
					firstAcess = false;
				}else{
					cnpjCpf.setText("");
					ieRg.setText("");
				}
				// An item whose id is "J" switches to the CNPJ layout, and any other id switches
				// to CPF; when nothing is selected, the CNPJ layout is used.
				Generico tipo = (Generico) parent.getItemAtPosition(position);
				if(tipo.id.equals("J")){
					selecionaPessoaJuridica(null);
				}else{
					selecionaPessoaFisica(null);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
				selecionaPessoaJuridica(null);
			}
		});
		// IE is checked only when the field loses focus and only outside manager mode, since
		// manager mode does not require it.
		ieRg.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && !managerMode){
					validaIe();
				}
			}
		});

	}

	/**
	 * siglaPadrao runs last because it selects a state in the estado spinner, which needs the UF
	 * adapter set a few lines earlier.
	 */
	public void inicializaEnderecos(){
		uf = (Spinner) findViewById(R.id.estado);


		//cidades
		cidade = (AutoCompleteTextView) findViewById(R.id.cidade);
		cidade.setOnFocusChangeListener(new CidadeFocusListener());

		// The city list is reloaded on each tap because the selected state may have changed since
		// the list was last built.
		cidade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				preencheCidades();
				cidade.showDropDown();
			}
		});

		//mascara de cep
		EditText cep=(EditText)findViewById(R.id.cep);
		cep.addTextChangedListener(Mask.insert("#####-###",cep));
		// CEP uses the CEP check and the "#####-###" mask.
		cep.setOnFocusChangeListener(new CepOnFocusChangeListener(SimpleValidate.VALIDATE_CEP));

		//mascara de telefone
		EditText fone1=(EditText)findViewById(R.id.fone1);
		// Both phone fields get the phone mask; only fone1 is later marked required.
		fone1.addTextChangedListener(Mask.phone(fone1));
		EditText fone2=(EditText)findViewById(R.id.fone2);
		fone2.addTextChangedListener(Mask.phone(fone2));


		//Spinner de estados (uf)
		uf.setAdapter(gtmUf.getAdapter(gtmUf.listAll(), true));
		uf.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				preencheCidades();
				if(!cidade.getText().toString().equals("") && !validaCidade()){
					cidade.setText("");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				Toast.makeText(ClientehostActivity.this, "É necessário selecionar algum estado.",
						Toast.LENGTH_LONG).show();
			}
		});

		//spinner de tipos de endereços
		GtmTipoDeEndereco tiposDeEndereco = new GtmTipoDeEndereco(this);
		// The address type spinner shares the adapter style of the state spinner, and
		// getDataEndereco reads its selection as a number.
		Spinner t = ((Spinner) findViewById(R.id.tipoDeEndereco));
		t.setAdapter(tiposDeEndereco.getAdapter(tiposDeEndereco.listAll(), true));		
		
		((EditText) findViewById(R.id.endereco)).setOnFocusChangeListener(new SimpleValidate(SimpleValidate.VALIDATE_REQUERIDO));
		((EditText) findViewById(R.id.numero)).setOnFocusChangeListener(new SimpleValidate(SimpleValidate.VALIDATE_REQUERIDO));
		((EditText) findViewById(R.id.bairro)).setOnFocusChangeListener(new SimpleValidate(SimpleValidate.VALIDATE_REQUERIDO));
		((EditText) findViewById(R.id.fone1)).setOnFocusChangeListener(new SimpleValidate(SimpleValidate.VALIDATE_REQUERIDO));
		((EditText) findViewById(R.id.emailNFE)).setOnFocusChangeListener(new SimpleValidate(SimpleValidate.VALIDATE_EMAIL));


		siglaPadrao();
	}

	/**
	 * The adapter is detached first, then a new one is built from the cities matching the current
	 * estado value, so the dropdown never mixes cities from two states.
	 */
	public void preencheCidades(){
		cidade.setAdapter(null);
		Cursor cursor = gtmCidade.listarPorUf( getFormString(R.id.estado) );
		GtmAdapter adapter = gtmCidade.getAdapter(cursor, true);
		cidade.setAdapter(adapter);
	}

	/**
	 * The default state comes from the stored "siglaPadrao" preference, then from the first row of
	 * obterSiglaPadrao, and finally from "RS" when both yield null or empty. The result is written
	 * back, so later calls skip the query.
	 */
	public void siglaPadrao(){
		String sigla = pref.getString("siglaPadrao", null);
		if( sigla == null ){
			Cursor cursor = gtmCidade.obterSiglaPadrao();
			// An empty cursor leaves sigla null, so the "RS" fallback below applies.
			if( cursor.getCount() > 0 ){
				cursor.moveToFirst();
				sigla = cursor.getString(cursor.getColumnIndex("sigla"));
			}
			cursor.close();
		}

		if( sigla == null || sigla.equals("") ){
			sigla = "RS";
		}

		editor.putString("siglaPadrao",sigla);
		editor.commit();

		// The sigla is turned into the UF record's id, which is the value the estado spinner is
		// set by.
		this.setFormString(R.id.estado, gtmUf.obterPelaSigla(sigla).id);
	}

	/**
	 * Copies the loaded client into the form and then disables the document and legal-type fields.
	 * getData derives the record id from the company and the document, so editing those fields
	 * would point at a different record.
	 */
	public void popularCliente (){
		this.setFormString(R.id.nomeRazao, cliente.nomeRazao);
		setFormString(R.id.nomeFantasia, cliente.nomeFantasia);
		setFormString(R.id.ieRg, cliente.rgInscricao);
		setFormString(R.id.nomeDoContato, cliente.nomeDoContato);
		setFormString(R.id.fone1, cliente.obterFoneFormatado(cliente.fone1));
		setFormString(R.id.fone2, cliente.obterFoneFormatado(cliente.fone2));
		setFormString(R.id.emailNFE, cliente.emailNFE);
		setFormString(R.id.emailCompras, cliente.emailCompras);
		setFormString(R.id.tipoJuridico, cliente.tipoJuridico);
		setFormString(R.id.cnpjCpf, cliente.obterCpfCnpJFormatado());
		this.cnpjCpf.setEnabled(false);
		this.tipoJuridico.setEnabled(false);
		// Types "M" and "F" both get the CPF layout and everything else the CNPJ one; each call
		// also reinstalls the document mask and its focus check.
		if( cliente.tipoJuridico.equals("M") ){
			selecionaPessoaFisica(null);
		}else if(cliente.tipoJuridico.equals("F") ){
			selecionaPessoaFisica(null);
		}else{
			selecionaPessoaJuridica(null);
		}
		
		EnderecoDoCliente endereco = cliente.obterEndereco();
		if( endereco != null ){
			setFormString(R.id.cep, endereco.cep);
			setFormString(R.id.numero, endereco.numero);
			setFormString(R.id.complemento, endereco.complemento);
			setFormString(R.id.endereco, endereco.endereco);
			setFormString(R.id.tipoDeEndereco,""+endereco.idDoTipoDeEndereco);
			setFormString(R.id.bairro, endereco.bairro);
			Cidade cidade = endereco.obterCidade();
			// State and city are filled only when the city has a non-empty sigla; otherwise the
			// default from siglaPadrao and an empty city remain.
			if( cidade != null ){
				if( cidade.sigla != null && !cidade.sigla.equals("") ){
					setFormString(R.id.estado, gtmUf.obterPelaSigla(cidade.sigla).id);
					this.cidade.setText(cidade.nome);
				}
			}
		}
	}

	public void novoCliente(){
		selecionaPessoaJuridica(null);
		camposRequeridos();
		//Desabilita botoes para fazer operacoes que precisam que o cliente esteja salvo no DB
		findViewById(R.id.menuLateralConfiguracoes).setEnabled(false);
		findViewById(R.id.menuLateralFinanceiro).setEnabled(false);
		findViewById(R.id.menuLateralPedido).setEnabled(false);
	}

	/**
	 * Outside manager mode ten fields are marked required, and in manager mode only name and
	 * document are.
	 */
	public void camposRequeridos(){
		if( !managerMode  ){
			preenchimentoNecessario(R.id.nomeRazao);
			preenchimentoNecessario(R.id.cnpjCpf);
			preenchimentoNecessario(R.id.ieRg);
			preenchimentoNecessario(R.id.cidade);
			preenchimentoNecessario(R.id.cep);
			preenchimentoNecessario(R.id.endereco);
			preenchimentoNecessario(R.id.numero);
			preenchimentoNecessario(R.id.fone1);
			preenchimentoNecessario(R.id.emailNFE);
			preenchimentoNecessario(R.id.bairro);
		}else{
			preenchimentoNecessario(R.id.nomeRazao);
			preenchimentoNecessario(R.id.cnpjCpf);
		}
	}

	/**
	 * In full mode, an unknown city returns false immediately, before any other field is checked.
	 * Otherwise validaIe and validateField set errors, the required marks are reapplied, and the
	 * first field still carrying an error makes the result false.
	 */
	public boolean validate(){
		if (!managerMode){
			if(!validaCidade())return false;
			validaIe();
			validateField(R.id.emailNFE);
			validateField(R.id.cep);
			validateField(R.id.endereco);
			validateField(R.id.fone1);
			validateField(R.id.numero);
			validateField(R.id.nomeRazao);
			validateField(R.id.cnpjCpf);

			camposRequeridos();

			// Errors count here whichever check set them, including ones left by the focus
			// listeners before save was pressed.
			if( ((EditText) findViewById(R.id.ieRg)).getError() != null ) return false;
			if( this.cnpjCpf.getError() != null ) return false; 
			if( this.ieRg.getError() != null ) return false;
			if( this.cidade.getError() != null ) return false;
			if( ((EditText) findViewById(R.id.nomeRazao)).getError() != null ) return false; 
			if( ((EditText) findViewById(R.id.cep)).getError() != null ) return false;
			if( ((EditText) findViewById(R.id.endereco)).getError() != null ) return false;
			if( ((EditText) findViewById(R.id.numero)).getError() != null ) return false;
			if( ((EditText) findViewById(R.id.fone1)).getError() != null ) return false;
			if( ((EditText) findViewById(R.id.emailNFE)).getError() != null ) return false;
			if( ((EditText) findViewById(R.id.bairro)).getError() != null ) return false;
		}else{
			this.validateField(R.id.nomeRazao);
			this.validateField(R.id.cnpjCpf);
			if( this.cnpjCpf.getError() != null ) return false; 
			if( ((EditText) findViewById(R.id.nomeRazao)).getError() != null ) return false;
		}
		
		return true;
	}

	/**
	 * The previous mask is removed before the new one is added, so only one formatter edits the
	 * text. The CNPJ pattern has 14 digit slots (2+3+3+4+2).
	 */
	public void selecionaPessoaJuridica(View view){
		cnpjLabel.setText(R.string.cnpj);
		ieLabel.setText(R.string.ie);
		cnpjCpf.setHint(R.string.cnpj);
		ieRg.setHint(R.string.ie);
		cnpjCpf.removeTextChangedListener(cpfMask);
		cpfMask = Mask.insert("##.###.###/####-##",cnpjCpf);
		cnpjCpf.addTextChangedListener(cpfMask);
		// The CNPJ check here and the CPF check below both also run the duplicate-client check
		// on focus loss.
		cnpjCpf.setOnFocusChangeListener( new CpfCnpjOnFocusChangeListener(SimpleValidate.VALIDATE_CNPJ) );
	}

	/**
	 * Same steps as the CNPJ layout, with an 11-slot CPF pattern (3+3+3+2) and the CPF focus
	 * check.
	 */
	public void selecionaPessoaFisica(View view){
		cnpjLabel.setText(R.string.cpf);
		ieLabel.setText(R.string.rg);
		cnpjCpf.setHint(R.string.cpf);
		ieRg.setHint(R.string.rg);
		cnpjCpf.removeTextChangedListener(cpfMask);
		cpfMask = Mask.insert("###.###.###-##",cnpjCpf);
		cnpjCpf.addTextChangedListener(cpfMask);
		cnpjCpf.setOnFocusChangeListener(new CpfCnpjOnFocusChangeListener(SimpleValidate.VALIDATE_CPF) );
	}

	
	/**
	 * "Cria" um objeto cliente com informações da View.
	 */
	@Override
	public Model getData(){
		Cliente cliente = new Cliente();
		cliente.idDaEmpresa = GtmEmpresa.obterIdDaEmpresa(this);
		// obterId is called only after idDaEmpresa and cpfCnpj are set, on the same object those
		// assignments fill, so the order of these lines matters.
		cliente.cpfCnpj = Util.soNumeros(getFormString(R.id.cnpjCpf));
		cliente.id = cliente.obterId();
		cliente.nomeRazao = getFormString(R.id.nomeRazao);
		cliente.nomeFantasia = getFormString(R.id.nomeFantasia);
		cliente.rgInscricao = getFormString(R.id.ieRg);
		cliente.nomeDoContato = getFormString(R.id.nomeDoContato);
		cliente.fone1 = getFormString(R.id.fone1);
		cliente.fone2 = getFormString(R.id.fone2);
		cliente.emailNFE = getFormString(R.id.emailNFE);
		cliente.emailCompras = getFormString(R.id.emailCompras);
		cliente.idDoVendedor = GtmVendedor.obterIdDoVendedorLogado(this);
		// The legal type is the id of the selected spinner item, the same value validaIe compares
		// with "J".
		Generico g = (Generico)((Spinner) findViewById(R.id.tipoJuridico)).getSelectedItem(); 
		cliente.tipoJuridico = g.id;

		// New records start as active and sync state "P". After preencheCliente, an already
		// loaded client keeps its own situacaoCadastral.
		cliente.situacaoCadastral = Cliente.SITUACAO_CADASTRAL_ATIVO;
		cliente.estadoDaSincronia = "P";
		preencheCliente();
		if (this.cliente != null)
			cliente.situacaoCadastral = this.cliente.situacaoCadastral;
		return cliente;
	}

	
	/**
	 * "Cria" um objeto endereco de cliente com informações 
	 * preenchida na view.
	 * @return
	 */
	public EnderecoDoCliente getDataEndereco(){
		// The city is looked up by the typed name within the selected state; if it is not found,
		// idDaCidade keeps its default, and save sets idDoCliente afterwards.
		Cidade cidade = (Cidade) gtmCidade.
				obterPeloNome(this.cidade.getText().toString(), getFormString(R.id.estado));
		EnderecoDoCliente endereco = new EnderecoDoCliente(this);
		if(cidade != null ){
			endereco.idDaCidade = Util.parseLong(cidade.obterId());
		}
		// The spinner value is read as a long and narrowed to int for the address type id.
		endereco.idDoTipoDeEndereco = (int) getFormLong(R.id.tipoDeEndereco);
		endereco.numero = getFormString(R.id.numero);
		endereco.cep = getFormString(R.id.cep);
		endereco.endereco = getFormString(R.id.endereco);
		endereco.complemento = getFormString(R.id.complemento);
		endereco.bairro = getFormString(R.id.bairro);
		endereco.idDaEmpresa = GtmEmpresa.obterIdDaEmpresa(this); 
		return endereco;
	}


	/**
	 * Verifica se a cidade que está no AutoCompleteTextView existe no banco de 
	 * dados.
	 * @return
	 */
	public boolean validaCidade(){
		// Only a failed lookup changes the field, by setting an error; a successful lookup returns
		// true and leaves the field as it is.
		Cidade generico = ((Cidade)gtmCidade.obterPeloNome(cidade.getText().toString(), getFormString(R.id.estado)));
		if(generico == null){
			cidade.setError("Cidade requerida.");
		}
		return generico != null;
	}

	/**
	 * Applies only to legal type "J". Any casing of "ISENTA" is rewritten to "ISENTO", so "isenta"
	 * becomes "ISENTO" both in the field and in the value checked. No check runs when the state is
	 * empty or "--".
	 */
	public void validaIe(){
		Generico g = (Generico)((Spinner) findViewById(R.id.tipoJuridico)).getSelectedItem(); 	
		if (g.id.equals("J") ){
			String ieRg = this.ieRg.getText().toString().toUpperCase();
			if ( ieRg.equals("ISENTA") ){
				this.ieRg.setText("ISENTO");
				ieRg = "ISENTO";
			}
			try{
				String uf = this.getFormString(R.id.estado);
				if ( uf != null && uf.equals("") == false && !uf.equals("--") ){
					// valida signals an invalid number by throwing, which the catch turns into a
					// field error; reaching the next line clears the error.
					InscricaoEstadual.valida(ieRg,uf);
					this.ieRg.setError(null);
				}
			}catch (Exception ex){
				this.ieRg.setError("Inscrição estadual inválida!");
			}
		}else{
			this.ieRg.setError(null);
		}
	}
	
	
	/**
	 * Only when not editing, an existing record with this id opens a dialog. "Yes" opens this
	 * screen on that record, and "No" returns to the client search with CLEAR_TOP. The method
	 * returns false right after showing the dialog, without waiting for the choice.
	 */
	public boolean validaCliente( final long id){
		
		GtmCliente gtmCliente = new GtmCliente(this);
		final Cliente existe = gtmCliente.getObject(id);
		final Activity activity = this;
		boolean ret = true;
		
		// Reads the extra that onResume always sets, so this needs onResume to have run first.
		if(!this.getIntent().getExtras().getBoolean("editando")){
			if(existe != null){
				AlertDialog.Builder sairDialog = new AlertDialog.Builder(this);
				sairDialog.setNegativeButton(R.string.nao, null);
				sairDialog.setMessage("Esse cliente já está cadastrado!\nDeseja ir para edição do registro?!");
				sairDialog.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new  Intent(activity,ClientehostActivity.class);
						intent.putExtra("cliente", existe);
						activity.startActivity(intent);

					}
				});
				sairDialog.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent editarCliente = new Intent(activity,ClienteSearchActivity.class);
						editarCliente.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(editarCliente);
					}
				});
				sairDialog.show();
				ret = false;
			}
		}
		
		return ret;
	}
	
	
	/**
	 * The client is built before validation. A failed duplicate check forces the result to 0, and
	 * the address is saved only when the client save returns a non-zero result.
	 */
	public void save(View view){
		GtmCliente gtmCliente = (GtmCliente) tabela;
		
		Model persistent = getData();
		GtmEnderecoDoCliente enderecos = new GtmEnderecoDoCliente();
		if(validate()){
			long result;
			EnderecoDoCliente endereco;
			// The form's cliente is replaced before the duplicate check, so later onResume calls
			// populate from this new object.
			cliente = (Cliente)persistent; 
			if (!this.validaCliente(Util.parseLong(cliente.id)) ){
				result = 0;
			}else{
				result = tabela.save(persistent);
			}			
			
			endereco = getDataEndereco();
			endereco.idDoCliente = persistent.obterId();
			if (result != 0)
				enderecos.save(endereco);
			// The stored row is reloaded and put in the intent, so a recreated screen starts from
			// the database copy rather than the form values.
			Cliente clienteDb = gtmCliente.getObject(Util.parseLong(cliente.obterId()));
			getIntent().putExtra("cliente",clienteDb);
			defaultTitle();
			// A zero result, including one forced by the duplicate check, shows the generic
			// failure alert. Success marks the intent as editing and enables the menus disabled by
			// novoCliente.
			if(result == 0){
				Util.alert(this,getString(R.string.algoImprevistoAconteceu));
			}else{
				Util.alert(this,getString(R.string.registroInseridoComSucesso));
				getIntent().putExtra("editando", true);				
				findViewById(R.id.menuLateralConfiguracoes).setEnabled(true);;
				findViewById(R.id.menuLateralFinanceiro).setEnabled(true);;
				findViewById(R.id.menuLateralPedido).setEnabled(true);;
			}

		}else{
			Util.alert(this,"Existem problemas no preenchimento dos campos!");
		}
	}
	
	/**
	 * Instancia activity para mostrar no GoogleMaps a localização do cliente.
	 *
	 */
	public void goToMaps(View view){
		
		// The null latitude check comes first, so without a location neither map option is
		// offered, even when the client has an address.
		if(this.latitude == null){
			Toast.makeText(this,"Localização atual não está sendo encontrada. Tente novamente. "
					+ "Se o erro persistir, verifique se há conexão com a internet."
					,Toast.LENGTH_LONG).show();	
		}else if(cliente != null && cliente.endereco_ != null){

			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Busca no mapa");

			dialog.setPositiveButton("Posição do cliente", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					gotomaps = true;
					// The query joins city, street and number with spaces. For example, city
					// "Canoas", street "Rua A" and number "10" give "geo:0,0?q=Canoas Rua A 10".
					String url = "geo:0,0?q=" + cliente.cidade+ " " + cliente.endereco_ + " " + cliente.numero;
					
					locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					 
					Intent it = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
					// Sets the target class explicitly, so the intent goes straight to that maps
					// activity instead of letting the system choose.
					it.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
					startActivity(it);
				}
			});
			
			dialog.setNegativeButton("Como chegar", new DialogInterface.OnClickListener(){

				@SuppressLint("DefaultLocale")
				@Override
			    public void onClick(DialogInterface dialog, int which) {
					gotomaps = true;
					locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					
					// The start point is the stored latitude,longitude pair and the destination is
					// the same city, street and number text used for the search option.
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(
				    	    "http://maps.google.com/maps?saddr="+latitude+","+longitude+"&daddr="+cliente.cidade+" "+cliente.endereco_+" "+cliente.numero));
					
				    startActivity(intent);
			    }
			});
			
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
			dialog.show();
		
		}else{
			Toast.makeText(this,"Endereço do cliente não contém informações.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Does nothing, because this screen is the data screen, whose menu entry onResume marks as
	 * selected.
	 */
	@Override
	public void menuLateralDados(View view){
		
	}
	
	/**
	 * Left empty: later location changes are ignored, and only the last known location read in
	 * onCreate is used.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	/**
	 * After the base CPF or CNPJ check, losing focus builds a temporary client from the company id
	 * and the field text. It derives that client's id and runs the duplicate check, which may open
	 * the dialog.
	 */
	class CpfCnpjOnFocusChangeListener extends SimpleValidate{
		public CpfCnpjOnFocusChangeListener(int validateType) {
			super(validateType);
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus){
			super.onFocusChange(v, hasFocus);
			if(!hasFocus){
				Cliente cliente = new Cliente();
				cliente.idDaEmpresa = GtmEmpresa.obterIdDaEmpresa(ClientehostActivity.this);
				cliente.cpfCnpj = ClientehostActivity.this.getFormString(R.id.cnpjCpf);
				cliente.id = cliente.obterId();
				ClientehostActivity.this.validaCliente(Util.parseLong(cliente.id));
				
			}
		}
	}

	/**
	 * Gaining focus reloads and opens the city list for the current state. Losing focus sets or
	 * clears the error depending on whether the typed name exists in that state.
	 */
	class CidadeFocusListener implements OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus){
			if(!hasFocus){
				AutoCompleteTextView cidade = (AutoCompleteTextView)v;
				Cidade generico = ((Cidade)gtmCidade.obterPeloNome(cidade.getText().toString(), getFormString(R.id.estado)));
				if(generico == null){
					cidade.setError("Cidade inválida"); 
				}else{
					cidade.setError(null);
				}
			}else{
				preencheCidades();
				cidade.showDropDown();
			}
		}
	}

	/**
	 * After the base CEP check, losing focus looks up the city whose CEP range contains the typed
	 * value. A match fills state and city, while no match only shows a toast and leaves both
	 * fields unchanged.
	 */
	class CepOnFocusChangeListener extends SimpleValidate {
		public CepOnFocusChangeListener(int validateType) {
			super(validateType);
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus){
			super.onFocusChange(v, hasFocus);
			if(!hasFocus){
				String value = ClientehostActivity.this.getFormString(R.id.cep);
				Cidade cidade = GtmCidade.obterPelaFaixaCep(ClientehostActivity.this, value);
				if( cidade == null ){
					Toast.makeText(ClientehostActivity.this,"Cidade não encontrada",Toast.LENGTH_LONG).show();
				}else{
					// The state is set from the found city's sigla before its name is written into
					// the city field.
					Uf uf = gtmUf.obterPelaSigla(cidade.sigla);
					ClientehostActivity.this.setFormString(R.id.estado, uf.id);
					ClientehostActivity.this.setFormString(R.id.cidade, cidade.nome);
					// setText keeps the required-field mark the empty city got, so it is cleared here.
					ClientehostActivity.this.cidade.setError(null);
				}
			}
		}
	}

}
