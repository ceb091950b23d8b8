/*
 * Keeps the pet list as static shared state in a Vector, with a second Vector that addPaiMai
 * appends to, and hands out allIds from a running counter. Pets round-trip as text: getAllToString
 * joins each pet's getAllString with "|", or returns "0" when the list is empty. makeAllInfo
 * splits such text and appends a new PetData for each piece. The array getters copy the Vector in
 * order. Some variants move the pet matching NeedSaveData's first chosen id to the front, and
 * others leave out one or two allIds.
 */
package garlaro.data;

import java.util.Vector;

import garlaro.utils.DDeBug;
import garlaro.utils.Tools;

public class JJCSavePetData {

	public static int petAllId = 0;
	public static Vector vector = new Vector();//JJC
	public static Vector vectorPaiMai = new Vector();//paimai
	public static final int LENGTH = 15;
	public static boolean jjc = false;
	public static boolean pm = false;
	
	public static void addPetData(PetData p){
		vector.addElement(p);
	}
	
	public static void removeByOnePet(PetData p){
		vector.removeElement(p);
	}
	
	public static void removeByAllPet(){
		PetData[] petData = new PetData[getNum()];
		// Each pass shrinks the Vector by one, so index i stays in range and the Vector ends
		// empty.
		for(int i = petData.length - 1; i >= 0; i--){
			petData[i] = (PetData)vector.elementAt(i);
			vector.removeElement(petData[i]);
		}
	}
	
	public static int usePetAllid(){
		// Returns the current counter and then advances it; starting from 0, successive calls give
		// 0, 1, 2.
		int jjcID = petAllId;
		petAllId++;
		return jjcID;
	}
	
	public static PetData getOneByPetAllId(int allID){
		PetData p;
		for(int i = 0; i < getNum(); i++){
			p = (PetData)vector.elementAt(i);
			if(p.getPetAllId() == allID){
				return p;
			}
		}
		return null;
	}
	
	public static PetData getOnePet(int index){
		return (PetData)vector.elementAt(index);
	}
	
	public static PetData[] getAll(){
		PetData[] petData = new PetData[getNum()];
		for(int i =0; i < getNum(); i++){
			petData[i] = (PetData)vector.elementAt(i);
		}
		return petData;
	}

	public static String getAllToString(){
		if(getNum()>0){
			String temp[] = new String[getNum()];
			for(int i = 0; i < getNum(); i++){
				temp[i] = ((PetData)vector.elementAt(i)).getAllString();
			}
			return Tools.addString("|", temp);
		}else{
			return "0";
		}
	}
	
	public static void makeAllInfo(String allInfo){
		// Text of length 0 or 1, such as the "0" that getAllToString gives for an empty list, adds
		// nothing. Parsed pets are appended after whatever the Vector already holds.
		if(allInfo.length() > 1){
			String temp[] = Tools.split(allInfo, "|");
			for(int i = 0; i < temp.length; i++){
				addPetData(new PetData(temp[i]));
			}
		}
	}
	
	/**
	 * 出战精灵在第一位，其余按原顺序
	 */
	public static PetData[] getPetALL_OneIsChuZhan(){
		
		PetData[] petData = new PetData[getNum()];
		// Slot 0 holds the pet whose allId equals the first chosen id, and the others fill from
		// slot 1 in order. For example, allIds 5,7,9 with 7 chosen give 7,5,9.
		int j = 1;
		for(int i = 0; i< getNum(); i++){
			PetData p = (PetData)vector.elementAt(i);
			if(p.getPetAllId() != NeedSaveData.getNowChosePet()[0]){
				petData[j] = p;
				j++;
			}else{
				petData[0] = p;
			}
		}
		return petData;
	}
	
	/**
	 * 在list中去掉其中的一个精灵
	 * @param allId 要去掉的精灵的allId
	 * @param n 结果数组比总数少的长度
	 */
	public static PetData[] getPetALL_OneIsRemove(int allId, int n){
		
		// n must equal the number of pets with this allId for the array to be filled exactly. For
		// example, 4 pets with one match and n = 1 give 3 slots.
		PetData[] petData = new PetData[getNum() - n];
		int j = 0;
		for(int i = 0; i< getNum(); i++){
			PetData p = (PetData)vector.elementAt(i);
			if(p.getPetAllId() != allId){
				petData[j] = p;
				j++;
			}
		}
		return petData;
	}
	
	/**
	 * 在List中减去两个精灵
	 * @param allId1 要去掉的第一个精灵的allId
	 * @param allId2 要去掉的第二个精灵的allId
	 * @param n 结果数组比总数少的长度
	 */
	public static PetData[] getPetALL_TwoIsRemove(int allId1, int allId2, int n){
		
		// A pet matching either id is skipped, so n must equal the total number of matches.
		PetData[] petData = new PetData[getNum() - n];
		int j = 0;
		for(int i = 0; i< getNum(); i++){
			PetData p = (PetData)vector.elementAt(i);
			if(p.getPetAllId() != allId1 && p.getPetAllId() != allId2){
				petData[j] = p;
				j++;
			}
		}
		return petData;
	}
	
	public static int getNum(){
		return vector.size();
	}
	
	public static void showAllString(){
		PetData[] p = getAll();
		for(int i = 0; i < p.length; i++){
			DDeBug.pl("pet i :"+ i+" info :" +p[i].getAllString());
		}
	}

	public static void addPaiMai(PetData petD) {
		vectorPaiMai.addElement(petD);		
	}
}
