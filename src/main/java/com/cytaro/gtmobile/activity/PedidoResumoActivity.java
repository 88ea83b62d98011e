/*
 * Shows the summary of the order loaded by popularPedido and lets the user edit its freight,
 * insurance, accessory expenses and discount, given either as an amount or as a percent. The names
 * of the price list, payment term and payment method are looked up by id. Leaving an editable
 * field reads every field back as text and rewrites the grand total through atualizaSoma. When the
 * client has a credit limit, the limit and the client's open amount are shown, and encerrar uses
 * them to ask for confirmation before save. Once the order is synchronized, the fields are locked.
 * Otherwise salvarSilencioso writes the edited values back to the order on stop and before each
 * side-menu navigation.
 */
package com.cytaro.gtmobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytaro.gtmobile.dao.GtiDataDeUltimaAtualizacao;
import com.cytaro.gtmobile.dao.GtmFormaDePagamento;
import com.cytaro.gtmobile.dao.GtmListaDePrecos;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.dao.GtmPrazoDePagamento;
import com.cytaro.gtmobile.dao.GtmTitulo;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.models.Titulo;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.PedidoGtActivity;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class PedidoResumoActivity extends PedidoGtActivity {

	/**
	 * Money fields of the summary; the item total (resumoTotal) stays fixed while the others are
	 * recomputed from it.
	 */
	protected TextView resumoListaDePreco, resumoFormaDePagto, resumoQuantItens,
			resumoTotal, resumoDesconto, resumoFrete, resumoDespesas, resumoSeguro,
			resumoDescontoPercent, resumoTotalGeral,resumoPrazoDePagto;
	protected EditText etPendencia;
	protected EditText etCredito;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedido_resumo);
		popularPedido(); 
		findViewById(R.id.menuLateralResumo).setSelected(true);
		resumoListaDePreco = (TextView) findViewById(R.id.resumoListaDePreco);
		resumoPrazoDePagto = (TextView) findViewById(R.id.resumoPrazoDePagto);
		resumoFormaDePagto   = (TextView) findViewById(R.id.resumoFormaDePagto);
		resumoQuantItens   = (TextView) findViewById(R.id.resumoQuantItens);
		resumoTotal        = (TextView) findViewById(R.id.resumoTotal);
		resumoDesconto     = (TextView) findViewById(R.id.resumoDesconto);
		resumoDescontoPercent = (TextView) findViewById(R.id.resumoDescontoPercent);
		resumoFrete        = (TextView) findViewById(R.id.resumoFrete);
		resumoDespesas     = (TextView) findViewById(R.id.resumoDespesas);
		resumoSeguro       = (TextView) findViewById(R.id.resumoSeguro);
		resumoTotalGeral   = (TextView) findViewById(R.id.resumoTotalGeral);
		etCredito = (EditText) findViewById(R.id.credito);
		etPendencia = (EditText) findViewById(R.id.pendencia);
		GtmListaDePrecos gtmListaDeprecos = new GtmListaDePrecos();
		// Each lookup fetches a Generico by the id stored on the order, and only its descricao is
		// shown.
		Generico listaDePreco = (Generico) gtmListaDeprecos.getObject(pedido.idDaListaDePrecos);
		GtmPrazoDePagamento gtmPrazoDePagamento = new GtmPrazoDePagamento();
		Generico prazoDePagamento = (Generico) gtmPrazoDePagamento.getObject(pedido.idDoPrazoDePagamento);
		GtmFormaDePagamento gtmFormaDePagamento = new GtmFormaDePagamento();
		Generico formaDePagamento = (Generico) gtmFormaDePagamento.getObject(pedido.idDaFormaDePagamento);
		resumoListaDePreco.setText(listaDePreco.descricao);
		resumoPrazoDePagto.setText(prazoDePagamento.descricao);
		resumoFormaDePagto.setText(formaDePagamento.descricao);
		resumoQuantItens.setText(pedido.obterQuantidadeDeItens()+" itens");
		resumoDesconto.setText((pedido.desconto) + "");
		// The percent is the discount over the item total, for example 10 / 200 * 100 = 5.
		resumoDescontoPercent.setText(((pedido.desconto / pedido.total) * 100) + "");
		resumoFrete.setText(pedido.frete + "");
		resumoDespesas.setText(pedido.despesasAcessorias + "");
		resumoSeguro.setText(pedido.seguro + "");
		// The same value fills both the item total and the starting grand total; onResume later
		// recomputes the grand total from the edited fields.
		double valorTotal = pedido.obterValorTotalDoPedido(false);
		// Shared by the amount fields: losing focus recomputes the sums, and gaining focus calls
		// limpaZero on the field.
		View.OnFocusChangeListener onChangeAtualizaSoma = new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
					atualizaSoma(v);
				else
					limpaZero(v);
			}};

			// The percent field works the other way round: the amount is derived from the percent,
			// for example 200 * 5 / 100 = 10.00, and then atualizaSoma recomputes the percent from
			// that rounded amount so both fields agree.
			View.OnFocusChangeListener onChangeDescontoPercent = new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus){
						double resumoTotal     = Util.parseDouble(PedidoResumoActivity.this.resumoTotal.getText().toString());
						double resumoDescontoPercent = Util.parseDouble(PedidoResumoActivity.this.resumoDescontoPercent.getText().toString());
						double resumoDesconto = resumoTotal * resumoDescontoPercent / 100;
						PedidoResumoActivity.this.resumoDesconto.setText(Util.formatDouble(resumoDesconto,2));
						PedidoResumoActivity.this.resumoDescontoPercent.setText(Util.formatDouble(resumoDescontoPercent,2));
						atualizaSoma(PedidoResumoActivity.this.resumoDescontoPercent);
					}else
						limpaZero(v);}};

					resumoSeguro.setOnFocusChangeListener(onChangeAtualizaSoma);
					resumoTotal.setText(Util.formatDouble(valorTotal, 2));
					resumoDesconto.setOnFocusChangeListener(onChangeAtualizaSoma);
					resumoDescontoPercent.setOnFocusChangeListener(onChangeDescontoPercent);
					resumoFrete.setOnFocusChangeListener(onChangeAtualizaSoma);
					resumoDespesas.setOnFocusChangeListener(onChangeAtualizaSoma);
					resumoTotalGeral.setText(Util.formatDouble(valorTotal, 2));
					setTitle(getString(R.string.resumo), getString(R.string.pedido));

					// A synchronized order is read-only here: its inputs are disabled, button1 is
					// hidden, and salvarSilencioso also skips saving it.
					if(estaSincronizado()){
						resumoFrete.setEnabled(false);
						resumoSeguro.setEnabled(false);
						resumoDespesas.setEnabled(false);
						resumoDesconto.setEnabled(false);
						resumoDescontoPercent.setEnabled(false);
						findViewById(R.id.button1).setVisibility(View.GONE);
					}
					// Runs after the field setup, because it fills or hides etCredito and
					// etPendencia.
					selecionaConfiguracoesDoCliente();
					defaultTitle();
	}

	@Override
	public void onStop() {
		// Persists the edited values whenever the screen leaves the foreground.
		salvarSilencioso();
		super.onStop();

	}

	public void selecionaConfiguracoesDoCliente(){
		// With no client set, nothing is filled and the credit views keep their layout state.
		if(pedido.cliente != null){
			if(pedido.cliente.limiteDeCredito != 0){

				GtiDataDeUltimaAtualizacao.obterDataLocal(this);
				GtmPedido pedidos = new GtmPedido(this);
				Cursor cursor = pedidos.search("", pedido.cliente.id, null);
				pedidos.getAdapter(cursor,false);
				Cliente cliente = pedido.cliente;
				GtmPedido gtmPedido = new GtmPedido();
				// The open amount is the total of this client's orders with status "P" plus the
				// total of the client's open titles, for example 300 + 200 = 500.
				Cursor totalPendenciaCursor = gtmPedido.listActiveByClient(cliente.id, "P");
				double totalPendenciaDouble = gtmPedido.getValorTotal(totalPendenciaCursor);
				GtmTitulo gtmtitulo = new GtmTitulo();
				double total = gtmtitulo.getValorTotal(gtmtitulo.listActiveByClient(cliente.id, Titulo.STATUS_TITULO_EM_ABERTO));
				total+=totalPendenciaDouble;
				etCredito.setText(Util.formatDouble(cliente.limiteDeCredito,2));
				etPendencia.setText(Util.formatDouble(total,2));
				
				
				
			}else{
				GtiDataDeUltimaAtualizacao.obterDataLocal(this);
				GtmPedido pedidos = new GtmPedido(this);
				Cursor cursor = pedidos.search("", pedido.cliente.id, null);
				pedidos.getAdapter(cursor,false);
				// A limit of 0 hides both credit fields and their labels.
				etCredito.setVisibility(View.GONE);
				etPendencia.setVisibility(View.GONE);
				findViewById(R.id.textViewCredito).setVisibility(View.GONE);			
				findViewById(R.id.textViewPendencia).setVisibility(View.GONE);
				
				
			}

		}
	}

	/**
	 * Grand total is total + insurance + expenses + freight - discount. For example, 200 + 5 + 3 +
	 * 12 - 10 = 210. Every money field is rewritten with two decimals, and the percent is
	 * recomputed from the amount (0 while the item total is 0).
	 */
	public void atualizaSoma(View v){
		// All inputs are read back from the displayed text, so a value typed but not yet formatted
		// is still used.
		double resumoTotal     = Util.parseDouble(this.resumoTotal.getText().toString());
		double resumoDesconto = Util.parseDouble(this.resumoDesconto.getText().toString());
		double resumoDescontPercent = resumoTotal != 0 ? (resumoDesconto/resumoTotal)*100 : 0;
		double resumoFrete   = Util.parseDouble(this.resumoFrete.getText().toString());
		double resumoDespesas = Util.parseDouble(this.resumoDespesas.getText().toString());
		double resumoSeguro   = Util.parseDouble(this.resumoSeguro.getText().toString());
		Double total = resumoTotal + resumoSeguro + resumoDespesas + resumoFrete - resumoDesconto;
		this.resumoDesconto.setText(Util.formatDouble(resumoDesconto,2));
		resumoDescontoPercent.setText(Util.formatDouble(resumoDescontPercent,2));
		this.resumoFrete.setText(Util.formatDouble(resumoFrete,2));
		this.resumoDespesas.setText(Util.formatDouble(resumoDespesas,2));
		this.resumoSeguro.setText(Util.formatDouble(resumoSeguro,2));
		resumoTotalGeral.setText(Util.formatDouble(total,2));

	}

	/**
	 * Returns no model for this screen.
	 */
	public Model getData() {
		return null;
	}

	/**
	 * Runs after onCreate as well, so the stored values it puts into the four fields replace those
	 * set there, and atualizaSoma formats them and fills the grand total.
	 */
	protected void onResume() {
		super.onResume();
		popularPedido();
		resumoFrete.setText(Util.parseDouble(pedido.frete+"")+"");
		resumoSeguro.setText(Util.parseDouble(pedido.seguro+"")+"");
		resumoDespesas.setText(Util.parseDouble(pedido.despesasAcessorias+"")+"");
		resumoDesconto.setText(Util.parseDouble(pedido.desconto+"") + "");
		atualizaSoma(null);
	}

	/**
	 * Reads the open amount, grand total and credit limit from the screen, and avisosEncerramento
	 * then decides whether to warn before saving.
	 */
	public void encerrar(View v){
		Double pendencia   		= Util.parseDouble(((EditText) findViewById(R.id.pendencia)).getText().toString());
		Double resumoTotalGeral = Util.parseDouble(((EditText) findViewById(R.id.resumoTotalGeral)).getText().toString());
		Double credito 		    = Util.parseDouble(((EditText) findViewById(R.id.credito)).getText().toString());
		avisosEncerramento(pendencia, resumoTotalGeral, credito);

	}

	/**
	 * An order without items is never saved here.
	 */
	public void save(){
		int itens = pedido.obterQuantidadeDeItens();
		if(itens == 0){

			Util.toastCentralized(this,"É necessário incluir itens para finalizar pedido!");
		}
		else{
			Bundle extras = getIntent().getExtras();
			extras.putDouble("frete",   Util.parseDouble(((EditText) findViewById(R.id.resumoFrete)).getText().toString()));
			extras.putDouble("seguro",  Util.parseDouble(((EditText) findViewById(R.id.resumoSeguro)).getText().toString()));
			extras.putDouble("despesasAcessorias", Util.parseDouble(((EditText) findViewById(R.id.resumoDespesas)).getText().toString()));
			extras.putDouble("desconto", Util.parseDouble(((EditText) findViewById(R.id.resumoDesconto)).getText().toString()));
			extras.putString("estado", Pedido.ESTADO_AGUARDANDO);
			// The order is reloaded first and then overwritten with the screen values, so the
			// reload does not discard the edits.
			popularPedido();
			pedido.frete = extras.getDouble("frete");
			pedido.seguro = extras.getDouble("seguro");
			pedido.despesasAcessorias = extras.getDouble("despesasAcessorias");
			pedido.desconto = extras.getDouble("desconto");
			// Saving from this screen moves the order to the awaiting state.
			pedido.estado = Pedido.ESTADO_AGUARDANDO;

			GtmPedido gtmPedido = new GtmPedido(this);
			gtmPedido.salvarResumo(pedido);
			defaultTitle();
			// Confirming the success alert leaves through confirmarSair.
			Util.alert(this,"Salvo com sucesso!",new ToListOnClickLister());

		}
	}



	/**
	 * The warning appears only when the open amount is above a non-zero, non-NaN limit, for
	 * example 500 against 400. A limit of 0, as with a hidden credit field, saves directly.
	 */
	public void avisosEncerramento(Double pendencia, Double totalPedido, Double credito){
		if(pendencia > credito && ! credito.isNaN() && credito != 0){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Crédito excedido");
			dialog.setPositiveButton("Retornar", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}});

			// The negative button lets the user save despite the exceeded limit, while the
			// positive button and cancel only close the dialog.
			dialog.setNegativeButton("Salvar mesmo assim", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					save();
					dialog.dismiss();
				}});
			dialog.setIcon(android.R.drawable.ic_dialog_alert);

			dialog.setMessage(
					"Valor em aberto: "          + Util.formatReal(pendencia) +
					"\nLimite de crédito: "	+ Util.formatReal(credito));

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}});
			dialog.show();
		}
		else
			save();
	}



	/**
	 * Each side-menu handler saves silently before delegating, so edits survive moving between
	 * tabs.
	 */
	public void menuLateralObservacoes(View view){
		salvarSilencioso();
		super.menuLateralObservacoes(view);
	}

	public void menuLateralItens(View view){
		salvarSilencioso();
		super.menuLateralItens(view);
	}

	public void menuLateralDados(View view){
		salvarSilencioso();
		super.menuLateralDados(view);
	}
	/**
	 * Performs the same write-back as save, but without the item check, the state change or any
	 * message.
	 */
	public void salvarSilencioso(){

		if( ! estaSincronizado()){
			Bundle extras = getIntent().getExtras();
			extras.putDouble("frete",   Util.parseDouble(((EditText) findViewById(R.id.resumoFrete)).getText().toString()));
			extras.putDouble("seguro",  Util.parseDouble(((EditText) findViewById(R.id.resumoSeguro)).getText().toString()));
			extras.putDouble("desconto", Util.parseDouble(((EditText) findViewById(R.id.resumoDesconto)).getText().toString()));
			extras.putDouble("despesasAcessorias", Util.parseDouble(((EditText) findViewById(R.id.resumoDespesas)).getText().toString()));
			popularPedido();
			pedido.frete = extras.getDouble("frete");
			pedido.seguro = extras.getDouble("seguro");
			pedido.desconto = extras.getDouble("desconto");
			pedido.despesasAcessorias = extras.getDouble("despesasAcessorias");
			GtmPedido gtmPedido = new GtmPedido();
			gtmPedido.salvarResumo(pedido);

		}
	}


	/**
	 * Used by save's success alert to close the order flow.
	 */
	class ToListOnClickLister implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			PedidoResumoActivity.this.confirmarSair();
		}

	}
}
