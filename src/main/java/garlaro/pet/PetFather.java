/*
 * Holds a pet's state: levels, base and current stats, four skill slots and capsule use. It also
 * holds the rules for filling skill slots at random. getJieDuan turns the last two digits of petId
 * into a stage from 0 to 6. The shengCheng methods use that stage and seriesNum to pick a general
 * or same-series skill, either from SkillDataByJianDuan tables or from fixed id ranges. They
 * redraw until isHaveSkill reports the id as new, then write it with setSkillShengCheng.
 * shengChengSkillAll chooses between the two kinds through canSuiJiXiSkill. The four static arrays
 * are shared by all pets rather than held per instance.
 */
package garlaro.pet;

import garlaro.data.PetData;
import garlaro.data.SkillDataByJianDuan;
import garlaro.function.ColWithFather;
import garlaro.utils.DDeBug;
import garlaro.utils.Maths;

public class PetFather extends ColWithFather {
    /**
     * These constants overlap in value: TONGYONG and YESHENG are 0; RONGHE, PUTONG and TU are 1;
     * BOSS, HUO and XIYOU are 2. A stored int alone therefore does not tell which group it came
     * from.
     */
    public static final int TONGYONG = 0;
    public static final int PUTONG = 1;
    public static final int BOSS = 2;
    public static final int YESHENG = 0;
    public static final int ZHENGUI = 3;

    public static final int RONGHE = 1;
    public static final int HUO = 2;
    public static final int SHUI = 3;
    public static final int TU = 1;
    public static final int DIAN = 4;
    public static final int CAO = 5;
    public static final int FENG = 6;
    public static final int XIYOU = 2;
    
    /**
     *宠物要学习新招
     */
    public static boolean[] skillTrue = new boolean[3];
    /**
     * Static, so skillNew, like levelNew below, has three entries shared by every PetFather
     * instance; its length matches skillTrue.
     */
    public static int[] skillNew = new int[3];

    /**
     *宠物就要升级了
     */
    public static boolean[] levelTrue = new boolean[3];
    public static int[] levelNew = new int[3];

    public int atkType;
    /**
     * Instance value, separate from the static PetAttack.xiShu of 6.
     */
    public int xiShu = 3;          //默认梯度系数
    public int isUseJiaoNang;

    public int petAllId;          //唯一id

    public int id;                //宠物类型id；
    
    public int petId;
    public int level;            //当前等级
    public int habitus;
    public int quality;
    public int seriesNum;        //系
    public int petTyp;
    public int pinZhi;
    public int growUp;
    public int zooidATK, zooidDEF, zooidHP, zooidSPEED;                        // 基础ATK、DEF、HP、SPEED
    public int assault, defense, agile;                                        // 突击、防御、迅捷;
    public int experience;                                                    // 当前经验
    public int unlockSkill;       //解锁技能

    /**
     * -1 marks an empty slot; isHaveSkill ignores slots holding -1.
     */
    public int skill_1 = -1, skill_2 = -1, skill_3 = -1, skill_4 = -1;              //替换的招数

    public int MaxEndHP;
    public int endHP;
    public int MaxEndATK;
    public int endATK;
    public int MaxEndDEF;
    public int endDEF;
    public int MaxEndSPEED;
    public int endSPEED;
    
    public int jjcLose = 0;
    
    
    
    public int getAgile() {
        return agile;
    }


    public int getAssault() {
        return assault;
    }


    public int getAtkType() {
        return atkType;
    }


    public int getDefense() {
        return defense;
    }


    public int getEndATK() {
        return endATK;
    }


    public int getEndDEF() {
        return endDEF;
    }


    public int getEndHP() {
        return endHP;
    }


    public int getEndSPEED() {
        return endSPEED;
    }


    public int getExperience() {
        return experience;
    }


    public int getGrowUp() {
        return growUp;
    }


    public int getHabitus() {
        return habitus;
    }


    public int getId() {
        return id;
    }


    public int getIsUseJiaoNang() {
        return isUseJiaoNang;
    }

