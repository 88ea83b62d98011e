package com.cytaro.gtmobile1;

/**
 * Todos os recursos
 */
public final class R {
    public static final class style {
        /**
         * Barra de titulo default
         */
        public static final int WindowTitleBackground = 0x7f0a0000;
        public static final int btnDefault = 0x7f0a0001;
        /**
         * Botoes de info
         *
         */
        public static final int btnInfo = 0x7f0a0002;
        /**
         * AutoCompleTextView da tela de conteudo
         *
         */
        public static final int contentAutoComplete = 0x7f0a0003;
        /**
         * EditText da tela de conteudo
         *
         */
        public static final int contentEditText = 0x7f0a0004;
        /**
         * Listas
         *
         */
        public static final int contentListView = 0x7f0a0005;
        /**
         * Spinners
         *
         */
        public static final int contentSpinner = 0x7f0a0006;
        /**
         * Dialogs without title
         *
         */
        public static final int dialogWithoutTitle = 0x7f0a0007;
        /**
         * Theme do cytaRo
         *
         */
        public static final int cytaRoTheme = 0x7f0a0008;
        /**
         * Botoes para os menus laterais
         *
         */
        public static final int menuLateralButton = 0x7f0a0009;
        /**
         * Legenda
         *
         */
        public static final int textViewLabel = 0x7f0a000a;
    }

