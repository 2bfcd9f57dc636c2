/*
 * Holds the server name and credentials, opens the API session on first use, and then hands the
 * same session to every caller. The session field is transient, so after deserialization it is
 * null and the next sd_session call opens a new session from the stored fields. It also carries
 * the SLM licence flag that SdClientBean sets.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.ApiSDSession;

import java.io.Serializable;

class SdClientConnection implements Serializable {
    private String server;
    private String username;
    private String password;
    private boolean licensedForSLMmodule = false;

    private transient ApiSDSession sd_session = null;

    SdClientConnection(String server,
                       String username,
                       String password) {
        this.server   = server;
        this.username = username;
        this.password = password;
    }



    /**
     * Closes a session that was opened, if the object is ever collected. Errors from closing and
     * from the superclass are ignored.
     */
    protected void finalize() {
        if (sd_session != null) {
            try {
                sd_session.closeConnection();
            } catch (Throwable e) { }
        }

        try {
            super.finalize();
        } catch (Throwable e) { }
    }



    ApiSDSession sd_session() {

        // Reopens whenever the field is null, including after deserialization.
        if (sd_session == null) {

            sd_session = ApiSDSession.openSession(server,
                                                  username,
                                                  password);
        }

        return sd_session;
    }



    String server() {
        return server;
    }



    String username() {
        return username;
    }
    
   
    public void setSLMmodule(boolean slmModule) {
    	this.licensedForSLMmodule = slmModule;
    }
    
    /**
     * False until setSLMmodule is called, because the field starts as false.
     */
    public boolean getSLMmodule() {
    	return licensedForSLMmodule;
    }
}
