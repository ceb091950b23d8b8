/*
 * Animates and draws one character from a loaded DAnimat, and tracks its collision and attack
 * boxes. The constructor copies the image names and images into arrays of its own. It shares the
 * module, action and frame arrays with the DAnimat. On each tick, paint calls logicAnimation,
 * which advances frame, picks the current sequence and recomputes both boxes from that frame.
 * drawAnimation then draws every sprite of that frame. The dress methods swap one image slot and
 * ask ImageCreat to remove the old image.
 */
package scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * 游戏中所用到的单个Animat对象,
 */
public class DCharacter extends DElement {
	
	/**
	 * Attack box edges (left, top, right, bottom) are taken from the current frame's att array; cl
	 * to cb take theirs from bea.
	 */
	public int al,at,ar,ab;
	public int cl,ct,cr,cb;

	/**
	 * When true, an action that reaches its last frame holds there and isBo turns false; otherwise
	 * the action restarts from frame 0.
	 */
	private boolean isCirculate = false;
	private boolean isBo=true;
	
	/**
	 * While set, logicAnimation leaves frame and seques unchanged but still updates the position
	 * and both boxes.
	 */
	public boolean isStop;
	private int screenX, screenY;
	
	//原点图上的矩形
	private int colX, colY, colW, colH;
	/**
	 * Boxes are in screen terms: frame edges plus the position given to logicAnimation, with width
	 * right minus left and height bottom minus top.
	 */
	private int atkX, atkY, atkW, atkH;
	
	public String[] name;
	
	/**
	 * Copying the name and image arrays lets dress change them for this character alone, while
	 * modules, actions and frames stay shared with the DAnimat.
	 */
	public DCharacter(DAnimat animat){
		AvatarId = animat.AnimatId;

		im_idx = new String[animat.srcBit.length];
		for( int i=0; i<animat.srcBit.length; i++ )	{
			im_idx[i] = animat.srcBit[i];
		}
				
		images = new Image[animat.drawImg.length];name=new String[animat.drawImg.length];

		for( int i=0; i<animat.drawImg.length; i++ ){		
			images[i] = animat.drawImg[i];	
			name[i]= animat.nameImage[i];
		}
		
		nDrawPos = animat.Modules;
		actions = animat.action;
		frames = animat.frames;
		
		width = 1;
		height = 1;
		
		buildType = 1;
		EditorType = 1;
		
		canThrough = false;
		
		charType = animat.charType;
	}
			
	/**
	 * Shifts only the collision box; the next logicAnimation call recomputes colX from the frame.
	 */
	public void changeColX(int x){
		colX-=x;
	}
	
	/**
	 * Set by logicAnimation; while it is null, drawAnimation draws nothing.
	 */
	public DSequence seques = null;
	
	/**
	 * Debug outline: green collision box, red attack box and a red 1x1 mark at the origin.
	 */
	public void colKuang(Graphics g){
		g.setColor(0x00ff00);	//碰撞框
		g.drawRect(colX, colY, colW, colH);
		g.setColor(0xff0000);	//攻击
		g.drawRect(atkX, atkY, atkW, atkH);
		g.setColor(0xff0000);
		g.drawRect(screenX,screenY,1,1);
	}
	
