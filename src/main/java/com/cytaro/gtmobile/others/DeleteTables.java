/*
 * Empties a fixed set of the app's tables on a background thread, then hands control back to
 * MainActivity to restart. doInBackground clears the tables through GtmTable.db. onPostExecute,
 * which AsyncTask runs on the main thread after that finishes, calls the activity's reiniciaApp.
 * Only rows are removed, and every table structure stays in place.
 */
package com.cytaro.gtmobile.others;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.cytaro.gtmobile.activity.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeleteTables extends AsyncTask<Object, Object, Object> {

    MainActivity act;
    /**
     * Static, set only by the constructor, and read by execFile.
     */
    private static Context context;

    public DeleteTables(MainActivity activity) {
        super();
        this.act = activity;
        DeleteTables.context = activity;
    }

    /**
     * An empty where clause makes delete remove every row. gtmUF, gtmCidade, gtmFaixaDeCep,
     * gtmTipoDeItem, gtmConfiguracoes and gtmEstoque are not listed, so they keep their rows.
     */
    public void deleteTables() {
        String where = "";
        String[] whereArgs = new String[]{};
        GtmTable.db.delete("gtiDataDaUltimaAtualizacao", where, whereArgs);
        GtmTable.db.delete("gtmEmpresa", where, whereArgs);
        GtmTable.db.delete("gtmRota", where, whereArgs);
        GtmTable.db.delete("gtmTipoDeEndereco", where, whereArgs);
        GtmTable.db.delete("gtmCategoriaDeFaturamento", where, whereArgs);
        GtmTable.db.delete("gtmCliente", where, whereArgs);
        GtmTable.db.delete("gtmEnderecoDoCliente", where, whereArgs);
        GtmTable.db.delete("gtmListaDePrecos", where, whereArgs);
        GtmTable.db.delete("gtmPrazoDePagamento", where, whereArgs);
        GtmTable.db.delete("gtmCategoriaDePagamento", where, whereArgs);
        GtmTable.db.delete("gtmFormaDePagamento", where, whereArgs);
        GtmTable.db.delete("gtmTipoDeVisitaSemVenda", where, whereArgs);
        GtmTable.db.delete("gtmVisitaSemVenda", where, whereArgs);
        GtmTable.db.delete("gtmVendedor", where, whereArgs);
        GtmTable.db.delete("gtmTitulo", where, whereArgs);
        GtmTable.db.delete("gtmPedido", where, whereArgs);
        GtmTable.db.delete("gtmItemDoPedido", where, whereArgs);
        GtmTable.db.delete("gtmCategoriaDoProduto", where, whereArgs);
        GtmTable.db.delete("gtmProduto", where, whereArgs);
        GtmTable.db.delete("gtmPrecoDeProduto", where, whereArgs);
        GtmTable.db.delete("gtmVendedores", where, whereArgs);
    }

    // Runs each non-empty line of an asset file as one SQL statement
    public void execFile(SQLiteDatabase db, String file) {
        // Same line-by-line rule as in DatabaseHelper. An SQLException from a bad line is not
        // caught and leaves this method.
        try (InputStream inputStream = context.getAssets().open(file);
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = br.readLine()) != null) {
                if (!line.equals("")) {
                    db.execSQL(line);
                }
            }

        } catch (IOException e) {
            // an unreadable asset is skipped
        }
    }

    public ContentValues getValues(Model persistentObject) {
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Runs on AsyncTask's worker thread, so the deletes stay off the main thread.
        this.deleteTables();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Reached on the main thread only after deleteTables has returned, so the restart sees the
        // emptied tables.
        act.reiniciaApp();
    }
}
