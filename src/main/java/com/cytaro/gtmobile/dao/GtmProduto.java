/*
 * Data access for product rows joined with their category and stock records. Lists, searches and
 * lookups swap the instance's column list to the joined search columns, run the query, then call
 * setNeededObjects to restore the plain columns and the referencia ordering, so each of them must
 * keep that set, query, restore order. getAdapter turns a cursor over search columns into Produto
 * items, and getObject, getFullAdapter and replaceFromJson build on it. The static
 * listaSelecionada picks the price list that getPrecoProduto reads.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.BaseAdapter;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.adapter.ProdutoAdapter;
import com.cytaro.gtmobile.models.Produto;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

import org.json.JSONObject;

public class GtmProduto extends GtmTable 
{

    /**
     * Filter for active products: not excluded, not archived (0, NULL or empty), and either a
     * category with utilizarGtm = 1 or no category at all, since the LEFT JOIN leaves category
     * columns NULL. It names joined tables, so the FROM clause must include leftJoin.
     */
    public static final String arquivadoSql = " ( ( GtmProduto.excluido = 0 or GtmProduto.excluido IS NULL ) AND ( arquivado = 0 OR arquivado IS NULL OR arquivado = '') ) AND ( gtmCategoriaDoProduto.utilizarGtm = 1 OR gtmCategoriaDoProduto.utilizarGtm IS NULL ) ";
    /**
     * Appended to the table name to form the FROM clause; LEFT JOIN keeps products that have no
     * category or no stock row, and their joined columns read as NULL.
     */
    public static final String leftJoin = " LEFT JOIN gtmCategoriaDoProduto ON ( gtmCategoriaDoProduto.id = GtmProduto.idDaCategoriaDoProduto )  LEFT JOIN gtmEstoque ON  gtmProduto.referencia = gtmEstoque.referencia ";
    /**
     * Price-list id shared by every instance; getPrecoProduto binds it as an argument, so it must
     * be set before prices are read.
     */
    public static String listaSelecionada = null;

    public GtmProduto()
    {
        super();
    }

    public GtmProduto(Context context)
    {
        super(context);
    }

    @Override
    protected void setNeededObjects(Context context)
    {
        super.setNeededObjects(context);
        // Plain table columns used outside searches; the search methods replace this array and
        // restore it by calling this method again.
        this.columns = new String[] {"referencia","descricao","idDaCategoriaDoProduto","unidade","idDaEmpresa","dataDaUltimaAtualizacao","excluido","imagem","arquivado","controlaEstoque"};
        this.setOrderBy("GtmProduto.referencia COLLATE NOCASE asc");
    }
    /**
     * Joined columns: adds category name, stock quantidade and dataEstoque, utilizarGtm and a
     * constant 0 as totalVendaVirtual, which getAdapter reads.
     */
    protected void setSearchColumns()
    {
        this.columns = new String[] {
                "GtmProduto.referencia","GtmProduto.descricao","idDaCategoriaDoProduto","unidade","GtmProduto.idDaEmpresa as idDaEmpresa","GtmProduto.dataDaUltimaAtualizacao as dataDaUltimaAtualizacao","GtmProduto.excluido as excluido",
                "gtmCategoriaDoProduto.descricao as categoria","0 as totalVendaVirtual","imagem","arquivado","gtmEstoque.quantidade as quantidade",
                "gtmEstoque.dataDaUltimaAtualizacao as dataEstoque", "GtmProduto.controlaEstoque as controlaEstoque", "gtmCategoriaDoProduto.utilizarGtm as utilizarGtm"
        };
    }

    /**
     * Quantity of this product in the orders not yet synchronized (estado "P" or "A").
     */
    public int getEstoqueEstimado(String referencia)
    {
        // sum over no rows gives NULL; coalesce turns it into 0, so the single result row always
        // holds a number.
        String[] collumns = {"coalesce(sum(quantidade),0)"};
        String filtro = "referencia = ? and numeroDoPedido in (select numero from gtmPedido where estado = ? or estado = ?)";
        String [] selectionArgs = {referencia, "P", "A"};
        Cursor cursor = db.query("gtmItemDoPedido", collumns, filtro, selectionArgs, null, null, null);
        cursor.moveToFirst();
        int result = cursor.getInt(0);
        cursor.close();
        return result;
    }

    public ContentValues getValues(Model persistentObject)
    {
        return null;
    }


    /**
     * Reads each row into a Produto and closes the cursor. Every column except categoria is read
     * without a check, so the cursor must come from the search column list; a flag is true only
     * when its stored value is exactly 1, so arquivado 2 gives false.
     */
    public GtmAdapter getAdapter(Cursor cursor, boolean spinner)
    {
        GtmAdapter adapter;
        if(spinner)
        {
            adapter = new GtmSpinnerAdapter(this.context);
        }
        else
        {
            adapter = new ProdutoAdapter(this.context);
        }
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            Produto produto = new Produto(this.context);
            produto.referencia = cursor.getString(cursor.getColumnIndex("referencia"));
            produto.descricao = cursor.getString(cursor.getColumnIndex("descricao"));
            produto.unidade = cursor.getString(cursor.getColumnIndex("unidade"));

            produto.arquivado = cursor.getLong(cursor.getColumnIndex("arquivado")) == 1;
            produto.excluido = cursor.getLong(cursor.getColumnIndex("excluido")) == 1;

            produto.quantidade =  cursor.getLong(cursor.getColumnIndex("quantidade"));
            produto.totalVendaVirtual = cursor.getLong(cursor.getColumnIndex("totalVendaVirtual"));

            produto.dataEstoque = cursor.getLong(cursor.getColumnIndex("dataEstoque"));

            produto.controlaEstoque = cursor.getLong(cursor.getColumnIndex("controlaEstoque")) == 1;

            // getColumnIndex returns -1 when the cursor lacks categoria, and the field is then
            // left unset.
            if( cursor.getColumnIndex("categoria") != -1 )
            { produto.categoria = cursor.getString(cursor.getColumnIndex("categoria")); }

            produto.imagem = cursor.getString(cursor.getColumnIndex("imagem"));
            adapter.addItem(produto);
            cursor.moveToNext();
        }
        cursor.close();
        return adapter;
    }

    /**
     * Pads the adapter with null items up to the active product count: 120 active products and a
     * 50-row cursor add 70 nulls. When the cursor has as many rows or more, nothing is added.
     */
    public  GtmAdapter getFullAdapter(Cursor cursor, boolean spinner)
    {
        GtmAdapter adapter = getAdapter(cursor, spinner);
        long quantosDesativados = getCountAll(true) - adapter.getCount() ;
        for(int i=0; i<quantosDesativados; i++)
        {
            adapter.addItem(null);
        }
        return adapter;
    }

    public long getCountAll(boolean somenteAtivos)
    {
        String[] collumn = {"count(*) as count"};
        String filtro = "";
        if(somenteAtivos)
        {
            filtro = GtmProduto.arquivadoSql;
        }
        // With an empty filter string the query has no WHERE clause, so every joined row is
        // counted.
        Cursor cursor =  db.query(this.getTableName() + GtmProduto.leftJoin,collumn,filtro,null,null,null, null);
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        return result;
    }

    /**
     * No matching row gives 0, a NULL price also gives 0 through coalesce, and with several rows
     * the first one is used.
     */
    public double getPrecoProduto(String referencia)
    {

        String[] collumns = {"coalesce(precoUnitario,0) as precoUnitario"};
        String filtro = "referencia = ? and idDaListaDePrecos = ?";
        String [] selectionArgs = {referencia,GtmProduto.listaSelecionada};

        Cursor cursor =  db.query("gtmPrecoDeProduto", collumns, filtro, selectionArgs, null, null, null);
        cursor.moveToFirst();
        double result = 0;
        if(cursor.getCount()==0)
        {
            cursor.close();
            return 0;
        }
        result = cursor.getDouble(0);
        cursor.close();
        return result;
    }

    public Cursor listAll()
    {
        // Integer.MAX_VALUE as limit returns every active product.
        return listAll(Integer.MAX_VALUE,0);
    }
    public Cursor listAll(int limit)
    {
        return listAll(limit,0);
    }
    /**
     * Pages through active products in referencia order. The limit string takes SQLite's
     * "skip,count" form, so offset 40 and limit 20 return rows 41 to 60.
     */
    public Cursor listAll(int limit, int offset)
    {
        Log.d("result", "obtendo dados");
        this.setSearchColumns();
        String selection = arquivadoSql;
        Log.d("result","sql="+ this.getTableName() + leftJoin +implode(",",this.columns)+"////"+selection);
        Cursor result = db.query(this.getTableName() + leftJoin,this.columns, selection, null, null, null, this.orderBy, offset + "," + limit);
        // The returned cursor keeps the search projection it was built with; only later queries
        // see the restored columns.
        this.setNeededObjects(this.context);//volta para as colunas normais
        return result;
    }

    /**
     * Matches the text against referencia, description, unit or category name among active
     * products. Every ? gets the same %query% pattern, so the argument array must hold one entry
     * per placeholder in the assembled selection.
     */
    public Cursor search(String query)
    {
        this.setSearchColumns();
        query = this.treatQuery(query);
        String selection = "( lower(GtmProduto.referencia) like ? or "+trataAcentos("GtmProduto.descricao")+" "+
                " or lower(unidade) like ? "+
                " or lower(unidade) like ? or "+trataAcentos("gtmCategoriaDoProduto.descricao")+")";

        selection = selection + " AND "+GtmProduto.arquivadoSql;
        String [] selectionArgs = {"%"+query+"%","%"+query+"%","%"+query+"%","%"+query+"%","%"+query+"%"};
        Cursor result = db.query(this.getTableName() + leftJoin,this.columns, selection, selectionArgs, null, null, this.orderBy);
        this.setNeededObjects(this.context);
        return result;
    }

    /**
     * Looks a product up by exact referencia using the search columns and no active filter, so
     * archived or excluded products are returned too; null when nothing matches.
     */
    public Model getObject(String referencia)
    {
        this.setSearchColumns();
        String selection = " GtmProduto.referencia = ? ";
        String [] selectionArgs = {referencia};
        Cursor cursor = db.query(this.getTableName() + leftJoin,this.columns, selection, selectionArgs, null, null, null);
        // getAdapter closes the cursor, so it must not be used afterwards.
        BaseAdapter adapter = getAdapter(cursor,false);
        this.setNeededObjects(this.context);
        return (adapter.getCount() > 0)?(Model) adapter.getItem(0) : null;
    }

    /**
     * Writes only the image column of the rows with this referencia, through the static db.
     */
    public static boolean atualizaImagem(String referencia, String base64)
    {
        ContentValues values = new ContentValues();
        values.put("imagem",base64);
        String[] whereArgs = {referencia};
        db.update("gtmProduto", values, "referencia = ?", whereArgs);
        return false;
    }






    /**
     * Replaces the product from JSON but keeps a non-empty image already stored locally.
     * imagemAntiga holds that image.
     */
    public long replaceFromJson(JSONObject json) throws Exception {
        String referencia = json.getString("referencia");

        long result = 0;
        if(referencia == null)
        {
        }
        else
        {
            // Read before the replace so the stored value is captured; a null or empty stored
            // image is not kept.
            String imagemAntiga = null;
            Produto produto = (Produto) this.getObject(referencia);
            if(produto != null && produto.imagem != null && !produto.imagem.equals(""))
            {
                imagemAntiga = produto.imagem;
            }
            result = super.replaceFromJson(json);

            // Written back after the replace, so the local image replaces whatever the JSON row
            // carried; result stays the value returned by the replace.
            if(imagemAntiga != null)
            { this.atualizaImagem(referencia,imagemAntiga); }

        }
        return result;
    }

}