	public void drawAnimation( Graphics g, boolean fang ){
		try{
			if(seques != null){					
				// Sprite offsets are relative to this point, the logic origin plus the scroll
				// offsets.
				int rx = screenX + scrPixcurx, ry = screenY + scrPixcury;

				DSprite[] sprt = frames[seques.id].sprite;
				for( int k=0; k<sprt.length; k++ ){
					// A module row holds the image index, then the source x, y, width and height.
					short[] m_pos= nDrawPos[sprt[k].id];
					int drawX = rx + sprt[k].x;
					int drawY = ry + sprt[k].y;
								
					short trans 	= sprt[k].trans;	
					short x 	= m_pos[1];
					short y 	= m_pos[2];	
					int wid 	= m_pos[3];
					int hei 	= m_pos[4];				
					
					// Moves the anchor for each transform code. Codes 5 to 7 subtract the height
					// from x and the width from y. For example, code 3 with a 16x8 module at
					// (100,50) draws from (84,42).
					switch( trans ){
						case 0:
							
							break;
						case 1:
							drawY = drawY - hei;	
							break;
						case 2:
							drawX = drawX - wid;	
							break;
						case 3:
							drawX = drawX - wid;		
							drawY = drawY - hei;
							break;
						case 4:
							break;
						case 5:
							drawX = drawX - hei;	
							break;
						case 6:
							drawY = drawY - wid;	
							break;
						case 7:
							drawX = drawX - hei;	
							drawY = drawY - wid;	
								
							break;
						default : 
							break;
				  	}
					
					// Clamps the source rectangle to the image. For example, x=60 with width 10 on
					// a 64-wide image draws 4 columns.
					if(x < 0) x = 0;
					if(y < 0)y = 0;
					if(wid + x > images[ m_pos[0] ].getWidth()) wid = images[ m_pos[0] ].getWidth() - x;
					if(hei + y >  images[ m_pos[0] ].getHeight()) hei = images[ m_pos[0] ].getHeight() - y;
									
					Tools.drawRegion(g, images[ m_pos[0] ], x, y, wid, hei, trans, drawX, drawY, 20, fang);	//drawX,drawY原图上屏幕原点的偏移量
				}
			}
		}catch(Exception e){
			MainMIDlet.debugCatch(e);
		}
	}
	
	//按模块索引直接绘制单个模块
	public void drawModel(Graphics g, int drawX, int drawY, int moduleIdx){
		short[] m_pos= nDrawPos[moduleIdx];
		short x 	= m_pos[1];
		short y 	= m_pos[2];
		int wid 	= m_pos[3];
		int hei 	= m_pos[4];
		
		// With trans fixed at 0, no case changes the anchor, and the module is drawn untransformed
		// at drawX, drawY with a top-left anchor.
		final int trans = 0;
		switch( trans ){
			case 1:
				drawY = drawY - hei;
				break;
			case 2:
				drawX = drawX - wid;
				break;
			case 3:
				drawX = drawX - wid;
				drawY = drawY - hei;
				break;
			case 5:
				drawX = drawX - hei;
				break;
			case 6:
				drawY = drawY - wid;
				break;
			case 7:
				drawX = drawX - hei;
				drawY = drawY - wid;
				break;
			default :
				break;
		}
		
		if(x < 0) x = 0;
		if(y < 0)y = 0;
		// Applies the same clamping as drawAnimation, into new locals.
		int w = wid + x > images[ m_pos[0] ].getWidth() ? images[ m_pos[0] ].getWidth() - x : wid;
		int h = hei + y > images[ m_pos[0] ].getHeight() ? images[ m_pos[0] ].getHeight() - y : hei;
		g.drawRegion(images[ m_pos[0] ], x, y, w, h, trans, drawX, drawY, 20);
	}
	
	//人物换装
	public void dressPNG(String o,String n){
		// Replaces only the first slot whose image name equals o, and removes the old "/name.png"
		// path from ImageCreat. It stores n so a later call can match it; with no match, nothing
		// changes.
		Image im=Tools.readImage(n);
		for(int i=0;i<im_idx.length;i++){
			if(im_idx[i].equals(o)){
				images[i]=im;
				name[i]="/" + n + ".png";
				ImageCreat.removeImage("/" + im_idx[i] + ".png");
				DDeBug.pl("dress0  "+o+"___"+n);
				im_idx[i]=n;
				break;
			}
		}
	}	
	
	//人物换装
	public void dress(String o,String n){
		// Has the same body as dressPNG.
		Image im=Tools.readImage(n);
		for(int i=0;i<im_idx.length;i++){
			if(im_idx[i].equals(o)){
				images[i]=im;
				name[i]="/" + n + ".png";
				ImageCreat.removeImage("/" + im_idx[i] + ".png");
				DDeBug.pl("dress0  "+o+"___"+n);
				im_idx[i]=n;
				break;
			}
		}
	}
	
	//人物换装
	public void dress(int i,String n){
		// An empty n leaves everything unchanged. Otherwise slot i is released by its stored full
		// path before getting image n; an i outside the array matches no slot.
		if(n.length()>0){
			Image im=Tools.readImage(n);
			for(int j=0;j<im_idx.length;j++){
				if(j==i){
					ImageCreat.removeImage(name[j]);
					images[j]=null;
					DDeBug.pl("-------------------");
					DDeBug.pl("name: " + name[j]+",i:"+j);
					name[j]= "/" + n + ".png";
					DDeBug.pl("name: " + name[j]+",i:"+j);
					im_idx[j]=n;
					images[j]=im;
					break;
				}
			}
		}
	}

