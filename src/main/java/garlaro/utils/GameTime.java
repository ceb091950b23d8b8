/*
 * Measures elapsed milliseconds for one timer that moves through ready, started and stopped. stop
 * freezes the elapsed time, and resume shifts startTime forward so the paused span is not counted.
 * getDeltaTime reads the clock only while the timer is started; otherwise it returns the value
 * frozen at stop.
 */
package garlaro.utils;

import java.util.Date;

/**
 * 游戏计时器
 */
public class GameTime {
	public static final byte STATE_READY = 0;
	public static final byte STATE_STARTED = 1;
	public static final byte STATE_STOP = 2;					//停止
	
	private long startTime;
	private long deltaTime;
	
	private byte state;
	private String timeID;
	
	public GameTime(){
		setTimeID("");
		setState(STATE_READY);
		
		startTime = System.currentTimeMillis();
		deltaTime = 0;
	}
	
	public GameTime(String id){
		setTimeID(id);
		setState(STATE_READY);
		
		startTime = System.currentTimeMillis();
		deltaTime = 0;
	}
	
	/**
	 * A start_time of -1 means the current clock is used.
	 */
	public GameTime(String id,long start_time){
		setTimeID(id);
		setState(STATE_READY);
		
		if(start_time!=-1)
			startTime = start_time;
		else
			startTime = System.currentTimeMillis();
		
		deltaTime = 0;
	}
	
	/**
	 * Whole seconds from date_2 to date_1, truncated toward zero and negative when date_1 is
	 * earlier; a difference of 2500 ms gives 2.
	 */
	public static long getSecond(Date date_1,Date date_2){
		long time_1 = date_1.getTime();
		long time_2 = date_2.getTime();
		return (time_1-time_2)/1000;
	}
	
	public long getDeltaTime(){
		if(isStarted())
			deltaTime = System.currentTimeMillis()-startTime;
		return deltaTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public byte getState() {
		return state;
	}

	public String getTimeID() {
		return timeID;
	}

	public boolean isReady() {
		return getState()==STATE_READY;
	}

	public boolean isStarted() {
		return getState()==STATE_STARTED;
	}
	
	public boolean isStop() {
		return getState()==STATE_STOP;
	}
	
	/**
	 * Enters the started state from any state and counts from now.
	 */
	public void restart(){
		setState(STATE_STARTED);
		startTime = System.currentTimeMillis();
	}
	
	public void resume(){
		if(isStop()){
			setState(STATE_STARTED);						//恢复
			// Example: a timer stopped at 5000 ms elapsed and resumed at clock 20000 gets
			// startTime 15000, so getDeltaTime continues from 5000.
			startTime = System.currentTimeMillis()-deltaTime;
		}
	}

	public void setState(byte state) {
		this.state = state;
	}

	public void setTimeID(String timeID) {
		this.timeID = timeID;
	}

	/**
	 * start leaves startTime as the constructor set it, so the elapsed time counts from
	 * construction, not from this call.
	 */
	public void start() {
		if(isReady())
			setState(STATE_STARTED);
	}
	
	public void stop(){
		if(isStarted()){
			setState(STATE_STOP);
			deltaTime = System.currentTimeMillis()-startTime;	//停止到这时间， 记住经过时间
		}
	}

}
