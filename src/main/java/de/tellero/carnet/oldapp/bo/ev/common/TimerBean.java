/*
 * Holds a time difference paired with an index and orders instances by that difference, so sorting
 * a collection of them puts the smallest timeDiff first.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

public class TimerBean implements Comparable<TimerBean>{
	private int timeIndex;
	private long timeDiff;

	public TimerBean(long timeDiff,int timeIndex) {
		super();
		this.timeDiff = timeDiff;
		this.timeIndex = timeIndex;
	}

	public int getTimeIndex() {
		return timeIndex;
	}

	public void setTimeIndex(int timeIndex) {
		this.timeIndex = timeIndex;
	}

	/**
	 * Orders by timeDiff ascending and breaks ties by timeIndex ascending; e.g. (5,2) sorts before
	 * (5,3), which sorts before (7,0). A null argument compares as equal and returns 0.
	 */
	@Override
	public int compareTo(TimerBean another) {
		if(another != null) {
			long anotherValue = another.getTimeDiff();
			if(this.timeDiff > anotherValue) {
				return 1;
			}else if (this.timeDiff == anotherValue) {
				int anotherIndex = another.getTimeIndex();
				if(this.timeIndex < anotherIndex) {
					return -1;
				}else if(this.timeIndex > anotherIndex) {
					return 1;
				}else {
					return 0;
				}
				
			}else {
				return -1;
			}
		}else {
			return 0;
		}
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public long getTimeDiff() {
		return timeDiff;
	}

	public void setTimeDiff(long timeDiff) {
		this.timeDiff = timeDiff;
	}
}