    /**
     * 返回宠物属于哪个阶段，如0阶段，1阶段，2阶段，由petId的后两位决定。
     * @return
     */
    public int getJieDuan() {
    
        // Maps petId % 100 as follows: 0-1 to stage 0, 2-3 to 1, 4-6 to 2, 7-9 to 3, 10-12 to 4,
        // 13-17 to 5 and 18 to 6. For example, petId 1205 ends in 05 and is stage 2. Any other
        // remainder, including 19 to 99 and the negative remainders of a negative petId, matches
        // no case and stays 0. Every call writes a log line through DDeBug.
        int tmpJieDuan = 0;

        switch (getPetId() % 100) {
            case 0:
            case 1:
                tmpJieDuan = 0;
                break;
            case 2:
            case 3:
                tmpJieDuan = 1;
                break;
            case 4:
            case 5:
            case 6:
                tmpJieDuan = 2;
                break;
            case 7:
            case 8:
            case 9:
                tmpJieDuan = 3;
                break;
            case 10:
            case 11:
            case 12:
                tmpJieDuan = 4;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                tmpJieDuan = 5;
                break;
            case 18:
                tmpJieDuan = 6;
                break;
        }

        DDeBug.pl("jieduan : " + tmpJieDuan);
        return tmpJieDuan;
    }


    public int getJjcLose() {
        return jjcLose;
    }


    public int getLevel() {
        return level;
    }


    public int getMaxEndATK() {
        return MaxEndATK;
    }


    public int getMaxEndDEF() {
        return MaxEndDEF;
    }


    public int getMaxEndHP() {
        return MaxEndHP;
    }


    public int getMaxEndSPEED() {
        return MaxEndSPEED;
    }  
    
    public int getPetAllId() {
        return petAllId;
    }


    public int getPetId() {
        return petId;
    }


    public int getPetTyp() {
        return petTyp;
    }


    public int getPinZhi() {
        return pinZhi;
    }


    public int getQuality() {
        return quality;
    }


    /**
     * Draws one id per call from a SkillDataByJianDuan table; repeated calls may return the same
     * id, and the callers' redraw loops deal with that.
     */
    public int getRandom(int[] arr) {
        return arr[Maths.nextInt(arr.length)];
    }
    
    

    public int getSeriesNum() {
        return seriesNum;
    }


    public int getSkill_1() {
        return skill_1;
    }


    public int getSkill_2() {
        return skill_2;
    }


    public int getSkill_3() {
        return skill_3;
    }


    public int getSkill_4() {
        return skill_4;
    }

    /**
     * 返回不同阶段的通用技能
     * @param jieDuan
     * @return
     */
    public int getTongYongSkill(int jieDuan) {
        // Stage n reads table TongYongJianDuan_(n+1) for stages 0 to 5. Stage 6 and any other
        // value fall to the default, which draws Maths.nextInt(10) + 1 in the same way as
        // shengChengTongYong.
        int tmpSkill = 0;
        switch (jieDuan) {
            case 0:
                tmpSkill = getRandom(SkillDataByJianDuan.TongYongJianDuan_1);
                break;
            case 1:
                tmpSkill = getRandom(SkillDataByJianDuan.TongYongJianDuan_2);
                break;
            case 2:
                tmpSkill = getRandom(SkillDataByJianDuan.TongYongJianDuan_3);
                break;
            case 3:
                tmpSkill = getRandom(SkillDataByJianDuan.TongYongJianDuan_4);
                break;
            case 4:
                tmpSkill = getRandom(SkillDataByJianDuan.TongYongJianDuan_5);
                break;
            case 5:
                tmpSkill = getRandom(SkillDataByJianDuan.TongYongJianDuan_6);
                break;
            default:
                tmpSkill = Maths.nextInt(10) + 1;
                break;
        }
        return tmpSkill;
    }

    public int getUnlockSkill() {
        return unlockSkill;
    }


    public int getXiShu() {
        return xiShu;
    }


    public int getZooidATK() {
        return zooidATK;
    }


    public int getZooidDEF() {
        return zooidDEF;
    }