    public static final class string {
        public static final int GTMobile = 0x7f080001;
        public static final int abrirNavegador = 0x7f080002;
        public static final int adicionar = 0x7f080003;
        public static final int adicionarItem = 0x7f080004;
        public static final int adicionarItens = 0x7f080005;
        public static final int ajuda = 0x7f080006;
        public static final int algoImprevistoAconteceu = 0x7f080007;
        public static final int alterarDados = 0x7f080008;
        public static final int app_major_name = 0x7f080009;
        public static final int app_name = 0x7f08000a;
        public static final int app_subtitle = 0x7f08000b;
        public static final int app_url = 0x7f08000c;
        public static final int bairro = 0x7f08000d;
        public static final int buscar = 0x7f08000e;
        public static final int buttonListaCliente = 0x7f08000f;
        public static final int buttonListaPedido = 0x7f080010;
        public static final int buttonListaVisita = 0x7f080011;
        public static final int cadastros = 0x7f080012;
        public static final int cancelar = 0x7f080013;
        public static final int carregandoDados = 0x7f080014;
        public static final int cep = 0x7f080015;
        public static final int cidade = 0x7f080016;
        public static final int cliente = 0x7f080017;
        public static final int cnpj = 0x7f080018;
        public static final int codigo = 0x7f080019;
        public static final int complemento = 0x7f08001a;
        public static final int compras = 0x7f08001b;
        public static final int concluir = 0x7f08001c;
        public static final int configuracoes = 0x7f08001d;
        public static final int confirmaRemocaoRegistro = 0x7f08001e;
        public static final int controleDoCliente = 0x7f08001f;
        public static final int cpf = 0x7f080020;
        public static final int crash_toast_text = 0x7f080021;
        public static final int credito = 0x7f080022;
        public static final int criador = 0x7f080023;
        public static final int currentDateLabel = 0x7f080024;
        public static final int dados = 0x7f080025;
        public static final int data = 0x7f080026;
        public static final int dataEmissao = 0x7f080027;
        public static final int dataFinal = 0x7f080028;
        public static final int dataInicial = 0x7f080029;
        public static final int dataPagamento = 0x7f08002a;
        public static final int dataVencimento = 0x7f08002b;
        public static final int desconto = 0x7f08002c;
        public static final int descontoPercent = 0x7f08002d;
        public static final int descontoReal = 0x7f08002e;
        public static final int descontoTotal = 0x7f08002f;
        public static final int despesasAcessorias = 0x7f080030;
        public static final int editar = 0x7f080031;
        public static final int email = 0x7f080032;
        public static final int emailCompras = 0x7f080033;
        public static final int emailNfe = 0x7f080034;
        public static final int emissao = 0x7f080035;
        public static final int empresa = 0x7f080036;
        public static final int empresa2 = 0x7f080037;
        public static final int encerrar = 0x7f080038;
        public static final int endereco = 0x7f080039;
        public static final int entrega = 0x7f08003a;
        public static final int enviados = 0x7f08003b;
        public static final int estado = 0x7f08003c;
        public static final int fechar = 0x7f08003d;
        public static final int filialUnidade = 0x7f08003e;
        public static final int filtro = 0x7f08003f;
        public static final int financeiro = 0x7f080040;
        public static final int fone1 = 0x7f080041;
        public static final int fone2 = 0x7f080042;
        public static final int formaPgto = 0x7f080043;
        public static final int foto = 0x7f080044;
        public static final int frete = 0x7f080045;
        public static final int gtmDescription = 0x7f080046;
        public static final int gtmInstruction = 0x7f080047;
        public static final int gtmMobileIntro = 0x7f080048;
        public static final int hello_world = 0x7f080049;
        public static final int historico = 0x7f08004a;
        public static final int hora = 0x7f08004b;
        public static final int cytaRoCompreto = 0x7f08004c;
        public static final int ie = 0x7f08004d;
        public static final int imagem = 0x7f08004e;
        public static final int imagensRecebidas = 0x7f08004f;
        public static final int inativarCliente = 0x7f080050;
        public static final int informacoes = 0x7f080051;
        public static final int inserir = 0x7f080052;
        public static final int intervalo = 0x7f080053;
        public static final int itens = 0x7f080054;
        public static final int lastDateLabel = 0x7f080055;
        public static final int legendaAVencer = 0x7f080056;
        public static final int legendaAtrasado = 0x7f080057;
        public static final int legendaCancelado = 0x7f080058;
        public static final int legendaDevendo = 0x7f080059;
        public static final int legendaNegado = 0x7f08005a;
        public static final int legendaObs = 0x7f08005b;
        public static final int legendaPendente = 0x7f08005c;
        public static final int legendaSincroniza = 0x7f08005d;
        public static final int legendaVendedor = 0x7f08005e;
        public static final int licenciado = 0x7f08005f;
        public static final int limiteDeCredito = 0x7f080060;
        public static final int listaPreco = 0x7f080061;
        public static final int listagemProdutos = 0x7f080062;
        public static final int login = 0x7f080063;
        public static final int menu_settings = 0x7f080064;
        public static final int minus = 0x7f080065;
        public static final int motivoVisita = 0x7f080066;
        public static final int nao = 0x7f080067;
        public static final int nfe = 0x7f080068;
        public static final int nomeDoContato = 0x7f080069;
        public static final int nomeFantasia = 0x7f08006a;
        public static final int nomeRazao = 0x7f08006b;
        public static final int novoPedido = 0x7f08006c;
        public static final int numero = 0x7f08006d;
        public static final int numeroDoPedido = 0x7f08006e;
        public static final int numeroDoTitulo = 0x7f08006f;
        public static final int numeroNota = 0x7f080070;
        public static final int numeroPedido = 0x7f080071;
        public static final int numeroTitulo = 0x7f080072;
        public static final int obs = 0x7f080073;
        public static final int observacoes = 0x7f080074;
        public static final int ok = 0x7f080075;
        public static final int orcamento = 0x7f080076;
        public static final int outros = 0x7f080077;
        public static final int pagamento = 0x7f080078;
        public static final int pararECont = 0x7f080079;
        public static final int pedido = 0x7f08007a;
        public static final int pedidos = 0x7f08007b;
        public static final int pendencia = 0x7f08007c;
        public static final int periodo = 0x7f08007d;
        public static final int pesquisarHint = 0x7f08007e;
        public static final int pessoaFisica = 0x7f08007f;
        public static final int pessoaFisicaFeminino = 0x7f080080;
        public static final int pessoaFisicaMasculino = 0x7f080081;
        public static final int pessoaJuridica = 0x7f080082;
        public static final int plus = 0x7f080083;
        public static final int posicaoRota = 0x7f080084;
        public static final int prazoPgto = 0x7f080085;
        public static final int preco = 0x7f080086;
        public static final int problemasNoPreenchimento = 0x7f080087;
        public static final int produto = 0x7f080088;
        public static final int produtos = 0x7f080089;
        public static final int quantidade = 0x7f08008a;
        public static final int realmente_cancelar = 0x7f08008b;
        public static final int realmente_sair = 0x7f08008c;
        public static final int recebidos = 0x7f08008d;
        public static final int registroInseridoComSucesso = 0x7f08008e;
        public static final int registroNaoRemovido = 0x7f08008f;
        public static final int registroRemovidoComSucesso = 0x7f080090;
        public static final int relatorios = 0x7f080091;
        public static final int remover = 0x7f080092;
        public static final int resumo = 0x7f080093;
        public static final int retornar = 0x7f080094;
        public static final int rg = 0x7f080095;
        public static final int rota = 0x7f080096;
        public static final int sair = 0x7f080097;
        public static final int saldo = 0x7f080098;
        public static final int salvar = 0x7f080099;
        public static final int salvarItem = 0x7f08009a;
        public static final int seguro = 0x7f08009b;
        public static final int semControleEstoque = 0x7f08009c;
        public static final int semValor = 0x7f08009d;
        public static final int senha = 0x7f08009e;
        public static final int sim = 0x7f08009f;
        public static final int sincroniaDemo = 0x7f0800a0;
        public static final int sincronizaEnvia = 0x7f0800a1;
        public static final int sincronizaRecebe = 0x7f0800a2;
        public static final int sincronizaSucesso = 0x7f0800a3;
        public static final int sincronizar = 0x7f0800a4;
        public static final int sincronizarImagens = 0x7f080000;
        public static final int sistema = 0x7f0800a5;
        public static final int sistemaSuportado = 0x7f0800a6;
        public static final int site = 0x7f0800a7;
        public static final int software = 0x7f0800a8;
        public static final int textListaCliente = 0x7f0800a9;
        public static final int textListaFinanceiro = 0x7f0800aa;
        public static final int textListaPedido = 0x7f0800ab;
        public static final int textListaProduto = 0x7f0800ac;
        public static final int textListaVisita = 0x7f0800ad;
        public static final int tipo = 0x7f0800ae;
        public static final int tipoDeEndereco = 0x7f0800af;
        public static final int tipoJuridico = 0x7f0800b0;
        public static final int tirarFoto = 0x7f0800b1;
        public static final int titleListaCliente = 0x7f0800b2;
        public static final int titleListaFinanceiro = 0x7f0800b3;
        public static final int titleListaPedido = 0x7f0800b4;
        public static final int titleListaProduto = 0x7f0800b5;
        public static final int titleListaVisita = 0x7f0800b6;
        public static final int title_activity_cliente = 0x7f0800b7;
        public static final int title_activity_cliente_endereco = 0x7f0800b8;
        public static final int title_activity_cliente_pedido = 0x7f0800b9;
        public static final int title_activity_cliente_search = 0x7f0800ba;
        public static final int title_activity_clientehost = 0x7f0800bb;
        public static final int title_activity_main = 0x7f0800bc;
        public static final int title_activity_pedido_observacoes = 0x7f0800bd;
        public static final int title_activity_pedido_resumo = 0x7f0800be;
        public static final int title_activity_pedido_search = 0x7f0800bf;
        public static final int title_activity_pedido_search_item = 0x7f0800c0;
        public static final int title_activity_produto_search = 0x7f0800c1;
        public static final int total = 0x7f0800c2;
        public static final int totalCancelado = 0x7f0800c3;
        public static final int totalGeral = 0x7f0800c4;
        public static final int totalLiquido = 0x7f0800c5;
        public static final int totalMeu = 0x7f0800c6;
        public static final int totalOutrosVendedores = 0x7f0800c7;
        public static final int totalSoma = 0x7f0800c8;
        public static final int transportadora = 0x7f0800c9;
        public static final int trocaDeHost = 0x7f0800ca;
        public static final int ultimaVenda = 0x7f0800cb;
        public static final int unidade = 0x7f0800cc;
        public static final int usoDemo = 0x7f0800cd;
        public static final int usoNormal = 0x7f0800ce;
        public static final int usuario = 0x7f0800cf;
        public static final int usuarioMensagem = 0x7f0800d0;
        public static final int valor = 0x7f0800d1;
        public static final int valorUnitario = 0x7f0800d2;
        public static final int vencimento = 0x7f0800d3;
        public static final int vendedor = 0x7f0800d4;
        public static final int versaoLabel = 0x7f0800d5;
        public static final int version = 0x7f0800d6;
        public static final int visitaSemVenda = 0x7f0800d7;
        public static final int zero = 0x7f0800d8;
        public static final int zeroZero = 0x7f0800d9;
    }

