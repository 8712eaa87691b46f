/*
 * Mutable result holder for one liveness check: two pass flags, the best picture bytes, a failure
 * reason and a score, each with a plain getter and setter; unset fields stay false, null or 0.
 */
package com.dravelin.CTID.facelivedetection.data;

/**
 * 活体检测结果数据结构
 *
 */
public class LiveCheckResultModel {
	private boolean isLivePass;
	private boolean isPicQuliPass;
	private byte[] bestPicBytes;
	private String badReasonString;
	private float score;
	
	public boolean isLivePass() {
		return isLivePass;
	}
	public void setLivePass(boolean isLivePass) {
		this.isLivePass = isLivePass;
	}
	public boolean isPicQuliPass() {
		return isPicQuliPass;
	}
	public void setPicQuliPass(boolean isPicQuliPass) {
		this.isPicQuliPass = isPicQuliPass;
	}
	public byte[] getBestPicBytes() {
		return bestPicBytes;
	}
	public void setBestPicBytes(byte[] bestPicBytes) {
		// Stores the caller's array reference without copying, so later changes to that array show
		// through getBestPicBytes.
		this.bestPicBytes = bestPicBytes;
	}
	public String getBadReasonString() {
		return badReasonString;
	}
	public void setBadReasonString(String badReasonString) {
		this.badReasonString = badReasonString;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}

	
}