    public int getZooidHP() {
        return zooidHP;
    }


    public int getZooidSPEED() {
        return zooidSPEED;
    }


    public boolean isHaveSkill(int skillId) {

        // Compares the id with each of the four slots and ignores slots holding -1, so asking
        // about -1 always returns false, even when slots are empty.
        if (getSkill_1() != -1 && getSkill_1() == skillId || getSkill_2() != -1 && getSkill_2() == skillId || getSkill_3() != -1 && getSkill_3() == skillId || getSkill_4() != -1 && getSkill_4() == skillId) {
    
            return true;
        } else {
            return false;
        
        }
    }

    //使用胶囊后各项属性提升20%
    public void AddShuXing(PetData petdata) {
        // Acts only when isUseJiaoNang is exactly 1. Each current stat becomes 120 percent of its
        // max; for example, MaxEndHP 250 gives endHP 300. The current values must be set before
        // the max values, because the second block copies the boosted current values into the max
        // fields and leaves both equal.
        if (getIsUseJiaoNang() == 1) {

            petdata.makeAll();                                //重新赋值基础属性
            setEndHP(getMaxEndHP() * 120 / 100);
            setEndATK(getMaxEndATK() * 120 / 100);
            setEndDEF(getMaxEndDEF() * 120 / 100);
            setEndSPEED(getMaxEndSPEED() * 120 / 100);

            setMaxEndHP(getEndHP());
            setMaxEndATK(getEndATK());
            setMaxEndDEF(getEndDEF());
            setMaxEndSPEED(getEndSPEED());


        }
    }

    /**
     * 判断当前阶段是否可以随机生成本系招数。
     * @return
     */
    public boolean canSuiJiXiSkill() {
        // Only stages 0 to 2 check whether the stage's same-series table row for seriesNum still
        // holds an id the pet lacks. Stage 3 and higher return true without checking, so
        // shengChengSkillAll may choose a same-series skill there.
        switch (getJieDuan()) {
            case 0:
                return canSuiXiSkill(SkillDataByJianDuan.BenXiJianDuan_1[getSeriesNum()]);
            case 1:
                return canSuiXiSkill(SkillDataByJianDuan.BenXiJianDuan_2[getSeriesNum()]);
            case 2:
                return canSuiXiSkill(SkillDataByJianDuan.BenXiJianDuan_3[getSeriesNum()]);
            default:
                return true;
        }
    }

    /**
     * 判断数组中是否还有宠物未拥有的招数。
     * @return
     */
    public boolean canSuiXiSkill(int skillArr[]) {
        // Returns true at the first id that is not in any slot; an empty array returns false.
        for (int i = 0; i < skillArr.length; i++) {
            if (!isHaveSkill(skillArr[i])) {
    
                return true;
            }


        }
        return false;
    }




    public void setAgile(int agile) {
        this.agile = agile;
    }


    public void setAssault(int assault) {
        this.assault = assault;
    }
    
    public void setAtkType(int atkType) {
        this.atkType = atkType;
    }


    public void setDefense(int defense) {
        this.defense = defense;
    }


    public void setEndATK(int endATK) {
        this.endATK = endATK;
    }


    public void setEndDEF(int endDEF) {
        this.endDEF = endDEF;
    }


    public void setEndHP(int endHP) {
        this.endHP = endHP;
    }


    public void setEndSPEED(int endSPEED) {
        this.endSPEED = endSPEED;
    }


    public void setExperience(int experience) {
        this.experience = experience;
    }


    public void setGrowUp(int growUp) {
        this.growUp = growUp;
    }