    public static final class menu {
        /**  Faixa de CEP  */
        public static final int activity_faixa_de_cep = 0x7f0b0000;
        /** Menu da tela principal 
         */
        public static final int activity_main = 0x7f0b0001;
        public static final int activity_sincroniza_imagem_produto = 0x7f0b0002;
    }

    public static final class layout {
        /** Formulario de dados no cadastro do cliente 
         */
        public static final int activity_cliente_completo = 0x7f030000;
        public static final int activity_cliente_config = 0x7f030001;
        public static final int activity_cliente_pedido = 0x7f030002;
        /** Lista de clientes 
         */
        public static final int activity_cliente_search = 0x7f030003;
        /** Lista de títulos 
         */
        public static final int activity_cliente_titulos = 0x7f030004;
        public static final int activity_configuracoes = 0x7f030005;
        public static final int activity_faixa_de_cep = 0x7f030006;
        public static final int activity_faixa_de_cep_search = 0x7f030007;
        /** Layout principal 
         */
        public static final int activity_main = 0x7f030008;
        public static final int activity_pedido = 0x7f030009;
        public static final int activity_pedido_adicionar_item = 0x7f03000a;
        public static final int activity_pedido_observacoes = 0x7f03000b;
        public static final int activity_pedido_resumo = 0x7f03000c;
        public static final int activity_pedido_search = 0x7f03000d;
        public static final int activity_pedido_search_item = 0x7f03000e;
        public static final int activity_primeiro_acesso = 0x7f03000f;
        /** Listar produtos 
         */
        public static final int activity_produto_search = 0x7f030010;
        public static final int activity_sincroniza = 0x7f030011;
        public static final int activity_sincroniza_imagem_produto = 0x7f030012;
        public static final int activity_visita_sem_venda = 0x7f030013;
        public static final int activity_visita_sem_venda_search = 0x7f030014;
        /** Cabeçalho da busca 
         */
        public static final int cabecalho_busca = 0x7f030015;
        public static final int cabecalho_busca_inserir = 0x7f030016;
        public static final int cliente_busca = 0x7f030017;
        public static final int cliente_config = 0x7f030018;
        public static final int cliente_interno = 0x7f030019;
        /** Formulario de resumo do cliente na busca 
         */
        public static final int cliente_list_item = 0x7f03001a;
        /** Detalhe dos títulos 
         */
        public static final int cliente_titulos_detalhe = 0x7f03001b;
        public static final int cliente_titulos_list_item = 0x7f03001c;
        public static final int config_dialog = 0x7f03001d;
        public static final int config_host_dialog = 0x7f03001e;
        public static final int hostkey_dialog = 0x7f03001f;
        public static final int informacoes_gtmobile = 0x7f030020;
        public static final int interval_legal = 0x7f030021;
        public static final int list_footer = 0x7f030022;
        public static final int list_item = 0x7f030023;
        public static final int list_item_produto = 0x7f030024;
        public static final int list_item_simple = 0x7f030025;
        /** Legenda da lista 
         */
        public static final int list_legenda = 0x7f030026;
        public static final int menu_inferior_pedido = 0x7f030027;
        public static final int menu_lateral_cliente = 0x7f030028;
        /** Barra lateral do pedido 
         */
        public static final int menu_lateral_pedido = 0x7f030029;
        public static final int nova_lista_cliente = 0x7f03002a;
        public static final int nova_lista_financeiro = 0x7f03002b;
        public static final int nova_lista_pedido = 0x7f03002c;
        public static final int nova_lista_produto = 0x7f03002d;
        public static final int nova_lista_visita = 0x7f03002e;
        public static final int pedido = 0x7f03002f;
        public static final int pedido_adicionar_item = 0x7f030030;
        public static final int pedido_busca = 0x7f030031;
        public static final int pedido_list_item = 0x7f030032;
        public static final int pedido_observacoes = 0x7f030033;
        public static final int pedido_resumo = 0x7f030034;
        public static final int pedido_search_item = 0x7f030035;
        public static final int popup_cliente_endereco = 0x7f030036;
        public static final int precodoproduto = 0x7f030037;
        public static final int produto_busca = 0x7f030038;
        public static final int produto_foto_big = 0x7f030039;
        public static final int tabs_background = 0x7f03003a;
        /** Barra de titulo customizada para as telas 
         */
        public static final int title_bar = 0x7f03003b;
        public static final int visita_list_item = 0x7f03003c;
        public static final int visita_sem_venda_busca = 0x7f03003d;
        public static final int webview = 0x7f03003e;
    }

    public static final class interpolator {
        public static final int accelerate_cubic = 0x7f050000;
        public static final int accelerate_decelerate = 0x7f050001;
        public static final int accelerate_quad = 0x7f050002;
        public static final int accelerate_quint = 0x7f050003;
        public static final int anticipate = 0x7f050004;
        public static final int anticipate_overshoot = 0x7f050005;
        public static final int bounce = 0x7f050006;
        public static final int cycle = 0x7f050007;
        public static final int decelerate_cubic = 0x7f050008;
        public static final int decelerate_quad = 0x7f050009;
        public static final int decelerate_quint = 0x7f05000a;
        public static final int linear = 0x7f05000b;
        public static final int overshoot = 0x7f05000c;
    }

