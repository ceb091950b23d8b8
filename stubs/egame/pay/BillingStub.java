/*
 * Stand-in for the billing SDK (China Telecom's 爱游戏 pay service), which cannot be had here.
 * It takes no money and holds no keys: every order answers unpaid.
 * Only a test's own call to answerPaidForTest(true) makes it answer paid.
 */
package egame.pay;

public class BillingStub {

	private static boolean paid = false;

	/** Only tests call this. */
	public static void answerPaidForTest(boolean answer) {
		paid = answer;
	}

	/** Asks to be paid for an order of the given price in yuan; true when it was paid. */
	public static boolean pay(int order, int yuan) {
		return paid;
	}
}
