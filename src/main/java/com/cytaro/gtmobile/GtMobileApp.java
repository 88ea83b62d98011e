/*
 * Starts crash reporting when the application process is created. If a seller record exists
 * locally, it attaches that seller's id, name and user name to every later crash report. The
 * annotation on the class supplies the report endpoint and the toast text shown when the app
 * crashes.
 */
package com.cytaro.gtmobile;

import android.app.Application;

import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile1.R;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
		formKey = "",
		formUri = "http://sync.example/module/mobile/sync/androiderrorlog.php",
		mode = ReportingInteractionMode.TOAST,
		resToastText = R.string.crash_toast_text
)
public class GtMobileApp extends Application
{

	public static final String APP_VERSION = "6.4.4";

	public static String defaultServerUrl = "http://sync.example/module/mobile/sync/";

	@Override
	public void onCreate()
	{
		super.onCreate();
    	// The following line triggers the initialization of ACRA
        ACRA.init(this);
        // The seller lookup runs after ACRA.init, because getErrorReporter is only usable once
        // ACRA has been initialized; with no seller stored, reports carry no seller data.
        GtmVendedor gtmVendedor = new GtmVendedor(this);
        Vendedor vendedor = gtmVendedor.obterVendedor();
        if(vendedor != null){
        	ACRA.getErrorReporter().putCustomData("idDoVendedor", ""+vendedor.id);
        	ACRA.getErrorReporter().putCustomData("nomeDoVendedor", vendedor.nome);
        	ACRA.getErrorReporter().putCustomData("usuarioDoVendedor", vendedor.usuario);
        }
        
	}

}