    public static final class id {
        public static final int LinearLayout = 0x7f0c0035;
        public static final int LinearLayout1 = 0x7f0c0001;
        public static final int LinearLayout12 = 0x7f0c0114;
        public static final int LinearLayout12323 = 0x7f0c0111;
        public static final int LinearLayout2 = 0x7f0c0075;
        public static final int LinearLayout2342432 = 0x7f0c0119;
        public static final int LinearLayout2445 = 0x7f0c0124;
        public static final int LinearLayout32 = 0x7f0c0120;
        public static final int LinearLayout4 = 0x7f0c011e;
        public static final int LinearLayout5 = 0x7f0c0125;
        public static final int MainSinc = 0x7f0c0045;
        public static final int ScrollView1 = 0x7f0c00dc;
        public static final int TableLayout1 = 0x7f0c00f0;
        public static final int TableLayout2 = 0x7f0c0145;
        public static final int TextView01 = 0x7f0c00d3;
        public static final int TextView02 = 0x7f0c00d5;
        public static final int View1 = 0x7f0c0051;
        public static final int abrirNavegador = 0x7f0c003f;
        public static final int adicionarItem = 0x7f0c014c;
        public static final int ajuda = 0x7f0c0032;
        public static final int appLogo = 0x7f0c015b;
        public static final int asdasdasd = 0x7f0c0141;
        public static final int bairro = 0x7f0c00aa;
        public static final int botLine = 0x7f0c015f;
        public static final int botoes = 0x7f0c0027;
        public static final int btnAdd = 0x7f0c0122;
        public static final int btnOk = 0x7f0c00f3;
        public static final int busca = 0x7f0c0011;
        public static final int buscaFiltros = 0x7f0c0012;
        public static final int buscar = 0x7f0c007a;
        public static final int button1 = 0x7f0c0000;
        public static final int button2 = 0x7f0c0068;
        public static final int buttonMinus = 0x7f0c0121;
        public static final int buttonSave = 0x7f0c0025;
        public static final int cabecalhoBusca = 0x7f0c0078;
        public static final int categoria = 0x7f0c0150;
        public static final int cep = 0x7f0c00a9;
        public static final int cepLabel = 0x7f0c00a8;
        public static final int cidade = 0x7f0c00a7;
        public static final int cidadeLabel = 0x7f0c00ad;
        public static final int cliente = 0x7f0c006d;
        public static final int clienteCount = 0x7f0c0055;
        public static final int clienteCountRecebe = 0x7f0c0056;
        public static final int clienteDados = 0x7f0c008e;
        public static final int clienteVisitaLabel = 0x7f0c006c;
        public static final int cnpjCpf = 0x7f0c009b;
        public static final int cnpjLabel = 0x7f0c009c;
        public static final int codigo = 0x7f0c0021;
        public static final int comercialLabel = 0x7f0c00a6;
        public static final int complemento = 0x7f0c00b2;
        public static final int complementoLabel = 0x7f0c00b3;
        public static final int condicaoPgtoLabel = 0x7f0c0085;
        public static final int configuracoes = 0x7f0c002b;
        public static final int content123 = 0x7f0c012e;
        public static final int conteudoDaBusca = 0x7f0c0079;
        public static final int controleDoCliente = 0x7f0c010d;
        public static final int credito = 0x7f0c0019;
        public static final int currentDate = 0x7f0c0047;
        public static final int currentDateLabel = 0x7f0c0046;
        public static final int data = 0x7f0c0072;
        public static final int dataDaUltimaAtualizacao = 0x7f0c0014;
        public static final int dataDaUltimaAtualizacaoLabel = 0x7f0c0013;
        public static final int dataDeEmissao = 0x7f0c00ce;
        public static final int dataDePagamento = 0x7f0c00d1;
        public static final int dataDeVencimento = 0x7f0c00cf;
        public static final int dataFinal = 0x7f0c00f2;
        public static final int dataInicial = 0x7f0c00f1;
        public static final int dataLabel = 0x7f0c0073;
        public static final int descontoPercent = 0x7f0c0113;
        public static final int descontoPercentSpinner = 0x7f0c0117;
        public static final int descontoValor = 0x7f0c011b;
        public static final int descontoValorSpinner = 0x7f0c0118;
        public static final int dff = 0x7f0c012d;
        public static final int diferencaPercent = 0x7f0c011a;
        public static final int diferencaValor = 0x7f0c011c;
        public static final int div = 0x7f0c0092;
        public static final int doToMapsLabel = 0x7f0c0093;
        public static final int email = 0x7f0c003e;
        public static final int emailCompras = 0x7f0c00a5;
        public static final int emailNFE = 0x7f0c00a3;
        public static final int emissao = 0x7f0c010c;
        public static final int empresaDialog = 0x7f0c00ed;
        public static final int empresaLabel = 0x7f0c00ec;
        public static final int empresaLogo = 0x7f0c0026;
        public static final int encerrar = 0x7f0c0037;
        public static final int endereco = 0x7f0c00af;
        public static final int entrarHosts = 0x7f0c00e8;
        public static final int enviados = 0x7f0c004f;
        public static final int estado = 0x7f0c00ac;
        public static final int estadoLabel = 0x7f0c00ab;
        public static final int estoqueoficial = 0x7f0c00f9;
        public static final int fechar = 0x7f0c0102;
        public static final int filtro = 0x7f0c007d;
        public static final int filtroCidade = 0x7f0c0080;
        public static final int filtroData = 0x7f0c0127;
        public static final int filtroFinanceiro = 0x7f0c0015;
        public static final int filtroLabel = 0x7f0c007e;
        public static final int filtroListaDePrecos = 0x7f0c0155;
        public static final int fim = 0x7f0c0024;
        public static final int first = 0x7f0c0004;
        public static final int fone1 = 0x7f0c009f;
        public static final int fone1Label = 0x7f0c00a0;
        public static final int fone2 = 0x7f0c00a1;
        public static final int fone2Label = 0x7f0c00a2;
        public static final int footerContainer = 0x7f0c00f4;
        public static final int formaDePagamento = 0x7f0c0088;
        public static final int formaPgtoLabel = 0x7f0c0087;
        public static final int fotoDoProduto = 0x7f0c00f7;
        public static final int gtMobileLogo = 0x7f0c0033;
        public static final int hora = 0x7f0c0076;
        public static final int horaLabel = 0x7f0c0074;
        public static final int iconAVencer = 0x7f0c00da;
        public static final int iconAtrasado = 0x7f0c00db;
        public static final int iconCancelado = 0x7f0c00fd;
        public static final int iconDevendo = 0x7f0c00c8;
        public static final int iconNegado = 0x7f0c00c7;
        public static final int iconObs = 0x7f0c00ca;
        public static final int iconPendente = 0x7f0c00fc;
        public static final int iconSincronizar = 0x7f0c00c9;
        public static final int iconVendedor = 0x7f0c00fe;
        public static final int idDaCidade = 0x7f0c0022;
        public static final int ieLabel = 0x7f0c009e;
        public static final int ieRg = 0x7f0c009d;
        public static final int imageView1 = 0x7f0c0053;
        public static final int imageView11 = 0x7f0c0058;
        public static final int imageView111 = 0x7f0c005d;
        public static final int imageView1111 = 0x7f0c0062;
        public static final int infoProduto = 0x7f0c0115;
        public static final int inicio = 0x7f0c0023;
        public static final int insereEndereco = 0x7f0c014d;
        public static final int inserir = 0x7f0c007b;
        public static final int inserirLabel = 0x7f0c007c;
        public static final int iopao = 0x7f0c0139;
        public static final int items = 0x7f0c0036;
        public static final int itensETotal = 0x7f0c0103;
        public static final int labelPosicaoDaRota = 0x7f0c0083;
        public static final int labelRota = 0x7f0c0081;
        public static final int lastDate = 0x7f0c0049;
        public static final int lastDateLabel = 0x7f0c0048;
        public static final int layoutPrimeiroAcesso = 0x7f0c003c;
        public static final int legenda = 0x7f0c0162;
        public static final int linearLayout1 = 0x7f0c014b;
        public static final int linearProgresso = 0x7f0c0069;
        public static final int linearTabela = 0x7f0c004a;
        public static final int linha1 = 0x7f0c0028;
        public static final int linha2 = 0x7f0c002c;
        public static final int linha3 = 0x7f0c0034;
        public static final int list = 0x7f0c0005;
        public static final int listCount = 0x7f0c00f5;
        public static final int listaDePrecos = 0x7f0c008a;
        public static final int listaDeValores = 0x7f0c0006;
        public static final int listaPrecoLabel = 0x7f0c0089;
        public static final int main = 0x7f0c00f8;
        public static final int maps = 0x7f0c0091;
        public static final int menuLateralConfiguracoes = 0x7f0c0106;
        public static final int menuLateralDados = 0x7f0c0105;
        public static final int menuLateralFinanceiro = 0x7f0c0108;
        public static final int menuLateralItens = 0x7f0c0109;
        public static final int menuLateralObservacoes = 0x7f0c010a;
        public static final int menuLateralPedido = 0x7f0c0107;
        public static final int menuLateralResumo = 0x7f0c010b;
        public static final int menu_settings = 0x7f0c0161;
        public static final int motivoVisita = 0x7f0c0070;
        public static final int motivoVisitaLabel = 0x7f0c006f;
        public static final int nfeLabel = 0x7f0c00a4;
        public static final int nome = 0x7f0c014f;
        public static final int nomeDoCliente = 0x7f0c0104;
        public static final int nomeDoClienteLabel = 0x7f0c009a;
        public static final int nomeDoContato = 0x7f0c0097;
        public static final int nomeFantasia = 0x7f0c0095;
        public static final int nomeFantasiaLabel = 0x7f0c0096;
        public static final int nomeRazao = 0x7f0c0094;
        public static final int nomeRazaoLabel = 0x7f0c0090;
        public static final int novoCliente = 0x7f0c002a;
        public static final int novoPedido = 0x7f0c0029;
        public static final int numero = 0x7f0c00b0;
        public static final int numeroDaNota = 0x7f0c00cd;
        public static final int numeroDoPedido = 0x7f0c00cb;
        public static final int obs = 0x7f0c006e;
        public static final int obsLabel = 0x7f0c0071;
        public static final int observacoes = 0x7f0c008b;
        public static final int observacoesLabel = 0x7f0c012b;
        public static final int pageStatus = 0x7f0c015e;
        public static final int pararSincronia = 0x7f0c006b;
        public static final int pedidosCount = 0x7f0c005a;
        public static final int pedidosCountRecebe = 0x7f0c005b;
        public static final int pendencia = 0x7f0c0144;
        public static final int posicaoRota = 0x7f0c0084;
        public static final int prazoDePagamento = 0x7f0c0086;
        public static final int preco = 0x7f0c00fa;
        public static final int produto = 0x7f0c0112;
        public static final int produtoEstimado = 0x7f0c0152;
        public static final int produtoEstoque = 0x7f0c0151;
        public static final int produtos = 0x7f0c002e;
        public static final int produtosCount = 0x7f0c0064;
        public static final int produtosCountRecebe = 0x7f0c0065;
        public static final int progressBar = 0x7f0c0043;
        public static final int progressInfo = 0x7f0c006a;
        public static final int quantidade = 0x7f0c011d;
        public static final int quantidadeLabel = 0x7f0c011f;
        public static final int radioBeta = 0x7f0c00e4;
        public static final int radioGerente = 0x7f0c001e;
        public static final int radioGroupHost = 0x7f0c00e2;
        public static final int radioSistema = 0x7f0c00e3;
        public static final int radioTeste = 0x7f0c00e5;
        public static final int radioVendedor = 0x7f0c001f;
        public static final int recebidos = 0x7f0c0050;
        public static final int registro = 0x7f0c00f6;
        public static final int resumoDesconto = 0x7f0c013b;
        public static final int resumoDescontoPercent = 0x7f0c013e;
        public static final int resumoDespesas = 0x7f0c013a;
        public static final int resumoFormaDePagto = 0x7f0c0131;
        public static final int resumoFrete = 0x7f0c0136;
        public static final int resumoListaDePreco = 0x7f0c012f;
        public static final int resumoPrazoDePagto = 0x7f0c0130;
        public static final int resumoQuantItens = 0x7f0c0133;
        public static final int resumoSeguro = 0x7f0c0137;
        public static final int resumoTotal = 0x7f0c0134;
        public static final int resumoTotalGeral = 0x7f0c0140;
        public static final int rgModoDeVenda = 0x7f0c001d;
        public static final int rota = 0x7f0c0082;
        public static final int saldo = 0x7f0c00d6;
        public static final int salvar = 0x7f0c0077;
        public static final int salvarConfiguracoes = 0x7f0c00e1;
        public static final int salvarHost = 0x7f0c00e6;
        public static final int save = 0x7f0c0003;
        public static final int scrollView1 = 0x7f0c0002;
        public static final int senha = 0x7f0c00df;
        public static final int senhaLabel = 0x7f0c00e0;
        public static final int senhaParaHost = 0x7f0c00e7;
        public static final int sincroniaDemo = 0x7f0c0067;
        public static final int sincronizaSucesso = 0x7f0c0066;
        public static final int sincronizar = 0x7f0c002f;
        public static final int spinner1 = 0x7f0c001c;
        public static final int spinnerVendedor = 0x7f0c0110;
        public static final int subTitle = 0x7f0c015d;
        public static final int tabText = 0x7f0c0157;
        public static final int tabelaSinc = 0x7f0c004b;
        public static final int tableDetalhesDoProduto = 0x7f0c014e;
        public static final int tableLayout1 = 0x7f0c00fb;
        public static final int tableRow1 = 0x7f0c0007;
        public static final int tableRow10 = 0x7f0c00bb;
        public static final int tableRow1010 = 0x7f0c00c3;
        public static final int tableRow11 = 0x7f0c00bc;
        public static final int tableRow111 = 0x7f0c00b7;
        public static final int tableRow1111 = 0x7f0c00bd;
        public static final int tableRow12 = 0x7f0c012a;
        public static final int tableRow122 = 0x7f0c0129;
        public static final int tableRow13 = 0x7f0c008f;
        public static final int tableRow14 = 0x7f0c00b6;
        public static final int tableRow193 = 0x7f0c00b5;
        public static final int tableRow2 = 0x7f0c000c;
        public static final int tableRow21 = 0x7f0c0128;
        public static final int tableRow222 = 0x7f0c00be;
        public static final int tableRow2222 = 0x7f0c00b8;
        public static final int tableRow3 = 0x7f0c004c;
        public static final int tableRow333 = 0x7f0c00b9;
        public static final int tableRow37 = 0x7f0c00c1;
        public static final int tableRow4 = 0x7f0c0052;
        public static final int tableRow44 = 0x7f0c00c2;
        public static final int tableRow444 = 0x7f0c00ba;
        public static final int tableRow5 = 0x7f0c0057;
        public static final int tableRow55 = 0x7f0c00bf;
        public static final int tableRow6 = 0x7f0c005c;
        public static final int tableRow66 = 0x7f0c00c0;
        public static final int tableRow7 = 0x7f0c0061;
        public static final int tableRow72 = 0x7f0c0148;
        public static final int tableRow756 = 0x7f0c0147;
        public static final int tableRow77 = 0x7f0c00c4;
        public static final int tableRow777 = 0x7f0c014a;
        public static final int tableRow8 = 0x7f0c0100;
        public static final int tableRowEmpty = 0x7f0c0149;
        public static final int tabsLayout = 0x7f0c0156;
        public static final int text1 = 0x7f0c00d7;
        public static final int text2 = 0x7f0c00d8;
        public static final int text3 = 0x7f0c00d9;
        public static final int textRight1 = 0x7f0c00c6;
        public static final int textRight2 = 0x7f0c00c5;
        public static final int textView1 = 0x7f0c0016;
        public static final int textView10 = 0x7f0c004d;
        public static final int textView11 = 0x7f0c00d0;
        public static final int textView2 = 0x7f0c000b;
        public static final int textView21 = 0x7f0c00ee;
        public static final int textView211 = 0x7f0c00ef;
        public static final int textView22 = 0x7f0c0010;
        public static final int textView23 = 0x7f0c0044;
        public static final int textView26 = 0x7f0c0018;
        public static final int textView296 = 0x7f0c001b;
        public static final int textView3 = 0x7f0c0017;
        public static final int textView31 = 0x7f0c00e9;
        public static final int textView33 = 0x7f0c013c;
        public static final int textView332 = 0x7f0c013d;
        public static final int textView4 = 0x7f0c00ae;
        public static final int textView5 = 0x7f0c00cc;
        public static final int textView55 = 0x7f0c0135;
        public static final int textView5545 = 0x7f0c0138;
        public static final int textView55455 = 0x7f0c0146;
        public static final int textView6 = 0x7f0c0054;
        public static final int textView66 = 0x7f0c0059;
        public static final int textView666 = 0x7f0c005e;
        public static final int textView6666 = 0x7f0c0063;
        public static final int textView7 = 0x7f0c00b1;
        public static final int textView77 = 0x7f0c0132;
        public static final int textView777 = 0x7f0c013f;
        public static final int textView8 = 0x7f0c0101;
        public static final int textView9 = 0x7f0c004e;
        public static final int textViewCredito = 0x7f0c0142;
        public static final int textViewPendencia = 0x7f0c0143;
        public static final int textViewVendedor = 0x7f0c010f;
        public static final int thLista = 0x7f0c0153;
        public static final int thValor = 0x7f0c0154;
        public static final int tipo = 0x7f0c010e;
        public static final int tipoDeEndereco = 0x7f0c00b4;
        public static final int tipoJuridico = 0x7f0c0099;
        public static final int tipoJuridicoLabel = 0x7f0c0098;
        public static final int title = 0x7f0c015c;
        public static final int titleBar = 0x7f0c015a;
        public static final int titleBarBorder = 0x7f0c0158;
        public static final int topLine = 0x7f0c0159;
        public static final int totaMeu = 0x7f0c000a;
        public static final int totalCancelado = 0x7f0c003a;
        public static final int totalCanceladoLabel = 0x7f0c0038;
        public static final int totalDaLista = 0x7f0c001a;
        public static final int totalGeral = 0x7f0c000d;
        public static final int totalGeralLabel = 0x7f0c0008;
        public static final int totalLiquido = 0x7f0c003b;
        public static final int totalLiquidoLabel = 0x7f0c0039;
        public static final int totalMeu = 0x7f0c000f;
        public static final int totalOutros = 0x7f0c000e;
        public static final int totalOutrosVendedores = 0x7f0c0009;
        public static final int transportadora = 0x7f0c0116;
        public static final int transportadoraLabel = 0x7f0c012c;
        public static final int tvCarregandoDados = 0x7f0c0042;
        public static final int tvemail = 0x7f0c003d;
        public static final int usoDemo = 0x7f0c0040;
        public static final int usoNormal = 0x7f0c0041;
        public static final int usuario = 0x7f0c00de;
        public static final int usuarioLabel = 0x7f0c00dd;
        public static final int valor = 0x7f0c00d4;
        public static final int valorTotal = 0x7f0c0126;
        public static final int valorUnitario = 0x7f0c0123;
        public static final int vendedorDialog = 0x7f0c00eb;
        public static final int vendedorDoCliente = 0x7f0c008d;
        public static final int vendedorDoClienteTextView = 0x7f0c008c;
        public static final int vendedorLabel = 0x7f0c00ea;
        public static final int vendedorPrincipal = 0x7f0c0020;
        public static final int versaoSoftware = 0x7f0c0031;
        public static final int versaoSoftwareLabel = 0x7f0c0030;
        public static final int view1 = 0x7f0c007f;
        public static final int view2 = 0x7f0c00d2;
        public static final int view3 = 0x7f0c00ff;
        public static final int visitaSemVenda = 0x7f0c002d;
        public static final int visitasCount = 0x7f0c005f;
        public static final int visitasCountRecebe = 0x7f0c0060;
        public static final int webview = 0x7f0c0160;
    }

