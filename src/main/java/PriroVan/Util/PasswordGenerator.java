/*
 * Builds random passwords of letters and digits, using SecureRandom both for the length and for
 * each character.
 */
package PriroVan.Util;

import java.security.SecureRandom;

public class PasswordGenerator {
    
    /**
     * Holds A-Z at 0-25, a-z at 26-51 and 0-9 at 52-61.
     */
    private static char[] validChars = new char[62];
    
    static {
        
        for (int x=0; x < 26; x++){
            validChars[x] = (char) ( x + 'A' );
            validChars[x + 26] = (char) ( x + 'a' );
        }
        
        for (int x=0; x<10; x++){
            validChars[52 + x] = (char) (x + '0');
        }
        
    }
    
    public static String generatePassword(int minLen, int maxLen){
        int len = -1;
        if (minLen <= 0){
            minLen = 6;
        }
        if (maxLen <= 0){
            maxLen = 10;
        }
        if (maxLen < minLen){
            maxLen = minLen;
        }
        SecureRandom rand = new SecureRandom();
        // Rejection loop gives a length uniform over minLen..maxLen. With the defaults,
        // nextInt(11) yields 0-10 and draws below 6 are retried. A maxLen of Integer.MAX_VALUE
        // overflows the bound and nextInt throws.
        while (len < minLen){
            len = rand.nextInt(maxLen + 1);
        }
        char[] password = new char[len];
        for (int x=0; x<len; x++){
            int pos = 1000;
            // Draws 0-99 and retries any value of 62 or more, so each of the 62 characters is
            // equally likely.
            while (pos >= validChars.length){
                pos = (int) (rand.nextDouble() * 100);
            }
            password[x] = validChars[pos];
        }
        return new String(password);
    }
}
