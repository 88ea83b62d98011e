package com.cytaro.gtmobile.others;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.BaseAdapter;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.models.Generico;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Base for table classes: the table name is the subclass's simple name, and helper and db are
 * static, so every table shares one database opened by the first context seen.
 */
public abstract class GtmTable {

	public static DatabaseHelper helper;

	public static SQLiteDatabase db;

	protected Context context;

	protected String orderBy = " dataDaUltimaAtualizacao DESC";

	protected String[] columns;

	public GtmTable() {
	}

	/**
	 * Construtor.
	 *
	 * @param context
	 *            Context
	 */
	public GtmTable(Context context) {
		setNeededObjects(context);
	}

	public void setContext(Context context) {
		setNeededObjects(context);
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * The context is replaced on every call, but helper and db are created only once, so later
	 * contexts never reopen the database.
	 */
	protected void setNeededObjects(Context context) {
		this.context = context;

		// Cria o Helper a partir do objeto no pacote "others".
		if (helper == null) {
			helper = new DatabaseHelper(context);
		}

		// Cria o objeto db.
		if (db == null) {
			db = helper.getDatabase();
		}
	}

	/**
	 * Nome da tabela manipulada: o nome simples da classe.
	 *
	 * @return String
	 */
	protected String getTableName() {
		// A subclass must be named exactly as its table; getInstance relies on the same name to
		// load it from the dao package.
		return this.getClass().getSimpleName();
	}

	public abstract ContentValues getValues(Model persistentObject);

	public long deleteAll() {
		return db.delete(getTableName(), null, null);
	}

	public long deleteById(String id) {
		return db.delete(getTableName(), "id = ?", new String[] { id });
	}

	/**
	 * Inserir um elemento no banco.
	 *
	 * @param values
	 *            ContentValues
	 * @return long
	 */
	public long insert(ContentValues values) {
		return insert(values, null);
	}

	public long insert(ContentValues values, String nullCollumnHack) {
		// insertOrThrow raises SQLException on a constraint failure instead of returning -1.
		return db.insertOrThrow(getTableName(), nullCollumnHack, values);
	}

	public long insert(Model persistentObject) {
		return insert(this.getValues(persistentObject));
	}

	public long replace(ContentValues values) {
		return replace(values, null);
	}

	public Cursor getLastId(String columnName) {
		return db.query(getTableName(),
				new String[] { "MAX(" + columnName + ")" }, null, null, null,
				null, null, null);
	}

	public long replace(ContentValues values, String nullCollumnHack) {
		// A row that conflicts on a unique key is deleted and the new one inserted, so columns not
		// given in values lose their old contents.
		return db.replaceOrThrow(getTableName(), nullCollumnHack, values);
	}

	/**
	 * Atualiza um objeto (linha) que já existe no banco.
	 *
	 * @param values
	 *            ContentValues
	 * @param id
	 *            String
	 * @return long
	 */
	public long updateById(ContentValues values, String id) {
		return update(values, "id = ?", new String[] { id });
	}

	/**
	 * Atualiza um objeto (linha) que já existe no banco.
	 *
	 * @param values
	 *            ContentValues
	 * @param whereClause
	 *            String
	 * @param whereArgs
	 *            String
	 * @return long
	 */
	public long update(ContentValues values, String whereClause,
			String[] whereArgs) {
		return db.update(getTableName(), values, whereClause, whereArgs);
	}

	/**
	 * Writes a server row. The columns must be set, estadoDaSincronia is always "S", missing keys
	 * become empty, imagem is never stored and the date columns go through Util.dateToDb.
	 */
	public long replaceFromJson(JSONObject json) throws Exception {
		ContentValues values = new ContentValues();
		String tabela = getTableName();
		if (columns == null) {
			throw new Exception("As colunas da tabela " + getTableName()
					+ " estão vazias (nulas).");
		}
		for (String column : columns) {
			// dataDaUltimaAtualizacao é ignorada, exceto na tabela GtmEstoque
			if (column.equals("dataDaUltimaAtualizacao")
					&& !tabela.equalsIgnoreCase("GtmEstoque")) {
				// ignora o campo
			} else {
				String value;
				// Caso a coluna seja o estado da sincronia, ignora o que vem do
				// servidor.
				if (column.equals("estadoDaSincronia")) {
					value = "S";
				} else {
					value = "";
					try {
						// getString throws when the key is absent, which leaves the empty value
						// set above.
						value = json.getString(column);
					} catch (Exception e) {
						// Se o campo não existir, então value será um valor em
						// branco.
					}
				}

				// Valores nulos.
				if (value.equals(null) || value.equals("null")) {
					// getString reads a JSON null as the text "null"; it is stored as empty.
					value = "";
				}

				// Tratamento dos tipos de dados.
				if (column.equals("imagem")) {
					// a imagem não é gravada
				} else if (column.equals("dataEmissao")
						|| column.equals("dataHora")
						|| column.equals("dataDeEmissao")
						|| column.equals("dataDeVencimento")
						|| column.equals("dataDePagamento")
						|| column.equals("dataDaUltimaAtualizacao")) {
					long timeStamp = Util.dateToDb(value);
					values.put(column, timeStamp);
				} else if (column.equals("dataDaUltimaAtualizacaoLocal")) {
					// Horário local atual, em segundos.
					Long tsLong = System.currentTimeMillis() / 1000;
					// Integer division drops the milliseconds, so 12345678 ms becomes "12345".
					String ts = tsLong.toString();

					values.put(column, ts);

				} else {
					values.put(column, value);
				}
			}
		}
		return replace(values);
	}

	/**
	 * Builds the JSON to send by reflection. Each column must be a field declared on the model's
	 * own class, or getDeclaredField throws NoSuchFieldException, and the date columns must be
	 * long fields.
	 */
	public JSONObject mountJson(Model persistent) throws Exception {
		JSONObject json = new JSONObject();
		Class<?> c = persistent.getClass();
		if (columns == null) {
			throw new Exception("As colunas da tabela " + getTableName()
					+ " estão vazias (nulas).");
		}
		for (String column : columns) {
			Field field = c.getDeclaredField(column);

			if (column.equals("dataEmissao") || column.equals("dataHora")
					|| column.equals("dataDeEmissao")
					|| column.equals("dataDeVencimento")
					|| column.equals("dataDePagamento")) {
				String formatada = Util.dbToDateTime(
						field.getLong(persistent), true);
				json.put(column, formatada);
			} else if (column.equals("dataDaUltimaAtualizacao")) {
				// não é enviada
			} else {
				json.put(column, field.get(persistent));
			}
		}
		return json;
	}

	/**
	 * Instancia a classe do pacote dao com o nome da tabela informada.
	 *
	 * @param tableName
	 *            String
	 * @return GtmTable, ou null em caso de erro
	 */
	public static GtmTable getInstance(String tableName) {
		// Returns null on failure after logging, so callers must check the result.
		GtmTable table = null;

		try {
			table = (GtmTable) Class.forName(
					"com.cytaro.gtmobile.dao." + tableName).newInstance();
		} catch (Exception e) {
			Log.e("GtmTable",
					"Problema ao instanciar tabela/classe " + tableName + " - "
							+ e.getMessage(), e);
		}

		return table;
	}

	/**
	 * Retorna o texto com "%" substituindo os espaços e coloca todo o texto em
	 * lowerCase para que não haja necessidade no usuario ter o trabalho de
	 * colocá-lo
	 *
	 * @return String
	 */
	public static String treatQuery(String query) {
		// Lowercases, turns each space into a LIKE wildcard and passes the result through
		// Util.removeAccents: "joao silva" becomes "joao%silva". Null stays null.
		return query == null ? null : Util.removeAccents(query.toLowerCase()
				.replaceAll(" ", "%"));
	}

	/**
	 * Monta a expressão SQL que remove os acentos da coluna e a compara com
	 * LIKE.
	 *
	 * @return String
	 */
	public String trataAcentos(String column) {
		// Pairs with treatQuery. The column is lowercased, only the listed lowercase accented
		// letters are folded, and the caller must bind one LIKE argument.
		return "replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace( lower("
				+ column
				+ "), '\u00e1','a'), '\u00e3','a'), '\u00e2','a'), '\u00e9','e'), '\u00ea','e'), '\u00ed','i'),'\u00f3','o') ,'\u00f5','o') "
				+ ",'\u00f4','o'),'\u00fa','u'), '\u00e7','c') LIKE ?";
	}

	/**
	 * Atualiza a dataDaUltimaAtualizacao de um objeto (linha) para o horário
	 * atual.
	 *
	 * @param id
	 *            String
	 * @return String
	 */
	protected String clearSync(String id, String columnName) {
		// Marks the row as changed now, in milliseconds, so listModified picks it up. Returns the
		// number of rows updated, as text.
		long t = System.currentTimeMillis();

		ContentValues v = new ContentValues();
		v.put("dataDaUltimaAtualizacao", t);

		return db.update(getTableName(), v, columnName + " = ?",
				new String[] { id }) + "";
	}

	protected String clearSync(String id) {
		return clearSync(id, "id");
	}

	/**
	 * Lista todas as informações da coluna.
	 *
	 * @return Cursor
	 */
	public Cursor listAll() {
		return db.query(getTableName(), columns, null, null, null, null,
				orderBy);
	}

	/**
	 * Excluídos ou nao, são todos.
	 *
	 * @return Cursor
	 */
	public Cursor search(String query) {
		return db.query(getTableName(), columns, null, null, null, null,
				orderBy);
	}

	/**
	 * Lista as linhas modificadas após a data informada.
	 *
	 * @return Cursor
	 */
	public Cursor listModified(String data) {
		// Rows whose dataDaUltimaAtualizacao is NULL are never returned.
		String[] columns = { "*" };
		return db.query(getTableName(), columns,
				"( dataDaUltimaAtualizacao > ? and "
						+ "dataDaUltimaAtualizacao is not null )",
				new String[] { data }, null, null, null);
	}

	/**
	 * Monta um adapter com o id e a segunda coluna de cada linha do cursor.
	 *
	 * @param cursor
	 * @param spinner
	 * @return GtmAdapter
	 */
	public GtmAdapter getAdapter(Cursor cursor, boolean spinner) {
		// The cursor needs an id column and a text value at index 1. It is closed here, so callers
		// must not reuse it, and an empty cursor yields an empty adapter.
		GtmAdapter adapter = null;
		if (spinner) {
			adapter = new GtmSpinnerAdapter(this.context);
		} else {
			adapter = new GtmAdapter(this.context);
		}

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			adapter.addItem(new Generico(cursor.getString(cursor
					.getColumnIndex("id")), cursor.getString(1)));

			cursor.moveToNext();
		}

		cursor.close();

		return adapter;
	}