    public static final class drawable {
        public static final int background_busca = 0x7f020000;
        public static final int background_busca_focused = 0x7f020001;
        public static final int background_busca_unfocused = 0x7f020002;
        public static final int blue_button = 0x7f020003;
        public static final int blue_button_pressed = 0x7f020004;
        public static final int blue_button_selected = 0x7f020005;
        public static final int blue_button_unselected = 0x7f020006;
        public static final int bootstrap_autofield = 0x7f020007;
        public static final int bootstrap_autofield_disabled = 0x7f020008;
        public static final int bootstrap_autofield_selected = 0x7f020009;
        public static final int bootstrap_autofield_unfocused = 0x7f02000a;
        public static final int bootstrap_combo = 0x7f02000b;
        public static final int bootstrap_combo_disabled = 0x7f02000c;
        public static final int bootstrap_combo_pressed = 0x7f02000d;
        public static final int bootstrap_combo_unselected = 0x7f02000e;
        public static final int bootstrap_field = 0x7f02000f;
        public static final int bootstrap_field_disabled = 0x7f020010;
        public static final int bootstrap_field_focused = 0x7f020011;
        public static final int bootstrap_field_required = 0x7f020012;
        public static final int bootstrap_field_unfocused = 0x7f020013;
        public static final int box_empresa = 0x7f020014;
        public static final int btn_default = 0x7f020015;
        public static final int btn_default_disabled = 0x7f020016;
        public static final int btn_default_pressed = 0x7f020017;
        public static final int btn_default_unselected = 0x7f020018;
        public static final int btn_info = 0x7f020019;
        public static final int btn_primary_disabled = 0x7f02001a;
        public static final int btn_primary_pressed = 0x7f02001b;
        public static final int btn_primary_unselected = 0x7f02001c;
        public static final int cadastros = 0x7f02001d;
        public static final int cliente = 0x7f02001e;
        public static final int combo_arrow = 0x7f02001f;
        public static final int configuracoes = 0x7f020020;
        public static final int cyan_button = 0x7f020021;
        public static final int cyan_button_disabled = 0x7f020022;
        public static final int cyan_button_pressed = 0x7f020023;
        public static final int cyan_button_unselected = 0x7f020024;
        public static final int data_atualizacao = 0x7f020025;
        public static final int filter_background = 0x7f020026;
        public static final int green_button = 0x7f020027;
        public static final int green_button_disabled = 0x7f020028;
        public static final int green_button_pressed = 0x7f020029;
        public static final int green_button_unselected = 0x7f02002a;
        public static final int grey_button_disabled = 0x7f02002b;
        public static final int ic_action_search = 0x7f02002c;
        public static final int ic_launcher = 0x7f02002d;
        public static final int icon_configuracoes = 0x7f02002e;
        public static final int icon_dados = 0x7f02002f;
        public static final int icon_filter = 0x7f020030;
        public static final int icon_financeiro = 0x7f020031;
        public static final int icon_insert = 0x7f020032;
        public static final int icon_itens = 0x7f020033;
        public static final int icon_maps = 0x7f020034;
        public static final int icon_observacoes = 0x7f020035;
        public static final int icon_pedidos = 0x7f020036;
        public static final int icon_produtos = 0x7f020037;
        public static final int icon_resumo = 0x7f020038;
        public static final int icon_search = 0x7f020039;
        public static final int limpar_busca = 0x7f02003a;
        public static final int list_background = 0x7f02003b;
        public static final int list_background_pressed = 0x7f02003c;
        public static final int list_background_unselected = 0x7f02003d;
        public static final int list_menu = 0x7f02003e;
        public static final int lista_cliente = 0x7f02003f;
        public static final int lista_financeiro = 0x7f020040;
        public static final int lista_pedido = 0x7f020041;
        public static final int lista_produto = 0x7f020042;
        public static final int lista_visita = 0x7f020043;
        public static final int listicon_atrasado = 0x7f020044;
        public static final int listicon_avencer = 0x7f020045;
        public static final int listicon_cancelado = 0x7f020046;
        public static final int listicon_devendo = 0x7f020047;
        public static final int listicon_negado = 0x7f020048;
        public static final int listicon_obs = 0x7f020049;
        public static final int listicon_pago = 0x7f02004a;
        public static final int listicon_pendente = 0x7f02004b;
        public static final int listicon_sincronizar = 0x7f02004c;
        public static final int listicon_vendedor = 0x7f02004d;
        public static final int logo_entrada = 0x7f02004e;
        public static final int logo_gtmobile = 0x7f02004f;
        public static final int logo_cytaro_main = 0x7f020050;
        public static final int main_background = 0x7f020051;
        public static final int main_pattern = 0x7f020052;
        public static final int maps = 0x7f020053;
        public static final int menu_inferior = 0x7f020054;
        public static final int menu_lateral_button = 0x7f020055;
        public static final int menu_lateral_button_disabled = 0x7f020056;
        public static final int menu_lateral_button_pressed = 0x7f020057;
        public static final int menu_lateral_button_selected = 0x7f020058;
        public static final int menu_lateral_button_unselected = 0x7f020059;
        public static final int menu_lateral_button_vert = 0x7f02005a;
        public static final int menu_lateral_button_vert_disabled = 0x7f02005b;
        public static final int menu_lateral_button_vert_pressed = 0x7f02005c;
        public static final int menu_lateral_button_vert_selected = 0x7f02005d;
        public static final int menu_lateral_button_vert_unselected = 0x7f02005e;
        public static final int nova_visita = 0x7f02005f;
        public static final int novo_pedido = 0x7f020060;
        public static final int produtos = 0x7f020061;
        public static final int progress_bar_states = 0x7f020062;
        public static final int progressbar_background = 0x7f020063;
        public static final int progressbar_error = 0x7f020064;
        public static final int progressbar_progress = 0x7f020065;
        public static final int purple_button = 0x7f020066;
        public static final int purple_button_disabled = 0x7f020067;
        public static final int purple_button_pressed = 0x7f020068;
        public static final int purple_button_unselected = 0x7f020069;
        public static final int red_button = 0x7f02006a;
        public static final int red_button_disabled = 0x7f02006b;
        public static final int red_button_pressed = 0x7f02006c;
        public static final int red_button_unselected = 0x7f02006d;
        public static final int relatorios = 0x7f02006e;
        public static final int req_field = 0x7f02006f;
        public static final int req_warning = 0x7f020070;
        public static final int sair = 0x7f020071;
        public static final int sincronizar = 0x7f020072;
        public static final int tab_bg_selector = 0x7f020073;
        public static final int tab_pressed = 0x7f020074;
        public static final int tab_selected = 0x7f020075;
        public static final int tab_text_selector = 0x7f020076;
        public static final int tab_unselected = 0x7f020077;
        public static final int teal_button = 0x7f020078;
        public static final int teal_button_pressed = 0x7f020079;
        public static final int teal_button_unselected = 0x7f02007a;
        public static final int title_bar_icon = 0x7f02007b;
        public static final int total_background = 0x7f02007c;
        public static final int white_configuracoes = 0x7f02007d;
        public static final int white_contato = 0x7f02007e;
        public static final int white_dados = 0x7f02007f;
        public static final int white_endereco = 0x7f020080;
        public static final int white_financeiro = 0x7f020081;
        public static final int white_geral = 0x7f020082;
        public static final int white_mapa = 0x7f020083;
        public static final int white_pedidos = 0x7f020084;
        public static final int yellow_button = 0x7f020085;
        public static final int yellow_button_disabled = 0x7f020086;
        public static final int yellow_button_pressed = 0x7f020087;
        public static final int yellow_button_unselected = 0x7f020088;
    }

