/*
 * Lists the items of the current order, opens one for editing or starts a new one, and deletes an
 * item after a long-press confirmation. onResume loads the order first and then fills the list
 * through obterCursorParaAlimentarLista. That method also rewrites the singular and plural labels
 * so they carry the order's formatted total. Once the order is synchronized, adding, editing and
 * removal are all blocked. Navigation to the other order screens reuses this activity's intent, so
 * its extras travel along.
 */
package com.cytaro.gtmobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytaro.gtmobile.dao.GtmItemDoPedido;
import com.cytaro.gtmobile.models.ItemDoPedido;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.PedidoGtActivity;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class PedidoSearchItemActivity extends PedidoGtActivity implements
	AdapterView.OnItemClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_pedido_search_item);

	// Placeholder labels only; obterCursorParaAlimentarLista replaces them with versions that
	// carry the order total on every refill.
	registrosSingular = "item";
	registrosPlural = "itens";

	findViewById(R.id.menuLateralItens).setSelected(true);

	tabela = new GtmItemDoPedido(this);
	setTitle(getString(R.string.itens), getString(R.string.pedido));
    }

    @Override
    public void onResume() {
	// The order must be loaded before the list is filled, because the cursor query uses
	// pedido.numero and the labels use the order's total.
	popularPedido();
	alimentaLista(null);

	super.onResume();
	// Checked after super.onResume so the add button is hidden for synchronized orders each time
	// the screen returns.
	if (estaSincronizado())
	    findViewById(R.id.adicionarItem).setVisibility(View.GONE);

	defaultTitle();
    }

    @Override
    public Cursor obterCursorParaAlimentarLista(String query) {
	GtmItemDoPedido item = (GtmItemDoPedido) tabela;
	Cursor cursor = item.listAll(pedido.numero);
	String valorFormatado = Util.formatReal(pedido
		.obterValorTotalDoPedido(false));
	// Rebuilt on each refill, so the count labels follow items that were added or removed since
	// the last load.
	registrosSingular = "item - Total = " + valorFormatado;
	registrosPlural = "itens - Total =  " + valorFormatado;

	return cursor;
    }

    @Override
    public Model getData() {
	return null;
    }

    @Override
    public void menuLateralDados(View view) {
	startActivity(getIntent().setClass(this, PedidoActivity.class));
    }

    @Override
    public void menuLateralItens(View view) {
    }

    @Override
    public void menuLateralObservacoes(View view) {
	startActivity(getIntent().setClass(this, PedidoObservacoesActivity.class));
    }

    @Override
    public void menuLateralResumo(View view) {
	startActivity(getIntent().setClass(this, PedidoResumoActivity.class));
    }

    public void adicionarItem(View view) {
	// Clearing "item" makes the add screen open empty instead of with the item left in the intent
	// by an earlier tap.
	getIntent().removeExtra("item");
	startActivity(getIntent().setClass(this, PedidoAdicionarItemActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
	try {
	    // Taps on a synchronized order are ignored, and any failure while opening the item is
	    // swallowed.
	    if (!estaSincronizado()) {
		ItemDoPedido item = (ItemDoPedido) adapter.getItemAtPosition(i);
		getIntent().putExtra("item", item);
		startActivity(getIntent().setClass(this,
			PedidoAdicionarItemActivity.class));
	    }
	} catch (Exception e) {
	}

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
	    int i, long l) {
	final ItemDoPedido item = (ItemDoPedido) adapterView
		.getItemAtPosition(i);

	// Returns false on the synchronized path after the alert, and true once the confirmation
	// dialog has been shown.
	if (estaSincronizado()) {
	    Util.alert(this, "Pedido j\u00e1 sincronizado. Imposs\u00edvel remover item!");
	    return false;
	} else {
	    AlertDialog.Builder sairDialog = new AlertDialog.Builder(this);
	    sairDialog.setNegativeButton(R.string.nao, null);
	    sairDialog.setMessage(R.string.confirmaRemocaoRegistro);

	    sairDialog.setPositiveButton(R.string.sim,
		    new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			    remove(item.id);
			    // Runs after remove has refilled the list, so the title reflects the new count.
			    defaultTitle();
			}
		    });

	    sairDialog.show();
	}

	return true;
    }

    public void remove(long id) {
	GtmItemDoPedido gtmItem = (GtmItemDoPedido) tabela;
	// Any count above zero from deleteBy is reported as success; the list is refilled either way,
	// which also recomputes the total.
	if (gtmItem.deleteBy(id) > 0L)
	    Util.alert(this, getString(R.string.registroRemovidoComSucesso));
	else
	    Util.alert(this, getString(R.string.registroNaoRemovido));

	alimentaLista(null);
    }
}
