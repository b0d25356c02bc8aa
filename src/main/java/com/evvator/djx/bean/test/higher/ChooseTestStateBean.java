/*
 * Carries three completion values and a gen value as ints. Callers can read the three completion
 * values by position through getCompleteForIndex, looping up to getCompleteTestSize instead of
 * naming each getter.
 */
package com.evvator.djx.bean.test.higher;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 一分钟秒杀高考选择题目状态
 */
public class ChooseTestStateBean extends BaseBean{

    private int completeTest1;
    private int completeTest2;
    private int completeTest3;
    private int gen;

    public int getCompleteTest1() {
        return completeTest1;
    }

    public void setCompleteTest1(int completeTest1) {
        this.completeTest1 = completeTest1;
    }

    public int getCompleteTest2() {
        return completeTest2;
    }

    public void setCompleteTest2(int completeTest2) {
        this.completeTest2 = completeTest2;
    }

    public int getCompleteTest3() {
        return completeTest3;
    }

    public void setCompleteTest3(int completeTest3) {
        this.completeTest3 = completeTest3;
    }

    public int getGen() {
        return gen;
    }

    public void setGen(int gen) {
        this.gen = gen;
    }

    /**
     * Maps index 0, 1 and 2 to completeTest1, completeTest2 and completeTest3. Any other index,
     * such as 3 or -1, matches no case and returns the initial 0.
     */
    public int getCompleteForIndex(int index){
        int state=0;
        switch (index){
            case 0:
                state=completeTest1;
                break;
            case 1:
                state=completeTest2;
                break;
            case 2:
                state=completeTest3;
                break;
        }
        return state;
    }

    /**
     * Fixed at 3, the number of indexes getCompleteForIndex maps, so a loop from 0 to size minus 1
     * reads each value once.
     */
    public int getCompleteTestSize(){
        return 3;
    }
}
