/*
 * Supplies the resources the abstract player service needs: notification and pause icons, the
 * launcher icon, localized error and buffering texts, and MainActivity as the app class.
 * getInstance returns the service itself.
 */
package com.milanix.utils;

import com.milanix.russif.MainActivity;
import com.jalretor.radiolib.utils.MyPlayerServiceAbstract;

public class MyPlayerService extends MyPlayerServiceAbstract {

    public MyPlayerService() {
        super();
    }

    @Override
    public int getPictoNotif() {
        return com.milanix.russif.R.mipmap.picto_notification;
    }

    @Override
    public int getPictoPause() {
        return com.milanix.russif.R.mipmap.pause;
    }

    @Override
    public MyPlayerService getInstance() {
        return (this);
    }

    @Override
    public int getIcLauncher() {
        // The launcher icon comes from the radio library's resources, not the app's own R.
        return com.jalretor.radiolib.R.mipmap.ic_launcher;
    }

    @Override
    public String getErreurRadioText() {
        return mContext.getString(com.milanix.russif.R.string.erreur_lecture_radio);
    }

    @Override
    public String getBufferingText() {
        return mContext.getString(com.milanix.russif.R.string.buffering);
    }

    @Override
    public Class<?> getClassApp() {
        return MainActivity.class;
    }

}
