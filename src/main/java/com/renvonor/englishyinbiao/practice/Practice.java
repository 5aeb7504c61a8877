/*
 * Holds one two-choice exercise: the two option texts and the index of the correct one.
 */
package com.renvonor.englishyinbiao.practice;

/**
 * 一道练习题：两个选项及正确答案的序号。
 */
public class Practice {
	private String option1;
	private String option2;
	/**
	 * The class does not check this index against the two options.
	 */
	private int answerIndex;

	public String getOption1() {
		return option1;
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}

	public String getOption2() {
		return option2;
	}

	public void setOption2(String option2) {
		this.option2 = option2;
	}

	public int getAnswerIndex() {
		return answerIndex;
	}

	public void setAnswerIndex(int answerIndex) {
		this.answerIndex = answerIndex;
	}
}
