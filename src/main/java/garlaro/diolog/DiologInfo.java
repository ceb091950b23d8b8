/*
 * Plain record for one diolog entry: five int fields (id, name, imageName, biaoqing, WeiZhi) and
 * two String fields (imgBiaoQing, diolog), all public and also reachable through matching getters
 * and setters.
 */
package garlaro.diolog;

import garlaro.utils.DDeBug;

public class DiologInfo {
	public int id;
	public int name;
	public int imageName;
	public int biaoqing;
	public String imgBiaoQing;
	public int WeiZhi;
	public String diolog;

	public int getBiaoqing() {
		return biaoqing;
	}

	public String getDiolog() {
		return diolog;
	}

	public int getId() {
		return id;
	}

	public int getImageName() {
		return imageName;
	}

	public String getImgBiaoQing() {
		return imgBiaoQing;
	}

	public int getName() {
		return name;
	}

	public int getWeiZhi() {
		return WeiZhi;
	}

	public void setBiaoqing(int biaoqing) {
		this.biaoqing = biaoqing;
	}

	public void setDiolog(String diolog) {
		this.diolog = diolog;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageName(int imageName) {
		this.imageName = imageName;
	}

	public void setImgBiaoQing(String imgBiaoQing) {
		this.imgBiaoQing = imgBiaoQing;
	}

	public void setName(int name) {
		this.name = name;
	}

	public void setWeiZhi(int weiZhi) {
		WeiZhi = weiZhi;
	}

	/**
	 * Prints each of the seven fields on its own labelled line through DDeBug.pl; an unset String
	 * field prints as "null" because string concatenation turns a null reference into that text.
	 */
	public void show() {
		DDeBug.pl("id :" + id);
		DDeBug.pl("name :" + name);
		DDeBug.pl("imageName :" + imageName);
		DDeBug.pl("biaoqing :" + biaoqing);
		DDeBug.pl("imgBiaoQing :" + imgBiaoQing);
		DDeBug.pl("WeiZhi :" + WeiZhi);
		DDeBug.pl("diolog :" + diolog);
	}

}