	/**
	 * Logic must run before drawing, because drawAnimation uses the seques and screen position
	 * that logicAnimation sets.
	 */
	public void paint(Graphics g,int t,int vt,boolean fang){
		logicAnimation(t,vt);
		drawAnimation(g,fang);
		
	}	
	
	public boolean isOver(){
		// Actions are laid out four per state, selected by direCur. The displayed frame is frame
		// >> frameSpeed, so with frameSpeed 1 each frame lasts two ticks.
		if(frame>=0&&frame>>frameSpeed >= actions[stateCur*4 + direCur].FrameNum-1){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isDangQianZhen(int x){
		return frame>>frameSpeed==x;
	}
		
	public void logicAnimation( int x, int y ){		
		screenX = x;
		screenY = y;

		if(isStop){
		
		}else{	
			seques = null;	
			// Advances until the last frame. For example, with 5 frames and frameSpeed 1, frame
			// climbs to 8 (index 4), and the next call resets it to 0, or pins it at 8 when
			// circulating.
			if( frame >> frameSpeed < actions[stateCur*4 + direCur].FrameNum-1 ){
				frame++;
			}
			else{
				if( isCirculate ){
					frame = (actions[stateCur*4 + direCur].FrameNum-1) << frameSpeed;
					isBo=false;
				}else frame = 0;
			}


			// Falls back to the first entry whenever frame points past the end of the current
			// action.
			if( frame>>frameSpeed >= actions[stateCur*4 + direCur].FrameNum){
				seques = actions[stateCur*4 + direCur].seques[0];
			}
			else{
				seques = actions[stateCur*4 + direCur].seques[ frame>>frameSpeed ];
			}		
		}
		
		//碰撞矩形
		cb = frames[ seques.id ].bea[3];
		cr = frames[ seques.id ].bea[2];
		cl = frames[ seques.id ].bea[0];
		ct = frames[ seques.id ].bea[1];
		
		// For example, bea {-8,-20,8,0} at (100,200) gives a 16x20 box at (92,180).
		colX = cl + x;
		colY = ct + y;
		
		colW = cr - cl ;
		colH = cb - ct;
				
		//攻击范围矩形
		ab = frames[ seques.id ].att[3];
		al = frames[ seques.id ].att[0];
		ar = frames[ seques.id ].att[2];
		at = frames[ seques.id ].att[1];
		
		// The attack box is derived from att in the same way.
		atkX = al + x;
		atkY = at + y;
		
		atkW = ar - al;
		atkH = ab - at;
	}
	
	/**
	 * Releases every slot by its stored path, which leaves no images for drawAnimation.
	 */
	public void removeAllImage(){
		for(int i=0;i<name.length;i++){
			images[i]=null;
			ImageCreat.removeImage(name[i]);
		}
	}

	public int getAtkH(){
		return atkH;
	}

	public int getAtkW(){
		return atkW;
	}

	public int getAtkX(){
		return atkX;
	}

	public int getAtkY(){
		return atkY;
	}

	public int getColH(){
		return colH;
	}

	public int getColW(){
		return colW;
	}

	public int getColX(){
		return colX;
	}

	public int getColY(){
		return colY;
	}

	/**
	 * Starts true and turns false once a circulating action reaches its last frame; only setBo
	 * sets it back.
	 */
	public boolean isBo(){
		return isBo;
	}
	
	
	public boolean isCirculate() {
		return isCirculate;
	}

	public void setAtkH(int atkH)
	{
		this.atkH = atkH;
	}

	public void setAtkW(int atkW)
	{
		this.atkW = atkW;
	}

	public void setAtkX(int atkX)
	{
		this.atkX = atkX;
	}

	public void setAtkY(int atkY)
	{
		this.atkY = atkY;
	}

	public void setBo(boolean isBo)
	{
		this.isBo = isBo;
	}

	public void setCirculate(boolean isCirculate)
	{
		this.isCirculate = isCirculate;
	}

	public void setColH(int colH)
	{
		this.colH = colH;
	}

	public void setColW(int colW)
	{
		this.colW = colW;
	}

	public void setColX(int colX)
	{
		this.colX = colX;
	}

	public void setColY(int colY)
	{
		this.colY = colY;
	}

	
}
