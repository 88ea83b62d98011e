/*
 * Reads the company record kept in this table, along with its Base64 logo, and applies company
 * data received as JSON. obterIdDaEmpresa and obterEmpresa take the first row listAll returns.
 * replaceFromJson stores the payload, copies the image to every row and clears excluido on both
 * the company and seller tables.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.BaseAdapter;

import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import org.json.JSONObject;

public class GtmEmpresa extends GtmTable {

	public GtmEmpresa() {
		super();
	}

	public GtmEmpresa(Context context) {
		super(context);
	}

	/**
	 * Requires a company row: obterEmpresa returns null when the table is empty, and empresa.id is
	 * read without a check.
	 */
	public static long obterIdDaEmpresa(Context context) {
		GtmEmpresa gtmEmpresa = new GtmEmpresa(context);
		Generico empresa = gtmEmpresa.obterEmpresa();
		return Util.parseLong(empresa.id);
	}

	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
		columns = new String[] { "id", "nome", "cnpj", "rgInscricao", "email",
				"excluido" };
	}

	@Override
	public long insert(Model persistentObject) {
		return 0;
	}

	@Override
	public ContentValues getValues(Model persistentObject) {
		return null;
	}

	public Generico obterEmpresa() {
		Cursor cursor = this.listAll();
		if (cursor != null) {
			cursor.moveToFirst();
			BaseAdapter adapter = this.getAdapter(cursor, false);
			if (adapter.getCount() > 0) {
				return (Generico) adapter.getItem(0);
			}
		}
		return null;
	}

	/**
	 * Decodes the imagem text of the first row from Base64 into a Bitmap. Returns null when there
	 * is no row, when the text is null or empty, or when BitmapFactory cannot decode the bytes.
	 */
	public Bitmap obterImagem() {
		Bitmap bitmap = null;
		Cursor cursor = GtmTable.db.query(getTableName(), // table
				new String[] { "imagem" }, // columns
				null, // where
				null, // where args
				null, // group by
				null, // having
				null // order by
		);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				String imagem = cursor.getString(cursor
						.getColumnIndex("imagem"));
				if (imagem != null && !imagem.equals("")) {
					byte[] decodedString = Base64.decode(imagem,
							Base64.DEFAULT);
					bitmap = BitmapFactory.decodeByteArray(decodedString, 0,
							decodedString.length);
				}
			}
			cursor.close();
		}
		return bitmap;
	}

	@Override
	public long replaceFromJson(JSONObject json) throws Exception {
		super.replaceFromJson(json);
		// JSONObject.getString throws when imagem is missing, so the payload must carry that key.
		// The update with a null where clause writes the image to every row.
		String imagem = json.getString("imagem");
		if (imagem != null && !imagem.equals("")) {
			ContentValues valuesImg = new ContentValues();
			valuesImg.put("imagem", imagem);
			this.update(valuesImg, null, null);
		}

		// Desbloqueando a empresa e o vendedor
		ContentValues values = new ContentValues();
		// A null where clause clears excluido on every row of both tables, and the method then
		// returns 1 in every case.
		values.put("excluido", 0);
		GtmTable.db.update(getTableName(), values, null, null);
		GtmTable.db.update("gtmVendedor", values, null, null);
		return 1;
	}

	@Override
	public Cursor listAll() {
		return GtmTable.db.query(getTableName(), // table
				columns, // columns
				"", // where
				null, // where args
				null, // group by
				null, // having
				orderBy // order by
		);
	}

}
