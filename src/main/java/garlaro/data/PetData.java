/*
 * Builds and holds one pet's generated values: quality picks the range for four individual stats,
 * the draw table for the aptitude value returned by addPinZhi, and the probability table for skill
 * slots. Derived stats come from makeAll, which reads base stats from PetDataBase by series and
 * pet id, so those and level, individual stats, aptitude and count must be set first. Pets are
 * saved as a 20-field comma string by getAllString and rebuilt by the String constructor, which
 * reads the fields back in the same order and then recomputes the stats.
 */
package garlaro.data;

import garlaro.pet.PetFather;
import garlaro.utils.DDeBug;
import garlaro.utils.Maths;
import garlaro.utils.Tools;

/**
 * Quality is used as 1, 2 or 3 throughout; any other value makes the generators draw nothing,
 * addPinZhi return 0 and canXi use a cap of 0.
 */
public class PetData extends PetFather {
    /**嘲系的宠物序列*/
    public static final int CAONum = 19;
    /**电系的宠物序列*/
    public static final int DIANNum = 19;
    /**风系*/
    public static final int FENGNum = 19;
    /**火系*/
    public static final int HUONum = 19;
    /**水系*/
    public static final int SHUINum = 19;
    //土系
    public static final int TUNum = 19;


    //按品质划分的个体值随机区间
    public static final int[][] QuJian = {{1, 8}, //普通
                                            {9, 15},//稀有
                                            {16, 30}};//珍贵
    /**
     * Applied as value * count / 10 at the end of each formula in makeAll, so 15 gives 1.5 times
     * with integer truncation; saved as field 16.
     */
    public int count = 10;//属性倍率，10表示1倍

    /**
     * One threshold per skill slot in order, two active slots then two passive ones; a slot is
     * filled when its draw is below the threshold, so the 0 here needs a draw below 0 for a normal
     * pet's fourth slot.
     */
    private final int[] puTongGailv = {70, 30, 5, 0};//普通蛋技能概率
    private final int[] xiYouGailv = {100, 40, 10, 3};//稀有蛋技能概率
    private final int[] zhenGuiGailv = {100, 50, 20, 6};//珍贵蛋技能概率

