/*
 * Binds the billing-category table to the shared GtmTable code by naming its four columns; insert
 * always returns 0 and getValues always returns null here, so rows are written only through
 * base-class paths.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;

import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

/**
 * Representa uma Categoria De Faturamento no aplicativo.
 * */
public class GtmCategoriaDeFaturamento extends GtmTable {
	public GtmCategoriaDeFaturamento() { }
	public GtmCategoriaDeFaturamento(Context context) {
		super(context);
	}

	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
		columns = new String[] {"id", "descricao", "idDaEmpresa",
				"excluido"};
	}

	@Override
	public long insert(Model obj) {
		return 0;
	}

	@Override
	public ContentValues getValues(Model obj) {
		return null;
	}

}
