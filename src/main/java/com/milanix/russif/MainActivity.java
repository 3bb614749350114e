/*
 * Runs the main screen of a radio player: it builds the station grid, the search, category and
 * player bars, and the timer and privacy pages, and connects their callbacks to one playback state
 * held in mGestionRadio. Most user actions lead to playRadio, stopRadio or refreshAffichage;
 * refreshAffichage repaints the play, like, title and buffering views from the current radio and
 * that state. Player callbacks update the state and the isBuffering/incrementBuff pair, and a
 * repeating 120 ms handler turns that pair into a percentage. Ad containers, a rating dialog,
 * in-app ad removal and analytics sit on top of this, and checkDisplayBanner decides banner
 * visibility. onCreate must build objects in order: the list before GestionRadio, barLecture
 * before the player, and GestionApp last.
 */
package com.milanix.russif;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.milanix.adapter.ListViewRadio;
import com.milanix.objet.JsonData;
import com.milanix.russif.include.BarCategorie;
import com.milanix.russif.include.BarLecture;
import com.milanix.russif.include.BarSearch;
import com.milanix.russif.include.MyViewAds;
import com.milanix.russif.include.PageCategorie;
import com.milanix.russif.include.PageTimer;
import com.milanix.russif.include.PrivacyPolicy;
import com.milanix.utils.GestionRadio;
import com.milanix.utils.MyBdd;
import com.milanix.utils.MyBddParam;
import com.milanix.utils.MyPlayer;
import com.milanix.utils.WsApi;
import com.jalretor.radiolib.objet.Categorie;
import com.jalretor.radiolib.objet.UneRadio;
import com.jalretor.radiolib.utils.MyInApp;
import com.jalretor.radiolib.utils.MyPlayerAbstract;
import com.jalretor.radiolib.utils.MyReceiverAnswer;
import com.jalretor.radiolib.utils.MyReceiverHeadset;
import com.obtalin.ravenesslibrary.divers.MyFlurry;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.gestionapp.GestionApp;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;
import com.obtalin.ravenesslibrarycast.core.MyCast;

import java.util.HashMap;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Single activity hosting the whole UI; most collaborators are fields so that listeners created in
 * onCreate can reach objects built later in the same method.
 */
public class MainActivity extends FragmentActivity {


    public static final String MY_FLURRY_APIKEY = "YOUR_FLURRY_API_KEY";
    /**
     * Created in initMyPlayer and used by stopRadio, playRadio, the volume bar and the lifecycle
     * methods, so it must exist before any of these can run.
     */
    public MyPlayer player;
    public MyFonts mf;
    /**
     * Stays null until near the end of onCreate; checkDisplayBanner tests for null and does
     * nothing before then.
     */
    public GestionApp gestionApp;
    public WsApi api;
    public MyBddParam myBddParam;
    SwipeRefreshLayout swipe;


    BarSearch barSearch;
    BarLecture barLecture;
    BarCategorie barCategorie;
    // --- page
    PageCategorie pageCategorie;
    PrivacyPolicy privacyPolicy;
    PageTimer pageTimer;
    MyInApp myInApp;


    //--- admobtrackerName
    public enum TrackerName {
        /**
         * Only key of mTrackers; getTracker creates at most one Tracker for it.
         */
        APP_TRACKER
    }

    /**
     * Cache filled lazily by getTracker, so repeated lookups of a key return the same Tracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Drives the repeating buffering ticker posted at the end of onCreate; onDestroy clears all
     * its callbacks.
     */
    Handler handlerBuffering = new Handler();
    /**
     * Buffering percentage shown while isBuffering is true: it grows by one per 120 ms tick, stops
     * at 100, and is reset to 0 whenever buffering starts or ends.
     */
    int incrementBuff = 0;

    private AudioManager mAudio;
    private TextView tvBarBufferingValue;

    /**
     * Strip holding tvBarBufferingValue; updateTitleAndBuffering alone decides its visibility.
     */
    private View includeBarBuffering;
    /**
     * Starts as the stored value and is replaced whenever the list reports new data through
     * OnGetData; it is passed to GestionRadio only once, at creation.
     */
    JsonData jData;
    public GestionRadio mGestionRadio;
    private MyReceiverHeadset mMyReceiverHeadset;

    /**
     * Current song title from the stream; an empty string means none, and then only the station
     * name is shown. stopRadio and the pause and stop callbacks clear it.
     */
    private String titleSong = "";
    private LinearLayout ll_grpd;
    private LinearLayout mMainAdMiddle;
    private LinearLayout mainAdBottom;
    private LinearLayout mainAdTop;

