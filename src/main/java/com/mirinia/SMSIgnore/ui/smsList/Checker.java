/*
 * Decides whether an incoming SMS should be ignored by testing its body against keyword entries
 * and its sender against blocked-number entries. needToIgnore runs only the matchers its flags
 * enable and answers true if either one finds a hit.
 */
package com.mirinia.SMSIgnore.ui.smsList;

import com.mirinia.SMSIgnore.data.KeyWord;
import com.mirinia.SMSIgnore.util.LogUtils;

import java.util.ArrayList;

public class Checker {

	private static final String TAG = LogUtils.makeLogTag(Checker.class);

	/**
	 * Every space-separated word of the keyword must occur in the (lower-cased) sms.
	 */
	private static boolean isMatchFound(String sms, String keyWord) {
		// Keyword words are matched as substrings of the body, ignoring case because both sides
		// are lower-cased; for example, keyword "Free Offer" matches "get a FREE gift offer"
		// because both "free" and "offer" occur. An empty keyword yields one empty token, which
		// every body contains.
		for (String s : keyWord.toLowerCase().split(" ")) {
			if (!sms.contains(s))
				return false;
		}
		return true;
	}

	/**
	 * @return index of the first matching keyword, or -1
	 */
	public static int isSMSMatchWithKeywords(String sms,
			ArrayList<KeyWord> keyWordsList) {
		// convert sms to lower case
		sms = sms.toLowerCase();

		LogUtils.LOGI(TAG, "Checking number .. " + sms);

		int index = 0;
		for (KeyWord keyword : keyWordsList) {
			if (isMatchFound(sms, keyword.getKeyWordName())) {
				LogUtils.LOGI(TAG, "Match: [keyword] " + keyword.getKeyWordName() + " [sms] " + sms);
				return index;
			}
			index++;
		}
		return -1;
	}

	/**
	 * @return index of the first matching blocked number, or -1
	 */
	public static int isSMSMatchWithNumbers(String numberFrom,
			ArrayList<KeyWord> blockedNumberList) {
		// Both sides are lower-cased and stripped of '+', '-' and '.', then compared whole:
		// "+88-017.12" and "8801712" match, but "01712" does not match "8801712".
		String cleanNumberFrom = removeInvalidCharacterFromNumber(numberFrom.toLowerCase());

		LogUtils.LOGI(TAG, "Checking number .. " + cleanNumberFrom);

		int index = 0;
		for (KeyWord keyword : blockedNumberList) {
			String s = removeInvalidCharacterFromNumber(keyword.getKeyWordName().toLowerCase());

			if (cleanNumberFrom.equals(s)) {
				LogUtils.LOGI(TAG, "Match: [number] " + keyword.getKeyWordName() + " [sms] " + cleanNumberFrom);
				return index;
			}
			index++;
		}
		return -1;
	}

	public static String removeInvalidCharacterFromNumber(String number) {
		// String.replace treats its argument literally, so "." removes only dots, not every
		// character.
		number = number.replace("+", "");
		number = number.replace("-", "");
		number = number.replace(".", "");
		return number;
	}

	public static boolean needToIgnore(String messageBody,
			ArrayList<KeyWord> keywordList, String numberFrom,
			ArrayList<KeyWord> blockedNumberList, boolean isBackupSms, boolean isApplyNumber) {
		int indexKeyword;
		int indexNumber;

		if (isBackupSms)
			indexKeyword = isSMSMatchWithKeywords(messageBody, keywordList);
		else
			indexKeyword = -1;

		if (isApplyNumber)
			indexNumber = isSMSMatchWithNumbers(numberFrom, blockedNumberList);
		else
			indexNumber = -1;

		// The matching indices are only compared with -1; which entry matched is not passed on.
		if (indexKeyword == -1 && indexNumber == -1) {
			return false;
		}
		return true;
	}
}