    public void setHabitus(int habitus) {
        this.habitus = habitus;
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setIsUseJiaoNang(int isUseJiaoNang) {
        this.isUseJiaoNang = isUseJiaoNang;
    }


    public void setJjcLose(int jjcLose) {
        this.jjcLose = jjcLose;
    }


    public void setLevel(int level) {
        this.level = level;
    }


    public void setMaxEndATK(int maxEndATK) {
        MaxEndATK = maxEndATK;
    }


    public void setMaxEndDEF(int maxEndDEF) {
        MaxEndDEF = maxEndDEF;
    }


    public void setMaxEndHP(int maxEndHP) {
        MaxEndHP = maxEndHP;
    }


    public void setMaxEndSPEED(int maxEndSPEED) {
        MaxEndSPEED = maxEndSPEED;
    }
    
    public void setPetAllId(int petAllId) {
        this.petAllId = petAllId;
    }


    /**
     * A value of 0 or below restores endHP to MaxEndHP instead of being stored: 35 stores 35,
     * while -5 gives full health.
     */
    public void setPetHp(int atkNum) {
        if (atkNum <= 0) {
            setEndHP(getMaxEndHP());
        } else {
            setEndHP(atkNum);
        }
    }


    public void setPetId(int petId) {
        this.petId = petId;
    }


    public void setPetTyp(int petTyp) {
        this.petTyp = petTyp;
    }


    public void setPinZhi(int pinZhi) {
        this.pinZhi = pinZhi;
    }


    public void setQuality(int quality) {
        this.quality = quality;
    }


    public void setSeriesNum(int seriesNum) {
        this.seriesNum = seriesNum;
    }


    /**
     * 把招数设置到第nth个位置，超出0到3的位置不处理
     * @param nth 招数位置
     * @param dbId 招数id
     */
    public void setSkillShengCheng(int nth, int dbId) {
        switch (nth) {
            case 0:
                setSkill_1(dbId);
                break;
            case 1:
                setSkill_2(dbId);
                break;
            case 2:
                setSkill_3(dbId);
                break;
            case 3:
                setSkill_4(dbId);
                break;
        }
    }


    public void setSkill_1(int skill1) {
        skill_1 = (skill1);
    }


    public void setSkill_2(int skill2) {
        skill_2 = (skill2);
    }


    public void setSkill_3(int skill3) {
        skill_3 = (skill3);
    }


    public void setSkill_4(int skill4) {
        skill_4 = (skill4);
    }
    

    public void setUnlockSkill(int unlockSkill) {
        this.unlockSkill = unlockSkill;
    }


    public void setXiShu(int xiShu) {
        this.xiShu = xiShu;
    }


    public void setZooidATK(int zooidATK) {
        this.zooidATK = zooidATK;
    }


    public void setZooidDEF(int zooidDEF) {
        this.zooidDEF = zooidDEF;
    }


    public void setZooidHP(int zooidHP) {
        this.zooidHP = zooidHP;
    }


    public void setZooidSPEED(int zooidSPEED) {
        this.zooidSPEED = zooidSPEED;
    }


    /**
     * 学招数过程中同时触发生成新招。为遗忘项的位置随机生成招数。
     * @param nth 学习第几个招
     */
    public void shengChengSkillAll(int nth) {
        // When the stage still offers a new same-series skill, Maths.nextInt(100) < 50 decides
        // between a general and a same-series skill. Otherwise only a general skill can be placed.
        // nth is the slot, 0 to 3, handed on to setSkillShengCheng.
        DDeBug.pl("skillNum " + nth);
        if (canSuiJiXiSkill()) {

            if (Maths.nextInt(100) < 50) {
                shengChengTongYongJianDuan(nth);
            } else {
    
                shengChengXiSkillJianDuan(nth);

            }
        } else {
            shengChengTongYongJianDuan(nth);

        }
    }

    /**
     * 为第nth个招数位置随机生成通用技能
     */
    public void shengChengTongYong(int nth) {
        int skillId = 0;
        // Redraws from Maths.nextInt(10) + 1 until the id is in no slot. With only four slots, at
        // least six of the ten candidates are always free.
        do {
            skillId = Maths.nextInt(10) + 1;

        } while (isHaveSkill(skillId));
        setSkillShengCheng(nth, skillId);
    }

    /**
     * 为第nth个招数位置随机生成通用技能，每个阶段随机生成的技能不同
     */
    public void shengChengTongYongJianDuan(int nth) {
        // The stage is read once, so one getJieDuan call and one log line cover every redraw. Each
        // pass draws from the same stage table until the id is new, so that table must hold an id
        // the pet lacks for the loop to end.
        int skillId = 0,
                jieDuan = getJieDuan();

        do {
            skillId = getTongYongSkill(jieDuan);

        } while (isHaveSkill(skillId));
        setSkillShengCheng(nth, skillId);
    }

    /**
     * 为第nth个招数位置随机生成本系技能
     */
    public void shengChengXiSkill(int nth) {
        int skillId = 0;
        do {
            // Series n draws from 100*(n+1) to 100*(n+1)+6 through Maths.nextInt(7). For seriesNum
            // 2 that is 300 to 306, which getPetIsUseBenXi treats as same-series because 3xx/100 =
            // 3 = seriesNum + 1. A seriesNum outside 0 to 5 leaves skillId at 0.
            switch (getSeriesNum()) {
                case 0:
                    skillId = Maths.nextInt(7) + 100;
                    break;
                case 1:
                    skillId = Maths.nextInt(7) + 200;
                    break;
                case 2:
                    skillId = Maths.nextInt(7) + 300;
                    break;
                case 3:
                    skillId = Maths.nextInt(7) + 400;
                    break;
                case 4:
                    skillId = Maths.nextInt(7) + 500;
                    break;
                case 5:
                    skillId = Maths.nextInt(7) + 600;
                    break;
            }

        } while (isHaveSkill(skillId));
        setSkillShengCheng(nth, skillId);

    }

    /**
     * 为第nth个招数位置随机生成本系技能，每个阶段随机生成的技能不同
     */
    public void shengChengXiSkillJianDuan(int nth) {


        int skillId = 0;
        int jieDuan = getJieDuan();

        do {
            // Stages 0 to 5 draw from BenXiJianDuan_1 to _6 at the row for seriesNum, and stage 6
            // uses the fixed seven-id range of shengChengXiSkill. getJieDuan returns only 0 to 6,
            // so one case always runs.
            switch (jieDuan) {

                case 0:
                    skillId = getRandom(SkillDataByJianDuan.BenXiJianDuan_1[getSeriesNum()]);
                    break;
                case 1:
                    skillId = getRandom(SkillDataByJianDuan.BenXiJianDuan_2[getSeriesNum()]);
                    break;
                case 2:
                    skillId = getRandom(SkillDataByJianDuan.BenXiJianDuan_3[getSeriesNum()]);
                    break;
                case 3:
                    skillId = getRandom(SkillDataByJianDuan.BenXiJianDuan_4[getSeriesNum()]);
                    break;
                case 4:
                    skillId = getRandom(SkillDataByJianDuan.BenXiJianDuan_5[getSeriesNum()]);
                    break;
                case 5:
                    skillId = getRandom(SkillDataByJianDuan.BenXiJianDuan_6[getSeriesNum()]);
                    break;
                case 6://七段
                    switch (getSeriesNum()) {
                        case 0:
                            skillId = Maths.nextInt(7) + 100;
                            break;
                        case 1:
                            skillId = Maths.nextInt(7) + 200;
                            break;
                        case 2:
                            skillId = Maths.nextInt(7) + 300;
                            break;
                        case 3:
                            skillId = Maths.nextInt(7) + 400;
                            break;
                        case 4:
                            skillId = Maths.nextInt(7) + 500;
                            break;
                        case 5:
                            skillId = Maths.nextInt(7) + 600;
                            break;
                    }
                    break;

            }

        } while (isHaveSkill(skillId));
        setSkillShengCheng(nth, skillId);
    }


    /**
     * 判断第nth个招数的解锁情况，除第2、3个招数外均视为已解锁。
     * @param nth
     * @return
     */
    public boolean unlockSkill(int nth) {
        // For example, unlockSkill 1 opens slot 2 but not slot 3, while a value of 2 or more opens
        // both; a negative nth also counts as unlocked.
        switch (nth) {
            case 2:
                return getUnlockSkill() >= 1;
            case 3:
                return getUnlockSkill() >= 2;
            default:
                return true;

        }
    }

}
