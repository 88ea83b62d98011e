/*
 * Stores and queries clients in the gtmCliente table, joined with their address and city for
 * listings, and keeps track of which rows still need syncing through the estadoDaSincronia column.
 * Queries that use leftJoin first call setColumnsForSearch, which replaces the shared columns
 * field with qualified names, address aliases and two balance subqueries. getAdapter then turns
 * any resulting cursor into Cliente objects and reads the joined columns only when they are
 * present. search builds its WHERE clause from the sales mode, the logged-in seller and the static
 * filtroCidade, and listModified and marcaSincronizado both select rows whose state is "A" or "P".
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cytaro.gtmobile.adapter.ClienteAdapter;
import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.IntervaloLegal;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import org.json.JSONObject;

public class GtmCliente extends GtmTable {

	/**
	 * Appended to the table name passed to db.query, so the FROM clause becomes gtmCliente joined
	 * with its address and city. LEFT joins keep clients that have no address, and for those the
	 * address and city columns come back null. A client with several address rows yields one row
	 * per address.
	 */
	static String leftJoin = " LEFT JOIN gtmEnderecoDoCliente ON ( gtmEnderecoDoCliente.idDoCliente = GtmCliente.id) " 
	+ "LEFT JOIN gtmCidade ON ( gtmCidade.id = gtmEnderecoDoCliente.idDaCidade ) ";


	public GtmCliente() {
		super();
	}
	
	public GtmCliente(Context context) {
		super(context);
	}

	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
		// Base column set for plain single-table reads. setColumnsForSearch overwrites this same
		// field, and listModified calls this method again to restore it.
		columns = new String[] { "id", "codigoDaRota", "posicaoDaRota",
				"nomeRazao", "nomeFantasia", "tipoJuridico", "cpfCnpj",
				"rgInscricao", "nomeDoContato", "fone1", "fone2", "emailNFE",
				"emailFinanceiro", "emailCompras", "dataDaUltimaAtualizacao",
				"idDaEmpresa", "idDaCategoriaDeFaturamento",
				"idDoPrazoDePagamento", "idDaFormaDePagamento",
				"idDaListaDePrecos", "excluido", "idDoVendedor",
				"situacaoCadastral", "estadoDaSincronia", "observacoes", "limiteDeCredito" };
		// Case-insensitive ordering by name, so "ana" and "Ana" sort together. search uses this
		// field, while getObject shadows it with an empty local.
		orderBy = " nomeRazao COLLATE NOCASE";
	}

	/**
	 * Colunas usadas nas buscas com leftJoin: inclui endereço, cidade e os
	 * saldos vencido e em aberto dos títulos do cliente.
	 */
	protected void setColumnsForSearch() {
		// The past-due cutoff for saldoDevedor is the value obterDataFinalParaBancoFinalZero gives
		// for today. It is concatenated into the SQL rather than bound, so it is fixed at the
		// moment this method runs.
		IntervaloLegal intervalo = new IntervaloLegal(IntervaloLegal.hoje);
		// Aliases here must match the names getAdapter looks up, for example endereco_,
		// saldoDevedor and saldoAberto. saldoDevedor sums positive, unpaid (dataDePagamento = 0),
		// non-excluded balances that fall due before the cutoff. saldoAberto sums the same titles
		// without the due-date test, so it is never less than saldoDevedor. coalesce turns "no
		// matching titles" into 0 instead of null.
		columns = new String[] { "GtmCliente.id", "codigoDaRota",
				"posicaoDaRota", "nomeRazao", "nomeFantasia", "tipoJuridico",
				"cpfCnpj", "rgInscricao", "nomeDoContato", "fone1", "fone2",
				"emailNFE", "emailFinanceiro", "emailCompras",
				"GtmCliente.dataDaUltimaAtualizacao", "GtmCliente.idDaEmpresa",
				"idDaCategoriaDeFaturamento", "idDoPrazoDePagamento",
				"idDaFormaDePagamento", "idDaListaDePrecos",
				"GtmCliente.excluido", "idDoVendedor",
				"GtmEnderecoDoCliente.endereco as endereco_",
				"GtmEnderecoDoCliente.numero as numero",
				"GtmEnderecoDoCliente.complemento as complemento",
				"GtmEnderecoDoCliente.cep as cep",
				"GtmCidade.nome as cidade", "GTmCidade.sigla as sigla",
				"situacaoCadastral", "estadoDaSincronia", "observacoes", "limiteDeCredito",
				"( SELECT coalesce(sum(saldo),0) FROM gtmTitulo WHERE idDoCliente = gtmCliente.id AND dataDeVencimento < "
						+ intervalo.obterDataFinalParaBancoFinalZero() + " AND saldo > 0 AND dataDePagamento = 0 AND ( gtmTitulo.excluido = 0 OR gtmTitulo.excluido IS NULL )  ) as saldoDevedor ",
				"( SELECT coalesce(sum(saldo),0) FROM gtmTitulo WHERE idDoCliente = gtmCliente.id AND saldo > 0 AND dataDePagamento = 0 AND ( gtmTitulo.excluido = 0 OR gtmTitulo.excluido IS NULL )  ) as saldoAberto "
						};
	}

	/**
	 * Chooses between update and insert by loading the client through getObject, which ignores
	 * excluido, so an excluded client is updated rather than inserted again. A new client is
	 * inserted with the four commercial ids set to empty strings; saveConfig is the method that
	 * writes them. In both branches clearSync runs on the resulting id, and c.id is then refreshed
	 * from obterId().
	 */
	@Override
	public long save(Model model) {
		Cliente c = (Cliente) model;
		c.fone1 = Util.soNumeros(c.fone1);
		c.fone2 = Util.soNumeros(c.fone2);
		ContentValues values = c.getValues();
		Cliente cli = getObject(Util.parseLong(c.id));
		long retorno = 0;
		if (cli != null) {
			values.put("id", model.obterId());
			retorno = update(values, "id = ?", new String[] { c.id });
			model.definirId("" + retorno);
		} else {
			values.put("idDaCategoriaDeFaturamento", "");
			values.put("idDoPrazoDePagamento", "");
			values.put("idDaFormaDePagamento", "");
			values.put("idDaListaDePrecos", "");
			retorno = insert(values);
			model.definirId("" + retorno);
		}
		this.clearSync(model.obterId());
		c.id = c.obterId();
		return retorno;
	}

	/**
	 * Returns 1 whatever the inner insert yields, and calls clearSync with c.id as it was on
	 * entry.
	 */
	@Override
	public long insert(Model persistentObject) {
		Cliente c = (Cliente) persistentObject;
		insert(getValues(c));
		this.clearSync(c.id);
		return 1;

	}

	/**
	 * Always returns 1 and discards the result of super.replace.
	 */
	@Override
	public long replace(ContentValues values) {
		super.replace(values);
		return 1;
	}

	/**
	 * Updates only the commercial ids, route code and position, notes, sync state and credit limit
	 * of an existing client matched by c.id; other columns keep their stored values. The ids go
	 * through Long.valueOf and the route fields through Integer.valueOf, so they are stored as
	 * numbers. clearSync is called before updateById, and the update then writes
	 * c.estadoDaSincronia as the model carries it.
	 */
	public long saveConfig(Cliente c) {
		ContentValues values = new ContentValues();
		values.put("id", c.id);
		values.put("idDaCategoriaDeFaturamento", Long.valueOf(c.idDaCategoriaDeFaturamento));
		values.put("idDaFormaDePagamento", Long.valueOf(c.idDaFormaDePagamento));
		values.put("idDaListaDePrecos", Long.valueOf(c.idDaListaDePrecos));
		values.put("idDoPrazoDePagamento", Long.valueOf(c.idDoPrazoDePagamento));
		values.put("codigoDaRota", Integer.valueOf(c.codigoDaRota));
		values.put("posicaoDaRota", Integer.valueOf(c.posicaoDaRota));
		values.put("observacoes", c.observacoes);
		values.put("estadoDaSincronia", c.estadoDaSincronia);
		values.put("limiteDeCredito", Double.valueOf(c.limiteDeCredito));

		this.clearSync(c.id);

		return updateById(values, c.id);
	}

	/**
	 * Marks every client still pending ("A" or "P", the same filter listModified uses) as "S" in
	 * one statement and returns what db.update reports. Because the method is static, it depends
	 * on the static GtmTable.db already being set.
	 */
	public static long marcaSincronizado() {
		ContentValues values = new ContentValues();
		values.put("estadoDaSincronia", "S");
		String where = " estadoDaSincronia = \"A\" OR estadoDaSincronia = 'P' ";
		return GtmTable.db.update("gtmCliente", values, where, null);
	}
	

	
	/**
	 * Maps each cursor row to a Cliente and adds it to a spinner adapter when combobox is true,
	 * otherwise to a ClienteAdapter. The cursor is closed before returning, so callers must not
	 * reuse it. excluido is true only when the column holds exactly 1.
	 */
	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean combobox) {
		GtmAdapter adapter = null;
		if (combobox) {
			adapter = new GtmSpinnerAdapter(context);
		} else {
			adapter = new ClienteAdapter(context);
		}

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Cliente c = new Cliente();

			c.id = cursor.getString(cursor.getColumnIndex("id"));
			c.nomeRazao = cursor.getString(cursor.getColumnIndex("nomeRazao"));
			c.codigoDaRota = cursor.getInt(cursor
					.getColumnIndex("codigoDaRota"));
			c.posicaoDaRota = cursor.getInt(cursor
					.getColumnIndex("posicaoDaRota"));
			c.nomeFantasia = cursor.getString(cursor
					.getColumnIndex("nomeFantasia"));
			c.tipoJuridico = cursor.getString(cursor
					.getColumnIndex("tipoJuridico"));
			c.cpfCnpj = cursor.getString(cursor.getColumnIndex("cpfCnpj"));
			c.rgInscricao = cursor.getString(cursor
					.getColumnIndex("rgInscricao"));
			c.nomeDoContato = cursor.getString(cursor
					.getColumnIndex("nomeDoContato"));
			c.fone1 = cursor.getString(cursor.getColumnIndex("fone1"));
			c.fone2 = cursor.getString(cursor.getColumnIndex("fone2"));
			c.emailNFE = cursor.getString(cursor.getColumnIndex("emailNFE"));
			c.emailFinanceiro = cursor.getString(cursor
					.getColumnIndex("emailFinanceiro"));
			c.emailCompras = cursor.getString(cursor
					.getColumnIndex("emailCompras"));
			c.idDaEmpresa = cursor.getInt(cursor.getColumnIndex("idDaEmpresa"));
			c.idDaCategoriaDeFaturamento = cursor.getInt(cursor
					.getColumnIndex("idDaCategoriaDeFaturamento"));
			c.idDaFormaDePagamento = cursor.getInt(cursor
					.getColumnIndex("idDaFormaDePagamento"));
			c.idDoPrazoDePagamento = cursor.getInt(cursor
					.getColumnIndex("idDoPrazoDePagamento"));
			c.idDaListaDePrecos = cursor.getInt(cursor
					.getColumnIndex("idDaListaDePrecos"));
			c.dataDaUltimaAtualizacao = cursor.getString(cursor
					.getColumnIndex("dataDaUltimaAtualizacao"));
			c.excluido = cursor.getInt(cursor.getColumnIndex("excluido")) == 1;
			c.idDoVendedor = cursor.getString(cursor
					.getColumnIndex("idDoVendedor"));
			c.situacaoCadastral = cursor.getInt(cursor
					.getColumnIndex("situacaoCadastral"));
			c.estadoDaSincronia = cursor.getString(cursor
					.getColumnIndex("estadoDaSincronia"));
			c.observacoes = cursor
            			.getString(cursor.getColumnIndex("observacoes"));
			c.limiteDeCredito = cursor.getDouble(cursor.getColumnIndex("limiteDeCredito"));

			// Colunas que só existem nas buscas com leftJoin
			try {
				// On a cursor from a plain query, getColumnIndex returns -1 for these names and
				// the first read throws. The empty catch swallows that error, so these fields keep
				// whatever new Cliente() gave them and the listing does not fail.
				c.endereco_ = cursor.getString(cursor
						.getColumnIndex("endereco_"));
				c.numero = cursor.getString(cursor
						.getColumnIndex("numero"));
				c.complemento = cursor.getString(cursor
						.getColumnIndex("complemento"));
				c.cep = cursor.getString(cursor.getColumnIndex("cep"));
				c.cidade = cursor
						.getString(cursor.getColumnIndex("cidade"));
				c.sigla = cursor
                .getString(cursor.getColumnIndex("sigla"));
				c.saldoDevedor = cursor.getDouble(cursor.getColumnIndex("saldoDevedor"));
				c.saldoAberto = cursor.getDouble(cursor.getColumnIndex("saldoAberto"));
			} catch (Exception e) {
			}

			adapter.addItem(c);
		}
		cursor.close();
		return adapter;

	}

	/**
	 * Shared by every instance. A value of 0 means no city filter; any other value restricts
	 * search to clients whose address has that idDaCidade. The value stays set until some code
	 * assigns it again.
	 */
	public static long filtroCidade = 0;

	/**
	 * Retorna SQLIte.Cursor com dados do banco de acordo com o parametro query
	 * 
	 * @param String
	 *            query - Uma palavra-chave para depois ser filtrada no SQL, se
	 *            for nulo lista todos
	 * @return android.database.Cursor Retorna sql.Cursor para depois ser
	 *         tratado
	 */
	@Override
	public Cursor search(String query) {
		setColumnsForSearch();
		String idDoVendedor = GtmVendedor.obterIdDoVendedorLogado(context);
		String selection = "";
		String[] args = null;
		// In manager mode clients of every seller are searched; the else branch adds idDoVendedor
		// to every condition.
		if (GtmVendedor.obterModoDeVendas() == GtmVendedor.MODO_GERENTE) {
			if (query != null) {
				String treatQuery = GtmTable.treatQuery(query);
				if (filtroCidade == 0) {
					// CPF/CNPJ e RG usam o texto digitado sem tratamento
					selection = "("
							+ trataAcentos("nomeRazao")
							+ " OR  "
							+ trataAcentos("nomeFantasia")
							+ " OR replace(replace(cpfCnpj,'.',''),'-','') like replace(replace(?,'.',''),'-','') OR lower(rgInscricao) like ? OR "
							+ trataAcentos("endereco")
							+ " OR "
							+ trataAcentos("complemento")
							+ " OR cep like ?  OR "
							+ trataAcentos("GtmCidade.nome")
							+ ")  AND ( gtmCliente.excluido = 0 or gtmCliente.excluido IS NULL )";
					// The arguments are positional and must follow the placeholder order:
					// nomeRazao, nomeFantasia, cpfCnpj, rgInscricao, endereco, complemento, cep,
					// then city name, each wrapped in % for a substring match. For cpfCnpj, dots
					// and dashes are removed on both sides, so typing 123.456 becomes %123456% and
					// matches a stored 123.456.789-00.
					args = new String[] { "%" + treatQuery + "%",
							"%" + treatQuery + "%", "%" + query + "%",
							"%" + query + "%", "%" + treatQuery + "%",
							"%" + treatQuery + "%", "%" + treatQuery + "%",
							"%" + treatQuery + "%" };
				} else {
					selection = "("
							+ trataAcentos("nomeRazao")
							+ " OR  "
							+ trataAcentos("nomeFantasia")
							+ " OR replace(replace(cpfCnpj,'.',''),'-','') like replace(replace(?,'.',''),'-','') OR lower(rgInscricao) like ? OR "
							+ trataAcentos("endereco")
							+ " OR "
							+ trataAcentos("complemento")
							+ " OR cep like ?  OR "
							+ trataAcentos("GtmCidade.nome")
							+ ")  AND ( gtmCliente.excluido = 0 or gtmCliente.excluido IS NULL )";
					// Bound city test. Because filtroCidade is non-zero here, the block after this
					// if appends the same test again with the number inlined, which selects the
					// same rows.
					selection += " AND gtmEnderecoDoCliente.idDaCidade = ? ";
					args = new String[] { "%" + treatQuery + "%",
							"%" + treatQuery + "%", "%" + query + "%",
							"%" + query + "%", "%" + treatQuery + "%",
							"%" + treatQuery + "%", "%" + treatQuery + "%",
							"%" + treatQuery + "%", "" + filtroCidade };
				}

			}
			// In manager mode this city test is added with or without a query; filtroCidade is a
			// long, so it is written into the SQL as a number. With no query and no city filter the
			// selection stays empty and every row is listed.
			if (filtroCidade != 0) {
				

				// The AND is needed only when a query condition already exists; with no query, the
				// city test starts the clause.
				if (selection.length() > 0)
					selection += " AND ";
				selection += " gtmEnderecoDoCliente.idDaCidade = "
						+ filtroCidade
						+ " AND ( gtmCliente.excluido = 0 or gtmCliente.excluido IS NULL )";
			}
		} else {// VENDEDOR
			// Unlike manager mode, an empty query here goes to the plain seller listing instead of
			// matching "%%".
			if (query != null && !query.equals("")) {
				String treatQuery = GtmTable.treatQuery(query);
				if (filtroCidade == 0) {

					// CPF/CNPJ e RG usam o texto digitado sem tratamento
					selection = "("
							+ trataAcentos("nomeRazao")
							+ " OR  "
							+ trataAcentos("nomeFantasia")
							+ " OR replace(replace(cpfCnpj,'.',''),'-','') like replace(replace(?,'.',''),'-','') OR lower(rgInscricao) like ? OR "
							+ trataAcentos("endereco")
							+ " OR "
							+ trataAcentos("complemento")
							+ " OR cep like ?  OR "
							+ trataAcentos("GtmCidade.nome")
							+ ") AND idDoVendedor = ? AND ( gtmCliente.excluido = 0 or gtmCliente.excluido IS NULL )";
					// Same positional order as in manager mode, with idDoVendedor bound last for
					// the idDoVendedor = ? test, so only the logged-in seller's clients match.
					args = new String[] { "%" + treatQuery + "%",
							"%" + treatQuery + "%", "%" + query + "%",
							"%" + query + "%", "%" + treatQuery + "%",
							"%" + treatQuery + "%", "%" + treatQuery + "%",
							"%" + treatQuery + "%", idDoVendedor };
				} else {
					selection = "("
							+ trataAcentos("nomeRazao")
							+ " OR  "
							+ trataAcentos("nomeFantasia")
							+ " OR replace(replace(cpfCnpj,'.',''),'-','') like replace(replace(?,'.',''),'-','') OR lower(rgInscricao) like ? OR "
							+ trataAcentos("endereco")
							+ " OR "
							+ trataAcentos("complemento")
							+ " OR cep like ?  OR "
							+ trataAcentos("GtmCidade.nome")
							+ ") AND idDoVendedor = ? AND ( gtmCliente.excluido = 0 or gtmCliente.excluido IS NULL )";
					selection += " AND gtmEnderecoDoCliente.idDaCidade = ? ";
					// The seller id comes before the city id, matching the order in which
					// idDoVendedor = ? and idDaCidade = ? appear in the selection.
					args = new String[] { "%" + treatQuery + "%",
							"%" + treatQuery + "%", "%" + query + "%",
							"%" + query + "%", "%" + treatQuery + "%",
							"%" + treatQuery + "%", "%" + treatQuery + "%",
							"%" + treatQuery + "%", idDoVendedor, "" + filtroCidade };
				}
			} else {
				// Without text, the seller gets all of their non-excluded clients, narrowed by
				// city when filtroCidade is set.
				selection = " idDoVendedor = ?  AND ( gtmCliente.excluido = 0 or gtmCliente.excluido IS NULL )";
				args = new String[] { idDoVendedor };
				if (filtroCidade != 0) {
					selection += " AND gtmEnderecoDoCliente.idDaCidade = "
							+ filtroCidade
							+ " AND ( gtmCliente.excluido = 0 or gtmCliente.excluido IS NULL )";
				}
			}
		}
		
		if ( selection != null )
			Log.d("result","" + selection );

		if ( args != null )
			Log.d("result","" + args.toString() );


		// leftJoin is concatenated to the table name so that the FROM clause carries the joins.
		// columns must be the search set, because it names the joined tables and aliases.
		return GtmTable.db.query(getTableName() + leftJoin, // table
				columns, // columns
				selection, // where
				args, // where args
				null, // group by
				null, // having
				orderBy // order by
				);
	}

	/**
	 * Loads one client by id with the joined columns and balances, reusing getAdapter for the
	 * mapping, and returns null when no row matches. Unlike search, it applies no excluido or
	 * seller filter. When the join yields several rows, only the first is kept.
	 */
	@Override
	public Cliente getObject(long id) {
		setColumnsForSearch();
		String orderBy = "";
		String selection = "GtmCliente.id = ?";
		String[] args = { "" + id };
		Cursor cursor = GtmTable.db.query(getTableName() + leftJoin, // table
				columns, // columns
				selection, // where
				args, // where args
				null, // group by
				null, // having
				orderBy // order by
		);
		GtmAdapter adapter = getAdapter(cursor, false);
		return ((adapter.getCount() > 0) ? (Cliente) adapter.getItem(0) : null);
	}

	/**
	 * Delegates to search(null). In seller mode this lists the logged-in seller's non-excluded
	 * clients; in manager mode the result depends on filtroCidade.
	 */
	@Override
	public Cursor listAll() {
		return search(null);
	}

	/**
	 * Returns every column of the pending rows from gtmCliente alone, without joins; lastUpdated
	 * is not used. setNeededObjects restores the shared columns and orderBy for later calls, while
	 * the local columns array shadows the field here.
	 */
	@Override
	public Cursor listModified(String lastUpdated) {
		setNeededObjects(this.context);
		String[] columns = { "*" };
		Cursor c = db.query(getTableName(), columns,
				" estadoDaSincronia = \"A\" OR estadoDaSincronia = 'P' ", // where
				null, // where params
				null, // group by
				null, // having
				null);
		return c;
	}

	@Override
	public JSONObject mountJson(Model persistent) throws Exception {
		Cliente cli = (Cliente) persistent;
		String sql = "UPDATE gtmCliente SET estadoDaSincronia = \"S\" WHERE id = ?";
		// The cursor is closed unread, so this UPDATE does not run: the client is marked "S" by
		// marcaSincronizado only once the sync has succeeded.
		GtmTable.db.rawQuery(sql, new String[] { "" + cli.obterId() }).close();
		return super.mountJson(persistent);
	}

	/**
	 * Returns null; save takes its values from Cliente.getValues instead.
	 */
	@Override
	public ContentValues getValues(Model persistentObject) {
		return null;
	}

	/**
	 * With active true, counts the logged-in seller's non-excluded clients; with false, the empty
	 * where and null args count every row in the table. count(*) always yields exactly one row, so
	 * reading column 0 after moveToFirst needs no empty check.
	 */
	@Override
	public long getCountAll(boolean active) {
		String columns[] = { "count(*) as count" };
		String where = "";

		String idDoVendedor[] = { GtmVendedor
				.obterIdDoVendedorLogado(this.context) };
		if (active) {
			where = "( excluido = 0 or excluido IS NULL ) AND idDoVendedor = ?";
		}
		Cursor cursor = GtmTable.db.query(getTableName(), columns, where,
				active ? idDoVendedor : null, null, null, null);
		cursor.moveToFirst();
		long total = cursor.getLong(0);
		cursor.close();
		return total;
	}

}
