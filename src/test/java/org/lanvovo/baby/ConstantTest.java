/*
 * Plain JUnit checks of Constant's picker labels and of the test numbers it derives from a birth
 * date.
 */
package org.lanvovo.baby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class ConstantTest {
	@Test
	public void yearsStartThisYearAndDaysFollowMonthLength() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		assertArrayEquals(new String[] { year + "年", (year - 1) + "年", (year - 2) + "年",
				(year - 3) + "年" }, Constant.yyyy);
		assertEquals("1月", Constant.mm[0]);
		assertEquals("12月", Constant.mm[11]);
		assertEquals("1日", Constant.dd1[0]);
		assertEquals("28日", Constant.dd1[Constant.dd1.length - 1]);
		assertEquals("29日", Constant.dd2[Constant.dd2.length - 1]);
		assertEquals("30日", Constant.dd3[Constant.dd3.length - 1]);
		assertEquals("31日", Constant.dd4[Constant.dd4.length - 1]);
	}

	@Test
	public void testIdsCountWholeMonthsOfAgeAndParentTestsFollowBabyTests() {
		Calendar now = Calendar.getInstance();
		int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
		assertEquals(0, Constant.getBabyId(y, m, d));
		assertEquals(12, Constant.getBabyId(y - 1, m, d));
		// a day short of the month's birthday: one month less
		assertEquals(11, Constant.getBabyId(y - 1, m, d + 1));
		assertEquals(36, Constant.getBabyId(y - 3, m, d));
		// Parent numbers are baby numbers plus 37: 0 gives 37, and 36 gives 73.
		assertEquals(37, Constant.getParentId(y, m, d));
		assertEquals(73, Constant.getParentId(y - 3, m, d));
	}
}
