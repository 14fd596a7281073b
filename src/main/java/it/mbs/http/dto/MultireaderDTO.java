package it.mbs.http.dto;

import java.io.Serializable;

/**
 * Transfer object for a multireader (this installation) as registered on the server: its id, its serial and
 * the connection key that pairs the mobile app.
 */
public class MultireaderDTO implements Serializable {

    /**
     * All null in the instance that createMultireader posts; the server's answer fills them. The
     * property names are the JSON keys.
     */
    private Long id;
    private String serial;
    private String connectionKey;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getConnectionKey() {
        return connectionKey;
    }

    public void setConnectionKey(String connectionKey) {
        this.connectionKey = connectionKey;
    }
}
