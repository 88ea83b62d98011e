package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.cytaro.gtmobile.others.DatabaseHelper;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Util;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Responsável por gerenciar as datas para a atualização dos dados.
 * 
 */
public class GtiDataDeUltimaAtualizacao {
	
	// Data e hora padrão usada quando não há registro de atualização.
	protected static final String dataAntiga = "1981-06-22 08:35:23";
	
	/**
	 * The table holds a single row: definirData always writes id "1", so each call overwrites it.
	 */
	protected static String tableName = "gtiDataDaUltimaAtualizacao";
	protected static String[] columns = { "dataDaUltimaAtualizacao",
			"dataDoServidor" };

	/**
	 * Obtém a "data da última atualização" armazenada localmente.
	 */
	public static String obterDataLocal(Context context) {
		String result = "";

		// The shared helper and database on GtmTable are created only on first use, so the context
		// matters only then.
		if (GtmTable.helper == null)
			GtmTable.helper = new DatabaseHelper(context);
		if (GtmTable.db == null)
			GtmTable.db = GtmTable.helper.getDatabase();

		String selection = "";
		String[] selectionArgs = null;
		String orderBy = null;
		String groupBy = null;
		String having = null;
		Cursor cursor = GtmTable.db.query(tableName, columns, selection,
				selectionArgs, groupBy, having, orderBy);

		// If several rows exist, the last one returned is used. An empty table falls through to
		// the default below.
		if (cursor.getCount() > 0) {
			cursor.moveToLast();
			result = cursor.getString(cursor
					.getColumnIndex("dataDaUltimaAtualizacao"));
		}
		cursor.close();

		// An empty table or empty stored value yields dataAntiga, so callers always receive a date
		// string.
		if (result.equals(""))
			result = dataAntiga;

		return result;
	}

	/**
	 * Obtém a data do servidor armazenada localmente.
	 */
	public static String obterDataDoServidor(Context context) {
		String result = "";

		if (GtmTable.helper == null)
			GtmTable.helper = new DatabaseHelper(context);
		if (GtmTable.db == null)
			GtmTable.db = GtmTable.helper.getDatabase();

		String selection = "";
		String[] selectionArgs = null;
		String orderBy = null;
		String groupBy = null;
		String having = null;
		Cursor cursor = GtmTable.db.query(tableName, columns, selection,
				selectionArgs, groupBy, having, orderBy);

		if (cursor.getCount() > 0) {
			cursor.moveToLast();
			result = cursor.getString(cursor.getColumnIndex("dataDoServidor"));
		}
		cursor.close();

		// Same fallback as obterDataLocal, but with its own default time.
		if (result.equals(""))
			result = "1981-06-22 08:03:23";

		return result;
	}

	/**
	 * Atualiza a data do servidor e a data da última atualização.
	 */
	public static long definirData(Context context, String data,
			String dataDoServidor) {
		if (GtmTable.helper == null)
			GtmTable.helper = new DatabaseHelper(context);
		if (GtmTable.db == null)
			GtmTable.db = GtmTable.helper.getDatabase();

		ContentValues values = new ContentValues();
		// The fixed id makes replace overwrite the single row. replaceOrThrow throws on failure
		// instead of returning -1.
		values.put("id", "1");
		values.put("dataDaUltimaAtualizacao", data);
		values.put("dataDoServidor", dataDoServidor);

		return GtmTable.db.replaceOrThrow(tableName, null, // nullColumnHack
				values);
	}

	/**
	 * Define a data da última atualização como o momento atual.
	 */
	public static long definirAgora(Context context, String dataDoServidor) {
		return definirData(context, obterTimeStampAtual(), dataDoServidor);
	}

	/**
	 * Obtém o timestamp atual do sistema formatado.
	 */
	public static String obterTimeStampAtual() {
		Date data = new Date(System.currentTimeMillis()); // TimeStamp
		// This pattern does not zero-pad hour or seconds, so 08:05:03 is written "8:05:3", unlike
		// the shape of dataAntiga.
		SimpleDateFormat formatarDate = new SimpleDateFormat(
				"yyyy-MM-dd H:mm:s", new Locale("pt-br")); // Formata a data.
		return formatarDate.format(data);
		
	}
	
	/**
	 * Obtém a data da última atualização realizada na imagem do produto;
	 */
	public static String obterDataDaImagemDoProduto(Context context){
		SharedPreferences pref = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);    
		// When the key was never written, dataAntiga passed through Util.formatDate is returned.
		String data = pref.getString("dataDaImagemDoProduto", Util.formatDate(dataAntiga));         
		return data;
	}
	
	/**
	 * Define a data da última atualização realizada na imagem do produto;
	 */
	public static void definirDataDaImagemDoProduto(Context context, String data){
		SharedPreferences pref = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit(); 
		editor.putString("dataDaImagemDoProduto",data);    
		// commit writes synchronously, so the value is stored before this method returns.
		editor.commit(); 		
	}
}
