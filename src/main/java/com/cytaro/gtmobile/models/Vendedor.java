package com.cytaro.gtmobile.models;

import android.content.Context;
import android.provider.Settings;

import com.cytaro.gtmobile.others.Model;

public class Vendedor implements Model{
	
	public String id;
	public String nome;
	public String usuario;
	public String senha;
	public int tipo;
	public String dataDaUltimaAtualizacao;
	public boolean excluido;
	public long idDaEmpresa;
	
	public Vendedor() {
		this.excluido  = false;
	}
	
	@Override
	public String obterTituloParaListagem() {
		return id;
	}

	@Override
	public String obterDetalheParaListagem() {
		return id;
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
	 * Yields up to four characters for the order number. An id of 11 or more characters like
	 * "12345678901" gives "12" + "01" = "1201". A shorter id keeps its first four characters, e.g.
	 * "ABCDE" gives "ABCD", and one of four or fewer is kept whole. A null id becomes "null".
	 */
	public String obterCodigoParaPedido() {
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
     * Returns the device's ANDROID_ID, not anything taken from the seller record.
     */
    public static String devideId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);    	
    	
    }
}
