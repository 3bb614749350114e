/*
 * Runs a sleep-timer panel in which two horizontal pickers pick a number of hours and a number of
 * five-minute steps. The OK button turns that choice into seconds and either arms the timer on the
 * player service or, for zero, disarms it. The close button disarms the timer and resets both
 * pickers. setValueInSec shows a remaining-time countdown label. Whether the root view is visible
 * is the panel's shown or hidden state.
 */
package com.milanix.russif.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.russif.MainActivity;
import com.milanix.russif.R;
import com.milanix.utils.MyHorizontalPicker;
import com.milanix.utils.MyPlayerService;

public class PageTimer {

    TextView tv_text_decompte;
    MyHorizontalPicker spinner_heure;
    MyHorizontalPicker spinner_minute;
    ImageView iv_close;
    ImageView iv_ok;
    boolean activated = false;

    MainActivity mMainActivity;
    View root;

    public PageTimer(View root, final MainActivity mainActivity) {
        mMainActivity = mainActivity;
        this.root = root;
        // An empty click listener makes the root clickable, so taps on the panel are consumed and
        // do not reach the views beneath it.
        this.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        iv_close = (ImageView) this.root.findViewById(R.id.iv_close);
        iv_ok = (ImageView) this.root.findViewById(R.id.iv_ok);
        tv_text_decompte = (TextView) this.root.findViewById(R.id.tv_text_decompte);

        //SPINNER HEURES
        spinner_heure = (MyHorizontalPicker) root.findViewById(R.id.spinner_heure);
        spinner_heure.setTypeFace(mMainActivity.mf.getDefautBold());
        spinner_heure.setValues(mainActivity.getResources().getStringArray(R.array.picker_heure));

        //SPINNER MINUTES
        spinner_minute = (MyHorizontalPicker) root.findViewById(R.id.spinner_minute);
        spinner_minute.setTypeFace(mMainActivity.mf.getDefautBold());
        spinner_minute.setValues(mainActivity.getResources().getStringArray(R.array.picker_minute));

        TextView tv_text_hours = (TextView) this.root.findViewById(R.id.tv_text_hours);
        tv_text_hours.setTypeface(mMainActivity.mf.getDefautRegular());

        TextView tv_text_minutes = (TextView) this.root.findViewById(R.id.tv_text_minutes);
        tv_text_minutes.setTypeface(mMainActivity.mf.getDefautRegular());

        tv_text_decompte.setVisibility(View.INVISIBLE);

        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A zero selection means no timer, so OK disarms the timer rather than arming one
                // of zero length.
                int valueInSec = getValueInSec();
                if (valueInSec > 0) {
                    // If the service is not available, the activated flag is left unchanged, but
                    // the panel still closes below.
                    if (getService() != null) {
                        getService().ActivateTimer(valueInSec);
                        setActivate(true);
                    }
                } else {
                    if (getService() != null) {
                        getService().DeactivateTimer();
                        setActivate(false);
                    }
                }

                setDisplayed(false);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getService() != null) {
                    getService().DeactivateTimer();
                }
                setActivate(false);
                setDisplayed(false);
                tv_text_decompte.setVisibility(View.INVISIBLE);
                // Resetting both pickers to their first item makes getValueInSec return 0 the next
                // time the panel opens.
                spinner_heure.setSelectedItem(0);
                spinner_minute.setSelectedItem(0);
            }
        });
    }

    /**
     * Casts the player's current service, which can be null, so every caller checks the result
     * before use.
     */
    private MyPlayerService getService() {
        return (MyPlayerService) mMainActivity.player.mService;
    }

    public void setActivate(boolean actif) {
        this.activated = actif;

    }

    /**
     * Treats the selected index as the count of hours and of five-minute steps: hour index 1 and
     * minute index 3 give 3600 + 900 = 4500 seconds.
     */
    public int getValueInSec() {
        int res = 0;

        res += spinner_heure.getSelectedItem() * 60 * 60;
        res += spinner_minute.getSelectedItem() * 5 * 60;

        return (res);
    }

    /**
     * Splits the seconds into a clock string: 4500 gives 01:15:00. Zero clears the activated flag
     * and hides the label.
     */
    public void setValueInSec(int sec) {

        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;

        if (sec == 0) {
            setActivate(false);
        } else {
            setActivate(true);
        }

        tv_text_decompte.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));

        if (sec > 0) {
            tv_text_decompte.setVisibility(View.VISIBLE);
        } else {
            tv_text_decompte.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Returns only the largest whole unit, truncated: 7200 gives "2H", 150 gives "2M", and 45
     * gives "45S". The minute line runs only when hours is 0, so the subtraction there removes
     * nothing.
     */
    public String getValueAff(int time) {
        String res = "";

        //REGARDE SI EN HEURES
        int hours = time / 3600;
        if (hours > 0) {
            res = String.valueOf(hours) + "H";
            return (res);
        }

        //REGARDE SI EN MINUTES
        int minutes = (time - (hours * 60)) / 60;

        if (minutes > 0) {
            res = String.valueOf(minutes) + "M";
            return (res);
        }

        //EN SECONDES
        res = String.valueOf(time) + "S";

        return (res);
    }

    public boolean isDisplayed() {
        return (root.getVisibility() == View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden panel takes no layout space.
     */
    public void setDisplayed(boolean display) {
        if (display) {
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }
    }
}
