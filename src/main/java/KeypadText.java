public final class KeypadText {
    public static char[] punctuationChars = {
            '.', ',', '?', '!', '1', //section for key 1
            '@', '^', '-', '(', ')',
            ':', ';', '&', '/', '%',
            '*', '#', '+', '<', '=',
            '>', '$'
    };

    public static char[] keyTwoChars =
            {'A', 'B', 'C', '2'};
    public static char[] keyThreeChars =
            {'D', 'E', 'F', '3'};
    public static char[] keyFourChars =
            {'G', 'H', 'I', '4'};
    public static char[] keyFiveChars =
            {'J', 'K', 'L', '5'};
    public static char[] keySixChars =
            {'M', 'N', 'O', '6',};
    public static char[] keySevenChars =
            {'P', 'Q', 'R', 'S', '7'};
    public static char[] keyEightChars =
            {'T', 'U', 'V',
                    '8'
            };
    public static char[] keyNineChars =
            {'W', 'X', 'Y',
                    'Z', '9'};
    public static char[] keyZeroChars =
            {
                    ' ', //put space first for highscore keyboard....
                    '0'
            };


    /**
     * One index is shared by all keys. GameCanvas steps and bounds it against the current key's
     * set before every lookup, and # resets it to -1, so the next press writes the set's first
     * char.
     */
    public static int charIndex = -1;


    /**
     * There is no bounds check here. charIndex must be below charSet.length.
     */
    public static char currentChar(char[] charSet) {
        return charSet[charIndex];
    }


}
