/*
 * Main menu of a sales app. It enables or disables the order, visit-without-sale, client, product
 * and sync buttons depending on whether a real seller is logged in, whether local data allows each
 * feature, and whether there is a network connection. onCreate wires long-press shortcuts and a
 * connectivity receiver, then verifyLogin opens the login dialog when no valid seller is stored.
 * The vendedor field is re-read from GtmVendedor on resume and after saving, and vendedorValido on
 * it decides the button state in verificaIntegridade. Saving a login either rehashes the stored
 * seller's password or writes a placeholder seller, then goes straight to the sync screen. Logging
 * in as a different user wipes the local database and restarts the process.
 */
package com.cytaro.gtmobile.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaro.gtmobile.GtMobileApp;
import com.cytaro.gtmobile.dao.GtmEmpresa;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.models.VisitaSemVenda;
import com.cytaro.gtmobile.others.DeleteTables;
import com.cytaro.gtmobile.others.GtActivity;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.PromptDialogResult;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile.syncronize.Sync;
import com.cytaro.gtmobile1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class MainActivity extends GtActivity implements PromptDialogResult {
    /**
     * Created in onCreate, registered in onResume and unregistered in onStop, so these three steps
     * must stay paired.
     */
    public BroadcastReceiver mConnReceiver;
    /**
     * Shared DAO instance; it needs setContext (done in onCreate) before any obterVendedor call
     * through it.
     */
    public GtmVendedor vendedores = new GtmVendedor();
    /**
     * Cached seller read by vendedorValido; null until verifyLogin first loads it, and refreshed
     * in onResume and salvarConfiguracoes.
     */
    public Vendedor vendedor = null;
    public LinearLayout btnSincronizar;
    public LinearLayout btnLogin;
    /**
     * When true, sincronizar asks for confirmation first; salvarConfiguracoes sets it to false so
     * the sync right after a login starts without the prompt.
     */
    public boolean validarSinc = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before verifyLogin below, because that method reads the seller through this
        // same instance.
        vendedores.setContext(this);
        mensagemSair = "Sair?";
        btnSincronizar = (LinearLayout) findViewById(R.id.sincronizar);
        // The login entry is the configuracoes view; both fields are toggled by the receiver and
        // by onResume when there is no connection.
        btnLogin = (LinearLayout) findViewById(R.id.configuracoes);
        mConnReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager conn = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conn.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, so null is treated
                // the same as disconnected.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    btnSincronizar.setEnabled(false);
                    btnLogin.setEnabled(false);
                } else {
                    btnSincronizar.setEnabled(true);
                    btnLogin.setEnabled(true);
                }
            }
        };
        LinearLayout visitaSemVenda = (LinearLayout) findViewById(R.id.visitaSemVenda);
        LinearLayout novoPedido = (LinearLayout) findViewById(R.id.novoPedido);
        LinearLayout btncliente = (LinearLayout) findViewById(R.id.novoCliente);
        // The long-press shortcuts open the create or edit screens directly, whereas the plain
        // click handlers further down open the search screens.
        visitaSemVenda.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!VisitaSemVenda.podeUsar(MainActivity.this)){
                    Util.alert(MainActivity.this,"Para habilitar a Visita sem Venda é necessário cadastrar clientes!");
                }else{
                    startActivity(new Intent(MainActivity.this,VisitaSemVendaActivity.class));
                }
                return true;
            }
        });
        novoPedido.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!Pedido.podeUsar(MainActivity.this)) {
                    Util.alert(MainActivity.this, "Para habilitar os pedidos é necessário cadastrar clientes, produtos e lista de precos!");
                } else if (Pedido.podeUsar(MainActivity.this)) {
                    // Mutates this activity's own launch Intent instead of building a new one: an
                    // empty cliente and no numero or editando extras make PedidoActivity open a
                    // blank new order. Whatever stays on getIntent() is carried into later reuse,
                    // such as sincronizar.
                    getIntent().putExtra("cliente", "");
                    getIntent().removeExtra("numero");
                    getIntent().removeExtra("editando");
                    getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getIntent().setClass(MainActivity.this, PedidoActivity.class);
                    startActivity(getIntent());
                }
                return true;
            }
        });
        btncliente.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!Cliente.podeUsar(MainActivity.this)) {
                    Util.alert(MainActivity.this, "Para liberar o cliente verifique as pendências possíveis:\nforma de pagamento\nlista de preços\nprazo de pagamento");
                } else {
                    startActivity(new Intent(MainActivity.this, ClientehostActivity.class));
                }
                return true;
            }
        });
        // Long press on sync asks for a key before allowing the sync host to be changed
        btnSincronizar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.hostkey_dialog);
                Button dialogButton = (Button) dialog.findViewById(R.id.entrarHosts);
                dialog.setTitle("Troca de host");
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed and the URL chooser opened only when the typed
                        // key matches exactly; a wrong key leaves the dialog open with no message.
                        String senhaHosts = ((EditText) dialog.findViewById(R.id.senhaParaHost)).getText().toString();
                        if (senhaHosts.equals("HOST_KEY_PLACEHOLDER")) {
                            dialog.dismiss();
                            dialogURL();
                        }
                    }
                });
                if (!dialog.isShowing()) dialog.show();
                return true;
            }
        });
        // verifyLogin may pop the login dialog right away. The separate lookup below then disables
        // the feature buttons only when no seller row exists at all; a placeholder seller is
        // handled later by verificaIntegridade.
        verifyLogin();
        GtmVendedor gtmVendedor = new GtmVendedor(this);
        Vendedor vendedor = gtmVendedor.obterVendedor();
        if (vendedor == null) {
            habilitaBotoes(false);
        }
        versaoSoftware();
    }

    public boolean dialogURL() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.config_host_dialog);
        Button dialogButton = (Button) dialog.findViewById(R.id.salvarHost);
        final RadioGroup radioGroupHost = (RadioGroup) dialog.findViewById(R.id.radioGroupHost);
        String url = Sync.getServerUrl(this);
        // Characters 7..11 are the start of the host right after "http://"
        if (url.substring(7, 11).equalsIgnoreCase("beta")) {
            radioGroupHost.check(R.id.radioBeta);
        } else if (url.substring(7, 11).equalsIgnoreCase("sist")) {
            radioGroupHost.check(R.id.radioSistema);
        } else {
            radioGroupHost.check(R.id.radioTeste);
        }
        dialog.setTitle("Url de sincronia");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no radio button checked the id is -1, no case matches, and the dialog stays
                // open.
                switch (radioGroupHost.getCheckedRadioButtonId()) {
                    case R.id.radioSistema:
                        setNewUrl("http://sistema.sync-host.example/module/mobile/sync/");
                        dialog.dismiss();
                        break;
                    case R.id.radioBeta:
                        setNewUrl("http://beta.sync-host.example/module/mobile/sync/");
                        dialog.dismiss();
                        break;
                    case R.id.radioTeste:
                        setNewUrl("http://teste.sync-host.example/module/mobile/sync/");
                        dialog.dismiss();
                        break;
                }
            }
        });
        if (!dialog.isShowing()) dialog.show();
        return false;
    }

    // Options menu (menu key): Configurações opens the sales-mode settings
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, ConfiguracoesActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty string falls back to GtMobileApp.defaultServerUrl. The value is written under
     * "syncUrl" through the editor inherited from GtActivity, and commit writes it synchronously
     * before the toast appears.
     */
    public void setNewUrl(String url) {
        if (url.equals("")) {
            url = GtMobileApp.defaultServerUrl;
        }
        editor.putString("syncUrl", url);
        editor.commit();
        Util.toastCentralized(this, "Preferência salva com sucesso!");
    }

    public void versaoSoftware() {
        TextView versaoSoftare = (TextView) findViewById(R.id.versaoSoftware);
        String url = Sync.getServerUrl(this);
        if (versaoSoftare != null) {
            versaoSoftare.setText(GtMobileApp.APP_VERSION + " - " + url.substring(7, 14));
        }
    }

    /**
     * Toggles the five feature buttons, including sync. The login entry is left out, so the user
     * can still log in while the others are disabled.
     */
    public void habilitaBotoes(boolean habilitado) {
        findViewById(R.id.novoPedido).setEnabled(habilitado);
        findViewById(R.id.visitaSemVenda).setEnabled(habilitado);
        findViewById(R.id.novoCliente).setEnabled(habilitado);
        findViewById(R.id.produtos).setEnabled(habilitado);
        findViewById(R.id.sincronizar).setEnabled(habilitado);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById(R.id.botoes).startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        // The receiver only updates the buttons when a broadcast arrives, so the current state is
        // checked here directly as well.
        if (!Sync.isOnline(this)) {
            btnSincronizar.setEnabled(false);
            btnLogin.setEnabled(false);
        }
        // Re-read on every resume so that changes made by other screens, such as a finished sync
        // replacing the placeholder seller, are seen by verificaIntegridade below.
        vendedor = vendedores.obterVendedor();
        defaultTitle();
        mostrarLogo();
        // When the seller is valid, habilitaBotoes(true) enables sync again, so the offline
        // disable above only remains for an invalid seller; btnLogin is not touched here.
        verificaIntegridade();
        dialogInfo();
    }

    private void dialogInfo() {
        ImageView gtMobileLogo = (ImageView) findViewById(R.id.gtMobileLogo);
        if (gtMobileLogo != null) {
            gtMobileLogo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    startActivity(new Intent(MainActivity.this, infoActivity.class));
                    return false;
                }
            });
        }
    }

    /**
     * If there is no seller or only the placeholder, it disables sync and opens the login dialog
     * immediately.
     */
    public void verifyLogin() {
        vendedor = vendedores.obterVendedor();
        if (!vendedorValido()) {
            btnSincronizar.setEnabled(false);
            configuracoes(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(mConnReceiver);
    }

    /**
     * Click handler with the View signature. The order search opens only when Pedido.podeUsar
     * confirms the required clients, products and price lists exist; otherwise an alert explains
     * what is missing.
     */
    public void novoPedido(View view) {
        if (!Pedido.podeUsar(this)) {
            Util.alert(this, "Para habilitar os pedidos é necessário cadastrar clientes, produtos e lista de precos!");
        } else {
            startActivity(new Intent(this, PedidoSearchActivity.class));
        }
    }

    public void visitaSemVenda(View view) {
        if (!VisitaSemVenda.podeUsar(this)){
            Util.alert(this,"Para habilitar a Visita sem Venda é necessário cadastrar clientes!");
        } else {
            // CLEAR_TOP reuses an existing search screen in the back stack, and an empty "visita"
            // extra is always passed.
            Intent intent = new Intent(this, VisitaSemVendaSearch.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("visita","");
            startActivity(intent);
        }
    }

    public void novoCliente(View view) {
        if (!Cliente.podeUsar(this)) {
            Util.alert(this,"Para liberar o cliente verifique as pendências possíveis:\nforma de pagamento\nlista de preços\nprazo de pagamento");
        } else {
            startActivity(new Intent(this, ClienteSearchActivity.class));
        }
    }

    public void produtos(View view) {
        startActivity(new Intent(this, ProdutoSearchActivity.class));
    }

    /**
     * With validarSinc set, it asks first; note that "Cancelar" is the positive button and
     * "Sincronizar" the negative one. Both paths reuse this activity's launch Intent, set
     * NO_HISTORY on it and retarget it to SincronizaActivity, so extras left by other handlers
     * travel along.
     */
    public void sincronizar(View iew) {
        if (validarSinc) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Sincronia");
            dialog.setPositiveButton("Cancelar", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("Sincronizar", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(getIntent().setClass(MainActivity.this, SincronizaActivity.class));
                }
            });
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setMessage("Tem certeza que deseja sincronizar as informações?");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(getIntent().setClass(MainActivity.this, SincronizaActivity.class));
        }
    }

    /**
     * Login dialog, prefilled with the stored seller's user name, or else with the "usuario"
     * preference saved by vendedorPreference. The local final vendedor here is separate from the
     * field of the same name.
     */
    public void configuracoes(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.config_dialog);
        dialog.setTitle("Login");
        Button dialogButton = (Button) dialog.findViewById(R.id.salvarConfiguracoes);
        GtmVendedor gtmVendedor = new GtmVendedor(this);
        final Vendedor vendedor = gtmVendedor.obterVendedor();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final EditText usuario = (EditText) dialog.findViewById(R.id.usuario);
        if (vendedor != null) {
            usuario.setText(vendedor.usuario);
        } else {
            String usuario1 = sharedPreferences.getString("usuario", "");
            usuario.setText(usuario1);
        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String usuario = ((EditText) dialog.findViewById(R.id.usuario)).getText().toString();
                String senha = ((EditText) dialog.findViewById(R.id.senha)).getText().toString();
                // Switching to a different user than the stored seller is allowed only when
                // permitidaTroca reports zero unsynced records; any positive count blocks it with
                // a toast, and zero asks for confirmation. The same user, or no stored seller,
                // saves directly.
                if (vendedor != null && !usuario.equals(vendedor.usuario)) {
                    GtmVendedor gtmVendedor = new GtmVendedor();
                    int diffs = gtmVendedor.permitidaTroca();
                    if (diffs > 0) {
                        Toast.makeText(MainActivity.this,
                                diffs + " informações não estão sincronizadas, impossivel mudar o vendedor",
                                Toast.LENGTH_LONG).show();
                    } else {
                        confirmaTrocaVendedor(usuario, senha);
                    }
                } else {
                    salvarConfiguracoes(usuario, senha);
                    dialog.dismiss();
                    Util.hideKeyboard(dialog.findViewById(R.id.senha));
                }
            }
        });
        if(!dialog.isShowing()) dialog.show();

    }

    /**
     * Confirmation for switching seller. On "Sim" it stores the new user name in preferences
     * first, so that after deletaBase clears the data and restarts the app, the login dialog comes
     * back prefilled with that name.
     */
    public void confirmaTrocaVendedor(final String usuario, final String senha) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Troca de vendedor");
        dialog.setPositiveButton("Cancelar", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("Sim", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                vendedorPreference(usuario,senha);
                deletaBase();
                dialog.dismiss();
            }
        });
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setMessage("Tem certeza que deseja trocar o vendedor? \nIsso implicará na remoção de todas as informações do vendedor antigo.");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void vendedorPreference(String usuario,String senha){
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preference.edit();
            editor.putString("usuario",usuario);
            editor.commit();
    }

    public void deletaBase() {
        // Below API 17 the tables are cleared by the DeleteTables task without a restart.
        // Otherwise the "gtmobile" database file is deleted, an RTC alarm is set to relaunch
        // MainActivity 1000 ms from now, and System.exit(2) kills the process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DeleteTables deleteTables = new DeleteTables(this);
            deleteTables.execute();
        } else {
            // Drop the database and schedule a restart of the app one second later
            SQLiteDatabase.deleteDatabase(this.getDatabasePath("gtmobile"));
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            PendingIntent restartIntent = PendingIntent.getActivity(getBaseContext(), 0, new Intent(getBaseContext(), MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
            System.exit(2);
        }
    }

    /**
     * Same relaunch sequence as deletaBase, without deleting anything: an alarm one second ahead,
     * then the process exits with status 2.
     */
    public void reiniciaApp() {
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent restartIntent = PendingIntent.getActivity(getBaseContext(), 0, new Intent(getBaseContext(), MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        System.exit(2);
    }

    // The placeholder seller (id "1" of company 1) does not count as a valid login
    public boolean vendedorValido() {
        return vendedor != null && !(vendedor.id.equals("1") && vendedor.idDaEmpresa == 1);
    }

    /**
     * Both fields must be non-empty, otherwise only a toast is shown. A valid seller keeps its
     * record and just gets the MD5 of the new password. Otherwise a placeholder with id 1 and
     * idDaEmpresa 1 is written, which is exactly the pair vendedorValido rejects, so the buttons
     * stay disabled until a sync replaces it.
     */
    public void salvarConfiguracoes(String usuario, String senha) {
        if (!usuario.equals("") && !senha.equals("")) {
            JSONObject jsonVendedor = new JSONObject();
            if (vendedorValido()) {
                GtmVendedor gtmVendedor = new GtmVendedor();
                vendedor.senha = Sync.md5(senha);
                gtmVendedor.save(vendedor);
            } else {
                try {
                    jsonVendedor.put("id", 1);
                    jsonVendedor.put("nome", "Aguardando sincronização");
                    jsonVendedor.put("usuario", usuario);
                    jsonVendedor.put("senha", Sync.md5(senha));
                    jsonVendedor.put("idDaEmpresa", 1);
                    jsonVendedor.put("excluido", 0);
                    // replaceFromJson can throw from the JSON building; such an error is only
                    // logged, and the success toast below still appears.
                    vendedores.replaceFromJson(jsonVendedor);
                } catch (Exception e) {
                    Log.e("json", "erro ao montar json do vendedor", e);
                }
            }
            Toast.makeText(this, "Configurações salvas com sucesso!", Toast.LENGTH_LONG).show();
            // The cached field is stale after the write above, so it is reloaded before
            // sincronizar starts.
            vendedor = vendedores.obterVendedor();
            validarSinc = false;
            // Because validarSinc was just cleared, this goes directly to SincronizaActivity
            // without the confirmation dialog.
            sincronizar(null);
        } else {
            Util.toastCentralized(this, "É necessário preencher usuário e senha!");
        }
    }

    @Override
    public void confirmarSair() {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preference.edit();
        editor.remove("primeiroAcesso");
        editor.putBoolean("primeiroAcesso",false);
        editor.putBoolean("systemExit",true);
        editor.commit();
        Log.d("confirmarSair","confirmarSair");
        finishAffinity();
        System.exit(0);
    }

    @Override
    public void dialogoSair(View v) {
        // Keeps the inherited exit behaviour and adds a toast telling the user to press once more
        // to leave.
        super.dialogoSair(v);
        Toast.makeText(this, "Clique mais uma vez para sair!", Toast.LENGTH_LONG).show();
    }

    @Override
    public Model getData() {
        return null;
    }

    @Override
    public void setPromptDialogResult(String dialogName, int which) {
    }

    /**
     * When GtmEmpresa has no stored image, the layout's own drawable stays in place.
     */
    public void mostrarLogo() {
        ImageView logoView = (ImageView) findViewById(R.id.empresaLogo);
        GtmEmpresa gtmEmpresa = new GtmEmpresa(this);
        Bitmap imagem = gtmEmpresa.obterImagem();
        if (imagem != null) {
            logoView.setImageBitmap(imagem);
        }
    }

    /**
     * Called from onResume after the seller is reloaded, so the button state always matches the
     * latest stored seller.
     */
    public void verificaIntegridade() {
        if (!vendedorValido()) habilitaBotoes(false);
        else {
            habilitaBotoes(true);
            findViewById(R.id.sincronizar).setEnabled(true);
        }
    }

    /**
     * The manual is opened from the public Downloads folder, where CopyAssetsBrochure writes it.
     */
    protected String getExternalManualPath() {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/manual.pdf";
    }

    /**
     * The asset is copied before the viewer is launched, so the file exists when the viewer opens
     * it. setFlags replaces rather than adds, so only FLAG_ACTIVITY_NEW_TASK is in effect, and
     * starting from the application context requires that flag. A missing PDF viewer gives a
     * toast.
     */
    public void ajuda(View view) {
        File file = new File(getExternalManualPath());
        CopyAssetsBrochure();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.toastCentralized(this,"Sem visualizador de PDF instalado!");
        }
    }

    // Copies the bundled manual from the assets to the public Downloads folder
    private void CopyAssetsBrochure() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // Lists only the root of the assets folder, so the manual must sit at the top level to
            // be found.
            files = assetManager.list("");
        } catch (IOException e) {
        }
        for (String fStr : files) {
            // The name is matched without regard to case, and the destination keeps the asset's
            // own spelling. The first successful copy returns, while a failed copy is logged and
            // the loop goes on.
            if (fStr.equalsIgnoreCase("manual.pdf")) {
                // Try-with-resources closes both streams, even if copyFile throws.
                try (InputStream in = assetManager.open(fStr);
                        OutputStream out = new FileOutputStream(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS) + "/" + fStr)) {
                    Util.copyFile(in, out);
                    out.flush();
                    return;
                } catch (Exception e) {
                    Log.e("tag", e.getMessage());
                }
            }
        }
    }
}
