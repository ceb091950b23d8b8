/*
 * Offers refTime(), whose empty body makes every call do nothing.
 */
package garlaro.main;

/**
 * 行动卡(体力)。联网版在此刷新体力时间；单机版体力由MainCanvas.runMove
 * 和voluation()的Timer恢复，倒计时FEN/MIAO也由runMove更新，这里不再重复计数。
 */
public class SendMoveCard {

	public void refTime() {
	}
}
