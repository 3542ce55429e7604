package elmelia.software.ssctp;

/**
 * The second information screen opened from home: the same screen with its own layout.
 */
public class SuccessTips extends SeventyDaysPlan {
	@Override
	int layout() {
		return R.layout.success_tips;
	}
}