    public static final class dimen {
        public static final int ajudaMargin = 0x7f070000;
        public static final int botLine = 0x7f070001;
        public static final int bottomFieldMargin = 0x7f070002;
        public static final int btnHeight = 0x7f070003;
        public static final int btnText = 0x7f070004;
        public static final int buscaBtn = 0x7f070005;
        public static final int buttonMargin = 0x7f070006;
        public static final int buttonPlusHeight = 0x7f070007;
        public static final int buttonPlusWidth = 0x7f070008;
        public static final int buttonText = 0x7f070009;
        public static final int camposPedido = 0x7f07000a;
        public static final int colunaMargin = 0x7f07003e;
        public static final int detalheImage = 0x7f07000b;
        public static final int detalheWidth = 0x7f07000c;
        public static final int editTextHeight = 0x7f07000d;
        public static final int fieldMargin = 0x7f07000e;
        public static final int filterHeight = 0x7f07000f;
        public static final int filterMargin = 0x7f070010;
        public static final int filterText = 0x7f070011;
        public static final int fontLittle = 0x7f070012;
        public static final int fontMainBig = 0x7f070013;
        public static final int fontTitleBig = 0x7f070014;
        public static final int fontTitleLit = 0x7f070015;
        public static final int fontTitleMed = 0x7f070016;
        public static final int formMargin = 0x7f070017;
        public static final int gtmobileLogo = 0x7f070018;
        public static final int headerMargin = 0x7f070019;
        public static final int legendaMargin = 0x7f07001a;
        public static final int listFooter = 0x7f07001b;
        public static final int listImageSize = 0x7f07001c;
        public static final int listMargin = 0x7f07001d;
        public static final int mainButtonMargin = 0x7f07001e;
        public static final int mainSquare = 0x7f07001f;
        public static final int menuHeight = 0x7f070020;
        public static final int menuLateralWidth = 0x7f070021;
        public static final int novaListaText = 0x7f070022;
        public static final int novaListaTitulo = 0x7f070023;
        public static final int paddingText = 0x7f070024;
        public static final int primaryText = 0x7f070025;
        public static final int resumoText = 0x7f070026;
        public static final int secondaryText = 0x7f070027;
        public static final int sincronizaDate = 0x7f070028;
        public static final int sincronizaDateMargin = 0x7f070029;
        public static final int sincronizaImage = 0x7f07002a;
        public static final int sincronizaLabel = 0x7f07002b;
        public static final int sincronizaTable = 0x7f07002c;
        public static final int sincronizaTableContent = 0x7f07002d;
        public static final int sincronizaValue = 0x7f07002e;
        public static final int smallMargin = 0x7f07002f;
        public static final int space = 0x7f070030;
        public static final int subTitle = 0x7f070031;
        public static final int tabMargin = 0x7f070032;
        public static final int tabRadius = 0x7f070033;
        public static final int tabText = 0x7f070034;
        public static final int textAreaHeight = 0x7f070035;
        public static final int textAreaInfos = 0x7f070036;
        public static final int textViewMarginBot = 0x7f070037;
        public static final int textViewMarginTop = 0x7f070038;
        public static final int textViewText = 0x7f070039;
        public static final int title = 0x7f07003a;
        public static final int titleBar = 0x7f07003b;
        public static final int titleBarBorder = 0x7f07003c;
        public static final int versaoText = 0x7f07003d;
    }

