/*
 * Foreground playback service: play replaces any current MediaPlayer, prepares the stream
 * asynchronously and shows a notification, while a daemon thread reads ICY metadata from the same
 * URL for song titles. Every state change goes through release, which drops the player and
 * invalidates the title thread; stop, pause and error then report to the listener set by the bound
 * client. Notification buttons send intents back to onStartCommand, and a sleep timer on the
 * main-thread Handler pauses playback when it runs out. The title thread never changes fields
 * except through posts to the main thread, where its identity is checked.
 */
package com.jalretor.radiolib.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.jalretor.radiolib.objet.UneRadio;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class MyPlayerServiceAbstract extends Service {

    public static final String ACTION_PREVIOUS = "com.jalretor.radiolib.action.PREVIOUS";
    public static final String ACTION_PLAY_PAUSE = "com.jalretor.radiolib.action.PLAY_PAUSE";
    public static final String ACTION_NEXT = "com.jalretor.radiolib.action.NEXT";
    private static final String CHANNEL_ID = "player";
    private static final int NOTIF_ID = 1;

    protected Context mContext;
    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MyPlayerAbstract.OnPlayerListener mListener;
    private MediaPlayer mediaPlayer;
    private UneRadio radioEnCours = new UneRadio();
    private boolean playing = false;
    private boolean buffering = false;
    /**
     * Package-visible so MyPlayerAbstract can read it; empty means no title has arrived for the
     * current radio.
     */
    String title = "";
    /**
     * volatile because the reader thread polls it to learn whether it is still current; null or a
     * newer thread ends the old loop after its next metadata block.
     */
    private volatile Thread icyThread;
    /**
     * Absolute end on the uptimeMillis clock, the clock Handler.postAtTime uses.
     */
    private long timerEnd = 0;
    private boolean timerActivated = false;

    public class LocalBinder extends Binder {
        public MyPlayerServiceAbstract getService() {
            return MyPlayerServiceAbstract.this;
        }
    }

    public MyPlayerServiceAbstract() {
        super();
    }

    public abstract int getPictoNotif();

    public abstract int getPictoPause();

    public abstract MyPlayerServiceAbstract getInstance();

    public abstract int getIcLauncher();

    public abstract String getErreurRadioText();

    public abstract String getBufferingText();

    public abstract Class<?> getClassApp();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service; it then matches no action.
        String action = intent != null ? intent.getAction() : null;
        // The play/pause action only pauses; nothing here restarts playback.
        if (ACTION_PLAY_PAUSE.equals(action)) {
            pause();
        } else if (mListener != null && ACTION_PREVIOUS.equals(action)) {
            mListener.OnPlayerPreviousAsked();
        } else if (mListener != null && ACTION_NEXT.equals(action)) {
            mListener.OnPlayerNextAsked();
        }
        // If the process is killed, the system does not recreate the service until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        release();
        // Drops pending timer ticks and queued titles, so none runs against a destroyed service.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setOnPlayerListener(MyPlayerAbstract.OnPlayerListener listener) {
        mListener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public UneRadio getRadioEnCours() {
        return radioEnCours;
    }

    public void play(UneRadio uneRadio) {
        // Releasing first ends the previous player and title reader, so only the new one of each
        // stays live.
        release();
        radioEnCours = uneRadio;
        playing = true;
        buffering = true;
        title = "";
        if (mListener != null) {
            // Progress 0 tells the client buffering started; the notification shows the buffering
            // text until onPrepared.
            mListener.OnPlayerBufferingListener(0);
        }
        // showNotification calls startForeground, which keeps the service running in the
        // background during playback.
        showNotification();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A prepare finishing after play has moved on to another player belongs to a stale
                // player and is ignored.
                if (mp != mediaPlayer) {
                    return;
                }
                mp.start();
                buffering = false;
                showNotification();
                if (mListener != null) {
                    mListener.OnPlayerPlayListener();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                error();
                // Returning true marks the error as handled, so MediaPlayer doesn't go on to call
                // a completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(uneRadio.getUrlStream());
            // prepareAsync returns at once; buffering ends later in onPrepared or onError.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A URL or state rejected here fails synchronously, and the title reader is then not
            // started.
            error();
            return;
        }
        startTitleReader(uneRadio.getUrlStream());
    }

    public void stop() {
        release();
        // true removes the notification as well as the foreground state.
        stopForeground(true);
        if (mListener != null) {
            mListener.OnPlayerStopListener();
        }
    }

    // A stop the service makes by itself (notification, timer) is reported as a pause: the app
    // didn't ask for it, so it also refreshes its list.
    private void pause() {
        release();
        stopForeground(true);
        if (mListener != null) {
            mListener.OnPlayerPauseListener();
        }
    }

    private void error() {
        release();
        stopForeground(true);
        if (mListener != null) {
            mListener.OnPlayerErrorListener(getErreurRadioText());
        }
    }

    private void release() {
        // Nulling icyThread tells the reader to stop; it may still be blocked in a read for up to
        // its 15 s timeout before it sees this.
        icyThread = null;
        playing = false;
        buffering = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //--- song title read from the stream's ICY metadata, on its own thread
    private void startTitleReader(final String url) {
        icyThread = new Thread() {
            @Override
            public void run() {
                HttpURLConnection c = null;
                try {
                    c = (HttpURLConnection) new URL(url).openConnection();
                    // Asks a Shoutcast or Icecast server to interleave metadata blocks in the
                    // audio, announcing their spacing in the icy-metaint header.
                    c.setRequestProperty("Icy-MetaData", "1");
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(15000);
                    // A server without metadata sends no such header; parseInt(null) throws and
                    // the thread ends with no titles.
                    int metaint = Integer.parseInt(c.getHeaderField("icy-metaint"));
                    DataInputStream in = new DataInputStream(new BufferedInputStream(c.getInputStream()));
                    // The stream repeats metaint audio bytes, one length byte, then length×16
                    // bytes of text; e.g. metaint 16000 and length byte 2 skip 16000 bytes then
                    // read a 32-byte block.
                    byte[] audio = new byte[metaint];
                    while (icyThread == this) {
                        in.readFully(audio);
                        // A length byte of 0 gives an empty block, which holds no StreamTitle and
                        // is skipped.
                        byte[] meta = new byte[in.readUnsignedByte() * 16];
                        in.readFully(meta);
                        String s = new String(meta, "UTF-8");
                        int start = s.indexOf("StreamTitle='");
                        // 13 is the length of "StreamTitle='"; e.g.
                        // "StreamTitle='Song';StreamUrl='';" yields Song.
                        int end = start < 0 ? -1 : s.indexOf("';", start + 13);
                        if (end >= 0) {
                            // The reader passes itself so the main thread can drop titles from a
                            // reader that was replaced meanwhile.
                            postTitle(this, s.substring(start + 13, end));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
        };
        // Daemon, so a blocked read never keeps the process alive.
        icyThread.setDaemon(true);
        icyThread.start();
    }

    private void postTitle(final Thread reader, final String newTitle) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; a repeated title is skipped so the notification and
                // listener change only on a new one.
                if (icyThread != reader || newTitle.equals(title)) {
                    return;
                }
                title = newTitle;
                showNotification();
                if (mListener != null) {
                    mListener.OnPlayerTitleChangeListener(title, false);
                }
            }
        });
    }

    //--- notification
    private void showNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26; the channel is created once, with low importance so updates
        // make no sound.
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
        Intent app = new Intent(this, getClassApp());
        // SINGLE_TOP with CLEAR_TOP brings back the existing activity instead of stacking a new
        // one.
        app.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getPictoNotif())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), getIcLauncher()))
                .setContentTitle(radioEnCours.getNom())
                .setContentText(buffering ? getBufferingText() : title)
                .setContentIntent(PendingIntent.getActivity(this, 0, app, pendingFlags()))
                .setOngoing(true)
                .addAction(android.R.drawable.ic_media_previous, "", actionIntent(ACTION_PREVIOUS))
                .addAction(getPictoPause(), "", actionIntent(ACTION_PLAY_PAUSE))
                .addAction(android.R.drawable.ic_media_next, "", actionIntent(ACTION_NEXT));
        // Posting under the same NOTIF_ID replaces the previous notification, so each call is an
        // update.
        startForeground(NOTIF_ID, builder.build());
    }

    private PendingIntent actionIntent(String action) {
        // Each button has its own action, so the three PendingIntents stay distinct despite
        // sharing request code 0.
        return PendingIntent.getService(this, 0, new Intent(this, getClass()).setAction(action), pendingFlags());
    }

    private int pendingFlags() {
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent; FLAG_IMMUTABLE is added only
        // from API 23, where it exists.
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    //--- sleep timer: each tick falls on a whole second before the end, so the count doesn't drift
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            long left = timerEnd - SystemClock.uptimeMillis();
            if (left <= 0) {
                timerActivated = false;
                // Expiry pauses playback, reported to the client as a pause, then reports 0.
                pause();
                reportTimer(0);
            } else {
                // Rounds up, then schedules the next tick one second earlier; e.g. 2500 ms left
                // reports 3 and the next tick runs at timerEnd − 2000, reporting 2.
                int seconds = (int) ((left + 999) / 1000);
                reportTimer(seconds);
                mHandler.postAtTime(this, timerEnd - (seconds - 1) * 1000L);
            }
        }
    };

    public void ActivateTimer(int seconds) {
        // Removing any pending tick first keeps two tick chains from running at once.
        mHandler.removeCallbacks(timerTick);
        timerEnd = SystemClock.uptimeMillis() + seconds * 1000L;
        timerActivated = true;
        // The first tick runs at once and reports the full count; e.g. 60 reports 60, then 59 one
        // second later; 0 or less pauses immediately.
        timerTick.run();
    }

    public void DeactivateTimer() {
        mHandler.removeCallbacks(timerTick);
        timerActivated = false;
        reportTimer(0);
    }

    public boolean isTimerActivated() {
        return timerActivated;
    }

    private void reportTimer(int seconds) {
        if (mListener != null) {
            mListener.OnPlayerTimerListener(seconds);
        }
    }
}
