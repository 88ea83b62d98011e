/*
 * Drives the header screen of a sales order, where the user picks the client, price list, payment
 * form, payment term, order type and, in manager mode, the seller. onCreate loads the order with
 * popularPedido and fills the spinners. It then runs campoVendedor, configMode, preencheDados and
 * somenteLeitura in that order, because preencheDados selects values in spinners that must already
 * have adapters, and somenteLeitura locks them afterwards. Picking a client checks its blocked
 * status and its open titles against its credit limit, then copies the client's defaults into the
 * spinners. Moving on to items, notes or summary goes through itens, which saves the header with
 * getData and GtmPedido unless the order is already synchronized.
 */
package com.cytaro.gtmobile.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.cytaro.gtmobile.dao.GtiDataDeUltimaAtualizacao;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmFormaDePagamento;
import com.cytaro.gtmobile.dao.GtmListaDePrecos;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.dao.GtmPrazoDePagamento;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.dao.GtmTitulo;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.dao.GtmVendedores;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.models.Titulo;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.models.Vendedores;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.PedidoGtActivity;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PedidoActivity extends PedidoGtActivity{

	/**
	 * Client field; its adapter is rebuilt on every click and focus so the dropdown reflects a
	 * fresh listAll query.
	 */
	AutoCompleteTextView cliente;
	LinearLayout rowVendedor;
	/**
	 * Set only by configMode; decides whether getData takes the seller from the spinner and
	 * whether itens stores that seller in preferences.
	 */
	Boolean managerMode = false;
	/**
	 * This initializer runs before onCreate, and onCreate replaces the instance before the client
	 * field is set up.
	 */
	GtmCliente gtmCliente = new GtmCliente(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedido);
        gtmCliente = new GtmCliente(this);
        // Resets the static filtroCidade shared through GtmCliente to 0 before campoCliente builds
        // the client list, so a value left by another screen does not carry over.
        GtmCliente.filtroCidade = 0L;
        campoCliente();
        GtmListaDePrecos gtmListaDePrecos = new GtmListaDePrecos(this);
        GtmFormaDePagamento gtmFormaDePagamento = new GtmFormaDePagamento(this);
        GtmPrazoDePagamento gtmPrazoDePagamento = new GtmPrazoDePagamento(this);

		// Must run before estaSincronizado and campoVendedor, which read the loaded order.
		popularPedido();
		
		// Computed once, and the same flag is passed to the listAll call of each lookup list.
		boolean naoSincronizado = !estaSincronizado();
		
		Spinner listaDePrecos = (Spinner) findViewById(R.id.listaDePrecos);
        listaDePrecos.setAdapter(gtmListaDePrecos.getAdapter(gtmListaDePrecos.listAll(naoSincronizado), true));
		
		Spinner formaDePagamento = (Spinner) findViewById(R.id.formaDePagamento);
		formaDePagamento.setAdapter(gtmFormaDePagamento.getAdapter(gtmFormaDePagamento.listAll(naoSincronizado), true));

		Spinner prazoDePagamento = (Spinner) findViewById(R.id.prazoDePagamento);
		prazoDePagamento.setAdapter(gtmPrazoDePagamento.getAdapter(gtmPrazoDePagamento.listAll(naoSincronizado), true));

        Spinner tipo = (Spinner) findViewById(R.id.tipo);
        tipo.setAdapter(Pedido.obterTipos(this));
		
    	campoVendedor();
    	configMode();
        preencheDados();
        somenteLeitura();
	}
	
	/**
	 * Selects the seller: a synchronized order, or one that already has a seller, keeps its own
	 * idDoVendedor; otherwise the id saved under idVendedorAtivo by salvaVendedorAtivo is used,
	 * and the order's seller is the fallback when none was saved.
	 */
	public void campoVendedor(){
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
		String id = preference.getString("idVendedorAtivo", this.pedido.idDoVendedor);
		
	    GtmVendedores gtmVendedores = new GtmVendedores(this);
	
	    Spinner vendedorAtivo = (Spinner) findViewById(R.id.spinnerVendedor);
	    vendedorAtivo.setAdapter(gtmVendedores.getAdapter(gtmVendedores.listAll(), true));
	    
		// If idDoVendedor is null, equalsIgnoreCase throws, and the catch repeats the choice using
		// only the synchronized test.
		try {
			if(estaSincronizado() || !pedido.idDoVendedor.equalsIgnoreCase("")) {
				setFormString(R.id.spinnerVendedor, pedido.idDoVendedor);
			} else {
				setFormString(R.id.spinnerVendedor, id);
			}
		} catch(Exception e) {
			if(estaSincronizado()) {
				setFormString(R.id.spinnerVendedor, pedido.idDoVendedor);
			} else {
				setFormString(R.id.spinnerVendedor, id);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Manager mode shows the seller spinner and makes getData take the seller from it. Otherwise
	 * the spinner is hidden but keeps its layout space.
	 */
	public void configMode(){
	    if(GtmVendedor.obterModoDeVendas() == GtmVendedor.MODO_GERENTE){
	    	managerMode = true;
	    } else {
	    	findViewById(R.id.textViewVendedor).setVisibility(View.INVISIBLE);
			findViewById(R.id.spinnerVendedor).setVisibility(View.INVISIBLE);
	    }
	}
	
	/**
	 * A synchronized order can be viewed but not changed: every header input is disabled and the
	 * items entry is hidden.
	 */
	public void somenteLeitura(){
		if(estaSincronizado()) {
			findViewById(R.id.cliente).setEnabled(false);
			findViewById(R.id.controleDoCliente).setEnabled(false);
			findViewById(R.id.listaDePrecos).setEnabled(false);
			findViewById(R.id.prazoDePagamento).setEnabled(false);
			findViewById(R.id.formaDePagamento).setEnabled(false);
			findViewById(R.id.spinnerVendedor).setEnabled(false);
			findViewById(R.id.tipo).setEnabled(false);
			
			findViewById(R.id.items).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Setting these spinners overwrites any price list, payment form or term the user already
	 * chose; nothing happens while no client is selected.
	 */
	public void selecionaConfiguracoesDoCliente(){
		if (pedido.cliente != null) {
			Cliente cliente = pedido.cliente;
			setFormString(R.id.listaDePrecos, cliente.idDaListaDePrecos+"");
			setFormString(R.id.formaDePagamento, cliente.idDaFormaDePagamento+"");
			setFormString(R.id.prazoDePagamento, cliente.idDoPrazoDePagamento+"");
		}
	}
	
	/**
	 * Clearing the adapter first makes the field drop the old list before the new query result is
	 * attached.
	 */
	public void prencheCampoCliente(){
        cliente.setAdapter(null);

		cliente.setAdapter(gtmCliente.getAdapter(gtmCliente.listAll(), false));		
	}
	
	/**
	 * Reads the flag set by defineEditando and by the credit dialog; getBoolean yields false when
	 * the key is absent.
	 */
	public boolean estaEditando(){
		return getIntent().getExtras().getBoolean("editando");
	}
	
	public void defineEditando(boolean editando){
		getIntent().putExtra("editando", editando);
	}
	
	public void campoCliente() {
        cliente = (AutoCompleteTextView) findViewById(R.id.cliente);
        prencheCampoCliente();
        
        cliente.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
                // A blocked client is rejected: the user is alerted, the selection and text are
                // cleared, and focus returns to the field. Otherwise the credit check runs before
                // the client is stored and its defaults are applied.
                Cliente cliente = (Cliente) adapter.getItemAtPosition(position);
                if(cliente.situacaoCadastral == Cliente.SITUACAO_CADASTRAL_BLOQUEADO) {
                    Util.alert(PedidoActivity.this, "Cliente com vendas bloqueadas pelo sitema ERP!");
                    pedido.cliente = null;
                    Util.setFocus(PedidoActivity.this, R.id.cliente);
                    setFormString(R.id.cliente, "");
                } else {
                    limiteDeCredito(cliente);
                    pedido.cliente = cliente;
                    selecionaConfiguracoesDoCliente();
                    Util.setFocus(PedidoActivity.this, R.id.controleDoCliente);
                }
            }
        });

        cliente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        prencheCampoCliente();
		        cliente.showDropDown();
			}
        });
        
        cliente.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
			        prencheCampoCliente();
			        cliente.showDropDown();
				}
			}
        });

        // Typing in the field discards the previously selected client
        cliente.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the key event still reach the text field, so typing works
                // normally.
                pedido.cliente = null;
                return false;
            }
        });
    }
	
	/**
	 * A limit of exactly zero skips the check. Otherwise the open titles of the client are summed
	 * and compared with the limit. For example, a limit of 1000 with 1200 open shows the dialog
	 * with both values. The dialog only warns, and choosing "Continuar" keeps the selection.
	 */
	public void limiteDeCredito(final Cliente clienteSelecionado){
		final Cliente cliente = clienteSelecionado;
		GtmTitulo gtmtitulo = new GtmTitulo();
		Cursor c;
		double zero = 0;

		Log.d("cliente.limiteDeCredito", ": " + cliente.limiteDeCredito);
		Log.d("zero", ": " + zero);

		if(cliente.limiteDeCredito != zero){
			c = gtmtitulo.listActiveByClient(cliente.id, Titulo.STATUS_TITULO_EM_ABERTO);
			double total = gtmtitulo.getValorTotal(c);

			// The dialog is shown only for an order that is not synchronized.
			if(total > cliente.limiteDeCredito && !estaSincronizado()){
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("Crédito excedido");

				dialog.setPositiveButton("Acessar ficha", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Reuses this screen's intent, so the order extras travel to the titles
						// screen together with the client and the editing flags.
						Intent intent = getIntent();
						intent.putExtra("cliente", cliente);
						intent.putExtra("editando", true);
						intent.putExtra("caminhoeditado", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClass(PedidoActivity.this, ClienteTitulosActivity.class);
						startActivity(intent);
					}
				});

				dialog.setNegativeButton("Continuar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.setMessage("Valor em aberto: " + Util.formatReal(total) + "\nLimite de crédito: " + Util.formatReal(cliente.limiteDeCredito)); 
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
				dialog.show();

			}
		}
	}
	
    /**
     * A new order (null numero) shows "NOVO" and the current timestamp, and disables the items,
     * notes and summary entries until its first save. An existing order fills every field from
     * pedido.
     */
    public void preencheDados() {
		AutoCompleteTextView cliente = (AutoCompleteTextView) findViewById(R.id.cliente);

        findViewById(R.id.menuLateralDados).setSelected(true);

        if (pedido.numero == null) {
            setFormString(R.id.numeroDoPedido, "NOVO");
            String emissao = Util.removeSecondsFromFormateDate(Util.removeSecondsFromFormateDate(Util.formatDate(GtiDataDeUltimaAtualizacao.obterTimeStampAtual())));
            setFormString(R.id.emissao, emissao);
            findViewById(R.id.menuLateralItens).setEnabled(false);
            findViewById(R.id.menuLateralObservacoes).setEnabled(false);
            findViewById(R.id.menuLateralResumo).setEnabled(false);

        } else {
            setFormString(R.id.numeroDoPedido, pedido.numero);

            findViewById(R.id.menuLateralItens).setEnabled(true);
            findViewById(R.id.menuLateralObservacoes).setEnabled(true);
            findViewById(R.id.menuLateralResumo).setEnabled(true);
            
            Log.d("this.pedido.idDaFormaDePagamento", "" +this.pedido.idDaFormaDePagamento);
            Log.d("this.pedido.idDoPrazoDePagamento", "" +this.pedido.idDoPrazoDePagamento);
            
            setFormString(R.id.listaDePrecos, pedido.idDaListaDePrecos+"");
            setFormString(R.id.emissao, Util.dbToDateTime(pedido.dataEmissao));
            setFormString(R.id.controleDoCliente, pedido.controleCliente+"");
            setFormString(R.id.formaDePagamento, pedido.idDaFormaDePagamento+"");
            setFormString(R.id.prazoDePagamento, pedido.idDoPrazoDePagamento+"");
            setFormString(R.id.tipo, pedido.tipoDoPedido+"");

            if (pedido.cliente != null) {
            	// Editing an unsynchronized order whose client is blocked sends the user to the
            	// order search and stops filling the screen.
            	if(pedido.cliente.situacaoCadastral == Cliente.SITUACAO_CADASTRAL_BLOQUEADO && !estaSincronizado()){
            		startActivity(getIntent().setClass(this, PedidoSearchActivity.class));
            		Util.toastCentralized(this, "Cliente bloqueado, impossível editar pedido!");
            		return;
            	}
                cliente.setText(pedido.cliente.obterTituloParaListagem());
                
            	cliente.dismissDropDown();
            }

            // Defaults to true when the extra is missing or not a Boolean, because the exception
            // is swallowed; after the first pass, false is stored on the intent.
            boolean primeiroAcesso = true;
            
            try {
                primeiroAcesso = (Boolean) getIntent().getExtras().get("primeiroAcesso");
            } catch(Exception e) {
            }
            
            if(primeiroAcesso) {
            	primeiroAcesso = false;
            	getIntent().putExtra("primeiroAcesso", primeiroAcesso);
            } 
        }

        // A client passed in the "cliente" extra replaces the order's client. When the extra is
        // absent, the cast or dereference throws and the block is skipped. The client's defaults
        // are applied only when the order is not being edited.
        try {
            Cliente clienteDevolvido =(Cliente) getIntent().getExtras().get("cliente");
            cliente.setText(clienteDevolvido.nomeRazao);
            pedido.cliente = clienteDevolvido;

            if(!estaEditando()) {
                selecionaConfiguracoesDoCliente();
            	cliente.dismissDropDown();
            }
        } catch(Exception e) {
        }
        
		// For an unsynchronized order that is not being edited, the defaults of whatever client is
		// set are reapplied to the spinners.
		if(!estaSincronizado() && !estaEditando()) {
        	selecionaConfiguracoesDoCliente();
        	cliente.dismissDropDown();
		}

        defaultTitle();
    }

    /**
     * Copies the form into pedido and returns it; pedido.cliente must be set, which itens checks
     * before calling. The order number is assigned only on the first save, and the state becomes
     * pending on every call.
     */
    @Override
    public Model getData() {
    	
    	new GtmPedido(this);
        GtmVendedor gtmVendedor = new GtmVendedor(this);
        Vendedor vendedor = gtmVendedor.obterVendedor();

    	pedido.idDoCliente = pedido.cliente.id;
    	pedido.controleCliente = getFormString(R.id.controleDoCliente);
    	pedido.dataEmissao = Util.dateToDb(getFormString(R.id.emissao));
    	pedido.idDaFormaDePagamento = getFormLong(R.id.formaDePagamento);
    	pedido.idDoPrazoDePagamento = getFormLong(R.id.prazoDePagamento);
    	pedido.idDaListaDePrecos = getFormLong(R.id.listaDePrecos);
    	
    	// In manager mode the seller comes from the visible spinner; otherwise it is the seller
    	// returned by obterVendedor.
    	if(managerMode){
    		Spinner spinnerVendedores = (Spinner) findViewById(R.id.spinnerVendedor);
        	Vendedores vendedores = (Vendedores)spinnerVendedores.getSelectedItem();
        	Log.d("Vendedores", ": " +vendedores.id);
        	pedido.idDoVendedor = vendedores.id;

    	} else {
    		pedido.idDoVendedor = vendedor.id;
    	}
    	
    	if(pedido.numero == null){
    		pedido.numero = Pedido.obterProximoNumero(this);
    	}
    	
    	pedido.estado = Pedido.ESTADO_PENDENTE;
    	
    	Spinner tipo = (Spinner) findViewById(R.id.tipo);
    	Generico g = (Generico) tipo.getSelectedItem();
    	pedido.tipoDoPedido = g.id;

		return pedido;        
    }

	/**
	 * Saves the chosen seller so that campoVendedor preselects it on the next unsynchronized order
	 * without a seller.
	 */
	public void salvaVendedorAtivo(){
	    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor editor = preference.edit();
	    editor.putString("idVendedorAtivo", ((Vendedores)((Spinner) findViewById(R.id.spinnerVendedor)).getSelectedItem()).id);
	    editor.commit();
	}
    
	/**
	 * Removes the item and client extras so a client returned earlier is not reapplied by
	 * preencheDados when the intent comes back. A synchronized order opens its item list without
	 * saving. Otherwise a client is required, and the header is saved and marked as editing. The
	 * price list is published to GtmProduto for the product screen, and the add-item screen opens
	 * only when save returns a positive id.
	 */
	public void itens(View view) {
		if(managerMode) salvaVendedorAtivo();
		
		getIntent().removeExtra("item");
		getIntent().removeExtra("cliente");     
        
        if (estaSincronizado()) {
            getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(getIntent().setClass(this, PedidoSearchItemActivity.class));
        } else {
            if (this.pedido.cliente == null)
            {
                String text = "É necessário selecionar um cliente válido.";
                cliente.setError(text);
                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            }
            else
            {
                Pedido pedido = (Pedido) getData();
                GtmPedido gtmPedido = new GtmPedido(this);

                long ok = gtmPedido.save(pedido);

                this.defineEditando(true);
                
                GtmProduto.listaSelecionada = ""+ pedido.idDaListaDePrecos;

                if (ok > 0) {
                    getIntent().putExtra("numero", this.pedido.numero);
                    getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(getIntent().setClass(this, PedidoAdicionarItemActivity.class));
                } else {
                    Toast.makeText(this, "Impossível salvar o pedido!", Toast.LENGTH_LONG).show();
                }
            }
        }
	}

	@Override
	public void menuLateralDados(final View view) {}
	
	/**
	 * Each side-menu handler calls itens first, so the header is saved (or the missing-client
	 * error is shown) before the parent's navigation runs.
	 */
	@Override
	public void menuLateralItens(final View view) {
		itens(view);
		super.menuLateralItens(view);
	}
	
	@Override
	public void menuLateralObservacoes(final View view) {
		itens(view);
		super.menuLateralObservacoes(view);
	}
	
	@Override
	public void menuLateralResumo(final View view) {
		itens(view);
		super.menuLateralResumo(view);
	}
	
	@SuppressLint("SimpleDateFormat")
	public void registraAcessoParaAdapter(){
		Date data = new Date();
	    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

		ContentValues values = new ContentValues();
		values.put("dataDoUltimoAcesso", sdf.format(data)+"");

		GtmPedido gtmPedido = new GtmPedido(this);
		gtmPedido.update(values, " numero= '" + pedido.numero + "'", null);
	}
	
}
