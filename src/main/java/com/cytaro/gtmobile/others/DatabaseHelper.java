/*
 * Builds and migrates the app's local SQLite database through Android's SQLiteOpenHelper. When no
 * database file exists, the framework calls onCreate. It creates the whole current schema in one
 * pass, then calls the same helpers (faixaDeCep, tipoDeItemDoPedido, vendedores, estoque) that the
 * upgrade steps reuse, and loads rows from asset SQL files through execFile. When the stored
 * version is older, the framework calls onUpgrade instead, which chains upgradeTo2 to upgradeTo6.
 * A static Context set in the constructor serves the Toast messages and the asset reads, so a
 * helper must be constructed before any of them runs.
 */
package com.cytaro.gtmobile.others;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and the new version, so
     * onUpgrade needs a step for each new version.
     */
    public static final int DATABASE_VERSION = 6;
    /**
     * The file name handed to SQLiteOpenHelper. Under a different name the helper opens a new,
     * empty database and runs onCreate, instead of migrating the old file.
     */
    private static final String DATABASE_NAME = "gtmobile";
    /**
     * Static, so each new DatabaseHelper replaces it for every instance. Only the constructor sets
     * it, and execFile and both Toast calls read it.
     */
    private static Context context;

    /**
     * Only registers the name and version. SQLiteOpenHelper opens the file lazily, so onCreate or
     * onUpgrade runs on the first getWritableDatabase call, such as through getDatabase, not here.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        DatabaseHelper.context = context;
    }

    /**
     * Runs once, when the database file does not exist yet. SQLiteOpenHelper wraps it in a
     * transaction, so an exception from any statement rolls back the whole creation, and it runs
     * again on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE [gtiDataDaUltimaAtualizacao] ([id] INTEGER, [dataDaUltimaAtualizacao] TIMESTAMP, [dataDoServidor] TIMESTAMP, [excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE TABLE [gtmUF] ( [id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[sigla] CHAR(2) NOT NULL,[descricao] VARCHAR(255) NOT NULL,[dataDaUltimaAtualizacao] TIMESTAMP, [excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE TABLE [gtmCidade] ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[nome] VARCHAR NOT NULL,[sigla] CHAR(2) ,[dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE TABLE [gtmEmpresa] ([id] INTEGER NOT NULL PRIMARY KEY,[nome] VARCHAR(255) NOT NULL,[cnpj] VARCHAR(255) NOT NULL,[rgInscricao] VARCHAR(255) NOT NULL,[nick] VARCHAR(255),[email] VARCHAR(255) NOT NULL,[dataDaUltimaAtualizacao] TIMESTAMP,[imagem] TEXT,[excluido] BOOL DEFAULT false);");
        // SQLite treats NULLs as distinct in a unique index, so many companies may leave nick
        // empty, but two equal non-null nicks are rejected.
        db.execSQL("CREATE UNIQUE INDEX [idx_nick_unique] ON [gtmEmpresa] ([nick])");

        db.execSQL("CREATE TABLE [gtmRota] ( [id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, [descricao] VARCHAR(255) NOT NULL,[idDaEmpresa] INT NOT NULL CONSTRAINT [fk_idDaEmpresa] REFERENCES [gtmEmpresa]([id]),[dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false);");
        db.execSQL("CREATE INDEX [idxIdDaEmpresaRota] ON [gtmRota] ([idDaEmpresa]);");
        // Uniqueness is per pair, so the same description is allowed once for each company.
        db.execSQL("CREATE UNIQUE INDEX [idxDescricaoRota] ON [gtmRota] ([descricao], [idDaEmpresa]);");

        db.execSQL("CREATE TABLE [gtmTipoDeEndereco] ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[descricao] VARCHAR(255) NOT NULL,[idDaEmpresa] TIMESTAMP NOT NULL CONSTRAINT [fkIdDaEmpresa] REFERENCES [gtmEmpresa]([id]), [dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE TABLE [gtmCategoriaDeFaturamento] ([id] integer NOT NULL PRIMARY KEY AUTOINCREMENT,[descricao] varchar(255) NOT NULL,[idDaEmpresa] INT NOT NULL CONSTRAINT [fkIdDaEmpresa] REFERENCES [gtmEmpresa]([id]), [dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE INDEX [idxIdaDaEmpresaTipoDeEndereco] ON [gtmTipoDeEndereco] ([idDaEmpresa]);");
        db.execSQL("CREATE UNIQUE INDEX [idxDescricaoTipoDeEndereco] ON [gtmTipoDeEndereco] ([descricao], [idDaEmpresa]);");

        // Already declares observacoes (added by upgradeTo2) and limiteDeCredito (added by
        // upgradeTo3). A fresh install at the current version never runs onUpgrade, so columns
        // added in an upgrade step must also appear here.
        db.execSQL("CREATE TABLE [gtmCliente] ([id] BIGINT PRIMARY KEY,[codigoDaRota] INT,[posicaoDaRota] INT, [nomeRazao] VARCHAR NOT NULL,[nomeFantasia] VARCHAR,[tipoJuridico] INT NOT NULL,[cpfCnpj] VARCHAR,[rgInscricao] VARCHAR,[nomeDoContato] VARCHAR,[fone1] VARCHAR, [fone2] VARCHAR, [emailNFE] VARCHAR, [emailFinanceiro] VARCHAR,[emailCompras] VARCHAR,[matriz] BOOL,[idDaListaDePrecos] INT,[idDaFormaDePagamento] INT ,[idDaEmpresa] INT NOT NULL CONSTRAINT [fk_idDaEmpresa] REFERENCES [gtmEmpresa]([id]),[idDoPrazoDePagamento] INT,[idDaCategoriaDeFaturamento] INT, [dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false,[idDoVendedor] VARCHAR(255) ,[situacaoCadastral] int ,[limiteDeCredito] double  , [estadoDaSincronia] char(1) ,[observacoes] TEXT);");
        // A second client with the same cpfCnpj in the same company fails to insert, while clients
        // with a null cpfCnpj never conflict.
        db.execSQL("CREATE UNIQUE INDEX [idxIdDaEmpresaCliente] ON [gtmCliente] ([cpfCnpj], [idDaEmpresa]);");

        db.execSQL("CREATE TABLE [gtmEnderecoDoCliente] (  [idDoCliente] BIGINT NOT NULL CONSTRAINT [fkidDoCliente] REFERENCES [gtmCliente]([id]), [idDoTipoDeEndereco] INT NOT NULL, [idDaCidade] INT NOT NULL CONSTRAINT [fkidDaCidade] REFERENCES [gtmCidade]([id]), [cep] CHAR(9) NOT NULL,[endereco] VARCHAR NOT NULL,[numero] VARCHAR NOT NULL,[complemento] VARCHAR,[bairro] VARCHAR,[idDaEmpresa] INT NOT NULL CONSTRAINT [fk_idDaEmpresa] REFERENCES [gtmEmpresa]([id]),[dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false);");
        // The unique pair limits each client to one address row per company.
        db.execSQL("CREATE UNIQUE INDEX [idxidEnderecoDoCliente] ON [gtmEnderecoDoCliente] ([idDoCliente], [idDaEmpresa]);");

        db.execSQL("CREATE TABLE [gtmListaDePrecos] ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[descricao] VARCHAR(255) NOT NULL,[idDaEmpresa] INT NOT NULL CONSTRAINT [fk_idDaEmpresa] REFERENCES [gtmEmpresa]([id]),[utilizarGtm] BOOL, [dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE TABLE [gtmPrazoDePagamento] ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[descricao] VARCHAR NOT NULL,[idDaEmpresa] INT NOT NULL CONSTRAINT [fkIdDaEmpresa] REFERENCES [gtmEmpresa]([id]),[utilizarGtm] BOOL, [dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE TABLE [gtmCategoriaDePagamento] ([id] integer NOT NULL PRIMARY KEY AUTOINCREMENT,[descricao] varchar(255) NOT NULL,[idDaEmpresa] INT NOT NULL CONSTRAINT [fkIdDaEmpresa] REFERENCES [gtmEmpresa]([id]),[dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE TABLE [gtmFormaDePagamento] ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[descricao] VARCHAR(255) NOT NULL,[idDaEmpresa] INT NOT NULL CONSTRAINT [fk_idDaEmpresa] REFERENCES [gtmEmpresa]([id]),[dataDaUltimaAtualizacao] TIMESTAMP,[utilizarGtm] BOOL, [excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE TABLE [gtmTipoDeVisitaSemVenda]( [id] integer NOT NULL PRIMARY KEY AUTOINCREMENT,[descricao] VARCHAR(255) NOT NULL,[idDaEmpresa] INT NOT NULL CONSTRAINT [fkIdDaEmpresa] REFERENCES [gtmEmpresa]([id]), [dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false);");

        // The primary key is dataHora, so two visits stored with the same timestamp value collide.
        db.execSQL("CREATE TABLE [gtmVisitaSemVenda] ( [dataHora] BIGINT NOT NULL PRIMARY KEY, [idDoCliente] BIGINT NOT NULL, [idTipoDeVisitaSemVenda] INTEGER NOT NULL CONSTRAINT [fkidTipoDeVisitaSemVenda] REFERENCES [gtmTipoDeVisitaSemVenda] ([id]),  [observacao] TEXT NOT NULL,[idDoVendedor] VARCHAR(255) NOT NULL,[idDaEmpresa] INT NOT NULL CONSTRAINT [fkIdDaEmpresa] REFERENCES [gtmEmpresa]([id]), [dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false,[estadoDaSincronia] VARCHAR(1) DEFAULT 'S' );");

        db.execSQL("CREATE TABLE [gtmVendedor] ([id] VARCHAR(255) PRIMARY KEY NOT NULL,[nome] VARCHAR(255) NOT NULL,[usuario] varchar(255) NOT NULL,[senha] varcHAR(255) NOT NULL,[idDaEmpresa] INT NOT NULL,[dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false,[tipo] INT);");
        db.execSQL("CREATE INDEX [idxIdDaEmpresaVendedor] ON [gtmVendedor] ([idDaEmpresa]);");
        db.execSQL("CREATE INDEX [idxUsuario] ON [gtmVendedor] ([usuario]);");

        db.execSQL("CREATE TABLE [gtmTitulo] ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[nossoNumero] VARCHAR(255),[idDoCliente] BIGINT NOT NULL,[idDoPedido] VARCHAR(255),[codigoDaNota] VARCHAR(255),[dataDeEmissao] BIGINT NOT NULL,[dataDeVencimento] BIGINT NOT NULL,[dataDePagamento] BIGINT,[valor]  NOT NULL,[saldo] DOUBLE,[idDaEmpresa] INT NOT NULL,[dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE TABLE [gtmPedido] ( [numero] VARCHAR(255)  PRIMARY KEY,[id] integer,[controleCliente] VARCHAR(25) NOT NULL,[idDoCliente] BIGINT NOT NULL,[dataEmissao] bigint NOT NULL,[idDaListaDePrecos] INTEGER NOT NULL,[idDaFormaDePagamento] INTEGER NOT NULL,[idDoPrazoDePagamento] INTEGER NOT NULL,[tipoDoPedido] INT NOT NULL DEFAULT 1,[observacao] VARCHAR,[transportadora] VARCHAR,[dataDaUltimaAtualizacao] BIGINT NOT NULL DEFAULT '523843200',[excluido] BOOL DEFAULT false,  [seguro] DOUBLE,[desconto] DOUBLE,[despesasAcessorias] DOUBLE,[frete] DOUBLE ,[estado] char(1) ,[idDoVendedor] VARCHAR(255) ,[dataDoUltimoAcesso] TIMESTAMP DEFAULT '523843200');");

        db.execSQL("CREATE TABLE [gtmItemDoPedido] (  [id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  [numeroDoPedido] VARCHAR(255) NOT NULL,  [referencia] VARCHAR(255) NOT NULL,  [quantidade] DOUBLE NOT NULL,  [valor] DOUBLE NOT NULL,   [diferenca] DOUBLE,  [observacoes] VARCHAR(255), [idDaEmpresa] INT,  [dataDaUltimaAtualizacao] TIMESTAMP, [ordem] INT,  [excluido] BOOL DEFAULT false);");

        db.execSQL("CREATE TABLE [gtmCategoriaDoProduto] ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[descricao] VARCHAR(255) NOT NULL,[idDaEmpresa] INT NOT NULL CONSTRAINT [fkIdDaEmpresa] REFERENCES [gtmEmpresa]([id]),[dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false,[utilizarGtm] BOOL DEFAULT true);");
        db.execSQL("CREATE INDEX [idxDescricao] ON [gtmCategoriaDoProduto] ([descricao], [idDaEmpresa]);");
        db.execSQL("CREATE INDEX [idxIdDaEmpresa] ON [gtmCategoriaDoProduto] ([idDaEmpresa]);");

        // The named table constraint makes referencia the primary key, so product references are
        // unique across all companies.
        db.execSQL("CREATE TABLE [gtmProduto] ([referencia] VARCHAR(255) NOT NULL,[descricao] VARCHAR(255) NOT NULL,[idDaCategoriaDoProduto] INTEGER NOT NULL CONSTRAINT [fk_idDaCategoriaDoProduto] REFERENCES [gtmCategoriaDoProduto]([id]),[unidade] VARCHAR(6) NOT NULL,[idDaEmpresa] INT NOT NULL CONSTRAINT [fkIdDaEmpresa] REFERENCES [gtmEmpresa]([id]),[dataDaUltimaAtualizacao] TIMESTAMP,[imagem] TEXT,[arquivado] BOOL DEFAULT false, [excluido] BOOL DEFAULT false,[controlaEstoque] BOOL DEFAULT false,CONSTRAINT [sqlite_autoindex_gtmProduto_1] PRIMARY KEY ([referencia]));");
        db.execSQL("CREATE INDEX [idxIdDaEmpresaProduto] ON [gtmProduto] ([idDaEmpresa]);");

        // excluido is NOT NULL with no default, unlike the other tables, so every insert must
        // supply it.
        db.execSQL("CREATE TABLE [gtmPrecoDeProduto] ([referencia] VARCHAR NOT NULL REFERENCES [gtmProduto],[idDaListaDePrecos] INTEGER NOT NULL,[precoUnitario] DOUBLE NOT NULL,[idDaEmpresa] INT NOT NULL,[dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL NOT NULL);");

        // The order matters. faixaDeCep creates its table and then fills it from an asset.
        // tipoDeItemDoPedido alters gtmItemDoPedido, so it must follow that table's CREATE.
        // dados.sql runs last, when every table exists.
        faixaDeCep(db);
        tipoDeItemDoPedido(db);
        vendedores(db);
        estoque(db);
        execFile(db, "dados.sql");

        // Toast.makeText needs a thread with a Looper, so the first open of the database has to
        // happen on such a thread.
        Toast.makeText(context, "Base de dados inicial criada com sucesso!", Toast.LENGTH_LONG).show();

        // mkdirs does nothing when the folder already exists, and its result is not checked.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/gtmobile/");
        dir.mkdirs();
    }

    /**
     * Shared by onCreate and upgradeTo6. The unique index covers referencia alone, so each product
     * reference gets at most one stock row, whatever idDaEmpresa holds.
     */
    public void estoque(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE [gtmEstoque]( [referencia] VARCHAR(255) NOT NULL,[quantidade] INTEGER NOT NULL, [idDaEmpresa] INT NOT NULL,[dataDaUltimaAtualizacaoLocal] BIGINT NOT NULL DEFAULT '523843200',[dataDaUltimaAtualizacao] BIGINT NOT NULL DEFAULT '523843200');");
        db.execSQL("CREATE UNIQUE INDEX [refxref] ON [gtmEstoque] ([referencia]);");
    }

    /**
     * Called from both onCreate and upgradeTo4. The CREATE TABLE statements carry no IF NOT
     * EXISTS, so this must run at most once per database.
     */
    public void vendedores(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE [gtmVendedores] ([id] VARCHAR(255) PRIMARY KEY NOT NULL,[nome] VARCHAR(255) NOT NULL,[usuario] varchar(255) NOT NULL,[senha] varcHAR(255) NOT NULL,[idDaEmpresa] INT NOT NULL,[dataDaUltimaAtualizacao] TIMESTAMP,[excluido] BOOL DEFAULT false,[selecionado] BOOL DEFAULT false);");
        db.execSQL("CREATE TABLE [gtmConfiguracoes] ([parametro] VARCHAR(255) PRIMARY KEY NOT NULL,[valor] VARCHAR(255));");
        // The four bind arguments fill the two rows in order, giving gerente = "false" and
        // vendedor = "true", stored as text.
        db.execSQL("INSERT INTO gtmConfiguracoes VALUES (?, ?), (?, ?)", new Object[] { "gerente", "false", "vendedor", "true" });
    }

    /**
     * If the asset cannot be opened, execFile skips it and the table stays empty.
     */
    public void faixaDeCep(SQLiteDatabase db) {
        String sql = "CREATE TABLE [gtmFaixaDeCep] ([id] INT AUTO INCREMENT,[idDaCidade] INT,[inicio] int(9),[final] int(9));";
        db.execSQL(sql);
        this.execFile(db, "faixaDeCep.sql");
    }

    /**
     * Adds idDoTipoDeItem to gtmItemDoPedido, so that table must already exist. Existing item rows
     * receive the column default. It then creates and seeds the gtmTipoDeItem lookup with codes V,
     * B and R.
     */
    public void tipoDeItemDoPedido(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE gtmItemDoPedido ADD COLUMN idDoTipoDeItem INT(10) NULL DEFAULT 'V'");
        db.execSQL("CREATE TABLE gtmTipoDeItem ( id CHAR(1) NOT NULL, descricao VARCHAR(255) NOT NULL,[excluido] BOOL DEFAULT false ,[dataDaUltimaAtualizacao] TIMESTAMP)");
        // Values follow the column order of the CREATE above, so the two trailing zeros fill
        // excluido and dataDaUltimaAtualizacao.
        db.execSQL("INSERT INTO gtmTipoDeItem VALUES( 'V', 'Venda',0,0)");
        db.execSQL("INSERT INTO gtmTipoDeItem VALUES( 'B', 'Brinde/Grátis',0,0)");
        db.execSQL("INSERT INTO gtmTipoDeItem VALUES( 'R', 'Troca',0,0)");
        Log.d("rolando", "tipoDeItemDoPedido");
    }

    /**
     * Example: a stored version of 3 fails the first two tests and runs only upgradeTo4 and then
     * upgradeTo6. Each step assumes every earlier step has already run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every step above the stored version runs, in ascending order, so any older version
        // reaches the current schema.
        if (oldVersion < 2) {
            this.upgradeTo2(db);
        }
        if (oldVersion < 3) {
            this.upgradeTo3(db);
        }
        if (oldVersion < 4) {
            this.upgradeTo4(db);
        }
        // no schema changes for version 5
        if (oldVersion < 6) {
            this.upgradeTo6(db);
        }
        Toast.makeText(context, "Base de dados atualizada!", Toast.LENGTH_LONG).show();
    }

    /*-------------------------------------------------------------------------------
                          *** A T U A L I Z A Ç Õ E S ***
    -------------------------------------------------------------------------------*/
    public void upgradeTo2(SQLiteDatabase db) {
        // SQLite appends each added column and fills existing rows with its default: 0 for
        // arquivado, 1 for utilizarGtm, 'S' for estadoDaSincronia, and NULL for observacoes and
        // ordem.
        db.execSQL("ALTER TABLE gtmCliente ADD observacoes TEXT;");
        db.execSQL("ALTER TABLE gtmProduto ADD arquivado BOOL DEFAULT 0;");
        db.execSQL("ALTER TABLE gtmCategoriaDoProduto ADD utilizarGtm BOOL DEFAULT 1;");
        db.execSQL("ALTER TABLE gtmItemDoPedido ADD ordem INT;");
        db.execSQL("ALTER TABLE gtmVisitaSemVenda ADD estadoDaSincronia VARCHAR(1) DEFAULT 'S';");
    }

    /**
     * Besides the two columns, it calls the same helpers as onCreate, so an upgraded database ends
     * up with the same CEP range table and item type lookup as a fresh install.
     */
    public void upgradeTo3(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE gtmCliente ADD limiteDeCredito double;");
        db.execSQL("ALTER TABLE gtmPedido ADD dataDoUltimoAcesso TIMESTAMP DEFAULT '523843200';");
        this.faixaDeCep(db);
        this.tipoDeItemDoPedido(db);
    }

    /**
     * vendedores creates two tables and seeds the settings rows, and then tipo is added to the
     * existing gtmVendedor table.
     */
    public void upgradeTo4(SQLiteDatabase db) {
        this.vendedores(db);
        db.execSQL("ALTER TABLE gtmVendedor ADD tipo INT");
    }

    /**
     * Existing products get controlaEstoque false, then the stock table and its index are created.
     */
    public void upgradeTo6(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE gtmProduto ADD controlaEstoque BOOL DEFAULT false");
        this.estoque(db);
    }

    // Runs each non-empty line of an asset file as one SQL statement
    public void execFile(SQLiteDatabase db, String file) {
        // The name is a path inside the app's assets. Each line goes to execSQL whole, so every
        // line must hold exactly one complete statement. A bad statement throws SQLException,
        // which is not caught here, and inside onCreate that rolls back the whole creation.
        try (InputStream inputStream = context.getAssets().open(file);
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Only truly empty lines are skipped. A line of spaces is passed to execSQL.
                if (!line.equals("")) {
                    db.execSQL(line);
                }
            }

        } catch (IOException e) {
            // an unreadable asset is skipped
        }
    }


    /**
     * The first call opens the file and runs onCreate or onUpgrade as needed. Later calls return
     * the database already open.
     */
    public SQLiteDatabase getDatabase() {
        return this.getWritableDatabase();
    }

}
