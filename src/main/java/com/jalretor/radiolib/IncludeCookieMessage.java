/*
 * Shows a cookie-consent panel inside the supplied RelativeLayout. It inflates one of three
 * layouts chosen by the style code and fetches the message from the API in a background task. The
 * WebView and next button appear only once the message is loaded, and also the interstitial unless
 * waiting for it is off. checkAff is reached from onPostExecute, from setInterLoaded called by the
 * host, and from a once-per-second poll that forces both flags after MAX_INTER_WAIT_SEC ticks.
 * setOnEventListenerCall must run right after construction, before the fetch completes, because
 * onPostExecute calls onEventData directly.
 */
package com.jalretor.radiolib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.radiolib.objet.CookieMessage;
import com.jalretor.radiolib.utils.WsApiBase;

public class IncludeCookieMessage {

    String enteteHtml = "";
    String defautHtml = "<center><font size=\"2px\">We use cookies to ensure that we give you the best experience on our app. More information <a href=\"http://ec.europa.eu/ipg/basics/legal/cookies/index_en.htm\">here</a>.</font></center>";
    protected onEventReceived onEventData = null;
    /**
     * Becomes true only after a successful fetch with MESSAGE_COOKIE_ENABLED, and checkAff
     * requires it before showing the close button.
     */
    boolean hasReceivedParam = false;
    boolean messageLoaded = false;
    boolean interLoaded = false;
    /**
     * While true, checkAff needs interLoaded as well as messageLoaded; it starts true and the
     * shown code only ever sets it true.
     */
    boolean waitLoadInter = true;
    /**
     * Counts poll ticks; the poll forces the reveal once this reaches MAX_INTER_WAIT_SEC.
     */
    int INTER_WAIT_SEC = 0;

    /**
     * Default instance, replaced by the api.getCookie result on the background thread.
     */
    CookieMessage cm = new CookieMessage();
    RelativeLayout root;

    Activity act;
    WsApiBase api;
    String codePays;

    LinearLayout ll_close;
    LinearLayout ll_next;
    ImageView iv_logo;
    ImageView iv_next;
    ImageView iv_close;
    TextView tv_nom_app;
    TextView bt_next;
    TextView bt_close;
    WebView webview;
    ProgressBar progressBar;
    private Handler handler;
    private Runnable runnable;

