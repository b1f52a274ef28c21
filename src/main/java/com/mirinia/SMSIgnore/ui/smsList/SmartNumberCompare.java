package com.mirinia.SMSIgnore.ui.smsList;

/**
 * Single shared instance holding one pair of numbers. setData must be called before isMatch, and
 * every caller shares that pair.
 */
public class SmartNumberCompare {

    private static SmartNumberCompare smartNumberCompare = null;
    private String savedNumber;
    private String incomingNumber;

    public void setData(String savedNumber, String incomingNumber){
        this.savedNumber = removeAllUnwantedCharacter(savedNumber);
        this.incomingNumber = removeAllUnwantedCharacter(incomingNumber);
    }

    private SmartNumberCompare() {

    }

    public static SmartNumberCompare getInstance() {
        if (smartNumberCompare == null) {
            smartNumberCompare = new SmartNumberCompare();
        }
        return smartNumberCompare;
    }

    private String removeAllUnwantedCharacter(String data) {
        // Removes '+' and '-' only. For example, "+880-1" becomes "8801".
        data = data.replaceAll("[+-]", "");
        return data;
    }

    public boolean isMatch() {
        /*
        * 1. identical strings match
        * 2. an empty string never matches
        * 3. compare digits from the end; any difference is no match
        * 4. match only if the longer number has exactly three extra leading characters
        * */
        if (savedNumber.equals(incomingNumber)) {
            return true;
        } else if (savedNumber.length() == 0 || incomingNumber.length() == 0) {
            return false;
        } else {
            int savedIndex = savedNumber.length() - 1;
            int incomingIndex = incomingNumber.length() - 1;
            // Compares from the last character backwards while both strings have characters left.
            // For example, "01712" against "88001712" ends with savedIndex = -1 and incomingIndex = 2.
            for (; savedIndex >= 0 && incomingIndex >= 0; savedIndex--, incomingIndex--) {
                char digit1 = savedNumber.charAt(savedIndex);
                char digit2 = incomingNumber.charAt(incomingIndex);
                if (digit1 != digit2)
                    return false;
            }
            // Passes only when exactly three leading characters of the longer number were left
            // unmatched. Any other length difference fails.
            if ((savedIndex != 2 && incomingIndex != 2))
                return false;
        }
        return true;
    }

    private boolean hasRequiredDigits(String data) {
        return data.length() >= 3;
    }

    @Override
    public String toString() {
        return "SmartNumberCompare{" +
                "savedNumber='" + savedNumber + '\'' +
                ", incomingNumber='" + incomingNumber + '\'' +
                '}';
    }
}