    /**随机生成资质*/
    private int puTong() {
        //1-20
        //21-30
        //31-40
        //41-50
        //51-55
        //56-60
        int rand = Maths.nextInt(100);
        // Bands are tested from the top of the draw down, so lower draws reach higher aptitude: a
        // draw of 60 passes rand > 50 and gives 21 plus nextInt(10), while a draw of 3 gives 56
        // plus nextInt(5). A draw of 0 matches no branch and returns 0. The top band ends at 60,
        // the cap canXi uses for quality 1.
        int jg = 0;
        if (rand > 72)
            jg = Maths.nextInt(20) + 1;
        else if (rand > 50)
            jg = Maths.nextInt(10) + 21;
        else if (rand > 32)
            jg = Maths.nextInt(10) + 31;
        else if (rand > 17)
            jg = Maths.nextInt(10) + 41;
        else if (rand > 6)
            jg = Maths.nextInt(5) + 51;
        else if (rand > 0)
            jg = Maths.nextInt(5) + 56;
        return jg;
    }
    /**技能生成*/
    private void skill(int[] gl) {
        // Slots are tried in order and the first miss returns, so a slot is filled only when every
        // earlier slot was; for the two passive slots unlockSkill(i) must also hold, and its
        // failure stops generation the same way.
        for (int i = 0; i < gl.length; i++) {
            int rand = Maths.nextInt(100);
            switch (i) {
                case 0:
                    //主动技能1
                    if (rand < gl[i]) {
                        shengChengSkillAll(i);
                    } else return;//未命中则停止生成
                break;
                case 1:
                    //主动技能2
                    if (rand < gl[i]) {
                        shengChengSkillAll(i);
                    } else return;//未命中则停止生成
                break;
                case 2:
                    //被动技能1
                    if (rand < gl[i] && unlockSkill(i)) {
                        shengChengSkillAll(i);
                    } else return;//未命中则停止生成
                break;
                case 3:
                    //被动技能2
                    if (rand < gl[i] && unlockSkill(i)) {
                        shengChengSkillAll(i);
                    } else return;//未命中则停止生成
                break;
            }
        }
    }
    private int xiYou() {
        int rand = Maths.nextInt(200);
        int jg = 0;
        // Draws above 100 repeat puTong's bands with thresholds shifted by 100, giving 1 to 60,
        // while draws from 1 to 100 give 61 to 120, the cap canXi sets for quality 2; a draw of 80
        // passes rand > 70 and gives 61 plus nextInt(20).
        if (rand > 172)
            jg = Maths.nextInt(20) + 1;
        else if (rand > 150)
            jg = Maths.nextInt(10) + 21;
        else if (rand > 132)
            jg = Maths.nextInt(10) + 31;
        else if (rand > 117)
            jg = Maths.nextInt(10) + 41;
        else if (rand > 106)
            jg = Maths.nextInt(5) + 51;
        else if (rand > 100)
            jg = Maths.nextInt(5) + 56;
        else if (rand > 70)
            jg = Maths.nextInt(20) + 61;
        else if (rand > 45)
            jg = Maths.nextInt(10) + 81;
        else if (rand > 27)
            jg = Maths.nextInt(10) + 91;
        else if (rand > 14)
            jg = Maths.nextInt(10) + 101;
        else if (rand > 4)
            jg = Maths.nextInt(5) + 111;
        else if (rand > 0)
            jg = Maths.nextInt(5) + 116;
        return jg;
    }
    private int zhenGui() {
        int rand = Maths.nextInt(300);
        int jg = 0;
        // Three tiers of 100: draws above 200 use puTong's bands, 101 to 200 give 61 to 120 as in
        // xiYou, and 1 to 100 give 121 to 255, matching canXi's cap for quality 3; a draw of 40
        // passes rand > 32 and gives 171 plus nextInt(20). A draw of 0 returns 0 here too.
        if (rand > 272)
            jg = Maths.nextInt(20) + 1;
        else if (rand > 250)
            jg = Maths.nextInt(10) + 21;
        else if (rand > 232)
            jg = Maths.nextInt(10) + 31;
        else if (rand > 217)
            jg = Maths.nextInt(10) + 41;
        else if (rand > 206)
            jg = Maths.nextInt(5) + 51;
        else if (rand > 200)
            jg = Maths.nextInt(5) + 56;
        else if (rand > 170)
            jg = Maths.nextInt(20) + 61;
        else if (rand > 145)
            jg = Maths.nextInt(10) + 81;
        else if (rand > 127)
            jg = Maths.nextInt(10) + 91;
        else if (rand > 114)
            jg = Maths.nextInt(10) + 101;
        else if (rand > 104)
            jg = Maths.nextInt(5) + 111;
        else if (rand > 100)
            jg = Maths.nextInt(5) + 116;
        else if (rand > 75)
            jg = Maths.nextInt(30) + 121;
        else if (rand > 52)
            jg = Maths.nextInt(20) + 151;
        else if (rand > 32)
            jg = Maths.nextInt(20) + 171;
        else if (rand > 19)
            jg = Maths.nextInt(20) + 191;
        else if (rand > 11)
            jg = Maths.nextInt(10) + 211;
        else if (rand > 6)
            jg = Maths.nextInt(10) + 221;
        else if (rand > 3)
            jg = Maths.nextInt(10) + 231;
        else if (rand > 1)
            jg = Maths.nextInt(10) + 241;
        else if (rand > 0)
            jg = Maths.nextInt(5) + 251;
        return jg;
    }
    /**洗资质*/
    public int addPinZhi() {
        int data;
        // Only returns a freshly drawn aptitude and does not store it; applying it with setPinZhi
        // is left to the caller.
        switch (getQuality()) {
            case 1:
                data = puTong();
            break;
            case 2:
                data = xiYou();
            break;
            case 3:
                data = zhenGui();
            break;
            default: data = 0; break;
        }
        return data;
    }
    /**判断是否可洗*/
    public boolean canXi() {
        int data = 0;
        switch (getQuality()) {
            case 1:
                data = 60;
            break;
            case 2:
                data = 120;
            break;
            case 3:
                data = 255;
            break;
            default: data = 0; break;
        }
        // The caps 60, 120 and 255 are the tops of the highest bands in the matching generators,
        // so a pet at its cap can no longer be rerolled.
        return getPinZhi() < data;
    }
    public String getAllString() {
        // Field order must stay in step with the indices read by the String constructor, 0 for the
        // all-id through 19 for the unlocked-skill value; adding or moving a field means changing
        // both.
        return new StringBuffer()
        .append(this.getPetAllId()).append(",")
        .append(this.getPetId()).append(",")
        .append(this.getSeriesNum()).append(",")
        .append(this.getLevel()).append(",")
        .append(this.getQuality()).append(",")
        .append(this.getZooidHP()).append(",")
        .append(this.getZooidATK()).append(",")
        .append(this.getZooidDEF()).append(",")
        .append(this.getZooidSPEED()).append(",")
        .append(this.getSkill_1()).append(",")
        .append(this.getSkill_2()).append(",")
        .append(this.getSkill_3()).append(",")
        .append(this.getSkill_4()).append(",")
        .append(this.getPetTyp()).append(",")
        .append(this.getPinZhi()).append(",")
        .append(this.getExperience()).append(",")
        .append(this.getCount()).append(",")
        .append(this.getIsUseJiaoNang()).append(",")
        .append(this.getJjcLose()).append(",")
        .append(this.getUnlockSkill()).toString();
    }
    public int getCount() { return count; }
    public int getRandom(int p) {
        // p is a QuJian row, 0 to 2 for normal, rare and precious; any other index throws
        // ArrayIndexOutOfBoundsException.
        return getRandom(QuJian[p][0], QuJian[p][1]);
    }
    public int getRandom(int min, int max) {
        // For the rare row {9, 15} this is 9 plus nextInt(6).
        return Maths.nextInt(max - min) + min;
    }
    public void makeAll() {
        // seriesNum and petId must already be set, since they select the base-stat row; entries 0
        // to 3 feed habitus, assault, defense and agile.
        final int[] getData = PetDataBase.getPetDataBse(getSeriesNum() , getPetId());
        setHabitus(getData[0]);
        setAssault(getData[1]);
        setDefense(getData[2]);
        setAgile(getData[3]);
        // Each stat is base*2*level/100 + level + 10 + individual/xiShu + pinZhi/6, scaled by
        // count/10 with integer division at every step; base 50, level 10 and pinZhi 30 give 10 +
        // 10 + 10 + 5 = 35 before the individual term, and a count of 15 turns a sum of 40 into
        // 60.
        setEndHP(((getHabitus() * 2 * getLevel() / 100) + getLevel() + 10 + getZooidHP() / xiShu + getPinZhi() / 6) * getCount() / 10);
        setEndATK(((getAssault() * 2 * getLevel() / 100) + getLevel() + 10 + getZooidATK() / xiShu + getPinZhi() / 6) * getCount() / 10);
        setEndDEF(((getDefense() * 2 * getLevel() / 100) + getLevel() + 10 + getZooidDEF() / xiShu + getPinZhi() / 6) * getCount() / 10);
        setEndSPEED(((getAgile() * 2 * getLevel() / 100) + getLevel() + 10 + getZooidSPEED() / xiShu + getPinZhi() / 6) * getCount() / 10);
        // Max values are set to the fresh results, so every recomputation also restores current
        // stats to full.
        setMaxEndHP(getEndHP());
        setMaxEndATK(getEndATK());
        setMaxEndDEF(getEndDEF());
        setMaxEndSPEED(getEndSPEED());
    }
    public void setCount(int p) { count = p; }
    public void setGeTi(PetData pet) {
        // Base stats come from the other pet's series and id, while level, individual stats,
        // aptitude and count stay this pet's own.
        final int[] getData = PetDataBase.getPetDataBse(pet.getSeriesNum(), pet.getPetId());
        setHabitus(getData[0]);
        setAssault(getData[1]);
        setDefense(getData[2]);
        setAgile(getData[3]);
        setEndHP(((getHabitus() * 2 * getLevel() / 100) + getLevel() + 10 + getZooidHP() / xiShu + getPinZhi() / 6) * getCount() / 10);
        setEndATK(((getAssault() * 2 * getLevel() / 100) + getLevel() + 10 + getZooidATK() / xiShu + getPinZhi() / 6) * getCount() / 10);
        setEndDEF(((getDefense() * 2 * getLevel() / 100) + getLevel() + 10 + getZooidDEF() / xiShu + getPinZhi() / 6) * getCount() / 10);
        setEndSPEED(((getAgile() * 2 * getLevel() / 100) + getLevel() + 10 + getZooidSPEED() / xiShu + getPinZhi() / 6) * getCount() / 10);
        setMaxEndHP(getEndHP());
        setMaxEndATK(getEndATK());
        setMaxEndDEF(getEndDEF());
        setMaxEndSPEED(getEndSPEED());
    }
    public void setSkill(int skill1, int skill2, int skill3, int skill4) {
        setSkill_1(skill1);
        setSkill_2(skill2);
        setSkill_3(skill3);
        setSkill_4(skill4);
        // Logs the full save string after every skill update.
        DDeBug.pl(getAllString());
    }
    public void shengChengGeTi() {//生成个体
        // Each of the four individual stats is drawn separately from the quality's QuJian row; an
        // unknown quality leaves them as they were, and makeAll still runs.
        switch (getQuality()){
			case 1://普通
				setZooidHP(getRandom(0));
				setZooidATK(getRandom(0));
				setZooidDEF(getRandom(0));
				setZooidSPEED(getRandom(0));
				break;
			case 2://稀有
				setZooidHP(getRandom(1));
				setZooidATK(getRandom(1));
				setZooidDEF(getRandom(1));
				setZooidSPEED(getRandom(1));
				break;
			case 3://珍贵
				setZooidHP(getRandom(2));
				setZooidATK(getRandom(2));
				setZooidDEF(getRandom(2));
				setZooidSPEED(getRandom(2));
				break;
        }
        makeAll();
    }
    public void shengChengSkill() {//生成技能
        // An unknown quality draws no skills.
        switch (getQuality()) {
            case 1:
                skill(puTongGailv);
            break;
            case 2:
                skill(xiYouGailv);
            break;
            case 3:
                skill(zhenGuiGailv);
            break;
        }
    }
    public PetData() {
        // This constructor alone assigns a new all-id; the String form takes it from saved data
        // and the others leave it unset.
        setPetAllId(SavePetData.usePetAllid());
    }
    /**
     * @param seriesNum Pet series number
     * @param quality Pet quality
     * @param level Pet level
     */
    public PetData(int seriesNum, int quality,int level) {
        // Sets no pet id and does not call makeAll, so petId must be set before makeAll or
        // shengChengGeTi is used.
        setSeriesNum(seriesNum);
        setLevel(level);
        setQuality(quality);
    }
    /***
    *seriesNum: 宠物系列
    *petId: 宠物id
    *level: 宠物等级
    *quality: 宠物品质
    *zooidHP: 额外体力
    *zooidATK: 额外攻击
    *zooidDEF: 额外防御
    *zooidSPEED: 额外速度
    */
    public PetData(int seriesNum,int petId, int level, int quality, int zooidHP, int zooidATK, int zooidDEF, int zooidSPEED) {
        // Computes stats at once, so seriesNum and petId are set before makeAll reads them.
        setSeriesNum(seriesNum);
        setPetId(petId);
        setLevel(level);
        setQuality(quality);
        setZooidHP(zooidHP);
        setZooidATK(zooidATK);
        setZooidDEF(zooidDEF);
        setZooidSPEED(zooidSPEED);
        makeAll();
    }
    public PetData(String str) {
        // Expects the 20-field string from getAllString; fewer fields throw
        // ArrayIndexOutOfBoundsException and a non-numeric field throws NumberFormatException.
        final String[] st = Tools.split(str,",");
        setPetAllId(Integer.parseInt(st[0]));
        setPetId(Integer.parseInt(st[1]));
        setSeriesNum(Integer.parseInt(st[2]));
        setLevel(Integer.parseInt(st[3]));
        setQuality(Integer.parseInt(st[4]));
        setZooidHP(Integer.parseInt(st[5]));
        setZooidATK(Integer.parseInt(st[6]));
        setZooidDEF(Integer.parseInt(st[7]));
        setZooidSPEED(Integer.parseInt(st[8]));
        setSkill_1(Integer.parseInt(st[9]));
        setSkill_2(Integer.parseInt(st[10]));
        setSkill_3(Integer.parseInt(st[11]));
        setSkill_4(Integer.parseInt(st[12]));
        setPetTyp(Integer.parseInt(st[13]));
        setPinZhi(Integer.parseInt(st[14]));
        setExperience(Integer.parseInt(st[15]));
        setCount(Integer.parseInt(st[16]));
        setIsUseJiaoNang(Integer.parseInt(st[17]));
        setJjcLose(Integer.parseInt(st[18]));
        setUnlockSkill(Integer.parseInt(st[19]));
        // Runs last because it needs series, id, level, individual stats, aptitude and count all
        // restored; derived stats are not in the string and are rebuilt here.
        makeAll();
    }
}
