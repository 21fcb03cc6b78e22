/*
 * Returns true about a third of the time: it draws a number from 1 to 500 and tests for a multiple
 * of 3. There are 166 such multiples, which gives a chance of 166/500 = 0.332.
 */
package utils;

import java.util.Random;

public class MyRandomNumber {
    public static boolean getRandom()
    {
        Random r = new Random(  );
        int number = r.nextInt(500 ) + 1;
        if(number%3==0)
            return true;
        else
            return false;
    }
}