    public static final class color {
        public static final int appBackground = 0x7f090000;
        public static final int errorToast = 0x7f090001;
        public static final int extraField = 0x7f090002;
        public static final int lateralMenuBackgroundColor = 0x7f090003;
        public static final int legendaSeparator = 0x7f090004;
        public static final int legendaText = 0x7f090005;
        public static final int mainButtonText = 0x7f090006;
        public static final int mainText = 0x7f090007;
        public static final int menuSeparator = 0x7f090008;
        public static final int menuText = 0x7f090009;
        public static final int primaryList = 0x7f09000a;
        public static final int secondaryList = 0x7f09000b;
        public static final int separator = 0x7f09000c;
        public static final int sincronizaIconA = 0x7f09000d;
        public static final int sincronizaIconB = 0x7f09000e;
        public static final int sincronizaTableA = 0x7f09000f;
        public static final int sincronizaTableB = 0x7f090010;
        public static final int sincronizaTableContent = 0x7f090011;
        public static final int titleTextColor = 0x7f090012;
        public static final int titleTextColor2 = 0x7f090013;
        public static final int vencido = 0x7f090014;
    }

    public static final class bool {
        public static final int isTablet = 0x7f060000;
    }

    public static final class attr {
    }

    public static final class anim {
        public static final int fade_in = 0x7f040000;
        public static final int slide_in_child_bottom = 0x7f040001;
        public static final int slide_in_left = 0x7f040002;
        public static final int slide_in_right = 0x7f040003;
        public static final int slide_in_up = 0x7f040004;
        public static final int spin = 0x7f040005;
    }
}
