package com.cytaro.gtmobile.others;

/**
 * GtmTable.save treats an id of "" or "0" as not yet stored and writes the new row id back through
 * definirId.
 */
public interface Model {

	/**
	 * Obter o ID do objeto como informação primária (ajuda no chaveamento do
	 * banco).
	 *
	 * @return String
	 */
	public String obterId();

	/**
	 * Definir o ID do objeto como informação primária (ajuda no chaveamento do
	 * banco).
	 *
	 * @param id
	 *            String
	 */
	public void definirId(String id);

	/**
	 * Obter o título do objeto para listagem.
	 *
	 * @return String
	 */
	public String obterTituloParaListagem();

	/**
	 * Obter o detalhe do objeto para listagem.
	 *
	 * @return String
	 */
	public String obterDetalheParaListagem();
}
