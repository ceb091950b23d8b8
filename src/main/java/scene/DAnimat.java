/*
 * Loads an animation from a data stream in a fixed section order: image names, module rectangles,
 * actions, then frames. Each section starts with a UTF label that is read and discarded, followed
 * by a short count. Image names get the path part of the animation id as a prefix. Images load as
 * PNGs, with _TRAN_ prepended when fang is set. DCharacter builds its drawing state from these
 * arrays.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * 用于动画编辑器导入的对象
 */
public class DAnimat {
	
	public String AnimatId;
	public int charType;	 
	public String[] srcBit; 
	public Image[] drawImg;
	public String[] nameImage;
	public short[][] Modules;
	public DAction[] action;
	public DFrame[] frames;	
	public int danimat;
	
	public DAnimat(DataInputStream in,String animatId,int charType,boolean fang) throws IOException{		
		this.AnimatId=animatId;
		String pathprefix=Tools.getNameAll(animatId,"/");
	
		this.charType = charType;	
		
		in.readUTF();
		
		srcBit = new String [in.readShort()];
		for(int i=0; i<srcBit.length; i++) {
			srcBit[i]=pathprefix+in.readUTF();
			
		}
		
		drawImg = new Image[srcBit.length];
		nameImage= new String[srcBit.length];
		for(int i=0; i<drawImg.length; i++) {
			String as="";
			if(fang)as="_TRAN_";
			// nameImage keeps this same path, so DCharacter can later remove the image from
			// ImageCreat by name.
			drawImg[i]=ImageCreat.createImage("/" +as+ srcBit[i] + ".png");
			nameImage[i]="/" + as +srcBit[i] + ".png";
		}		
		
		in.readUTF();			
		
		Modules = new short[in.readShort()][];

		for(int i=0; i<Modules.length; i++){
			// Each module row is read as a length followed by that many shorts. DCharacter uses
			// them as image index, x, y, width and height.
			Modules[i] = new short[in.readShort()];						
			for(int j=0; j<Modules[i].length; j++){					
				Modules[i][j] = in.readShort();										
			}
		}
		
		in.readUTF();
		
		action = new DAction[in.readShort()];
		for(int i=0; i<action.length; i++){
			action[i] = new DAction(in);															
		}
		
		in.readUTF();
		
		frames = new DFrame[in.readShort()];	
		
		for(int i=0; i<frames.length; i++){
			frames[i] = new DFrame(in);
		}			
		
		in.readUTF();
	}
}
