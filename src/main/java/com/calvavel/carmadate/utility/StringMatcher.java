package com.calvavel.carmadate.utility;

public class StringMatcher {

    /**
     * Case-sensitive test for keyword appearing contiguously in input. An empty keyword returns
     * true, since the loop never runs and index already equals 0.
     */
    public static boolean match(String input, String keyword) {
        boolean isMatched = false;

        // nothing to filter from
        if (input == null || keyword == null) {
            return isMatched;
        }
        if (keyword.length() > input.length()) {
            return isMatched;
        } else {
            int offset = 0;
            int index = 0;
            while (offset < input.length() && index < keyword.length()) {
                if (keyword.charAt(index) == input.charAt(offset)) {
                    index++;
                    offset++;
                } else { // mismatch!
                    // a partial match that breaks off: go back to where it started
                    if (index > 0) {
                        // For input "aab" and keyword "ab", the mismatch at offset 1 drops back to
                        // 0, and the next step resumes at 1, where "ab" matches.
                        offset -= index;
                        index = 0;
                    }
                    // try the next position of the input string
                    offset++;
                }
            }

            if (index == keyword.length()) {
                isMatched = true;
            }
        }
        return isMatched;
    }

}
