package com.obtalin.ravenesslibrary.gestionapp.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

/**
 * An ad network backend: banner, interstitial and native ads. Results go to onEvent, which the
 * owner sets after construction (backends null-check it on most paths).
 */
public abstract class Mediation {

    public interface OnEvent {
        void onBannerError();

        void onClickBanner();

        void onInterLoaded();

        void onInterDisplayedAtLaunch();

        void onInterDisplayed();

        void onInterError();

        void onClickInter();

        void onNativeError(String error);

        void onClickNative();
    }

    protected ParamGestionApp param;
    protected Context mContext;
    public OnEvent onEvent = null;

    public Mediation(Activity context, ParamGestionApp param) {
        this.mContext = context;
        this.param = param;
    }

    /** True when the screen is at least widthDp wide. */
    public boolean canFit(int widthDp) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density >= widthDp;
    }

    public abstract void launchBanner(LinearLayout layout);

    public abstract void requestInter();

    public abstract void getNative();

    public abstract boolean showInter();
}
