/*
 * Turns any Unicode decimal digit outside ASCII 0-9 into its ASCII digit and leaves every other
 * character unchanged, so digits typed in another script read as plain numbers.
 */
package hcww.orchtech.com.hcww.ProjectConstants;

public class ArabicNumbersConstants
{
    public static String replaceNonstandardDigits(String text)
    {
        // Return early if nothing to do.
        if (text == null || text.isEmpty())
        {
            return text;
        }

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);

            if (isNonstandardDigit(c))
            {
                // For U+0663, Arabic-Indic three, this is 3, which is appended as "3"; a negative
                // value drops the character.
                int value = Character.getNumericValue(c);
                if (value >= 0)
                {
                    result.append(value);
                }
            } else
            {
                result.append(c);
            }
        }

        return result.toString();
    }

    private static boolean isNonstandardDigit(char c)
    {
        return Character.isDigit(c) && !(c >= '0' && c <= '9');
    }
}
