/*
 * Wraps the playback bar: it looks up the child views, sends play/pause and close taps to a
 * listener, and sends the remove-ads tap straight to the activity. Many views are public so that
 * other code can configure them directly. The bar also switches between the timer button and the
 * remaining-time text, and hides the title when it is empty. setDisplayed notifies the listener
 * only when visibility actually changes.
 */
package com.milanix.russif.include;

import android.support.v7.app.MediaRouteButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.milanix.russif.MainActivity;
import com.milanix.russif.R;

public class BarLecture {
    /**
     * Must be set before the play/pause or close buttons are tapped, and before setDisplayed
     * changes the visibility.
     */
    protected BarLecture.onEvent onEvent = null;

    MainActivity mMainActivity;
    View root;

    public SeekBar sbBlockDetailLectureVolume;
    public MediaRouteButton media_route_button;
    public LinearLayout ll_bt_cast;
    public LinearLayout ll_bt_close;
    public LinearLayout ll_bt_timer;
    public TextView tv_timer;
    public LinearLayout ll_txt_timer;
    public ImageView iv_bt_like;
    public ImageView iv_bt_play_pause;
    private LinearLayout ll_bt_play_pause;
    public TextView tv_nom_radio;
    private TextView tv_titre;
    public LinearLayout ll_bt_like;
    public LinearLayout ll_bt_google_plus;
    public LinearLayout ll_remove_ads;


    public  interface onEvent {
        public void displayChange();
        public void playPause();
        public void stopAndclose();
    }

    public BarLecture(View _root, MainActivity mainActivity) {
        mMainActivity = mainActivity;
        root = _root;

        // Setting a click listener, even an empty one, makes the bar clickable, so taps on it are
        // consumed instead of reaching the views beneath.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        sbBlockDetailLectureVolume = (SeekBar) root.findViewById(R.id.seekBar_volume);

        media_route_button = (MediaRouteButton) root.findViewById(R.id.media_route_button);
        ll_bt_cast = (LinearLayout) root.findViewById(R.id.ll_bt_cast);

        tv_timer = (TextView) root.findViewById(R.id.tv_timer);
        iv_bt_like = (ImageView) root.findViewById(R.id.iv_bt_like);
        iv_bt_play_pause = (ImageView) root.findViewById(R.id.iv_bt_play_pause);

        ll_bt_like = (LinearLayout) root.findViewById(R.id.ll_bt_like);
        ll_bt_play_pause = (LinearLayout) root.findViewById(R.id.ll_bt_play_pause);
        ll_bt_google_plus = (LinearLayout) root.findViewById(R.id.ll_bt_google_plus);
        tv_nom_radio = (TextView) root.findViewById(R.id.tv_nom_radio);
        tv_titre = (TextView) root.findViewById(R.id.tv_titre);
        ll_remove_ads = (LinearLayout) root.findViewById(R.id.ll_remove_ads);
        ll_bt_close = (LinearLayout) root.findViewById(R.id.ll_bt_close);
        ll_bt_timer = (LinearLayout) root.findViewById(R.id.ll_bt_timer);
        ll_txt_timer = (LinearLayout) root.findViewById(R.id.ll_txt_timer);

        ll_bt_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent.playPause();
            }
        });

        ll_bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent.stopAndclose();
            }
        });

        tv_nom_radio.setTypeface(mainActivity.mf.getDefautBold());
        tv_titre.setTypeface(mainActivity.mf.getDefautRegular());

        // The cast button starts with the "off" icon.
        media_route_button.setBackgroundResource(R.mipmap.cast_off);

        ll_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.askRemoveAds();
            }
        });

        // Starts with no timer running, which shows the timer button and hides the countdown text.
        setTimeTimer("");
    }

    public void setOnEvent(onEvent onE) {
        onEvent = onE;
    }

    /**
     * An empty string means no timer. Any other value, such as "12:30", shows that text and hides
     * the button. A null argument would throw here.
     */
    public void setTimeTimer(String timeRemaining) {
        if (timeRemaining.isEmpty()) {
            ll_txt_timer.setVisibility(View.GONE);
            ll_bt_timer.setVisibility(View.VISIBLE);
        } else {
            ll_txt_timer.setVisibility(View.VISIBLE);
            ll_bt_timer.setVisibility(View.GONE);
            tv_timer.setText(timeRemaining);
        }
    }

    /**
     * Only VISIBLE counts as displayed; INVISIBLE and GONE both return false.
     */
    public boolean isDisplayed() {
        return root.getVisibility() == View.VISIBLE;
    }

    public void setDisplayed(boolean displayed) {
        // This check keeps repeated calls silent. For example, calling setDisplayed(true) twice in
        // a row fires displayChange only once.
        if (isDisplayed() != displayed) {
            if (displayed) {
                root.setVisibility(View.VISIBLE);
            } else {
                root.setVisibility(View.GONE);
            }

            onEvent.displayChange();
        }
    }

    public void setTitre(String titre) {
        tv_titre.setText(titre);
        // An empty title hides the view. A null title would throw at equals.
        tv_titre.setVisibility(titre.equals("") ? View.GONE : View.VISIBLE);
    }
}
