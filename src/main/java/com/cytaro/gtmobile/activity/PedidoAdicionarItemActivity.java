/*
 * Builds one order line: the user picks a product from an autocomplete list, sets a quantity, a
 * discount or surcharge as a percent or a currency amount, and a unit price, and each field
 * recomputes the others when it loses focus. onCreate wires the views, loads the order, fills the
 * spinners and restores any "item" extra from the intent, then snapshots the percent, unit price
 * and difference values into the session fields. onPause writes the current form back into the
 * intent as "item", and onResume reloads it from there. getData turns the form into an
 * ItemDoPedido, and adicionarItem validates and saves it, then restarts this screen for the next
 * item.
 */
package com.cytaro.gtmobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.dao.GtmEmpresa;
import com.cytaro.gtmobile.dao.GtmItemDoPedido;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.dao.GtmTipoDeItem;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.ItemDoPedido;
import com.cytaro.gtmobile.models.Produto;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.PedidoGtActivity;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class PedidoAdicionarItemActivity extends PedidoGtActivity {

	/**
	 * Type codes used as the Generico ids in both difference spinners; calcularValorUnitario and
	 * getData compare the selected id against the discount code, so any other value counts as a
	 * surcharge.
	 */
	public static final String TIPO_DE_DIFERENCA_ACRESCIMO = "A";
	public static final String TIPO_DE_DIFERENCA_DESCONTO = "D";
	protected AutoCompleteTextView produto;
	protected TextView diferencaPercent, diferencaValor, valorUnitario, quantidade, valorTotal, infoProduto;
	protected Spinner descontoPercentSpinner, descontoValorSpinner, tipo;
	protected Produto produtoSelecionado;
	protected String[] tipos = { "Venda", "Bonificação", "Troca" }, desconto = { "", "desconto", "acréscimo" };
	protected ItemDoPedido item;
	/**
	 * Snapshot taken after the form is filled in onCreate and again in onPause. getData compares
	 * the live fields against it to tell whether the user changed the percent, the difference
	 * amount or the unit price.
	 */
	protected Double percentSession= 0d, valorUnitarioSession= 0d, acrescimoUnidade=0d;

	GtmProduto gtmProduto = new GtmProduto(this);

	/**
	 * True means a change of difference type on a spinner wipes the differences back to the list
	 * price; false means it recomputes them from the current values. Loading an item and editing
	 * the unit price set it false, and resetaDiferencas() sets it back to true.
	 */
	protected boolean resetaDiferencas = true;

	Button salva;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedido_adicionar_item);


		gtmProduto = new GtmProduto(this);

		diferencaPercent = (TextView) findViewById(R.id.diferencaPercent);
		diferencaValor = (TextView) findViewById(R.id.diferencaValor);
		valorUnitario = (TextView) findViewById(R.id.valorUnitario);
		quantidade = (TextView) findViewById(R.id.quantidade);
		valorTotal = (TextView) findViewById(R.id.valorTotal);
		descontoPercentSpinner = (Spinner) findViewById(R.id.descontoPercentSpinner);
		descontoValorSpinner = (Spinner) findViewById(R.id.descontoValorSpinner);
		infoProduto = (TextView) findViewById(R.id.infoProduto);
		tipo = (Spinner) findViewById(R.id.tipo);
		salva = (Button) findViewById(R.id.button1);


		findViewById(R.id.menuLateralItens).setSelected(true);

		// The order matters. The order must be loaded before infoProduto reads pedido.idDoCliente.
		// The spinners need adapters before preencheDados selects values in them, and
		// calcularValorUnitario reads descontoValorSpinner's selected item.
		popularPedido();
		campoProduto();
		demaisCampos();
		montaSpinner();
		preencheDados();
		defaultTitle();

		infoProduto();
		
		// The snapshot is taken after preencheDados so the baseline equals the loaded item. A
		// later difference from it is what getData treats as a user edit.
		percentSession= getFormDouble(R.id.diferencaPercent);
		valorUnitarioSession= getFormDouble(R.id.valorUnitario);
		acrescimoUnidade= getFormDouble(R.id.diferencaValor);
		enabledButton(true);
	}

	@Override
	public void onPause() {
		// getData throws when no product is selected; the exception is swallowed and the intent
		// keeps its previous extra.
		try {
			percentSession= getFormDouble(R.id.diferencaPercent);
			valorUnitarioSession= getFormDouble(R.id.valorUnitario);
			acrescimoUnidade= getFormDouble(R.id.diferencaValor);
			ItemDoPedido item = (ItemDoPedido) getData();
			getIntent().putExtra("item", item);
		} catch (Exception e) {
		} // erro caso nao pegue itempedido
		super.onPause();
	}

	@Override
	public void onResume() {
		try {
			// With no extras or no stored item, the cast or call throws and the form is left as it
			// is.
			produtoSelecionado = ((ItemDoPedido) getIntent().getExtras().get("item")).obterProduto();
			preencheDados();
		} catch (Exception e) {
		} // erro caso nao pegue item
		super.onResume();
	}

	public void preencheDados() {

		Bundle extras = getIntent().getExtras();
		// Loading sets spinner values, which fires their listeners; with the flag false they
		// recompute instead of zeroing the loaded differences.
		resetaDiferencas = false;

		try {
			ItemDoPedido item = (ItemDoPedido) extras.get("item");
			this.item = item;
			Produto produto = item.obterProduto();
			if(produto!=null) {
				produtoSelecionado=produto;
				setFormString(R.id.produto, produtoSelecionado.descricao);
			}

			// The stored difference is signed, negative for a discount. The form shows its
			// absolute value and selects the type: -2.5 shows 2.5000 under the default discount
			// entry, while 0 or more selects surcharge.
			double diferenca = item.diferenca;
			
			if(diferenca<0.) {
				diferenca *= -1.;
			}
			else {
				resetaDiferencas= false;
				setFormString(R.id.descontoPercentSpinner, TIPO_DE_DIFERENCA_ACRESCIMO);
			}
			
			setFormString(R.id.diferencaValor, Util.formatDouble(Math.abs(diferenca), 4));
			setFormString(R.id.valorUnitario, Util.formatDouble(item.valor, 4));
			setFormString(R.id.quantidade, Util.formatDouble(item.quantidade, 4));
			setFormString(R.id.observacoes, item.observacoes);
			setFormString(R.id.tipo, item.idDoTipoDeItem);

			// Recomputes from the amount field (false), so the percent is derived from the amount
			// and the list price rather than the other way round.
			calcularValorUnitario(false);
			calcularTotal();

		} catch (Exception e) {
			// Nao tera preenchimento de dados: a new item keeps the resets on.
			resetaDiferencas = true;
		}
	}

	public void montaSpinner() {

		// tipo de pedido
		GtmTipoDeItem gtmTipoDeItem = new GtmTipoDeItem(this);
		GtmAdapter tipos = gtmTipoDeItem.getAdapter(gtmTipoDeItem.listAll(), true);
		this.tipo.setAdapter(tipos);
		// New items default to the type id "V"; preencheDados overwrites it when an item is
		// loaded.
		setFormString(R.id.tipo, "V");

		// desconto percentual
		GtmAdapter filtroAdapter = new GtmSpinnerAdapter(this);
		filtroAdapter.addItem(new Generico(TIPO_DE_DIFERENCA_DESCONTO, "Desconto %"));
		filtroAdapter.addItem(new Generico(TIPO_DE_DIFERENCA_ACRESCIMO, "Acréscimo %"));
		descontoPercentSpinner.setAdapter(filtroAdapter);
		// sincroniza o tipo de diferenca com o outro spinner
		descontoPercentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				Generico tipoDeDiferenca = (Generico) adapter.getItemAtPosition(position);
				setFormString(R.id.descontoValorSpinner, tipoDeDiferenca.id);
				
				if(resetaDiferencas) {
					resetaDiferencas();
				}
				else {
					calcularValorUnitario(false);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
				setFormString(R.id.descontoValorSpinner, TIPO_DE_DIFERENCA_DESCONTO);
				if(resetaDiferencas) {
					resetaDiferencas();
				}
				else {
					calcularValorUnitario(false);
				}
			}
		});

		// desconto valor
		GtmAdapter filtroAdapterValor = new GtmSpinnerAdapter(this);
		filtroAdapterValor.addItem(new Generico(TIPO_DE_DIFERENCA_DESCONTO, "Desconto R$"));
		filtroAdapterValor.addItem(new Generico(TIPO_DE_DIFERENCA_ACRESCIMO, "Acréscimo R$"));
		descontoValorSpinner.setAdapter(filtroAdapterValor);
		descontoValorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				Generico tipoDeDiferenca = (Generico) adapter.getItemAtPosition(position);
				setFormString(R.id.descontoPercentSpinner, tipoDeDiferenca.id);
				
				if(resetaDiferencas) {
					resetaDiferencas();
				}				

			}

			public void onNothingSelected(AdapterView<?> parent) {
				setFormString(R.id.descontoPercentSpinner, TIPO_DE_DIFERENCA_DESCONTO);
			
				if(resetaDiferencas) {
					resetaDiferencas();
				}	
			}
		});

	}

	/**
	 * Rewrites the field's own text with four decimals.
	 */
	public void formatDoubleView(View v) {
		((EditText) v).setText(Util.formatDouble(((EditText) v).getText() + "", 4));
	}

	/**
	 * This puts the differences back to zero and the unit price back to the list price, works
	 * out the total again, then re-enables resets for later type changes.
	 */
	public void resetaDiferencas() {
		diferencaPercent.setText("0.0000");
		diferencaValor.setText("0.0000");
	
		String value= "0.0000";
		// With no product selected, the unit price falls back to 0.0000, so the total also becomes
		// zero.
		if(produtoSelecionado != null) {
			value= Util.formatDouble(produtoSelecionado.getPrecoUnitario(), 4);
		}
		
		valorUnitario.setText(value);
		calcularTotal();
		
		resetaDiferencas = true;
	}

	public void preencheCampoProduto(){
		
		// The suggestion adapter is rebuilt each time the field is clicked or focused, so the list
		// reflects current product data.
		produto.setAdapter(null);
		produto.setAdapter( gtmProduto.getAdapter(gtmProduto.listAll(50), false) );
		
	}

	public void campoProduto() {

		produto = (AutoCompleteTextView) findViewById(R.id.produto);
		
		preencheCampoProduto();

		produto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				
				enabledButton(true);
				
				produto.setError(null);
				
				// The picked suggestion becomes the selection; its list price seeds the unit price
				// below.
				Produto produto = (Produto) adapter.getItemAtPosition(position);
				produtoSelecionado=produto;
				String preco = "0.0000";
				
				if(produtoSelecionado!=null){
					preco=Util.formatDouble(produtoSelecionado.getPrecoUnitario(), 4);
				}else{
					Util.alert(PedidoAdicionarItemActivity.this, "Produto sem preço para lista selecionada!");
				}
				
				//mensagem de produto sem estoque
				if(!Util.dbToDateTime(produtoSelecionado.dataEstoque, false).equals("")){
					if (produtoSelecionado!=null && Double.compare(produtoSelecionado.quantidade,1)<0 && produtoSelecionado.controlaEstoque) { 
						Util.alert(PedidoAdicionarItemActivity.this, "Sem estoque");
					}
				}
				
				
				//Teste de listaPreco sem preco
				Double precoField = produtoSelecionado.getPrecoUnitario();
				Double zera = 0d;
				// A zero list price marks the field with an error and keeps the price at 0.0000;
				// adicionarItem later refuses to save such a product.
				if(precoField.doubleValue() == zera.doubleValue()) {
					String mensagem ;
					mensagem = "Produto sem preço para lista selecionada!";
					PedidoAdicionarItemActivity.this.produto.setError( mensagem );
					mensagem += " Atualmente produtos com valor zero não podem gerar pedidos.";
					Util.alert(PedidoAdicionarItemActivity.this, mensagem);
					preco = "0.0000";
				}
				
				
				PedidoAdicionarItemActivity.this.produtoSelecionado=produto;
				// Picking a product starts a fresh line: no differences, quantity 1, and a total
				// equal to the price because 1 × price = price.
				diferencaPercent.setText("0.0000");
				diferencaValor.setText("0.0000");
				quantidade.setText("1.00");
				valorUnitario.setText(preco);
				valorTotal.setText(preco);
				infoProduto();
			
				// Focara no campo de acrescimos/descontos %
				Util.setFocus(PedidoAdicionarItemActivity.this, R.id.diferencaPercent);			}
		});

		produto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				preencheCampoProduto();
				produto.showDropDown();
			}
		});


		produto.setOnFocusChangeListener(new View.OnFocusChangeListener() {		
			public void onFocusChange(View v, boolean hasFocus) {
				// The dropdown opens on focus only while resets are on, so focusing the field of a
				// loaded item does not pop up the list.
				if (hasFocus && resetaDiferencas) {
					preencheCampoProduto();
					produto.showDropDown();
					
					Util.showKeyboard(produto);
					
				} else {
					produto.dismissDropDown();
					Util.hideKeyboard(produto);
				}
			};
		});

		produto.setOnKeyListener(new View.OnKeyListener() {			
			public boolean onKey(View v, int keyCode, KeyEvent event) {				
				// Any key typed into the product field drops the selection, so adicionarItem
				// refuses to save until a suggestion is picked again.
				produtoSelecionado=null;					
				return false;
			}
		});

	}

	public void infoProduto() {

		if (produtoSelecionado != null) {

			// Reads the loaded order, so popularPedido must have run first.
			String idDoCliente = pedido.idDoCliente, referencia = produtoSelecionado.referencia;

			GtmItemDoPedido gtmItem = new GtmItemDoPedido(this);

			ItemDoPedido itemAnterior = null;

			try {
				// A failed lookup is treated the same as no previous sale.
				itemAnterior = gtmItem.obterUltimaVenda(this, idDoCliente, referencia);
			} catch (Exception error) {
			}

			try {
				// Four texts, chosen by whether a previous sale exists and whether the product
				// controls stock. Estimated stock is quantity minus getEstoqueEstimado(): 10 on
				// hand with 3 estimated gives 7.
				if (itemAnterior != null && produtoSelecionado.controlaEstoque) {
					infoProduto.setText("Última venda: " + Util.dbToDate(itemAnterior.dataEmissao) + "\n"
							+ itemAnterior.obterDetalheParaListagem() + "\n\nPreço unitário na lista: "
							+ produtoSelecionado.getPrecoUnitario() + " - Unidade: " + produtoSelecionado.unidade
							+ "\n\nEstoque: " + produtoSelecionado.quantidade + " - (Informado às: "
							+ Util.dbToDateTime(produtoSelecionado.dataEstoque, false) +")\nEstoque estimado: "
							+ (produtoSelecionado.quantidade -(produtoSelecionado.getEstoqueEstimado()) ));
				}else if (itemAnterior != null && !produtoSelecionado.controlaEstoque) {
							infoProduto.setText("Última venda: " + Util.dbToDate(itemAnterior.dataEmissao) + "\n"
									+ itemAnterior.obterDetalheParaListagem() + "\n\nPreço unitário na lista: "
									+ produtoSelecionado.getPrecoUnitario() + " - Unidade: " + produtoSelecionado.unidade);
				} else if (itemAnterior == null && produtoSelecionado.controlaEstoque) {
					infoProduto.setText("Sem venda anterior\n\nPreço unitário na lista: "
							+ produtoSelecionado.getPrecoUnitario() + " - Unidade: " + produtoSelecionado.unidade+ "\n\nEstoque: "
							+ produtoSelecionado.quantidade +" - (Informado às: "+Util.dbToDateTime(produtoSelecionado.dataEstoque, false) + ")"
									+"\nEstoque estimado: "
							+ (produtoSelecionado.quantidade -(produtoSelecionado.getEstoqueEstimado())));
				} else {
					infoProduto.setText("Sem venda anterior\n\nPreço unitário na lista: "
							+ produtoSelecionado.getPrecoUnitario() + " - Unidade: " + produtoSelecionado.unidade);
				}

			} catch (Exception error) {
				infoProduto.setText("Erro: " + error);
			}

		} else {
			infoProduto.setText("");
		}

	}

	public void demaisCampos() {

		quantidade.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// On leaving the field the quantity is reformatted and the total recomputed; on
				// entering it, limpaZero runs instead.
				if (!hasFocus) {
					((EditText) v).setText(Util.formatDouble(((EditText) v).getText() + "", 4));
					calcularTotal();
				} else {
					limpaZero(v);
				}
			}
		});

		diferencaPercent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					formatDoubleView(v);
					// The percent field drives the recompute (true): the amount comes from the
					// percent. The amount field below passes false, the reverse.
					calcularValorUnitario(true);
				} else {
					limpaZero(v);
				}
			}
		});

		diferencaValor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					((EditText) v).setText(Util.formatDouble(((EditText) v).getText() + "", 4));
					calcularValorUnitario(false);
				} else {
					limpaZero(v);
				}
			}
		});

		valorUnitario.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Editing the unit price by hand turns resets off, so later spinner changes keep
				// the derived differences instead of wiping them.
				resetaDiferencas = false;

				if (!hasFocus) {
					formatDoubleView(v);

					// aplica instantaneamente os acrescimos/descontos
					double diferencaPercent = 0, diferencaValor = 0;
					String tipoDiferenca = TIPO_DE_DIFERENCA_DESCONTO;

					if (produtoSelecionado != null) {
						double valorOriginal = produtoSelecionado.getPrecoUnitario();
						double valorUnitario = Util.parseDouble(
								PedidoAdicionarItemActivity.this.valorUnitario.getText().toString());

						// Works backwards from the typed price. With a list price of 10, typing 12
						// gives a surcharge of 2 (20%), and typing 8 gives a discount of 2 (20%).
						// An equal price gives 0 under the discount type.
						diferencaValor = valorUnitario - valorOriginal;

						if (diferencaValor > 0) {
							tipoDiferenca = TIPO_DE_DIFERENCA_ACRESCIMO;
						} else {
							diferencaValor *= -1;
						}

						diferencaPercent = (diferencaValor / valorOriginal) * 100.;
					}
					setFormString(R.id.descontoPercentSpinner, tipoDiferenca);
					PedidoAdicionarItemActivity.this.diferencaPercent
							.setText(Util.formatDouble(diferencaPercent, 4));
					PedidoAdicionarItemActivity.this.diferencaValor.setText(Util.formatDouble(diferencaValor, 4));
					calcularTotal();
				} else {
					limpaZero(v);
				}
			}
		});

	}

	public void calcularValorUnitario(boolean percentField) {

		// The type is read from the amount spinner; the listeners keep it in step with the percent
		// spinner.
		String tipoDiferenca = ((Generico) descontoValorSpinner.getSelectedItem()).id;
		double diferencaPercent = 0, diferencaValor = 0, valorOriginal = 0;

		if (produtoSelecionado != null) {
			valorOriginal = produtoSelecionado.getPrecoUnitario();
		}

		// With no product or a zero list price, both differences stay 0 and the unit price becomes
		// the list price. An unparseable field also leaves them at 0.
		if (valorOriginal > 0) {
			try {

				if (percentField) {
					diferencaPercent = Double.parseDouble(this.diferencaPercent.getText() + "");
					diferencaValor = (valorOriginal * (diferencaPercent / 100.));
				} else {
					diferencaValor = Double.parseDouble(this.diferencaValor.getText() + "");
					diferencaPercent = (diferencaValor / valorOriginal) * 100.;
				}

			} catch (Exception error) {
			} // testa valor vazio
		}

		double valorUnitarioDouble = 0;

		// With a list price of 20 and a 10% discount, the difference is 2 and the unit price is
		// 18. A surcharge would give 22.
		if (tipoDiferenca.equals(TIPO_DE_DIFERENCA_DESCONTO)) {
			valorUnitarioDouble = valorOriginal - diferencaValor;
		} else {
			valorUnitarioDouble = valorOriginal + diferencaValor;
		}

		Log.d("valorUnitario", "=" + valorUnitarioDouble + "-");
		Log.d("diferencaPercent", "=" + diferencaPercent + "-");
		Log.d("diferencaValor", "=" + diferencaValor + "-");

		// All three fields are written back, so whatever was typed is reformatted to four
		// decimals.
		valorUnitario.setText(Util.formatDouble(valorUnitarioDouble, 4));
		this.diferencaPercent.setText(Util.formatDouble(diferencaPercent, 4));
		this.diferencaValor.setText(Util.formatDouble(diferencaValor, 4));

		calcularTotal();
	}

	public void calcularTotal() {
		try {
			// With a quantity of 3 and a unit price of 2.5, the total is 7.5000. Unparseable text
			// in either field shows 0.0000.
			double quant = Double.parseDouble(quantidade.getText() + "");
			double valor = Double.parseDouble(valorUnitario.getText() + "");
			double total = quant * valor;
			valorTotal.setText(Util.formatDouble(total, 4));
		} catch (Exception error) {
			valorTotal.setText("0.0000");
		}
	}

	@Override
	public Model getData() {
		// Refreshes the order so the order number and item count used below are current.
		popularPedido();

		ItemDoPedido itemDoPedido = new ItemDoPedido();

		// Carries the id of the item being edited, so the result refers to that same item.
		if (item != null) {
			itemDoPedido.id = item.id;
		}

		itemDoPedido.numeroDoPedido = pedido.numero;

		String tipoDiferenca = ((Generico) descontoValorSpinner.getSelectedItem()).id;

		Double percent = getFormDouble(R.id.diferencaPercent);
		Double precoUnitario = produtoSelecionado.getPrecoUnitario();
		
		// A NaN snapshot is treated as zero so the comparisons below can still match.
		if(percentSession.isNaN()) {
			percentSession = 0d;
		}
		
		if(acrescimoUnidade.isNaN()) {
			acrescimoUnidade = 0d;
		}
		
		// Se o percentual for alterado
		if ( percentSession.doubleValue() != percent.doubleValue()) {// Session armazena o valor guardado no session
			
			// Apesar do nome, isso é o valor, não o percentual
			if (tipoDiferenca.equals(TIPO_DE_DIFERENCA_DESCONTO)) {
				Double valorDiff = (precoUnitario * percent) /100d;
				itemDoPedido.diferenca = valorDiff * -1;
			} 
			else {
				Double valorDiff =  (precoUnitario * percent) /100d;
				itemDoPedido.diferenca = valorDiff;
			}
		} 
		
		else 
			// Se o percentual não for alterado
			if (itemDoPedido.diferenca != getFormDouble(R.id.diferencaValor)) {
				if (tipoDiferenca.equals(TIPO_DE_DIFERENCA_DESCONTO)) {
					itemDoPedido.diferenca = getFormDouble(R.id.diferencaValor) * -1;
				} else {
					itemDoPedido.diferenca = getFormDouble(R.id.diferencaValor);
				}
			}
		
			else {
				itemDoPedido.diferenca = getFormDouble(R.id.diferencaValor);
			}
		
		try {
			// When the unit price was edited but neither difference changed since the snapshot,
			// the difference becomes the typed price minus the stored price. For example, 10
			// edited to 11 gives +1. With no loaded item, item.valor throws and the catch uses the
			// list price instead.
			if( item.valor != getFormDouble(R.id.valorUnitario) && acrescimoUnidade == getFormDouble(R.id.diferencaValor)
					&& percentSession.doubleValue() == percent.doubleValue() ){
				
				itemDoPedido.diferenca= getFormDouble(R.id.valorUnitario) - item.valor;
			}
		}
		catch (Exception e) {
			if( produtoSelecionado.getPrecoUnitario() != getFormDouble(R.id.valorUnitario) && acrescimoUnidade == getFormDouble(R.id.diferencaValor)
					&& percentSession.doubleValue() == percent.doubleValue() ){
					
					itemDoPedido.diferenca= getFormDouble(R.id.valorUnitario) - produtoSelecionado.getPrecoUnitario();
				}
		}
		

		// valor holds the list price, not the displayed unit price. Any price edit is carried only
		// through diferenca.
		itemDoPedido.valor = produtoSelecionado.getPrecoUnitario();
		itemDoPedido.quantidade = getFormDouble(R.id.quantidade);

		

		itemDoPedido.idDaEmpresa = (int) GtmEmpresa.obterIdDaEmpresa(this);

		itemDoPedido.observacoes = getFormString(R.id.observacoes);
		itemDoPedido.referencia = produtoSelecionado.referencia;
		itemDoPedido.excluido = false;
		// Places the new line after the order's existing items.
		itemDoPedido.ordem = pedido.obterQuantidadeDeItens() + 1;

		Generico tipo = (Generico) this.tipo.getSelectedItem();
		itemDoPedido.idDoTipoDeItem = tipo.id;

		return itemDoPedido;
	}

	public void adicionarItem(View v) {

		GtmItemDoPedido gtmItemDoPedido = new GtmItemDoPedido(this);
		ItemDoPedido itemDoPedido = null;
		
		
		// getData throws when no product is selected; the null check that follows then reports it
		// to the user.
		try {itemDoPedido = (ItemDoPedido) getData();}catch(Exception err) {}
		
		if (produtoSelecionado == null || produtoSelecionado.getPrecoUnitario() == 0) { //Produto Nulo ou valor zero
			
			String mensagem = "É necessário selecionar um produto válido!";
			produto.setError( mensagem );
			Util.toastCentralized(PedidoAdicionarItemActivity.this, mensagem);
			
			enabledButton(false);
		}
		
		else if (itemDoPedido.diferenca * -1 > itemDoPedido.valor) { //Diferenca negativa
			
			String mensagem = "Não é permitido vender produtos com um valor menor do que zero!";			
			valorUnitario.setError("valor negativo");
			Util.toastCentralized(PedidoAdicionarItemActivity.this, mensagem);
		}
		
		else { //Inserir OK
			
			// After saving, the "item" extra is removed so the restarted screen opens blank. The
			// restart reuses the same intent, which keeps its other extras.
			gtmItemDoPedido.save(itemDoPedido);
			getIntent().removeExtra("item"); // Limpa o item armazenado
			Util.toastCentralized(PedidoAdicionarItemActivity.this, "Item inserido com sucesso!");
			startActivity(getIntent().setClass(PedidoAdicionarItemActivity.this, PedidoAdicionarItemActivity.class));
			enabledButton(false);
		}
	}
	
	
	public void enabledButton(boolean flag) {
		// Disabled after an invalid save attempt, and enabled again when a product is picked or a
		// new screen is created.
		salva.setEnabled(flag);
	}
	
	public void quantidadeAdicionar (View v) {
		Double quantidadeField = Util.parseDouble(quantidade.getText().toString());
		// Adds one unit to the quantity and refreshes the total; unparseable text is handled by
		// Util.parseDouble.
		quantidade.setText( Util.formatDouble((quantidadeField + 1d), 4) );
		calcularTotal();

	}
	public void quantidadeDiminuir (View v) {
		Double quantidadeField = Util.parseDouble(quantidade.getText().toString());
		// The decrement only happens while the quantity is at least one, so 0 and 0.5 stay as they are.
		if(quantidadeField >= 1d) {//Nunca pode ser um valor negativo
			quantidadeField--;
		}
		quantidade.setText(Util.formatDouble(quantidadeField, 4 ));
		calcularTotal();
	}
	
}
