package net.qualeren.jointops.addon.common;

import java.util.Comparator;
import java.util.HashMap;

class ConditionComparator
implements Comparator {
	final RewardJudge outer;

	ConditionComparator(RewardJudge outer) {
		this.outer = outer;
	}

	public int compareByCondition(HashMap<String, String> b, HashMap<String, String> a) {
		return Integer.parseInt(b.get("condition"))
				- Integer.parseInt(a.get("condition"));
	}

	@Override
	public int compare(Object arg1, Object arg2) {
		return this.compareByCondition((HashMap) arg1,
				(HashMap) arg2);
	}
}