    /**
     * These two flags make onPause and onResume register or unregister each receiver at most once,
     * because onResume runs right after onCreate has already registered them.
     */
    private boolean isReceiverHeadsetRegistered = false;
    private boolean isReceiverAnswerRegistered = false;
    private MyReceiverAnswer mMyReceiverAnswer;
    private RecyclerView gvListRadio;
    /**
     * The adapter for gvListRadio and the source of the current radio; refreshAffichage and
     * updateTitleAndBuffering expect getRadioEnCours to return a radio object and use id -1 to
     * mean no selection.
     */
    private ListViewRadio myListViewRadio = null;
    /**
     * Launch count read from stored preferences after AddNbLaunch; below 2 the rating button in
     * the player bar is hidden.
     */
    int nbLaunch;
    /**
     * True while the player reports low buffering progress; the ticker only advances incrementBuff
     * while this is set.
     */
    private boolean isBuffering = false;

    /**
     * Remembers whether the player bar was shown when the keyboard opened, so closing the keyboard
     * restores it only in that case.
     */
    private boolean keyboardVisibilityPlayerWasOpened = false;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installs the secondary dex files before anything else in the activity can load classes
        // from them.
        MultiDex.install(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Sends one screen-view hit per creation through the lazily built tracker.
        Tracker mTracker = getTracker(TrackerName.APP_TRACKER);
        mTracker.setScreenName("Ecran principal");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        MyFlurry.initFlurry(this, MY_FLURRY_APIKEY);

        //--- font
        mf = new MyFonts(getAssets());


        //--- preference
        myBddParam = new MyBddParam(new MyBdd(this).getLink());
        // Incremented before getNbLaunch is read later in onCreate, so the first launch already
        // counts as 1 and the rating button stays hidden on it.
        myBddParam.AddNbLaunch();

        //--- init param
        api = new WsApi(MainActivity.this, getString(R.string.type_radio), myBddParam.getIdentifiant(this));

        //--- RGPD
        ((TextView) findViewById(R.id.tv_grpd_settings)).setTypeface(mf.getDefautBold());


        ll_grpd = (LinearLayout) findViewById(R.id.ll_grpd);
        ll_native_ads = (LinearLayout) findViewById(R.id.ll_native_ads);
        mainAdBottom = (LinearLayout) findViewById(R.id.main_ad_bottom);
        mMainAdMiddle = (LinearLayout) findViewById(R.id.main_ad_middle);
        mainAdTop = (LinearLayout) findViewById(R.id.main_ad_top);
        gvListRadio = (RecyclerView) findViewById(R.id.listView_radio);

        includeBarBuffering = findViewById(R.id.include_bar_buffering);
        tvBarBufferingValue = (TextView) includeBarBuffering.findViewById(R.id.textView_valueBuffering);
        tvBarBufferingValue.setTypeface(mf.getDefautRegular());


        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.black, R.color.bleu, R.color.bleu_clair, R.color.bleu_fonce);
        // The refresh spinner is shown from the start; the list is given the swipe view and is
        // expected to stop it once its first load completes.
        swipe.setRefreshing(true);

        //--- init audio setting
        mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Keeps the soft keyboard closed when the screen opens, even with the search field
        // present.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        nbLaunch = this.myBddParam.getNbLaunch();
        jData = myBddParam.getJsonData();


        // App icon passed to GestionRadio; if it cannot be loaded the exception is printed and
        // null is passed instead.
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(this, R.mipmap.ic_launcher);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -- include timer
        pageTimer = new PageTimer(findViewById(R.id.include_timer), this);

        pageCategorie = new PageCategorie(findViewById(R.id.include_page_categorie), this);
        // Choosing a category closes the page, updates the bar label and reloads the list filtered
        // by the selected id; the list may still be null here, hence the check.
        pageCategorie.setOnEvent(new PageCategorie.onEvent() {
            @Override
            public void onCategorieSelected(Categorie categorie) {
                pageCategorie.setDisplayed(false);
                barCategorie.setCatSelected(categorie);
                if (myListViewRadio != null) {
                    // The id comes from the page's own selection state, which the search bar's
                    // close callback resets to 0.
                    myListViewRadio.reload(pageCategorie.rvCategorieSelection.selectedCategorieId);
                    checkDisplayBanner();
                }
                // Redrawn after a category change, since the search bar draws its clear cross from
                // state shared with barCategorie.
                barSearch.redrawCroix();
            }
        });

        // Built after pageCategorie's listener, which refers to it; that listener only runs later,
        // when the user picks a category.
        barCategorie = new BarCategorie(findViewById(R.id.include_bar_categorie), this);
        barCategorie.setOnEvent(new BarCategorie.onEvent() {
            @Override
            public void askDisplayPageCategorie() {
                pageCategorie.setDisplayed(true);
            }

            @Override
            public void isDisplayed() {
                pageCategorie.load();
            }
        });