	/**
	 * Salvar o elemento no banco.
	 *
	 * @param persistentObject
	 *            o elemento
	 * @return long
	 */
	public long save(Model persistentObject) {
		// An id of "" or "0" means not yet stored and inserts; any other id replaces that row.
		// Either way the returned row id is written back before clearSync, so obterId must never
		// return null.
		ContentValues values = getValues(persistentObject);

		long exec = 0;
		// Sem ID válido, insere; caso contrário, substitui a linha existente.
		if (persistentObject.obterId().equals("")
				|| persistentObject.obterId().equals("0")) {
			exec = insert(values);
			persistentObject.definirId("" + exec);
		} else {
			values.put("id", persistentObject.obterId());
			exec = replace(values);
			persistentObject.definirId("" + exec);
		}

		clearSync(persistentObject.obterId());

		return exec;
	}

	/**
	 * Retorna o objeto que correponde ao ID passado.
	 *
	 * @param id
	 *            O ID
	 * @return Model
	 */
	public Model getObject(long id) {
		// Returns null when no row matches.
		String orderBy = "", selection = "id = ?";
		String[] selectionArgs = { id + " " };

		Cursor cursor = db.query(getTableName(), columns, selection,
				selectionArgs, null, null, orderBy);
		BaseAdapter adapter = getAdapter(cursor, false);

		Model object = null;

		if (adapter.getCount() > 0) {
			object = (Model) adapter.getItem(0);
		}

		return object;
	}

