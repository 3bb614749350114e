package com.jalretor.radiolib.objet;

/**
 * The cookie consent message sent by the API.
 */
public class CookieMessage {

    public boolean MESSAGE_COOKIE_ENABLED = false;
    public boolean DISPLAY_BT_CLOSE = false;
    public String BUTTON = "";
    public String BUTTON_CLOSE = "";
    public String TEXT = "";

    public CookieMessage() {
    }
}
