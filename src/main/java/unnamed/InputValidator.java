/*
 * Static checks on user input, plus quote escaping. The character-class checks share containsOnly,
 * which lowercases the input before testing each character, so uppercase letters pass and the
 * empty string passes. isValidDay compares a day number with the length of its month, and
 * escapeQuotes doubles quote and backslash characters.
 */
package unnamed;

public class InputValidator {
    /**
     * Doubles every occurrence of escapechar and copies the text between occurrences unchanged;
     * for example "it's" with '\'' becomes "it''s".
     */
    private static String escapeChar(String text, char escapechar) {
        StringBuffer result = new StringBuffer();
        int pos;
        if (text.indexOf(escapechar) != -1) {
            String tmp = text;
            while ((pos = tmp.indexOf(escapechar)) != -1) {
                result.append(tmp.substring(0, pos));
                result.append(new StringBuffer().append(escapechar).append(escapechar).toString());
                // Drops the found character from tmp, so the next search starts after it; when it
                // was the last character, tmp becomes empty and the loop ends.
                String tmp2 = tmp.substring(pos, tmp.length());
                if (tmp2.length() > 1)
                    tmp = tmp2.substring(1);
                else
                    tmp = "";
            }
            result.append(tmp);
        } else {
            result.append(text);
        }
        return result.toString();
    }

    /**
     * True only when every character of the lowercased text appears in allowed; an empty text has
     * nothing to fail on, so it passes.
     */
    private static boolean containsOnly(String text, String allowed) {
        boolean valid = true;
        String tempstring = text.toLowerCase();
        char tempchar;
        for (int i = 0; i < tempstring.length(); i++) {
            tempchar = tempstring.charAt(i);
            if (allowed.indexOf(tempchar) == -1) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    public static boolean isIdentifier(String text) {
        return containsOnly(text, "abcdefghijklmnopqrstuvwxyz0123456789_");
    }

    public static boolean isNotBlank(String text) {
        if (text.trim().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * A year with year % 4 == 0 gives February 29 days, any other year 28. A month outside 1..12
     * leaves maxday at 0, so any positive day fails, and only the upper bound is tested.
     */
    public static boolean isValidDay(int day, int month, int year) {
        int maxday = 0;
        switch (year % 4) {
            case 0:
                switch (month) {
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        maxday = 30;
                        break;
                    case 2:
                        maxday = 29;
                        break;
                    case 8:
                    case 10:
                    case 12:
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                        maxday = 31;
                }
                break;
            default:
                switch (month) {
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        maxday = 30;
                        break;
                    case 2:
                        maxday = 28;
                        break;
                    case 8:
                    case 10:
                    case 12:
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                        maxday = 31;
                }
        }
        if (day > maxday) {
            return false;
        }
        return true;
    }

    /**
     * Integer.parseInt accepts a leading sign and rejects values outside the int range, so "-12"
     * passes and "2147483648" fails.
     */
    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Passes any string made only of letters, digits, '_', '@' and '.' that holds at least one
     * '@'; "A.B@C" passes because the check lowercases first.
     */
    public static boolean isEmailAddress(String text) {
        if (containsOnly(text, "abcdefghijklmnopqrstuvwxyz0123456789_@.")) {
            if (text.indexOf("@") == -1) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public static boolean isLetterOrSpace(String text) {
        return containsOnly(text, "abcdefghijklmnopqrstuvwxyz. ");
    }

    /**
     * Doubling one character never adds the other, so the two passes don't interfere; a\'b becomes
     * a\\''b.
     */
    public static String escapeQuotes(String text) {
        String b = escapeChar(text, '\'');
        return escapeChar(b, '\\');
    }
}
