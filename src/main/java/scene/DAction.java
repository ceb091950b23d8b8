/*
 * Reads one animation action from a stream: a DMechMode header, then a count-prefixed list of
 * sequences. It expands that list so each entry of seques stands for exactly one displayed frame.
 * The copy constructor duplicates the mode and every sequence. rebuild_action gives each frame its
 * own transformed copy of the shared frame.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 对应Role动作，它由一套一一对应Module的Sequence构成
 */
public class DAction {
	
	public DMechMode mechmode;
	public int FrameNum;
	public DSequence seques[];
	
	
	public DAction(DataInputStream in) throws IOException{		
		mechmode = new DMechMode(in);	
		
		short seqNum = in.readShort();	
		DSequence[] sequence = new DSequence[seqNum];
		
		for(int i=0; i<seqNum; i++){
			sequence[i] = new DSequence(in);
		}
		
		//按持续时间展开为逐帧序列
		Vector seq = new Vector();
		for(int i = 0; i<sequence.length; i++){
			// For example, a duration of 3 yields three copies, one per frame, while a duration of
			// 0 or less keeps the single original.
			if(sequence[i].duration>0){
				for(int j = 0; j<sequence[i].duration; j++){					
					seq.addElement(new DSequence(sequence[i]));															
				}
			}
			else
				seq.addElement(sequence[i]);
		}
		
		FrameNum = seq.size();
		
		seques = new DSequence[FrameNum];
		
		for(int i = 0; i<FrameNum; i++){
			seques[i] = (DSequence)seq.elementAt(i);
		}
	}
	
	public DAction(DAction action){
		mechmode = new DMechMode(action.mechmode);
		FrameNum = action.FrameNum;
		
		seques = new DSequence[FrameNum];		
		for(int i = 0; i<FrameNum; i++)
			seques[i] = new DSequence(action.seques[i]);
	}
	
	public void rebuild_action(Vector DFrameVt, int index, short matrix[][]){
		switch( index ){
			case 1:
			case 2:
			case 3:
				for(int i = 0; i<FrameNum; i++){					
					DFrame frame = new DFrame(( DFrame )DFrameVt.elementAt(seques[i].id));
					frame.tran(index, matrix);					
					DFrameVt.addElement(frame);					
					// Repoints the sequence at the transformed copy, which is always the vector's
					// last index.
					seques[i].id = DFrameVt.size()-1;									
				}
				break;
			default:
				break;
		}
	}
}
