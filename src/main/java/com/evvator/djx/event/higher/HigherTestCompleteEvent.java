/*
 * Carries one int test type; the no-argument constructor leaves it at 0, so an unset type looks
 * the same as an explicit 0.
 */
package com.evvator.djx.event.higher;

/**
 * Description 跳转到其他测评
 */

public class HigherTestCompleteEvent {
    private int testType;

    public HigherTestCompleteEvent() {
    }

    public HigherTestCompleteEvent(int testType) {
        this.testType = testType;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }
}
