/*
 * Hosts the game's MainCanvas view. onCreate stores the activity and canvas in statics and takes
 * the canvas's payClass as the pay listener. Pause and resume hand off to the canvas, and touch
 * and key dispatch run while holding the canvas's monitor.
 */
package garlaro.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.example.rpg_mssj.R;

import egame.paylistener.PayClass;

public class MainActivity extends Activity {

	public static MainActivity gactiviy;
	public static MainCanvas gsurface;
	/** 新手礼包(订单4)、战神礼包(订单5)是否还可购买 */
	public static boolean newBag = true, marsBag = true;
	/** 游戏发来消息5、6，无人处理 */
	public Handler handler = new Handler(Looper.getMainLooper());
	/** 计费：就是MainCanvas的payClass */
	public PayClass payListener;
	/** 暂停时音乐正在播放，回来时才继续 */
	private boolean musicPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gactiviy = this;
		setContentView(R.layout.main);
		// The layout must be set first, or findViewById finds no canvas and gsurface stays null.
		gsurface = (MainCanvas) findViewById(R.id.surface);
		payListener = gsurface.payClass;
	}

	/** 退出游戏 */
	public void GameQuit() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Read before stayapp, so resume restarts only music that was playing when the pause came.
		musicPaused = MainCanvas.gameMusic.isPlaying();
		gsurface.stayapp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (musicPaused) {
			// Cleared so a resume without a new pause does not call startapp again.
			musicPaused = false;
			gsurface.startapp();
		}
	}

	/** 触摸与按键和GameThread的逻辑、绘制用同一把锁 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any game code that synchronizes on the canvas cannot run while a touch is being handled.
		synchronized (gsurface) {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		synchronized (gsurface) {
			return super.dispatchKeyEvent(event);
		}
	}

	/** 画布没有焦点时按键(如返回键4)也交给它 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return gsurface.onKeyDown(keyCode, event);
	}
}