        barLecture = new BarLecture(findViewById(R.id.include_bar_lecture), this);
        // Callbacks from the player bar's own buttons; each records an action with mGestionRadio
        // first, where it applies, and then repaints.
        barLecture.setOnEvent(new BarLecture.onEvent() {
            @Override
            public void playPause() {
                mGestionRadio.addAction();
                // Starts or stops depending on the current state; see TogglePlayStop.
                TogglePlayStop();
                refreshAffichage();
                myListViewRadio.notifyDataSetChanged();
            }

            @Override
            public void displayChange() {
                checkDisplayBanner();
            }

            @Override
            public void stopAndclose() {
                // Stops playback before hiding the bar; otherwise refreshAffichage would show the
                // bar again.
                stopRadio();
                refreshAffichage();
                barLecture.setDisplayed(false);
                myListViewRadio.notifyDataSetChanged();
            }
        });


        // Needs barCategorie already built, because it is passed to the constructor.
        barSearch = new BarSearch(findViewById(R.id.include_bar_search), this, mf.getDefautRegular(), (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE), barCategorie);
        barSearch.setOnEvent(new BarSearch.onEvent() {
            @Override
            public void search(String search) {
                if (myListViewRadio != null) {
                    myListViewRadio.reload(search);
                    checkDisplayBanner();
                }
                // Tells the category bar whether a search is active, so it can adjust its display.
                barCategorie.hasTextInSearch = !search.isEmpty();
            }

            @Override
            public void close() {
                // Closing the search resets the filter to category 0 and an empty query, then
                // resets the category label to the default all entry and hides both category
                // views.
                pageCategorie.rvCategorieSelection.selectedCategorieId = 0;
                myListViewRadio.reload("", pageCategorie.rvCategorieSelection.selectedCategorieId);
                checkDisplayBanner();
                barCategorie.setCatSelected(Categorie.createDefautAll(getString(R.string.all)));
                barCategorie.setDisplayed(false);
                pageCategorie.setDisplayed(false);
                mGestionRadio.addAction();
            }

            @Override
            public void displayPrivacy() {
                privacyPolicy.setDisplayed(true);
                barSearch.closeKeyboard();
            }
        });


        // Created before GestionRadio, because that object's canLoadParam callback calls reload on
        // it.
        myListViewRadio = new ListViewRadio(this, myBddParam, myBddParam.getParamGestionApp(), getString(R.string.type_radio), getString(R.string.code_pays), swipe,
                (ProgressBar) findViewById(R.id.progressBar_first_load),
                (ImageView) findViewById(R.id.iv_refresh),
                gvListRadio
        );
        myListViewRadio.setOnEventListener(new ListViewRadio.OnEventRecycleView() {
            @Override
            public void onClickRadio(UneRadio uneRadio) {
                mGestionRadio.addAction();
                barSearch.closeKeyboard();

                // Ad cells in the grid ignore taps.
                if (!uneRadio.isAd()) {
                    int etatMainActivity = mGestionRadio.getEtatCourant();

                    // A tap on the station already selected stops it, unless the state is 2 or 3,
                    // in which case it plays it again. A tap on any other station always plays it.
                    if ((etatMainActivity != 2
                            &&
                            etatMainActivity != 3)
                            &&
                            (uneRadio.getId() == myListViewRadio.getRadioEnCours().getId())) {
                        // Toggle play/stop
                        stopRadio();
                    } else {
                        playRadio(uneRadio);
                    }
                }
            }

            @Override
            public void onLongClickRadio(UneRadio uneRadio) {
                // A long press and revertLike both flip the liked flag, then repaint the grid and
                // the player bar so both icons agree.
                mGestionRadio.setLikeRevert(uneRadio);
                myListViewRadio.notifyDataSetChanged();
                refreshAffichage();
            }

            @Override
            public void revertLike(UneRadio uneRadio) {
                mGestionRadio.setLikeRevert(uneRadio);
                myListViewRadio.notifyDataSetChanged();
                refreshAffichage();
            }

            @Override
            public void OnGetData(JsonData jsonData) {
                jData = jsonData;
            }
        });

        // GestionRadio calls this once it can load its parameters; the list then reloads with
        // them.
        GestionRadio.OnGestionRadioListener listener = new GestionRadio.OnGestionRadioListener() {
            @Override
            public void canLoadParam() {
                myListViewRadio.reload();
            }
        };
        // init gestion radio
        mGestionRadio = new GestionRadio(listener, MainActivity.this, savedInstanceState, getString(R.string.code_pays), api, jData, this, getApplication(),
                (RelativeLayout) findViewById(R.id.include_cookie_message),
                drawable,
                getString(R.string.app_name)
        );

        // Needs mGestionRadio first, because it reuses that object's api.
        privacyPolicy = new PrivacyPolicy(findViewById(R.id.include_privacy), this, mGestionRadio.api);
        //--- player
        initMyPlayer();
        // These click handlers need barLecture and, for LikeRadio, the player, so they are
        // attached after initMyPlayer.
        barLecture.ll_bt_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGestionRadio.addAction();

