package com.jaldevik.bookkeeping.widget.step;

/**
 * One day of the check-in strip drawn by StepView.
 */
public class StepItem {
    /**
     * 1 done, -1 not yet.
     */
    private int state;
    private int score;
    private String label;

    public StepItem(int state, int score, String label) {
        this.state = state;
        this.score = score;
        this.label = label;
    }

    public int getState() {
        return state;
    }

    public int getScore() {
        return score;
    }

    public String getLabel() {
        return label;
    }
}