	/**
	 * With somenteAtivos only rows with excluido 0 or NULL are counted, while the empty filter
	 * counts every row. COUNT always yields one row, so moveToFirst cannot fail.
	 */
	public long getCountAll(boolean somenteAtivos) {
		String[] collumn = { "count(*) as count" };
		String filtro = "";
		if (somenteAtivos == true) {
			filtro = "( excluido = 0 or excluido IS NULL )"; // Só os não
			// excluídos.
		}

		Cursor cursor = db.query(getTableName(), collumn, filtro, null, null,
				null, null);

		cursor.moveToFirst();

		long result = cursor.getLong(0);

		cursor.close();

		return result;
	}

	/**
	 * Implode análogo ao PHP.
	 *
	 * @param separator
	 *            String
	 * @param data
	 *            String...
	 * @return String
	 */
	public static String implode(String separator, String... data) {
		// Items before the last are skipped when blank and otherwise followed by the separator;
		// the last is always added, trimmed. implode(", ", "a", " ", "b ") gives "a, b". A blank
		// last item leaves a trailing separator, and an empty data array throws.
		StringBuilder sb = new StringBuilder();
		// Junta todas as strings
		for (int i = 0; i < data.length - 1; i++) {
			if (!data[i].matches(" *")) {
				// mas não coloca separador após a ultima
				sb.append(data[i]);
				sb.append(separator);
			}
		}
		sb.append(data[data.length - 1].trim());

		return sb.toString();
	}
}
