/*
 * Grants what a paid order or a free stage-victory chest gives, and records the spend. order()
 * passes the index and its price to BillingStub.pay; on success paid() applies the item, adds the
 * price to the running total in NeedSaveData.TECHE_GUANKA[6], raises the VIP level kept in
 * TECHE_GUANKA[7], and then saves; on failure only a message is shown. setData must run before a
 * chest order (index 8), because paid() reads box and boxIndex.
 */
package egame.paylistener;

import egame.pay.BillingStub;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.utils.Message;

/**
 * 计费：关卡胜利的宝箱，付费订单到账后发放
 */
public class PayClass {

	/** 订单价格(元)：0-3 Pay.pice，6 超级礼包"30元"，8 "购买全部宝箱需要计费10元"；4、5、7 代码中没有价格 */
	public static final int[] YUAN = { 5, 10, 15, 20, 0, 0, 30, 0, 10 };
	/** 升到下一VIP等级的累计充值(元)，同Shop_QingHua.yuan */
	public static final int[] VIP_YUAN = { 5, 20, 50, 100 };

	public MainCanvas mc;
	/** 本关五个宝箱，值为GuanKaGame.boxNum/boxName的下标 */
	public int[] box;
	public boolean isFirstBox;
	/**
	 * The chest at this position in box is skipped by a chest order (index 8), which grants the
	 * other four.
	 */
	public int boxIndex;

	public PayClass(MainCanvas mc) {
		this.mc = mc;
	}

	public void setData(int[] box, boolean isFirstBox, int boxIndex) {
		this.box = box;
		this.isFirstBox = isFirstBox;
		this.boxIndex = boxIndex;
	}

	/** 领取免费宝箱 */
	public void boxBag(int type) {
		addBox(type);
		save();
	}

	/** 下单：计费成功才发放 */
	public void order(int index, MainCanvas canvas) {
		// YUAN[index] is the price handed to billing, so an index outside 0..8 throws before
		// billing is reached.
		if (BillingStub.pay(index, YUAN[index])) {
			paid(index);
		} else {
			showMsg("购买失败！");
		}
	}

	private void paid(int index) {
		switch (index) {
		case 0:
		case 1:
		case 2:
		case 3:
			// The shop's shuiJing entry for this index is parsed as an int, so a non-numeric entry
			// throws NumberFormatException.
			NeedSaveData.addMoney(Integer.parseInt(mc.shop.shuiJing[index]));
			break;
		case 4:
			MainActivity.newBag = false;
			break;
		case 5:
			MainActivity.marsBag = false;
			break;
		case 6: // 同Shop_ZaHuo.updateProp的礼包
			PropData.propsNum[5] += 5;
			PropData.propsNum[1] += 15;
			PropData.propsNum[4] += 5;
			PropData.propsNum[2] += 30;
			PropData.propsNum[3] += 5;
			break;
		case 8:
			for (int i = 0; i < box.length; i++) {
				if (i != boxIndex) {
					addBox(box[i]);
				}
			}
			break;
		}
		NeedSaveData.TECHE_GUANKA[6] += YUAN[index];
		// The VIP level rises while the total meets the next threshold. For example, level 0 with
		// a total of 20 passes 5 and 20, stops at 50, and ends at level 2; the length check caps
		// the level at 4.
		while (NeedSaveData.TECHE_GUANKA[7] < VIP_YUAN.length
				&& NeedSaveData.TECHE_GUANKA[6] >= VIP_YUAN[NeedSaveData.TECHE_GUANKA[7]]) {
			NeedSaveData.TECHE_GUANKA[7]++;
		}
		save();
		if (index == 8) {
			mc.game.paySuccess = true; // GuanKaGame自己列出所得
		} else {
			showMsg("购买成功");
		}
	}

	/** 宝箱：0数码球、1粘着剂、2强化石，3-9水晶 */
	private void addBox(int type) {
		if (type < 3) {
			// Types 0..2 map to prop slots 2..4, so type 1 adds boxNum[1] to propsNum[3]; types 3
			// and up add boxNum[type] crystals instead.
			PropData.propsNum[type + 2] += mc.game.boxNum[type];
		} else {
			NeedSaveData.addMoney(mc.game.boxNum[type]);
		}
	}

	private void save() {
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
		mc.propsUpdate_send("");
	}

	/** 用下单界面自己的消息框 */
	private void showMsg(String s) {
		Message m;
		switch (mc.screen_index) {
		case MainCanvas.SCREEN_SHOP:
			m = mc.shop.msg;
			break;
		case MainCanvas.GAMEUI_SHOP:
			m = mc.gameShop.zaHuo.msg;
			break;
		case MainCanvas.SCREEN_GAME:
			m = mc.game.msg;
			break;
		case MainCanvas.SCREEN_JJCGAME:
			m = mc.jjcGame.msg;
			break;
		default:
			m = mc.msg;
		}
		m.setMsg(s, (byte) 1, 0);
		m.showMsg();
	}
}
