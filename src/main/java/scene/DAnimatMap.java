/*
 * Loads a DAnimat from the resource file named by key and closes the stream in every case. time
 * becomes 1 only after a successful load. On an IOException, animat stays null and time stays 0.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;

import garlaro.main.MainMIDlet;

public class DAnimatMap {
	public String key;
	public DAnimat animat; 
	public int time;
	
	public DAnimatMap(String key0,int type,boolean fang){
		DataInputStream in=null;
		try{
			key=key0;
			in=ResManager.openDataFileStream(key0);
			animat=new DAnimat(in,key0,type,fang);		
			time++;
		}catch(IOException e){MainMIDlet.debugCatch(e);}
		finally{
			if(in!=null)try{in.close();}catch(IOException e){}
		}
	}

	public DAnimat getAnimat() {
		return animat;
	}
	
	public int getTime() {
		return time;
	}

	/**
	 * Drops the image array before the animat itself.
	 */
	public void remove() {	
		animat.drawImg=null;
		animat=null;
	}

	public void setAnimat(DAnimat animat) {
		this.animat = animat;
	}

	public void setTime(int time) {
		this.time = time;
	}
	
}