    public interface onEventReceived
    {
        public void hasNotCguToDisplay();
        public void hasCguToDisplay();
        public void onBtNextPushed();
    }
    public IncludeCookieMessage(Activity activity, RelativeLayout v,
                                WsApiBase api,
                                Typeface tf,
                                Drawable logo,
                                String nom,
                                String style,
                                final int MAX_INTER_WAIT_SEC,
                                String codepays){
        root = v;
        codePays = codepays;
        this.act = activity;
        View viewDesign;

        // Style "4" selects the v4 layout, "5" the colors layout, and any other value the light
        // layout; a null style throws here.
        if(style.equals("4")){
            viewDesign = doDesignV4();
        }else if(style.equals("5")){
            viewDesign = doDesignColors();
        }else{
            viewDesign = doDesignLight();
        }
        // The design is added to v before its children are looked up, and v is later resized to
        // show or hide the panel.
        v.addView(viewDesign);

        // Swallows clicks so they don't reach the views underneath
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        this.api = api;

        ll_close = (LinearLayout) viewDesign.findViewById(R.id.ll_close);
        ll_next = (LinearLayout) viewDesign.findViewById(R.id.ll_next);
        iv_logo = (ImageView) viewDesign.findViewById(R.id.iv_logo);
        iv_next = (ImageView) viewDesign.findViewById(R.id.iv_next);
        iv_close = (ImageView) viewDesign.findViewById(R.id.iv_close);
        tv_nom_app = (TextView) viewDesign.findViewById(R.id.tv_nom_app);
        bt_next = (TextView) viewDesign.findViewById(R.id.bt_next);
        bt_close = (TextView) viewDesign.findViewById(R.id.bt_close);
        webview = (WebView) viewDesign.findViewById(R.id.webview);
        progressBar = (ProgressBar) viewDesign.findViewById(R.id.progressBar);

        String font_available_v4 = "Lato-Regular.ttf";
        String font_available_color = "Gotham-Book.otf";
        String font_available_light = "Oswald-Regular.ttf";

        // The same style codes select the asset font embedded in the HTML head and the WebView
        // background colour.
        if(style.equals("4")){
            enteteHtml = "<html><head><style type='text/css'>@font-face {font-family: '" + font_available_v4 + "'; src: url('file:///android_asset/fonts/" + font_available_v4 + "');} a:link, a:visited, a:hover, a:active { color:#A4A4A4;  text-decoration: none; font-weight: bold; } body{color:#A4A4A4;font-size:1em;font-family: '" + font_available_v4 + "'}</style></head><body>";
            webview.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else if(style.equals("5")){
            enteteHtml = "<html><head><style type='text/css'>@font-face {font-family: '" + font_available_color + "'; src: url('file:///android_asset/fonts/" + font_available_color + "');} a:link, a:visited, a:hover, a:active { color:#A4A4A4;  text-decoration: none; font-weight: bold; } body{color:#A4A4A4;font-size:1em;font-family: '" + font_available_color + "'}</style></head><body>";
            webview.setBackgroundColor(Color.parseColor("#14252D"));
        }else{
            enteteHtml = "<html><head><style type='text/css'>@font-face {font-family: '" + font_available_light + "'; src: url('file:///android_asset/fonts/" + font_available_light + "');} a:link, a:visited, a:hover, a:active { color:#A4A4A4;  text-decoration: none; font-weight: bold; } body{color:#A4A4A4;font-size:1em;font-family: '" + font_available_light + "'}</style></head><body>";
            webview.setBackgroundColor(Color.parseColor("#262626"));
        }

        // These stay hidden until checkAff finds the load condition met; the progress bar shows
        // meanwhile.
        webview.setVisibility(View.INVISIBLE);
        ll_next.setVisibility(View.INVISIBLE);
        ll_close.setVisibility(View.INVISIBLE);

        tv_nom_app.setTypeface(tf);
        tv_nom_app.setText(nom);

        bt_next.setTypeface(tf);
        bt_close.setTypeface(tf);

        iv_logo.setImageDrawable(logo);

        ll_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Notifies the listener first, then collapses the panel to zero height.
                onEventData.onBtNextPushed();
                close();

            }
        });

        ll_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Declining ends the whole hosting activity rather than just hiding the panel.
                activity.finish();

            }
        });

         // The fetch starts before the poll; its onPostExecute runs on the UI thread, as does the
         // Handler created here.
         new getCookieMessageFromApi().execute();

        // Polls once per second until both the message and the interstitial are loaded, or the wait limit is reached
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                // Trace with MAX_INTER_WAIT_SEC 3 and nothing loaded: runs at 1s, 2s and 3s raise
                // the counter to 1, 2 and 3; the run at about 4s sees 3 >= 3, sets both flags
                // whether or not loading finished, and checkAff reveals the panel. With 0, the
                // first run at 1s already forces it.
                if ((messageLoaded && interLoaded) || INTER_WAIT_SEC >= MAX_INTER_WAIT_SEC){
                    interLoaded = true;
                    messageLoaded = true;
                    checkAff();
                }
                else{
                    // Reposting happens only on this branch, so the poll stops after the run that
                    // calls checkAff.
                    handler.postDelayed(runnable, 1000);
                    Log.i("DEBUG","waitLoad = "+String.valueOf(INTER_WAIT_SEC)+"/"+String.valueOf(MAX_INTER_WAIT_SEC));
                    INTER_WAIT_SEC++;
                }

            }
        };
        handler.postDelayed(runnable, 1000);

    }

    private View doDesignV4() {
        return View.inflate(act, R.layout.include_cookie_message_v4, null);
    }

    private View doDesignLight() {
        return View.inflate(act, R.layout.include_cookie_message_light, null);
    }

    private View doDesignColors() {
        return View.inflate(act, R.layout.include_cookie_message_colors, null);
    }


    public void setOnEventListenerCall(onEventReceived eventlistener)
    {
        this.onEventData = eventlistener;
    }
    public void enabledWaitLoadInter(){
        Log.i("DEBUG","IncludeCookieMessage.enabledWaitLoadInter");
        waitLoadInter = true;
    }

    /**
     * Hides the panel by setting the existing LayoutParams height to 0 and reapplying them so a
     * relayout happens; root must already have layout params.
     */
    public void close(){
        root.getLayoutParams().height = 0;
        root.setLayoutParams(root.getLayoutParams());

        root.invalidate();
    }
    /**
     * Called by the host when its interstitial is ready, so the panel can appear before the poll's
     * wait limit.
     */
    public void setInterLoaded(){
        Log.i("DEBUG","IncludeCookieMessage.setInterLoaded");
        interLoaded = true;
        checkAff();
    }
    private void checkAff(){
        Log.i("DEBUG","IncludeCookieMessage.checkAff");

        // Equivalent to messageLoaded and (not waitLoadInter or interLoaded).
        if((messageLoaded  && !waitLoadInter) || (messageLoaded && interLoaded)){

            progressBar.setVisibility(View.INVISIBLE);
            ll_next.setVisibility(View.VISIBLE);
            webview.setVisibility(View.VISIBLE);

            // The close button shows only when the fetched parameters were accepted and they ask
            // for it.
            if(hasReceivedParam && cm.DISPLAY_BT_CLOSE) {
                ll_close.setVisibility(View.VISIBLE);
            }

            Log.i("DEBUG","IncludeCookieMessage.checkAff:ok");
        }else{
            Log.i("DEBUG","IncludeCookieMessage.checkAff:nok");
        }
    }
    /**
     * Loads the CookieMessage off the UI thread and applies it on the UI thread; the returned
     * string is always empty and unused.
     */
    private class getCookieMessageFromApi  extends AsyncTask<String, Void, String> {
        boolean error = false;

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected String doInBackground(String... params) {
            String lien = "";
            try{
                // Any failure is only flagged here and is turned into hasNotCguToDisplay in
                // onPostExecute.
                cm =  api.getCookie(codePays);
            }catch (Exception e){
                e.printStackTrace();
                error = true;
            }
            return lien;
        }


        @Override
        protected void onPostExecute(String lien) {

            try{
                if(!error){

                    if(cm.MESSAGE_COOKIE_ENABLED){
                        onEventData.hasCguToDisplay();
                        // Expands the host layout to full size for the message; close later sets
                        // the height back to 0.
                        root.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        root.invalidate();
                        hasReceivedParam = true;
                        bt_close.setText(cm.BUTTON_CLOSE);
                        bt_next.setText(cm.BUTTON);
                        // The asset base URL lets the font-face and other relative references in
                        // the message resolve to files under the assets folder.
                        webview.loadDataWithBaseURL("file:///android_asset/", enteteHtml + cm.TEXT, "text/html", "UTF-8", null);

                    }else{
                        onEventData.hasNotCguToDisplay();
                    }
                }else{
                    onEventData.hasNotCguToDisplay();
                }
            }catch (Exception e){
                onEventData.hasNotCguToDisplay();
                e.printStackTrace();
            }

            Log.i("DEBUG","IncludeCookieMessage.messageLoaded");
            // Set after every outcome, including errors, so the panel reveal does not depend on
            // the fetch succeeding.
            messageLoaded = true;
            checkAff();
        }
    }
}
