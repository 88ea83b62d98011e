/*
 * Callback that sync tasks use to report results, errors, messages and the server date, and to
 * obtain a Context.
 */
package com.cytaro.gtmobile.syncronize;

import android.content.Context;

public interface iASync {
    public void setAsyncResult(boolean success, Object result, int type);

    public void setError(int errorCode, String message);

    public void addMessage(String message);

    public Context getContext();
    
    public void setDataDoServidor(String dataDoServidor);
}
