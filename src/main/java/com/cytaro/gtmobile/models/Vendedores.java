/*
 * Holds a seller record listed as "id - nome" in both title and detail. It derives the short
 * seller code used in order numbers and reads the device's Android id.
 */
package com.cytaro.gtmobile.models;

import android.content.Context;
import android.provider.Settings;

import com.cytaro.gtmobile.others.Model;

public class Vendedores implements Model{
	public String id;
	public String nome;
	public String usuario;
	public String senha;
	public String dataDaUltimaAtualizacao;
	public boolean excluido;
	public long idDaEmpresa;
	
	public Vendedores() {
		this.excluido  = false;
	}
	
	@Override
	public String obterTituloParaListagem() {
		return id+" - "+nome;
	}

	@Override
	public String obterDetalheParaListagem() {
		return id+" - "+nome;
	}
	
	@Override
	public String obterId() {
		return ""+id;
	}
	
	@Override
	public void definirId(String id) {
		this.id = id;
	}
	
	/**
	 * Same rule as Vendedor.obterCodigoParaPedido: "12345678901" gives "1201", "ABCDE" gives
	 * "ABCD" and "AB" stays "AB".
	 */
	public String obterCodigoParaPedido() {
		// Concatenation turns a null id into "null", which, at four characters, is returned whole.
		String id = ""+this.id;
		if(id.length() >= 11) {
			return id.substring(0, 2) + id.substring(9, 11);
		} else {
			return id.substring(0, Math.min(id.length(), 4));
		}
	}
	
	@Override
	public String toString() {
		return "id="+id+"\n"+
				"nome="+nome+"\n"+
				"Usuario="+usuario+"\n"+
				"senha="+senha+"\n"+
				"dataDaUltimaAtualizacao="+dataDaUltimaAtualizacao+"\n"+
				"excluido="+excluido+"\n"+
				"idDaEmpresa="+idDaEmpresa;				
	}
	
    /**
     * Returns the Android id setting through the context's content resolver; it depends on the
     * device, not on this seller.
     */
    public static String devideId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
