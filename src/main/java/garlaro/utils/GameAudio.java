/*
 * Plays background music and short sound effects from app assets, one instance per type: a music
 * instance drives a MediaPlayer, and a sound instance preloads the clips of SOUND_RES into a
 * SoundPool. The type must be set before load, because load and setVolume branch on it, and the
 * constructor keeps that order. play is the common entry point; it routes by type and does nothing
 * unless MainCanvas.isHaveMusic is 0. Volumes are kept in static fields, so a new instance starts
 * at the last volume set on any instance of the same type.
 */
package garlaro.utils;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;

public class GameAudio {
	public static final int MUSIC_LOGO = 0;
	public static final int MUSIC_UIMUSIC = 1;
	public static final int MUSIC_ZD1 = 2;
	public static final int MUSIC_ZD2 = 3;

	public static final int SOUND_ANNIU = 0;
	public static final int SOUND_SHENGLI = 1;
	public static final int SOUND_SHIBAI = 2;
	public static final int SOUND_TU = 3;
	public static final int SOUND_HUO = 4;
	public static final int SOUND_SHUI = 5;
	public static final int SOUND_DIAN = 6;
	public static final int SOUND_CAO = 7;
	public static final int SOUND_FENG = 8;
	public static final int SOUND_PUTONG = 9;
	public static final int SOUND_BOX = 10;

	public static final byte TYPE_MUSIC = 0;
	public static final byte TYPE_SOUND = 1;

	/**
	 * The MUSIC_ constants are positions in this array and the SOUND_ constants are positions in
	 * SOUND_RES, so entries must keep the same order as those constants.
	 */
	public static final String[] MUSIC_RES = { "audio/music/logo.ogg",
			"audio/music/uimusic.ogg", "audio/music/zd1.ogg",
			"audio/music/zd2.ogg" };
	public static final String[] SOUND_RES = { "audio/sound/anniu.ogg",
			"audio/sound/shengli.ogg",//胜利
			"audio/sound/shibai.ogg",//输了
			"audio/sound/tu.ogg",
			"audio/sound/huo.ogg",
			"audio/sound/shui.ogg",
			"audio/sound/dian.ogg",//闪电
			"audio/sound/cao.ogg",//发出植物
			"audio/sound/feng.ogg",//风
			"audio/sound/ptgj.ogg",//普通攻击
			"audio/sound/libao.mp3"};
	public static float MUSIC_VOLUME = 1f;
	public static float SOUND_VOLUME = 1f;
	private MediaPlayer mMediaPlayer;
	private SoundPool mSoundPool;
	private HashMap<Integer, Integer> mSoundPoolMap;
	/**
	 * Holds the stream ID returned by the latest play of each clip, so setVolume can reach clips
	 * already sounding; an entry stays 0 until its clip has played.
	 */
	private int[] mStreamIDs = new int[SOUND_RES.length];

	private int index;
	private byte type;
	private float volume;

	public GameAudio(byte type) {
		setType(type);
		load();
		setVolume(isMusic() ? MUSIC_VOLUME : SOUND_VOLUME);
	}

	@SuppressLint("UseSparseArrays")
	private void load() {//初始化背影音乐和声音池
		if (isMusic()) {
			mMediaPlayer = new MediaPlayer();
		} else {
			// The stream limit equals the clip count, so every clip can sound at the same time.
			mSoundPool = new SoundPool(SOUND_RES.length, AudioManager.STREAM_MUSIC, 0);
			mSoundPoolMap = new HashMap<Integer, Integer>();
			AssetManager manager = MainActivity.gactiviy.getAssets();
			for (int i = 0; i < SOUND_RES.length; i++) {
				try {
					AssetFileDescriptor fileDescriptor = manager.openFd(SOUND_RES[i]);
					// Maps the clip's array index to the sound ID that SoundPool assigns. A clip
					// whose file fails to open is logged and gets no entry, so a later playSound
					// on that index ends in its catch block.
					mSoundPoolMap.put(i, mSoundPool.load(fileDescriptor, 0));
					fileDescriptor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void playMusic() {
		try {
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the requested track is already playing it is not restarted, and a different track is
	 * stopped first; reset then returns the player to idle so that a new data source can be set.
	 */
	private void playMusic(int index, boolean isLoop) {//播放音乐
		try {
			if (mMediaPlayer.isPlaying()) {
				if (index == getIndex()) {
					return; 
				} else {
					stop();
				}
			}
			setIndex(index);
			mMediaPlayer.reset();
			AssetManager manager = MainActivity.gactiviy.getAssets();
			AssetFileDescriptor fileDescriptor = manager.openFd(MUSIC_RES[index]);
			mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mMediaPlayer.setLooping(isLoop);
			playMusic();
			fileDescriptor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playSound(int index) {//播放声音
		try {
			// Plays at priority 0, with no repeat, at rate 1 and with both channels at the
			// instance volume; only the newest stream of each clip is remembered.
			mStreamIDs[index] = mSoundPool.play(mSoundPoolMap.get(index), getVolume(),
					getVolume(), 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getIndex() {
		return index;
	}

	public byte getType() {
		return type;
	}

	public float getVolume() {
		return volume;
	}

	/**
	 * This method and the other calls on mMediaPlayer need a music instance, because load creates
	 * the player only for TYPE_MUSIC.
	 */
	public boolean isLooping() {
		return mMediaPlayer.isLooping();
	}

	public boolean isMusic() {
		return getType() == GameAudio.TYPE_MUSIC;
	}

	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	public boolean isSound() {
		return getType() == GameAudio.TYPE_SOUND;
	}

	public void pause() {
		mMediaPlayer.pause();
	}

	public void play(int index, boolean isLoop) {
		// Any nonzero isHaveMusic silences music and sound alike.
		if(MainCanvas.isHaveMusic==0){
			if (isMusic()) {
				playMusic(index, isLoop);
			} else if (isSound()) {
				playSound(index);
			}
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setType(byte type) {
		this.type = type;
	}

	/**
	 * Stores the volume on this instance and in the static default for its type; for sounds it is
	 * applied to the last stream of each clip.
	 */
	public void setVolume(float volume) {
		try {
			this.volume = volume;
			if (isMusic()) {
				MUSIC_VOLUME = volume;
				mMediaPlayer.setVolume(volume, volume);
			} else if (isSound()) {
				SOUND_VOLUME = volume;
				for (int i = 0; i < SOUND_RES.length; i++) {
					mSoundPool.setVolume(mStreamIDs[i], volume, volume);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void start() {
		mMediaPlayer.start();
	}

	public void stop() {
		try {
			mMediaPlayer.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
