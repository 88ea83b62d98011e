/*
 * Fills the local database with one complete demo company so the app can be tried with sample
 * data: product categories, three customers, two customer addresses, payment forms and terms, two
 * price lists covering nine products, two sales orders with their items, address types, no-sale
 * visit types and one seller. Running as an AsyncTask keeps this long run of inserts off the UI
 * thread. doInBackground calls insertDemo, and onPostExecute then calls terminouDemoInformations
 * on the owning first-install activity. Every statement goes through the shared static GtmTable.db
 * handle, so that handle must be open before execute() is called. Each row that has an idDaEmpresa
 * column gets 30805, which is the id of the company row inserted here.
 */
package com.cytaro.gtmobile.others;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.cytaro.gtmobile.activity.PrimeiraInstalacaoActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Must be started with execute() from the UI thread, as AsyncTask requires, so that onPostExecute
 * can call back into the activity.
 */
public class DemoInformations extends AsyncTask<Object, Object, Object> {

	/**
	 * Activity that receives the completion callback in onPostExecute; the task keeps this
	 * reference until it finishes.
	 */
	protected PrimeiraInstalacaoActivity act;

	public DemoInformations(PrimeiraInstalacaoActivity act) {
		this.act = act;
	}

	/**
	 * Called from doInBackground, so the inserts run on AsyncTask's worker thread. No transaction
	 * is opened here. If one statement throws, the rows already written stay in the database and
	 * the remaining statements are skipped.
	 */
	public void insertDemo() {

		// Locale.US fixes the digits and separators of the date text, so the device language
		// cannot change the string that is passed to Util.dateToDb.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		// java.sql.Date extends java.util.Date, so the formatter accepts it. Only the current day,
		// month and year survive the pattern.
		String data = sdf.format(new Date(System.currentTimeMillis()));

		// The fixed time turns today's date into a "day/month/year 00:00:01" stamp, one second
		// after local midnight. Nearly every row below reuses this same string through
		// Util.dateToDb.
		data += " 00:00:01";

		// A single image source serves all nine product rows. The result of each getter is
		// concatenated between single quotes as the imagem value.
		DemoImagens demoImagens = new DemoImagens();

		// Four categories with ids 691 to 694. The products further down point at 691, 692 and
		// 693, and none of them uses 694.
		GtmTable.db.execSQL("INSERT INTO gtmCategoriaDoProduto (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES "
				+ "(691, 'Cerveja', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1)");
		GtmTable.db.execSQL("INSERT INTO gtmCategoriaDoProduto (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES "
				+ "(692, 'Refrigerante', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1)");
		GtmTable.db.execSQL("INSERT INTO gtmCategoriaDoProduto (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES "
				+ "(693, 'Água', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1)");
		GtmTable.db.execSQL("INSERT INTO gtmCategoriaDoProduto (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES "
				+ "(694, 'outros', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1)");

		// The company row. Its id 30805 is repeated as idDaEmpresa in the other tables, and its
		// cnpj is written as quoted text rather than as a number.
		GtmTable.db.execSQL("INSERT INTO gtmEmpresa (id, nome, cnpj, rgInscricao, nick, email, dataDaUltimaAtualizacao, excluido) "
				+ "VALUES(30805, 'Demonstração GTMobile', '17070738000128', 0, 'Demo GTMobile', "
				+ "'contato@empresa-demo.example','"
				+ Util.dateToDb(data) + "', 0) ");

		// Each customer id is the same digits as its cpfCnpj. Each customer names seller
		// '02924449073', the id of the gtmVendedor row inserted at the end. The price list,
		// payment form and term columns stay NULL on the customer, while the orders below set them
		// explicitly. The credit limit is written as the quoted text '1500.00'.
		GtmTable.db.execSQL("INSERT INTO gtmCliente (id, codigoDaRota, posicaoDaRota, nomeRazao, nomeFantasia, tipoJuridico, cpfCnpj, "
						+ "rgInscricao, nomeDoContato, fone1, fone2, emailNFE, emailFinanceiro, emailCompras, idDaListaDePrecos, idDaFormaDePagamento, "
						+ "idDoPrazoDePagamento, idDaCategoriaDeFaturamento, situacaoCadastral, idDoVendedor, observacoes, idDaEmpresa, dataDaUltimaAtualizacao, "
						+ "excluido, limiteDeCredito, estadoDaSincronia) "
						+ "VALUES (53587723000103, NULL, 0, 'Sede zero LTDA', 'Sede zero', 'J', '53587723000103', '6263437190', 'José Silva', "
						+ "'0311001100', '0311001100', 'contato@cliente-um.example', 'contato@cliente-um.example', 'contato@cliente-um.example', NULL, NULL, "
						+ "NULL, NULL, 1, '02924449073', NULL, 30805,'"
						+ Util.dateToDb(data)
						+ "', 0, '1500.00', 'S') ");

		// Uses the same column list as the first customer. Only the identity and contact values
		// change, and the credit limit is '0.00'.
		GtmTable.db.execSQL("INSERT INTO gtmCliente (id, codigoDaRota, posicaoDaRota, nomeRazao, nomeFantasia, tipoJuridico, cpfCnpj, rgInscricao, "
						+ "nomeDoContato, fone1, fone2, emailNFE, emailFinanceiro, emailCompras, idDaListaDePrecos, idDaFormaDePagamento, "
						+ "idDoPrazoDePagamento, idDaCategoriaDeFaturamento, situacaoCadastral, idDoVendedor, observacoes, idDaEmpresa, dataDaUltimaAtualizacao, "
						+ "excluido, limiteDeCredito, estadoDaSincronia) "
						+ "VALUES (73281833000141, NULL, 0, 'Bar e Restaurante Copa Cabana', 'Copa Cabana', 'J', '73281833000141', '9325231919', 'Antônio', "
						+ "'9900009999', '9900009999', 'contato@cliente-dois.example', 'contato@cliente-dois.example', 'contato@cliente-dois.example', "
						+ "NULL, NULL, NULL, NULL, 1, '02924449073', NULL, 30805,'"
						+ Util.dateToDb(data) + "', 0, '0.00', 'S')");

		// The third customer differs in situacaoCadastral, which is 2 instead of 1. No
		// gtmEnderecoDoCliente row is inserted for this customer below.
		GtmTable.db.execSQL("INSERT INTO gtmCliente (id, codigoDaRota, posicaoDaRota, nomeRazao, nomeFantasia, tipoJuridico, cpfCnpj, rgInscricao, "
						+ "nomeDoContato, fone1, fone2, emailNFE, emailFinanceiro, emailCompras, idDaListaDePrecos, idDaFormaDePagamento, "
						+ "idDoPrazoDePagamento, idDaCategoriaDeFaturamento, situacaoCadastral, idDoVendedor, observacoes, idDaEmpresa, dataDaUltimaAtualizacao, "
						+ "excluido, limiteDeCredito, estadoDaSincronia) "
						+ "VALUES (81841458000175, NULL, 0, 'Bom Fim', 'Bom Fim', 'J', '81841458000175', '9325231919', 'André', "
						+ "'2121212121', '2121212121', 'contato@cliente-tres.example', 'contato@cliente-tres.example', 'contato@cliente-tres.example', "
						+ "NULL, NULL, NULL, NULL, 2, '02924449073', NULL, 30805,'"
						+ Util.dateToDb(data) + "', 0, '0.00', 'S')");

		// Address rows link to a customer through its id and use address type 5. That type is only
		// inserted further down with the gtmTipoDeEndereco rows, so these statements do not run in
		// dependency order.
		GtmTable.db.execSQL("INSERT INTO gtmEnderecoDoCliente (idDoCliente, idDoTipoDeEndereco, idDaCidade, cep, endereco, numero, complemento,"
				+ " bairro, idDaEmpresa, dataDaUltimaAtualizacao, excluido) "
				+ "VALUES(53587723000103, 5, 4307807, '95880-000', 'Rua Exemplo Um', '300', '02', 'Oriental', 30805,'"
				+ Util.dateToDb(data) + "', 0) ");

		// The second address belongs to the second customer, in the same city and CEP but on
		// another street and bairro.
		GtmTable.db.execSQL("INSERT INTO gtmEnderecoDoCliente (idDoCliente, idDoTipoDeEndereco, idDaCidade, cep, endereco, numero, complemento,"
				+ " bairro, idDaEmpresa, dataDaUltimaAtualizacao, excluido) "
				+ "VALUES(73281833000141, 5, 4307807, '95880-000', 'Rua Exemplo Dois', '203', 30, 'Centro', 30805,'"
				+ Util.dateToDb(data) + "', 0) ");

		// The payment forms keep literal timestamps instead of the computed stamp. They are the
		// only rows here whose dataDaUltimaAtualizacao does not follow today's date. Form 99999 is
		// the one both orders use.
		GtmTable.db.execSQL("INSERT INTO gtmFormaDePagamento (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(99999, 'Boleto', 30805, '2013-10-02 16:44:05', 0, 1) ");
		GtmTable.db.execSQL("INSERT INTO gtmFormaDePagamento (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(100000, 'Cheque', 30805, '2013-10-02 16:44:25', 0, 1) ");
		GtmTable.db.execSQL("INSERT INTO gtmFormaDePagamento (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(100001, 'Depósito', 30805, '2013-10-02 16:44:40', 0, 1) ");

		// Order items reference their order by numeroDoPedido, not by id. Items 1 to 3 belong to
		// GM027300001, and items 4 and 5 belong to GM027300002. Each valor equals the product's
		// price in list 14, for example 0101 at 10 and 0102 at 8. The first order's items total
		// 100 × 10 + 20 × 8 + 10 × 6 = 1220.
		GtmTable.db.execSQL("INSERT INTO gtmItemDoPedido (id, numeroDoPedido, referencia, quantidade, valor, diferenca, idDoTipoDeItem, "
				+ "observacoes, idDaEmpresa, dataDaUltimaAtualizacao, excluido, ordem) "
				+ "VALUES(1, 'GM027300001', '0101', 100, 10, 0, 'V', NULL, 30805,'"
				+ Util.dateToDb(data) + "', 0, 2) ");
		GtmTable.db.execSQL("INSERT INTO gtmItemDoPedido (id, numeroDoPedido, referencia, quantidade, valor, diferenca, idDoTipoDeItem, "
				+ "observacoes, idDaEmpresa, dataDaUltimaAtualizacao, excluido, ordem) "
				+ "VALUES(2, 'GM027300001', '0102', 20, 8, 0, 'V', NULL, 30805,'"
				+ Util.dateToDb(data) + "', 0, 2) ");
		// Reference 3033 at 6 matches its list 14 price. This is the last item of the first order.
		GtmTable.db.execSQL("INSERT INTO gtmItemDoPedido (id, numeroDoPedido, referencia, quantidade, valor, diferenca, idDoTipoDeItem, "
				+ "observacoes, idDaEmpresa, dataDaUltimaAtualizacao, excluido, ordem) "
				+ "VALUES(3, 'GM027300001', '3033', 10, 6, 0, 'V', NULL, 30805,'" + Util.dateToDb(data) + "', 0, 3) ");
		// Items of the second order: 30 × 12 for 2023 plus 10 × 20 for 2020 gives 560. Both prices
		// again match list 14.
		GtmTable.db.execSQL("INSERT INTO gtmItemDoPedido (id, numeroDoPedido, referencia, quantidade, valor, diferenca, idDoTipoDeItem, "
				+ "observacoes, idDaEmpresa, dataDaUltimaAtualizacao, excluido, ordem) "
				+ "VALUES(4, 'GM027300002', '2023', 30, 12, 0, 'V', NULL, 30805,'" + Util.dateToDb(data) + "', 0, 1) ");
		GtmTable.db.execSQL("INSERT INTO gtmItemDoPedido (id, numeroDoPedido, referencia, quantidade, valor, diferenca, idDoTipoDeItem, "
				+ "observacoes, idDaEmpresa, dataDaUltimaAtualizacao, excluido, ordem) "
				+ "VALUES(5, 'GM027300002', '2020', 10, 20, 0, 'V', NULL, 30805,'" + Util.dateToDb(data) + "', 0, 2) ");

		// Two price lists. List 14 is the one both orders reference. List 15 holds a higher price
		// than list 14 for every one of the nine references.
		GtmTable.db.execSQL("INSERT INTO gtmListaDePrecos (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(14, 'Tabela de vendas - atacado', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1)");
		GtmTable.db.execSQL("INSERT INTO gtmListaDePrecos (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(15, 'Tabela de vendas - varejo', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1)");

		// An order links to a customer id, price list 14, payment form 99999, term 90002 and the
		// demo seller. dataEmissao and the update time both take the computed stamp. The first
		// order goes to the second customer, has state 'A', frete 250 and desconto 100.
		GtmTable.db.execSQL("INSERT INTO gtmPedido (id, numero, controleCliente, idDoCliente, dataEmissao, idDaListaDePrecos, idDaFormaDePagamento, "
						+ "idDoPrazoDePagamento, tipoDoPedido, observacao, transportadora, idDoVendedor, estado, dataDaUltimaAtualizacao, excluido, "
						+ "frete, seguro, desconto, despesasAcessorias) VALUES "
						+ "(30805, 'GM027300001', '', 73281833000141,'"
						+ Util.dateToDb(data)
						+ "', 14, 99999, 90002, 'V', 'Ligar para o cliente antes de fechar a venda.', NULL, '02924449073', 'A',"
						+ "'" + Util.dateToDb(data) + "', 0, 250, 0, 100, 0)");
		// The second order goes to the first customer and has state 'S'. Of the extra charges it
		// has only despesasAcessorias 80. Its items were inserted above under GM027300002.
		GtmTable.db.execSQL("INSERT INTO gtmPedido (id, numero, controleCliente, idDoCliente, dataEmissao, idDaListaDePrecos, idDaFormaDePagamento, "
						+ "idDoPrazoDePagamento, tipoDoPedido, observacao, transportadora, idDoVendedor, estado, dataDaUltimaAtualizacao, excluido, "
						+ "frete, seguro, desconto, despesasAcessorias) VALUES "
						+ "(30805, 'GM027300002', '', 53587723000103,'"
						+ Util.dateToDb(data) + "', 14, 99999, 90002, 'V', NULL, NULL, '02924449073', 'S',"
						+ "'" + Util.dateToDb(data) + "', 0, 0, 0, 0, 80) ");

		// Six payment terms with ids 90002 to 90007. Only 90002 is referenced, by both orders.
		GtmTable.db.execSQL("INSERT INTO gtmPrazoDePagamento (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(90002,'A Prazo - 01 dia', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1)");
		GtmTable.db.execSQL("INSERT INTO gtmPrazoDePagamento (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(90003,'A Prazo - 05 dia', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1) ");
		GtmTable.db.execSQL("INSERT INTO gtmPrazoDePagamento (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(90004,'A Prazo - 10 dia', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1) ");
		GtmTable.db.execSQL("INSERT INTO gtmPrazoDePagamento (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(90005,'A Prazo - 15/30 dias', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1) ");
		GtmTable.db.execSQL("INSERT INTO gtmPrazoDePagamento (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(90006,'A prazo - 30/60/90 dias', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1) ");
		GtmTable.db.execSQL("INSERT INTO gtmPrazoDePagamento (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido, utilizarGtm) VALUES"
				+ "(90007,'A Vista - dinheiro', 30805,'"
				+ Util.dateToDb(data) + "', 0, 1) ");

		// One price per reference and price list. Each of the nine references appears once with
		// list 14 here and once with list 15 from the second group on. The 7.5 for 0103 is the
		// only non-integer price.
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('0101', 14, 10, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('0102', 14, 8, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('0103', 14, 7.5, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('2020', 14, 20, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('2021', 14, 5, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('2023', 14, 12, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('3030', 14, 15, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('3031', 14, 12, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('3033', 14, 6, 30805,'" + Util.dateToDb(data) + "', 0)");
		// The same nine references repeat from here on, now priced for list 15.
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('0101', 15, 12, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('0102', 15, 10, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('0103', 15, 8, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('2020', 15, 22, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('2021', 15, 7, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('2023', 15, 14, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('3030', 15, 16, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('3031', 15, 13, 30805,'" + Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmPrecoDeProduto (referencia, idDaListaDePrecos, precoUnitario, idDaEmpresa, "
						+ "dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('3033', 15, 10, 30805,'" + Util.dateToDb(data) + "', 0)");

		// Each product takes its category id from the rows at the top: 693 for the 01xx
		// references, 691 for the 202x references and 692 for the 303x references. unidade is
		// stored as text, and arquivado is 0 for all nine products.
		GtmTable.db.execSQL("INSERT INTO gtmProduto (referencia, imagem, descricao, unidade, idDaCategoriaDoProduto, arquivado, "
						+ "idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('0101', '"
						+ demoImagens.getWater1()
						+ "' , 'Água Mineral sem gás', '12', 693, 0, 30805,'"
						+ Util.dateToDb(data)
						+ "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmProduto (referencia, imagem, descricao, unidade, idDaCategoriaDoProduto, arquivado, "
						+ "idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('0102', '"
						+ demoImagens.getWater3()
						+ "' ,'Cristalina', '12', 693, 0, 30805,'"
						+ Util.dateToDb(data)
						+ "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmProduto (referencia, imagem, descricao, unidade, idDaCategoriaDoProduto, arquivado, "
						+ "idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('0103', '"
						+ demoImagens.getWater2()
						+ "' ,'Mineral com gás', '12', 693, 0, 30805,'"
						+ Util.dateToDb(data)
						+ "', 0)");
		// First product of category 691. Its reference 2020 also appears in item 5 of the second
		// order.
		GtmTable.db.execSQL("INSERT INTO gtmProduto (referencia, imagem, descricao, unidade, idDaCategoriaDoProduto, arquivado, "
						+ "idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('2020', '"
						+ demoImagens.getPuroLupulo()
						+ "' ,'Puro Lupulo', '12', 691, 0, 30805,'"
						+ Util.dateToDb(data)
						+ "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmProduto (referencia, imagem, descricao, unidade, idDaCategoriaDoProduto, arquivado, "
						+ "idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('2021', '"
						+ demoImagens.getPaleAle()
						+ "' ,'Pale Ale', '1', 691, 0, 30805,'"
						+ Util.dateToDb(data)
						+ "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmProduto (referencia, imagem, descricao, unidade, idDaCategoriaDoProduto, arquivado, "
						+ "idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('2023', '"
						+ demoImagens.getYellow()
						+ "' ,'Yellow Light', '6', 691, 0, 30805,'"
						+ Util.dateToDb(data)
						+ "', 0)");
		// First product of category 692. The 303x references follow the same pattern as the 202x
		// block above.
		GtmTable.db.execSQL("INSERT INTO gtmProduto (referencia, imagem, descricao, unidade, idDaCategoriaDoProduto, arquivado, "
						+ "idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('3030', '"
						+ demoImagens.getCoffeCold()
						+ "' ,'Cold Coffe', '3', 692, 0, 30805,'"
						+ Util.dateToDb(data)
						+ "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmProduto (referencia, imagem, descricao, unidade, idDaCategoriaDoProduto, arquivado, "
						+ "idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('3031', '"
						+ demoImagens.getLemonPlus()
						+ "' ,'Lemon Plus', '6', 692, 0, 30805,'"
						+ Util.dateToDb(data)
						+ "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmProduto (referencia, imagem, descricao, unidade, idDaCategoriaDoProduto, arquivado, "
						+ "idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
						+ "('3033', '"
						+ demoImagens.getUpOrange()
						+ "' ,'UP Orange', '6', 692, 0, 30805,'"
						+ Util.dateToDb(data)
						+ "', 0)");

		// Address types with ids 5 to 7. The two customer addresses above use only 5.
		GtmTable.db.execSQL("INSERT INTO gtmTipoDeEndereco (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
				+ "(5, 'Comercial', 30805,'"
				+ Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmTipoDeEndereco (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
				+ "(6, 'Entrega', 30805,'"
				+ Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmTipoDeEndereco (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
				+ "(7, 'Residencial', 30805,'"
				+ Util.dateToDb(data) + "', 0)");

		// No-sale visit types with ids 9 to 12. No other row inserted here points at them.
		GtmTable.db.execSQL("INSERT INTO gtmTipoDeVisitaSemVenda (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
				+ "(9, 'Orçamento', 30805,'"
				+ Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmTipoDeVisitaSemVenda (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
				+ "(10, 'Cliente com estoque', 30805,'"
				+ Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmTipoDeVisitaSemVenda (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
				+ "(11, 'Cliente com pendência financeira', 30805,'"
				+ Util.dateToDb(data) + "', 0)");
		GtmTable.db.execSQL("INSERT INTO gtmTipoDeVisitaSemVenda (id, descricao, idDaEmpresa, dataDaUltimaAtualizacao, excluido) VALUES"
				+ "(12, 'Estabelecimento fechado', 30805,'"
				+ Util.dateToDb(data) + "', 0) ");

		// The seller id '02924449073' is the same text used as idDoVendedor on the customers and
		// orders. senha is written as the literal string shown and is not computed here, and tipo
		// is 0. The statement after this one copies the row by that id, so this insert has to run
		// first.
		GtmTable.db.execSQL("INSERT INTO gtmVendedor (id, nome, usuario, senha, idDaEmpresa, dataDaUltimaAtualizacao, excluido, tipo) "
				+ "VALUES"
				+ "('02924449073', 'Vendedor Demonstração', 'vendedor@demo.example', '25d55ad283aa400af464c76d713c07ad', 30805,'"
				+ Util.dateToDb(data) + "', 0, 0)");
		// The same seller goes into gtmVendedores, the list the settings screen picks from.
		GtmTable.db.execSQL("INSERT INTO gtmVendedores (id, nome, usuario, senha, idDaEmpresa, dataDaUltimaAtualizacao, excluido) "
				+ "SELECT id, nome, usuario, senha, idDaEmpresa, dataDaUltimaAtualizacao, excluido FROM gtmVendedor WHERE id = ?",
				new Object[] { "02924449073" });

	}

	/**
	 * Returns null for any argument and does not read persistentObject.
	 */
	public ContentValues getValues(Model persistentObject) {
		return null;
	}

	/**
	 * Runs on AsyncTask's worker thread. The arguments are ignored and null is passed on as the
	 * result.
	 */
	@Override
	protected Object doInBackground(Object... arg0) {
		insertDemo();
		return null;
	}

	/**
	 * Runs on the UI thread after doInBackground returns, so the activity callback can touch
	 * views. It is reached only if insertDemo finished without throwing.
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Tells the first-install activity that the demo rows are now in the database.
		act.terminouDemoInformations();
	}

}
