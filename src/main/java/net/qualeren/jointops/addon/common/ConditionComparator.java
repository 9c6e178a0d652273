/*
 * Orders mission maps in ascending order of their numeric "condition" value, for RewardJudge's
 * sort.
 */
package net.qualeren.jointops.addon.common;

import java.util.Comparator;
import java.util.HashMap;

class ConditionComparator
implements Comparator {
	final RewardJudge outer;

	ConditionComparator(RewardJudge outer) {
		this.outer = outer;
	}

	/**
	 * Example: conditions "5" and "10" give -5, so the first map sorts earlier; a missing or
	 * non-numeric value makes parseInt throw out of the sort.
	 */
	public int compareByCondition(HashMap<String, String> first, HashMap<String, String> second) {
		return Integer.parseInt(first.get("condition"))
				- Integer.parseInt(second.get("condition"));
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareByCondition((HashMap) first,
				(HashMap) second);
	}
}
