/*
 * Shows the financial titles of the client in extra "cliente", filtered by a status spinner. The
 * screen also shows the sum of the listed balances, the client's credit limit and the date of the
 * last local update. Each reload goes through alimentaLista to obterCursorParaAlimentarLista,
 * which reads the spinner's selected id and passes it to listActiveByClient. Tapping a row opens a
 * dialog with that title's details. Leaving the screen goes to the order screen or the client
 * search, depending on "caminhoeditado".
 */
package com.cytaro.gtmobile.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.dao.GtiDataDeUltimaAtualizacao;
import com.cytaro.gtmobile.dao.GtmTitulo;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.Titulo;
import com.cytaro.gtmobile.others.GtClienteActivity;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class ClienteTitulosActivity extends GtClienteActivity implements
        AdapterView.OnItemClickListener {
    Cliente cliente;
    Spinner filtroFinanceiro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cliente_titulos);
        tabela = new GtmTitulo(this);
        final TextView dataDaUltimaAtualizacao = (TextView) findViewById(R.id.dataDaUltimaAtualizacao);
        dataDaUltimaAtualizacao.setText(Util.formatDate(GtiDataDeUltimaAtualizacao.obterDataLocal(this)));
        // This first load runs before filtroFinanceiro is assigned below, so the spinner lookup
        // throws inside its own try and the filter value stays 0.
        alimentaLista(null);
        findViewById(R.id.menuLateralFinanceiro).setSelected(true);
        preencheCliente();
        defaultTitle();

        filtroFinanceiro = (Spinner) findViewById(R.id.filtroFinanceiro);
        GtmAdapter adapter = new GtmSpinnerAdapter(this);
        // The Generico ids are strings that obterCursorParaAlimentarLista parses to int; choosing
        // "Vencido" sends filter 3.
        adapter.addItem(new Generico("1", "Em aberto"));
        adapter.addItem(new Generico("2", "A vencer"));
        adapter.addItem(new Generico("3", "Vencido"));
        adapter.addItem(new Generico("4", "Pago"));
        filtroFinanceiro.setAdapter(adapter);
        filtroFinanceiro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The filter is not passed as an argument; every selection reloads the list, and
                // the new value is read back from the spinner.
                alimentaLista(null);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public void alimentaLista(final String filtro) {
        super.alimentaLista(filtro);
    }

    public void getClient() {
        try {
            // Any failure is swallowed, leaving cliente as it was.
            cliente = (Cliente) getIntent().getExtras().get("cliente");
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapter, final View view,
            final int pos, final long id) {
        super.onItemClick(adapter, view, pos, id);
        Titulo titulo = (Titulo) adapter.getItemAtPosition(pos);
        if (titulo != null) {

            String status;
            // The flags are checked before the balance: a title marked vencido with saldo 0 still
            // shows "Vencido". Only a title with neither flag and saldo 0 shows "Pago"; any other
            // balance shows "Em aberto".
            if (titulo.avencer == true) {
                status = "A vencer";
            } else if (titulo.vencido == true) {
                status = "Vencido";
            } else {
                if (titulo.saldo == 0) {
                    status = "Pago";
                } else {
                    status = "Em aberto";
                }
            }
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.cliente_titulos_detalhe);
            dialog.setTitle("Titulo - " + titulo.nossoNumero + " - " + status);
            dialog.show();

            // The views are looked up on the dialog, not the activity, because they belong to the
            // cliente_titulos_detalhe layout set on it.
            final TextView numeroDoPedido = (TextView) dialog
                    .findViewById(R.id.numeroDoPedido);
            final TextView numeroDaNota = (TextView) dialog
                    .findViewById(R.id.numeroDaNota);
            final TextView dataDeEmissao = (TextView) dialog
                    .findViewById(R.id.dataDeEmissao);
            final TextView dataDeVencimento = (TextView) dialog
                    .findViewById(R.id.dataDeVencimento);
            final TextView dataDePagamento = (TextView) dialog
                    .findViewById(R.id.dataDePagamento);
            final TextView valor = (TextView) dialog.findViewById(R.id.valor);
            final TextView saldo = (TextView) dialog.findViewById(R.id.saldo);
            numeroDoPedido.setText(titulo.idDoPedido);
            numeroDaNota.setText(titulo.codigoDaNota);
            // Dates go through dbToDateCustom and amounts through formatReal.
            dataDeEmissao
                    .setText(Util.dbToDateCustom(titulo.dataDeEmissao));
            dataDeVencimento.setText(Util.dbToDateCustom(titulo
                    .dataDeVencimento));
            dataDePagamento.setText(Util.dbToDateCustom(titulo
                    .dataDePagamento));
            valor.setText(Util.formatReal(titulo.valor));
            saldo.setText(Util.formatReal(titulo.saldo));
        }
    }

    @Override
    public Cursor obterCursorParaAlimentarLista(String termosParaFiltragem) {
        // Any failure (no extras, no client, query or column error) is logged and null is
        // returned. The total and credit texts then keep whatever they showed before.
        Cursor cursor = null;
        try {
            double totalDosTitulos = 0;
            final TextView totalDaLista = (TextView) findViewById(R.id.totalDaLista);
            final TextView credito = (TextView) findViewById(R.id.credito);
            cliente = (Cliente) getIntent().getExtras().get("cliente");
            int valorFiltro = 0;
            try {
                final Generico filtroSelecionado = (Generico) filtroFinanceiro.getSelectedItem();
                valorFiltro = Integer.parseInt(filtroSelecionado.id);
            } catch (final Exception e) {
            }
            cursor = ((GtmTitulo) tabela).listActiveByClient(cliente.id, valorFiltro);
            // The total sums the "saldo" column of the listed rows; balances of 120.50 and 79.50
            // show 200.00.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                totalDosTitulos += cursor.getDouble(cursor.getColumnIndex("saldo"));
                cursor.moveToNext();
            }
            totalDaLista.setText(Util.formatReal(totalDosTitulos));
            // The credit limit comes from the client object in the intent extra, not from the
            // titles query.
            credito.setText(Util.formatReal(cliente.limiteDeCredito));

        } catch (Exception e) {
            Log.e("Debug", "Erro ao localizar o cliente.", e);
            cursor = null;
        }
        return cursor;
    }

    @Override
    public void confirmarSair() {
        // Same rule as the order screen: only a true "caminhoeditado" extra returns to
        // PedidoActivity, and otherwise the user goes to the client search.
        Boolean caminho;
        Bundle extras = getIntent().getExtras();
        Log.d("CAMINHO", ""+extras.getBoolean("caminhoeditado"));
        try {
            caminho = extras.getBoolean("caminhoeditado");
            Log.d("CAMINHO", ""+caminho.toString());
        } catch (Exception e) {
            caminho = false;
        }
        Log.d("CAMINHO", ""+caminho.toString());
        if ((caminho)) {
            getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getIntent().setClass(this, PedidoActivity.class);
            startActivity(getIntent());
        } else {
            getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getIntent().setClass(this, ClienteSearchActivity.class);
            startActivity(getIntent());
        }
    }

    @Override
    public Model getData() {
        return null;
    }

}