                LikeRadio();
            }
        });
        barLecture.ll_bt_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGestionRadio.addAction();
                pageTimer.setDisplayed(true);
            }
        });
        barLecture.ll_txt_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGestionRadio.addAction();
                pageTimer.setDisplayed(true);
            }
        });

        barLecture.ll_bt_google_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRating();
            }
        });
        // Initial state of the remove-ads button from stored parameters; onParamReceived applies
        // the same rule again once fresh parameters arrive.
        if (myBddParam.isAdsRemoved() || !myBddParam.getParamGestionApp().REMOVE_ADS) {
            barLecture.ll_remove_ads.setVisibility(View.GONE);
        }


        //--- for volume
        barLecture.sbBlockDetailLectureVolume.setProgress(getVolumeVolumeToSeek(mAudio.getStreamVolume(AudioManager.STREAM_MUSIC)));
        // The thumb is kept between 3 and 97; beyond those bounds the value used becomes 100 or 0.
        // Moving to 99 sets the bar to 97, which calls this listener again with 97 (97 * 15 / 100
        // = 14 on a 15-step stream); the outer call then applies 100, giving 15.
        barLecture.sbBlockDetailLectureVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (barLecture.sbBlockDetailLectureVolume.getProgress() > 97) {
                    barLecture.sbBlockDetailLectureVolume.setProgress(97);
                    progress = 100;
                } else if (barLecture.sbBlockDetailLectureVolume.getProgress() < 3) {
                    barLecture.sbBlockDetailLectureVolume.setProgress(3);
                    progress = 0;
                }


                // While a cast session is connected, the seek value is sent unchanged to the cast
                // device; otherwise it is scaled to the local music stream without showing the
                // system UI.
                if (player.myCast.isConnectedToCast()) {
                    player.myCast.setVolume(progress);
                } else {
                    mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, getVolumeSeekToVolume(progress), 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // A pull-to-refresh reloads the list with its current filter.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myListViewRadio.reload();
            }
        });

        ll_grpd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyPolicy != null) {
                    privacyPolicy.setDisplayed(false);
                }
                // Hides the privacy page, if shown, and then asks GestionApp to show the consent
                // screens again; gestionApp is assigned later in onCreate, before any tap can
                // reach this.
                gestionApp.checkRgpd(true);
            }
        });

        // on initialise le receiver Headset
        mMyReceiverHeadset = new MyReceiverHeadset();
        mMyReceiverHeadset.SetOnEventListener(new MyReceiverHeadset.OnEventListener() {
            @Override
            public void OnChangeFocusAudioListener() {
                stopRadio();
            }
        });
        // Registered here and again only after onPause has unregistered it; see the flags.
        registerReceiver(mMyReceiverHeadset, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        isReceiverHeadsetRegistered = true;


        // Answering a call stops the radio.
        mMyReceiverAnswer = new MyReceiverAnswer();
        mMyReceiverAnswer.SetOnEventListenerAnswer(new MyReceiverAnswer.OnEventListenerAnswer() {
            @Override
            public void OnAnswerListener() {
                stopRadio();
            }
        });
        // Listens for ACTION_ANSWER broadcasts.
        registerReceiver(mMyReceiverAnswer, new IntentFilter(Intent.ACTION_ANSWER));
        isReceiverAnswerRegistered = true;

        // --- we init the list
        InitListRadio();

        //--- player
        updateTitleAndBuffering();
        // Runs before gestionApp exists, so its checkDisplayBanner call changes no ad visibility
        // at this point.
        refreshAffichage();


        // Repeats every 120 ms for the activity's lifetime: while buffering it raises the shown
        // percentage by one up to 100, so the display takes 100 ticks (12 s) to reach 100% unless
        // the player reports sooner.
        handlerBuffering.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             if (isBuffering) {
                                                 if (incrementBuff < 100) {
                                                     incrementBuff++;
                                                 }
                                                 tvBarBufferingValue.setText(String.valueOf(incrementBuff) + "%");
                                             }
                                             // Posts itself again even when not buffering; only
                                             // removeCallbacksAndMessages in onDestroy ends the
                                             // loop.
                                             handlerBuffering.postDelayed(this, 120L);
                                         }
                                     }


                , 120L);


        // While the keyboard is open, the player bar and the ads in the list are hidden, and
        // banners are then rechecked, since checkDisplayBanner also hides them while the keyboard
        // is visible.
        KeyboardVisibilityEvent.setEventListener(this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen) {
                            myListViewRadio.setAdsAllowToBeDisplayed(false);
                            // Read before hiding, because after setDisplayed(false) the bar would
                            // always report hidden.
                            keyboardVisibilityPlayerWasOpened = barLecture.isDisplayed();
                            barLecture.setDisplayed(false);
                        } else {
                            if (keyboardVisibilityPlayerWasOpened) {
                                barLecture.setDisplayed(true);
                            }
                            myListViewRadio.setAdsAllowToBeDisplayed(true);
                        }
                        checkDisplayBanner();
                    }
                });


        // Built last so the views and the list it calls back into already exist; until this
        // assignment checkDisplayBanner does nothing.
        gestionApp = new GestionApp(
                this,
                R.id.main_ad_bottom,
                R.id.main_ad_middle,
                R.id.main_ad_top,
                myBddParam.getIdentifiant(this),
                false,
                getString(R.string.link_api_gestion_app),
                myBddParam,
                new MyFonts(getAssets()),
                new GestionApp.onEventGestionApp() {
                    @Override
                    public void showRating() {
                        openRating();
                    }

                    @Override
                    public void displayBtSettingGrpd(boolean displayed) {
                        ll_grpd.setVisibility(displayed ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onNativeReceived(ObjRecyclerView objRecyclerView) {
                        // --- do we have an ad ?
                        if (objRecyclerView.adAutoPromo != null) {
                            setAdsBandeau(objRecyclerView);
                        } else {
                            myListViewRadio.setParamGestionApp(gestionApp.getParamGestionApp());
                            myListViewRadio.setNative(objRecyclerView);
                        }
                    }

                    @Override
                    public void onParamReceived(ParamGestionApp paramGestionApp) {
                        // The remove-ads button is shown only if the purchase is not recorded and
                        // the server parameters enable removal.
                        if (!myBddParam.isAdsRemoved() && paramGestionApp.REMOVE_ADS) {
                            barLecture.ll_remove_ads.setVisibility(View.VISIBLE);
                        } else {
                            barLecture.ll_remove_ads.setVisibility(View.GONE);
                        }
                        checkDisplayBanner();
                    }
                }, myBddParam.isAdsRemoved(),
                null
        );

        // Set before run, so the first ads loaded use this value.
        gestionApp.placementAdChoiceAdmob = 1;
        // Registers the update and consent page layouts before run starts its work.
        gestionApp.initForceUpdate(R.id.include_block_page_update_app, R.mipmap.ic_launcher, getString(R.string.app_name), R.id.include_block_rgpd_page_1, R.id.include_block_rgpd_page_2);
        gestionApp.run();


        // On a completed purchase the flag is stored, GestionApp is told, every ad in the list is
        // removed and the purchase button is hidden.
        myInApp = new MyInApp(this, new MyInApp.OnEvent() {
            @Override
            public void hasAdsRemoved() {
                Log.i("DEBUG_MY_INAPP", "myInApp.setOnEventListenerInApp.hasAdsRemoved");
                myBddParam.setAdsRemoved(true);
                if (gestionApp != null) gestionApp.setAdsRemoved();
                myListViewRadio.deleteAllAds();
                barLecture.ll_remove_ads.setVisibility(View.GONE);
            }
        }, myBddParam.isAdsRemoved());

    }

    /**
     * Public so other screens can start the purchase flow.
     */
    public void askRemoveAds() {
        myInApp.askRemoveAds();
    }

    /**
     * Shows the top, middle and bottom ad containers together when the server parameters allow a
     * banner under the list or the player bar is shown, and the keyboard is hidden; otherwise
     * hides all three. Any exception is printed and the visibility is left as it was.
     */
    public void checkDisplayBanner() {
        try {

            Log.i("MY_DEBUG", "checkDisplayBanner gestionApp=" + (gestionApp != null) + " barLecture.isDisplayed()=" + barLecture.isDisplayed() + " KeyboardVisibilityEvent.isKeyboardVisible(this)=" + KeyboardVisibilityEvent.isKeyboardVisible(this));

            if (gestionApp != null) {
                if (    (gestionApp.getParamGestionApp().BANNER_SOUS_LIST || barLecture.isDisplayed()) &&
                        !KeyboardVisibilityEvent.isKeyboardVisible(this)) {
                    mainAdBottom.setVisibility(View.VISIBLE);
                    mainAdTop.setVisibility(View.VISIBLE);
                    mMainAdMiddle.setVisibility(View.VISIBLE);
                } else {
                    mainAdBottom.setVisibility(View.GONE);
                    mainAdTop.setVisibility(View.GONE);
                    mMainAdMiddle.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //--- init player
    private void initMyPlayer() {
        // The cast callbacks keep the volume bar, the cast button and its icon in step with the
        // cast session.
        player = new MyPlayer(MainActivity.this, barLecture.media_route_button, new MyCast.onEvent() {
            @Override
            public void onConnectedVolume(double doubleVolume) {
                //-- sync volume with cast
                barLecture.sbBlockDetailLectureVolume.setProgress((int) doubleVolume);
            }

            @Override
            public void castAvaliable(boolean hasCast) {
                // Stops unless a stream is playing and a cast device is still available.
                if (!player.isPlaying() || !hasCast) {
                    stopRadio();
                }
            }

            @Override
            public void showBtCast(boolean displayed) {
                barLecture.ll_bt_cast.setVisibility(displayed ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onConnectedToCast(boolean isConnected) {
                if (isConnected) {
                    barLecture.media_route_button.setBackgroundResource(R.mipmap.cast_on);
                } else {
                    barLecture.media_route_button.setBackgroundResource(R.mipmap.cast_off);
                }
            }
        });
        player.SetOnPlayerListener(new MyPlayerAbstract.OnPlayerListener() {

            // Next and previous come from the player's own controls; a failure to find or play the
            // neighbouring station is only printed.
            @Override
            public void OnPlayerNextAsked() {
                try {
                    UneRadio uneRadioNext = myListViewRadio.getNextRadio();
                    playRadio(uneRadioNext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnPlayerPreviousAsked() {
                try {
                    UneRadio uneRadioPrecedente = myListViewRadio.getPreviousRadio();
                    playRadio(uneRadioPrecedente);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnPlayerPlayListener() {
                // Playback really started: the state becomes playing and the buffering display is
                // cleared.
                mGestionRadio.setPlay();
                isBuffering = false;
                incrementBuff = 0;
                refreshAffichage();
            }

            @Override
            public void OnPlayerErrorListener(String msgError) {
                Log.e("DEBUG", "Main:OnPlayerErrorListener:" + msgError);
                mGestionRadio.setError();
                isBuffering = false;
                incrementBuff = 0;
                myListViewRadio.notifyDataSetChanged();
                refreshAffichage();
            }

            @Override
            public void OnPlayerBufferingListener(int progress) {


                // In states 2 and 0 buffering reports only clear the indicator. Otherwise progress
                // above 70 counts as playing; for example 71 switches to play and 70 keeps or
                // starts the buffering display.
                if (mGestionRadio.getEtatCourant() == 2 || mGestionRadio.getEtatCourant() == 0) {
                    if (isBuffering) {
                        isBuffering = false;
                        incrementBuff = 0;
                        refreshAffichage();
                    }
                } else {

                    if (progress > 70) {
                        mGestionRadio.setPlay();
                        if (isBuffering) {
                            isBuffering = false;
                            incrementBuff = 0;
                            refreshAffichage();
                        }
                    } else {
                        if (!isBuffering) {
                            // incrementBuff restarts at 0 only when buffering begins, so repeated
                            // low reports do not reset the shown percentage.
                            isBuffering = true;
                            incrementBuff = 0;
                            refreshAffichage();
                        }
                        // Marks buffering without passing a radio, unlike playRadio, which passes
                        // the station being started.
                        mGestionRadio.setBuffering(null);
                    }
                    refreshAffichage();
                }
            }

            @Override
            public void OnPlayerPauseListener() {
                mGestionRadio.setStop();
                isBuffering = false;
                incrementBuff = 0;
                myListViewRadio.notifyDataSetChanged();
                // The title is cleared so that the bar shows only the station name after a pause.
                titleSong = "";
                refreshAffichage();
            }

            @Override
            public void OnPlayerStopListener() {
                titleSong = "";
                mGestionRadio.setStop();
                refreshAffichage();
            }

            @Override
            public void OnPlayerInitPlayingListener(UneRadio uneRadio) {
                // Called when the player starts a station, which can also come from outside this
                // screen; the bar is shown and that station becomes the current one.
                barLecture.setDisplayed(true);
                mGestionRadio.setPlayForce();
                myListViewRadio.setRadioEnCours(uneRadio);
                refreshAffichage();
            }

            @Override
            public void OnPlayerInitNotPlayingListener() {
            }

            @Override
            public void OnPlayerErrorListenerAdmin(String msgError) {
            }

            @Override
            public void OnPlayerTitleChangeListener(String title, boolean sendMail) {
                // Stores the stream title and updates the bar text; the sendMail flag is ignored
                // here.
                titleSong = title;
                updateTitleAndBuffering();
            }

            @Override
            public void OnPlayerTimerListener(int seconds) {
                // The timer page always gets the remaining seconds; the bar shows the formatted
                // value only while the service reports the timer as active, and otherwise shows an
                // empty string.
                pageTimer.setValueInSec(seconds);
                if (player.mService.isTimerActivated()) {
                    barLecture.setTimeTimer(pageTimer.getValueAff(seconds));
                } else {
                    barLecture.setTimeTimer("");
                }
            }

            @Override
            public void OnPlayerServiceStreamChange(String addrStreamHd) {

            }

            @Override
            public void onPlayerStreamFormat(String format) {
            }
        });
    }

    //---------------- DISPLAY TITLE -----------------------
    private void updateTitleAndBuffering() {
        // Both branches show the current station's name; only the subtitle differs, being empty
        // when there is no song title.
        if (titleSong.isEmpty()) {
            barLecture.tv_nom_radio.setText(
                    myListViewRadio.getRadioEnCours().getNom());
            barLecture.setTitre("");
        } else {
            barLecture.tv_nom_radio.setText(
                    myListViewRadio.getRadioEnCours().getNom());
            barLecture.setTitre(titleSong);
        }


        //-- gestion message ou lecteur
        if (mGestionRadio.getEtatCourant() != 2) {
            if (isBuffering) {
                includeBarBuffering.setVisibility(View.VISIBLE);
                tvBarBufferingValue.setText(String.valueOf(incrementBuff) + "%");

            } else {
                includeBarBuffering.setVisibility(View.GONE);
                if (!titleSong.equals("")) {
                    tvBarBufferingValue.setText(titleSong);
                } else {
                    tvBarBufferingValue.setText("");
                }
            }
        } else {
            includeBarBuffering.setVisibility(View.GONE);
        }

    }


    /**
     * Scales a seek value to stream steps with integer division: 50 on a bar of 100 with a stream
     * max of 15 gives 750 / 100 = 7.
     */
    private int getVolumeSeekToVolume(int progress) {
        int max = barLecture.sbBlockDetailLectureVolume.getMax();
        return progress * mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / max;
    }

    private int getVolumeVolumeToSeek(int streamVolume) {
        int max = barLecture.sbBlockDetailLectureVolume.getMax();
        // This is the inverse of getVolumeSeekToVolume and also truncates. Stream volume
        // 7 of 15 on a bar of 100 gives 700 / 15 = 46, so a round trip can land one step lower. If
        // the stream max is zero, this divides by zero.
        return streamVolume * max / mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sets the column count from a string resource, parsed as an integer; a value that is not a
     * number makes Integer.valueOf throw.
     */
    public void InitListRadio() {
        gvListRadio.setAdapter(myListViewRadio);
        gvListRadio.setLayoutManager(new GridLayoutManager(this, Integer.valueOf(getString(R.string.gridview_nb_case))));

    }

    //------------ FUNCTIONS --------------------------------
    private void stopRadio() {
        titleSong = "";
        mGestionRadio.setStop();
        player.stop();

        isBuffering = false;
        incrementBuff = 0;
        myListViewRadio.notifyDataSetChanged();
        refreshAffichage();
    }


    /**
     * Stops any current stream first, so the title, buffering and state all start fresh, then
     * marks buffering for the new station and makes it current before asking the player to play. A
     * failure sets the error state; the repaint after the try runs in both cases.
     */
    private void playRadio(UneRadio aPlayer) {
        try {
            stopRadio();
            barLecture.setDisplayed(true);

            mGestionRadio.setBuffering(aPlayer);
            myListViewRadio.setRadioEnCours(aPlayer);
            player.play(aPlayer);

        } catch (Exception e) {
            mGestionRadio.setError();
            e.printStackTrace();
        }
        myListViewRadio.notifyDataSetChanged();
        refreshAffichage();
    }

    /**
     * In state 2 or 3 the current station is started again; in any other state playback stops.
     */
    private void TogglePlayStop() {


        UneRadio uneRadioEnCours = myListViewRadio.getRadioEnCours();
        int etatMainActivity = mGestionRadio.getEtatCourant();

        if (etatMainActivity == 2 || etatMainActivity == 3) {
            // Toggle play stop
            try {
                playRadio(uneRadioEnCours);
            } catch (Exception e) {
                mGestionRadio.setError();
                e.printStackTrace();
            }
        } else {
            stopRadio();

        }
    }

    /**
     * Flips the like of the current station; the grid is refreshed too, because the same station
     * appears there.
     */
    private void LikeRadio() {
        mGestionRadio.setLikeRevert(myListViewRadio.getRadioEnCours());
        refreshAffichage();
        myListViewRadio.notifyDataSetChanged();
    }

    /**
     * Repaints from the current radio and state: state 2 shows the play_on icon and any other
     * state shows pause; id -1 hides the player bar; a liked station shows the like_off icon. It
     * ends by updating the title and buffering strip.
     */
    private void refreshAffichage() {
        UneRadio uneRadioEnCours = myListViewRadio.getRadioEnCours();
        //-- afficher play/stop
        if (mGestionRadio.getEtatCourant() == 2) {
            barLecture.iv_bt_play_pause.setImageResource(R.mipmap.play_on);
        } else {
            barLecture.iv_bt_play_pause.setImageResource(R.mipmap.pause);
        }
        checkDisplayBanner();
        if (uneRadioEnCours.getId() == -1) {
            barLecture.setDisplayed(false);
        }

        // -- bouton like
        if (uneRadioEnCours.isLiked()) {
            barLecture.iv_bt_like.setImageResource(R.mipmap.like_off);
        } else {
            barLecture.iv_bt_like.setImageResource(R.mipmap.like_on);
        }

        // google plus
        if (nbLaunch < 2) {
            barLecture.ll_bt_google_plus.setVisibility(View.GONE);
        }

        // titre

        updateTitleAndBuffering();
    }


    @Override
    protected void onDestroy() {

        // The buffering ticker, player, in-app handler and list are released before the superclass
        // teardown.
        handlerBuffering.removeCallbacksAndMessages(null);
        player.destroy();
        myInApp.onDestroy();
        myListViewRadio.onDestroy();
        super.onDestroy();
    }


    /**
     * Receivers are removed while the activity is paused, so headset and call events are not
     * handled while it is in the background.
     */
    @Override
    public void onPause() {


        if (isReceiverHeadsetRegistered) {
            unregisterReceiver(mMyReceiverHeadset);
        }
        isReceiverHeadsetRegistered = false;
        if (isReceiverAnswerRegistered) {
            unregisterReceiver(mMyReceiverAnswer);
        }
        isReceiverAnswerRegistered = false;

        player.onPause();

        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isReceiverHeadsetRegistered) {
            registerReceiver(mMyReceiverHeadset, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        }
        isReceiverHeadsetRegistered = true;
        if (!isReceiverAnswerRegistered) {
            registerReceiver(mMyReceiverAnswer, new IntentFilter(Intent.ACTION_ANSWER));
        }
        isReceiverAnswerRegistered = true;


        player.onResume();

    }



    /**
     * Replaces whatever the container held with a single ad view.
     */
    public void setAdsBandeau(ObjRecyclerView objRecyclerView) {
        ll_native_ads.removeAllViews();
        ll_native_ads.addView(new MyViewAds(this, objRecyclerView).getView());
    }

    private LinearLayout ll_native_ads;


    /**
     * Back steps through the open layers in order: it clears a non-empty search, then closes the
     * timer page, then the category page, and only then falls back to the default handling, whose
     * exception is printed rather than thrown.
     */
    @Override
    public void onBackPressed() {
        if (!barSearch.getText().equals("")) {
            barSearch.clear();
        } else if (pageTimer.isDisplayed()) {
            pageTimer.setDisplayed(false);
        } else if (pageCategorie.isDisplayed()) {
            pageCategorie.setDisplayed(false);
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        refreshAffichage();
    }

    /**
     * Synchronized so that two callers cannot both create and store a tracker for the same key.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics
                    .newTracker(getString(R.string.ga_trackingId));

            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }


    /**
     * Adds nothing of its own to the bundle; GestionRadio receives in onCreate only what the
     * framework and the views saved.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Ends the analytics session on stop if one is active; an exception from the library is
     * printed and does not interrupt the stop.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (FlurryAgent.isSessionActive()) {
                FlurryAgent.onEndSession(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("DEBUG", "requestCode : " + requestCode);
        Log.i("DEBUG", "resultCode : " + resultCode);
        // Only MyInApp's request code (2) is forwarded to the in-app handler. Other results are just
        // logged.
        if (requestCode == MyInApp.REQUEST_CODE) {
            myInApp.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Two-choice rating dialog. Yes records the rating as done and opens the store page for this
     * package; if that throws, it records again and tries a second store URI built from the ASIN
     * in the list's JSON parameters, and shows a toast if that also fails. Either button dismisses
     * the dialog.
     */
    public void openRating() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layer_rating);

        // set font
        ((TextView) dialog.findViewById(R.id.tv_do_you)).setTypeface(mf.getDefautBold());
        ((TextView) dialog.findViewById(R.id.tv_help)).setTypeface(mf.getDefautRegular());
        ((TextView) dialog.findViewById(R.id.tv_please)).setTypeface(mf.getDefautBold());
        ((TextView) dialog.findViewById(R.id.rating_button_yes)).setTypeface(mf.getDefautBold());
        ((TextView) dialog.findViewById(R.id.rating_button_no)).setTypeface(mf.getDefautBold());


        ((LinearLayout) dialog.findViewById(R.id.ll_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    myBddParam.setRatingDone(true);


                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    try {
                        // Stored again here, because the failure may have happened before the
                        // first call completed.
                        myBddParam.setRatingDone(true);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?asin=" + myListViewRadio.getJsonData().PARAMETRES.getAMAZON_ASIN())));
                    } catch (Exception e1) {
                        Toast.makeText(MainActivity.this, "Could not open market, please install the market app.", Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            }
        });

        ((LinearLayout) dialog.findViewById(R.id.ll_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Rebuilds the grid layout manager so the column-count resource is read again for the new
     * configuration, then lets the category page and the list adapt.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        pageCategorie.onConfigurationChanged(newConfig);
        gvListRadio.setLayoutManager(new GridLayoutManager(this, Integer.valueOf(getString(R.string.gridview_nb_case))));
        myListViewRadio.onConfigurationChanged(newConfig);
    }
}
