// Stand-in for the company's ERP sync server, which the app syncs with; see ErpServidor below.
package erp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the company's ERP sync server (GtMobileApp.defaultServerUrl), which can't be had
 * here. It holds the ERP's data, seeded from stubs/erp.json, and answers the app on 127.0.0.1:
 * json.php (login, upload of orders, items, visits, clients and addresses, and every row changed
 * since the app's last sync, split into parts served by parte.php when there are more rows than
 * the part size), imagem.php (each product's image as a small plain PNG) and emailDemo.php with
 * confirmaEmail.php (the demo sign-up).
 */
public class ErpServidor implements HttpHandler {

	public static final String SEMENTE = "stubs/erp.json";

	/** The tables in the order MainJsonSync.rolando writes them; "vendedores" lists the sellers. */
	static final String[] TABELAS = { "empresa", "vendedor", "rota", "categoriadefaturamento",
			"listadeprecos", "formadepagamento", "prazodepagamento", "tipodeendereco", "cliente",
			"enderecodocliente", "tipodevisitasemvenda", "visitasemvenda", "titulo",
			"categoriadoproduto", "produto", "precodeproduto", "pedido", "itemdopedido",
			"vendedores", "estoque" };

	/** What the app uploads, with the column that identifies a row. */
	static final String[][] RECEBIDAS = { { "cliente", "id" }, { "enderecodocliente", "idDoCliente" },
			{ "pedido", "numero" }, { "itemdopedido", "id" }, { "visitasemvenda", "dataHora" } };

	static final String BR = "dd/MM/yyyy HH:mm:ss", ISO = "yyyy-MM-dd HH:mm:ss";

	static class Linha {
		final JSONObject dados;
		final long alterada;

		Linha(JSONObject dados, long alterada) {
			this.dados = dados;
			this.alterada = alterada;
		}
	}

	final HttpServer http;
	final int parte;
	final Map<String, List<Linha>> tabelas = new HashMap<>();
	final Map<String, String> partes = new HashMap<>();
	final Map<String, Boolean> emails = new HashMap<>();
	final Map<String, String> tokens = new HashMap<>();
	/** A reply a test sets for a page (json.php, parte.php), given in place of the server's own. */
	public final Map<String, String> respostas = new HashMap<>();

	/** Loads the seed and serves on a free port; parte is the most rows one answer holds. */
	public ErpServidor(int parte) throws Exception {
		this.parte = parte;
		JSONObject semente = new JSONObject(new String(Files.readAllBytes(Paths.get(SEMENTE)), StandardCharsets.UTF_8));
		long alterada = fmt(BR).parse(semente.getString("dataDaUltimaAtualizacao")).getTime();
		for (String t : TABELAS) {
			JSONArray a = semente.optJSONArray(t);
			for (int i = 0; a != null && i < a.length(); i++) {
				JSONObject r = a.getJSONObject(i);
				// a number in a date column counts days from today
				for (int j = 0; j < r.names().length(); j++) {
					String c = r.names().getString(j);
					if (c.startsWith("data") && r.get(c) instanceof Number)
						r.put(c, fmt(BR).format(new Date(System.currentTimeMillis() + r.getLong(c) * 86400000L)));
				}
				if (t.equals("vendedor"))
					r.put("senha", md5(r.getString("senha")));
				linhas(t).add(new Linha(r, alterada));
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this);
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/module/mobile/sync/";
	}

	public void parar() {
		http.stop(0);
	}

	/** The rows the server holds in a table. */
	public synchronized List<JSONObject> dados(String tabela) {
		List<JSONObject> r = new ArrayList<>();
		for (Linha l : linhas(tabela))
			r.add(l.dados);
		return r;
	}

	List<Linha> linhas(String tabela) {
		return tabelas.computeIfAbsent(tabela, t -> new ArrayList<>());
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String caminho = ex.getRequestURI().getPath();
		Map<String, String> q = campos(ex.getRequestURI().getRawQuery());
		q.putAll(campos(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
		String pagina = caminho.substring(caminho.lastIndexOf('/') + 1);
		if (respostas.containsKey(pagina)) {
			responder(ex, 200, "application/json; charset=UTF-8", respostas.get(pagina).getBytes(StandardCharsets.UTF_8));
		} else if (pagina.equals("json.php")) {
			String resposta;
			try {
				resposta = sincronizar(new JSONObject(q.get("data")));
			} catch (Exception e) {
				resposta = erro("Requisição inválida: " + e.getMessage());
			}
			responder(ex, 200, "application/json; charset=UTF-8", resposta.getBytes(StandardCharsets.UTF_8));
		} else if (pagina.equals("parte.php") && partes.containsKey(q.get("n"))) {
			responder(ex, 200, "application/json; charset=UTF-8", partes.get(q.get("n")).getBytes(StandardCharsets.UTF_8));
		} else if (pagina.equals("imagem.php") && busca("produto", "referencia", q.get("referencia")) != null) {
			responder(ex, 200, "image/png", png(q.get("referencia").hashCode() & 0xffffff));
		} else if (pagina.equals("emailDemo.php") && q.get("emailDemo") != null) {
			responder(ex, 200, "text/plain", email(q.get("emailDemo"), ex.getRequestMethod().equals("POST")).getBytes());
		} else if (pagina.equals("confirmaEmail.php") && tokens.containsKey(q.get("token"))) {
			emails.put(tokens.get(q.get("token")), true);
			responder(ex, 200, "text/plain; charset=UTF-8", "E-mail confirmado.".getBytes(StandardCharsets.UTF_8));
		} else {
			responder(ex, 404, "text/plain", "Not found".getBytes());
		}
	}

	String sincronizar(JSONObject data) throws Exception {
		JSONObject h = data.getJSONObject("header");
		JSONObject vendedor = null;
		for (Linha l : linhas("vendedor"))
			if (l.dados.getString("usuario").equals(h.optString("usuario"))
					&& l.dados.getString("senha").equals(h.optString("senha")))
				vendedor = l.dados;
		if (vendedor == null)
			return erro("Usuário ou senha inválidos.");
		long desde = fmt(BR).parse(h.getString("dataDaUltimaAtualizacao")).getTime();

		if (h.optBoolean("somenteProduto")) {
			JSONArray produtos = new JSONArray();
			for (Linha l : linhas("produto"))
				if (l.alterada > desde) {
					String ref = l.dados.getString("referencia");
					produtos.put(new JSONObject().put("referencia", ref)
							.put("url", url() + "imagem.php?referencia=" + URLEncoder.encode(ref, "UTF-8")));
				}
			return new JSONObject().put("produtos", produtos).put("header", cabecalho()).toString();
		}

		long agora = System.currentTimeMillis();
		for (String[] rc : RECEBIDAS) {
			JSONArray a = data.optJSONArray(rc[0]);
			for (int i = 0; a != null && i < a.length(); i++) {
				JSONObject r = a.getJSONObject(i);
				// the ERP keeps flags as 0 and 1, as in its own rows
				for (int j = 0; j < r.names().length(); j++) {
					String c = r.names().getString(j);
					if (r.get(c) instanceof Boolean)
						r.put(c, r.getBoolean(c) ? 1 : 0);
				}
				if (rc[0].equals("pedido")) {
					// an order received is synchronized, and its items are replaced by those sent
					r.put("estado", "S");
					linhas("itemdopedido").removeIf(l -> l.dados.optString("numeroDoPedido").equals(r.optString("numero")));
				}
				linhas(rc[0]).removeIf(l -> l.dados.optString(rc[1]).equals(r.optString(rc[1])));
				linhas(rc[0]).add(new Linha(r, agora));
			}
		}

		List<Object[]> saida = new ArrayList<>();
		for (String t : TABELAS)
			for (Linha l : linhas(t.equals("vendedores") ? "vendedor" : t))
				if (l.alterada > desde && visivel(t, l.dados, vendedor) && (!t.equals("vendedor") || l.dados == vendedor)) {
					JSONObject r = new JSONObject(l.dados.toString()).put("dataDaUltimaAtualizacao", fmt(BR).format(new Date(l.alterada)));
					if (t.equals("vendedores"))
						r.remove("senha");
					saida.add(new Object[] { t, r });
				}
		if (saida.size() <= parte)
			return resposta(saida).toString();
		JSONArray urls = new JSONArray();
		for (int i = 0; i < saida.size(); i += parte) {
			String n = partes.size() + "";
			partes.put(n, resposta(saida.subList(i, Math.min(i + parte, saida.size()))).toString());
			urls.put(url() + "parte.php?n=" + n);
		}
		return "{\"multiple\":" + urls + ",\"header\":" + cabecalho() + "}";
	}

	/** A seller sees the clients, orders and visits that are his, and what belongs to them; a manager (tipo 1) sees all. */
	boolean visivel(String tabela, JSONObject r, JSONObject vendedor) {
		if (vendedor.optInt("tipo") == 1)
			return true;
		if (tabela.equals("cliente") || tabela.equals("pedido") || tabela.equals("visitasemvenda"))
			return r.optString("idDoVendedor").equals(vendedor.optString("id"));
		if (tabela.equals("enderecodocliente") || tabela.equals("titulo")) {
			JSONObject c = busca("cliente", "id", r.optString("idDoCliente"));
			return c != null && visivel("cliente", c, vendedor);
		}
		if (tabela.equals("itemdopedido")) {
			JSONObject p = busca("pedido", "numero", r.optString("numeroDoPedido"));
			return p != null && visivel("pedido", p, vendedor);
		}
		return true;
	}

	JSONObject busca(String tabela, String coluna, String valor) {
		for (Linha l : linhas(tabela))
			if (l.dados.optString(coluna).equals(valor))
				return l.dados;
		return null;
	}

	JSONObject resposta(List<Object[]> linhas) throws Exception {
		JSONObject r = new JSONObject();
		for (Object[] l : linhas) {
			if (!r.has((String) l[0]))
				r.put((String) l[0], new JSONArray());
			r.getJSONArray((String) l[0]).put(l[1]);
		}
		return r.put("header", cabecalho());
	}

	JSONObject cabecalho() throws Exception {
		return new JSONObject().put("dataDoServidor", fmt(ISO).format(new Date()));
	}

	/** A new address gets a confirmation link; until it is opened the address is unconfirmed. */
	String email(String endereco, boolean registra) {
		Boolean confirmado = emails.get(endereco);
		if (confirmado == null && registra) {
			String token = UUID.randomUUID().toString();
			emails.put(endereco, false);
			tokens.put(token, endereco);
			System.out.println("ERP: link de confirmação para " + endereco + ": " + url() + "confirmaEmail.php?token=" + token);
			return "enviado";
		}
		return confirmado == null ? "unsubscribed" : confirmado ? "subscribed" : "unconfirmed";
	}

	static String erro(String mensagem) {
		return "{\"erro\":{\"message\":" + JSONObject.quote(mensagem) + "}}";
	}

	/** A 16 x 16 PNG of one colour. */
	static byte[] png(int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		for (int y = 0; y < 16; y++) {
			pixels.write(0);
			for (int x = 0; x < 16; x++)
				pixels.write(new byte[] { (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb });
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(pixels.toByteArray());
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		bloco(out, "IHDR", new byte[] { 0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0 });
		bloco(out, "IDAT", z.toByteArray());
		bloco(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	static void bloco(DataOutputStream out, String tipo, byte[] dados) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(tipo.getBytes());
		crc.update(dados);
		out.writeInt(dados.length);
		out.writeBytes(tipo);
		out.write(dados);
		out.writeInt((int) crc.getValue());
	}

	static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
	}

	static SimpleDateFormat fmt(String padrao) {
		return new SimpleDateFormat(padrao);
	}

	static Map<String, String> campos(String texto) {
		Map<String, String> m = new HashMap<>();
		if (texto != null)
			for (String par : texto.split("&"))
				if (par.indexOf('=') > 0)
					m.put(decode(par.substring(0, par.indexOf('='))), decode(par.substring(par.indexOf('=') + 1)));
		return m;
	}

	static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	static void responder(HttpExchange ex, int status, String tipo, byte[] corpo) throws IOException {
		ex.getResponseHeaders().set("Content-Type", tipo);
		ex.sendResponseHeaders(status, corpo.length);
		ex.getResponseBody().write(corpo);
		ex.close();
	}
}
