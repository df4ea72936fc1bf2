/*
 * Plays the bundled start sound once and then stops itself. It skips playback when the sound
 * setting is "0", the ringer is silent, the audio mode is ringtone, or the shared status is not 0.
 */
package com.beldalin.gps.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;

public class StartSoundService extends Service{

	/**
	 * Created in onCreate, started in onStartCommand, and released on completion or in onDestroy.
	 */
	private MediaPlayer mediaPlayer;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		UserSharedPreferences prefs = new UserSharedPreferences(PubParamsApplication.getAppContext());
		String hasSound = prefs.getHasSound();
		String hasVibrate = prefs.getHasVibrate();
		AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
	    // A silent ringer or an active ringtone overrides the stored setting for this launch only;
	    // the preference itself is not changed.
	    if(AudioManager.RINGER_MODE_SILENT==audioManager.getRingerMode()){
	    	// 静音的条件
	    	hasSound = "0";
	    }else if (audioManager.getMode() == AudioManager.MODE_RINGTONE) {
	    	hasSound = "0";
	    }

	    if("0".equals(hasSound)){
	       	// 如果不需要提示声音，就直接返回
	    	this.stopSelf();
	       	return;
	    }
	    int sstatus = prefs.getSharedStatus();
	    if(sstatus==0){
	    	if (mediaPlayer == null) {
	    		mediaPlayer = MediaPlayer.create(PubParamsApplication.getAppContext(), R.raw.start);
			}
	    	if (mediaPlayer != null) {
	    		// On completion the player is released and nulled before stopSelf, so onDestroy
	    		// finds nothing left to release.
	    		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    			@Override
	    			public void onCompletion(MediaPlayer mp) {
	    				mediaPlayer.release();
	    				mediaPlayer = null;
	    				StartSoundService.this.stopSelf();
	    			}
	    		});
			}
	    } else {
	    	this.stopSelf();
	    }
	}

	@Override
	public int onStartCommand(Intent intent, int flags,int startId) {
		// On the stop paths in onCreate the player stays null, so nothing plays; the isPlaying
		// check keeps a repeated start command from restarting the sound.
		if (mediaPlayer!=null&&!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

}
