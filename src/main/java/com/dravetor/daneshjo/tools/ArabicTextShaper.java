/*
 * Turns logical-order Arabic and Persian text into a string of presentation-form characters, for
 * display where no shaping engine does that work. reshapeArabic looks up each letter in
 * contextualFormTable and picks its initial, medial, final or isolated form from the raw
 * neighbouring characters, using joinsToNext and isNonConnectingLetter. It then merges two shaped
 * two-character pairs into single characters. The result goes through reorderLtrRuns, which
 * rewrites digits and the characters U+FEF1, U+064A and U+FEF2, and reverses the order of Latin
 * and Arabic runs only when reorderLatinRuns is set. Both public static flags are read on every
 * call and are shared by all callers.
 */
package com.dravetor.daneshjo.tools;

public final class ArabicTextShaper {

    /**
     * ligatureFormA is the initial form from the U+0644 row of contextualFormTable followed by the
     * final form from the U+0627 row. That is exactly what shaping yields for those two letters
     * when nothing joins before them, and reshapeArabic swaps the pair for the single character
     * ligatureFormC.
     */
    private static final String ligatureFormA =
            Character.toString( (char) 0xFEDF ) + Character.toString( (char) 0xFE8E );
    /**
     * The same pair, but with the medial form from the U+0644 row, which shaping produces when a
     * joining letter comes before it; it is replaced by ligatureFormD.
     */
    private static final String ligatureFormB =
            Character.toString( (char) 0xFEE0 ) + Character.toString( (char) 0xFE8E );
    private static final String ligatureFormC = Character.toString( (char) 0xFEFB );
    private static final String ligatureFormD = Character.toString( (char) 0xFEFC );
    private static final String ligatureFormE =
            Character.toString( (char) 0x00E1 ) + Character.toString( (char) 0x00BB );
    private static final String ligatureFormF =
            Character.toString( (char) 0x0090 ) + Character.toString( (char) 0x00BB );
    private static final String ligatureFormG =
            Character.toString( (char) 0x00D9 );
    private static final String ligatureFormH =
            Character.toString( (char) 0x00D9 );

    /**
     * When false, reshapeArabic returns its argument untouched, null included, and skips both the
     * shaping and the digit conversion.
     */
    public static boolean shapingEnabled = true;
    /**
     * While false, reorderLtrRuns never starts an LTR run, so the text keeps its order and only
     * the per-character replacements are applied.
     */
    public static boolean reorderLatinRuns = false;

    /*
        Columns: letter, final form, initial form, medial form, isolated form.
     */
    static LetterForms[] contextualFormTable = {
            new LetterForms('\u0630', '\uFEAC', '\uFEAB', '\uFEAC', '\uFEAB' ),
            new LetterForms('\u062F', '\uFEAA', '\uFEA9', '\uFEAA', '\uFEA9' ),
            new LetterForms('\u062C', '\uFE9E', '\uFE9F', '\uFEA0', '\uFE9D' ),
            new LetterForms('\u062D', '\uFEA2', '\uFEA3', '\uFEA4', '\uFEA1' ),
            new LetterForms('\u062E', '\uFEA6', '\uFEA7', '\uFEA8', '\uFEA5' ),
            new LetterForms('\u0647', '\uFEEA', '\uFEEB', '\uFEEC', '\uFEE9' ),
            new LetterForms('\u0639', '\uFECA', '\uFECB', '\uFECC', '\uFEC9' ),
            new LetterForms('\u063A', '\uFECE', '\uFECF', '\uFED0', '\uFECD' ),
            new LetterForms('\u0641', '\uFED2', '\uFED3', '\uFED4', '\uFED1' ),
            new LetterForms('\u0642', '\uFED6', '\uFED7', '\uFED8', '\uFED5' ),
            new LetterForms('\u062B', '\uFE9A', '\uFE9B', '\uFE9C', '\uFE99' ),
            new LetterForms('\u0635', '\uFEBA', '\uFEBB', '\uFEBC', '\uFEB9' ),
            new LetterForms('\u0636', '\uFEBE', '\uFEBF', '\uFEC0', '\uFEBD' ),
            new LetterForms('\u0637', '\uFEC2', '\uFEC3', '\uFEC4', '\uFEC1' ),
            new LetterForms('\u0643', '\uFEDA', '\uFEDB', '\uFEDC', '\uFED9' ),
            new LetterForms('\u0645', '\uFEE2', '\uFEE3', '\uFEE4', '\uFEE1' ),
            new LetterForms('\u0646', '\uFEE6', '\uFEE7', '\uFEE8', '\uFEE5' ),
            new LetterForms('\u062A', '\uFE96', '\uFE97', '\uFE98', '\uFE95' ),
            new LetterForms('\u0627', '\uFE8E', '\uFE8D', '\uFE8E', '\uFE8D' ),
            new LetterForms('\u0644', '\uFEDE', '\uFEDF', '\uFEE0', '\uFEDD' ),
            new LetterForms('\u0628', '\uFE90', '\uFE91', '\uFE92', '\uFE8F' ),
            new LetterForms('\u064A', '\uFEF2', '\uFEF3', '\uFEF4', '\uFEF1' ),
            new LetterForms('\u0633', '\uFEB2', '\uFEB3', '\uFEB4', '\uFEB1' ),
            new LetterForms('\u0634', '\uFEB6', '\uFEB7', '\uFEB8', '\uFEB5' ),
            new LetterForms('\u0638', '\uFEC6', '\uFEC7', '\uFEC8', '\uFEC5' ),
            new LetterForms('\u0632', '\uFEB0', '\uFEAF', '\uFEB0', '\uFEAF' ),
            new LetterForms('\u0648', '\uFEEE', '\uFEED', '\uFEEE', '\uFEED' ),
            new LetterForms('\u0629', '\uFE94', '\uFE93', '\uFE93', '\uFE93' ),
            new LetterForms('\u0649', '\uFEF0', '\uFEEF', '\uFEF0', '\uFEEF' ),
            new LetterForms('\u0631', '\uFEAE', '\uFEAD', '\uFEAE', '\uFEAD' ),
            new LetterForms('\u0624', '\uFE86', '\uFE85', '\uFE86', '\uFE85' ),
            new LetterForms('\u0621', '\uFE80', '\uFE80', '\uFE80', '\uFE80' ),
            new LetterForms('\u0626', '\uFE8A', '\uFE8B', '\uFE8C', '\uFE89' ),
            new LetterForms('\u0623', '\uFE84', '\uFE83', '\uFE84', '\uFE83' ),
            new LetterForms('\u0622', '\uFE82', '\uFE81', '\uFE82', '\uFE81' ),
            new LetterForms('\u0625', '\uFE88', '\uFE87', '\uFE88', '\uFE87' ),
            new LetterForms('\u067E', '\uFB57', '\uFB58', '\uFB59', '\uFB56' ),
            new LetterForms('\u0686', '\uFB7B', '\uFB7C', '\uFB7D', '\uFB7A' ),
            new LetterForms('\u0698', '\uFB8B', '\uFB8A', '\uFB8B', '\uFB8A' ),
            new LetterForms('\u06A9', '\uFB8F', '\uFB90', '\uFB91', '\uFB8E' ),
            new LetterForms('\u06AF', '\uFB93', '\uFB94', '\uFB95', '\uFB92' ),
            new LetterForms('\u06CC', '\uFBFD', '\uFEF3', '\uFEF4', '\uFBFC' ),
            new LetterForms('\u06C0', '\uFBA5', '\uFBA4', '\uFBA5', '\uFBA4' )
    };

    /**
     * Reports whether c is one of the 28 listed letters, which connect to the letter after them.
     * reshapeArabic checks the previous character with it to decide whether the current letter is
     * joined from behind. For the next character it uses it together with isNonConnectingLetter.
     * Letters missing from this list, such as U+0627 or U+0631, end a join, so the letter after
     * them takes an initial or isolated form.
     */
    private static final boolean joinsToNext( char c )
    {
        boolean ret = false;
        char[] letters = {
                '\u062C', '\u062D', '\u062E', '\u0647', '\u0639',
                '\u063A', '\u0641', '\u0642', '\u062B', '\u0635',
                '\u0636', '\u0637', '\u0643', '\u0645', '\u0646',
                '\u062A', '\u0644', '\u0628', '\u064A', '\u0633',
                '\u0634', '\u0638', '\u067E', '\u0686', '\u06A9',
                '\u06AF', '\u06CC', '\u0626'
        };
        for ( int i = 0; i < letters.length; i++ )
        {
            if ( c == letters[i] )
            {
                ret = true;
                break;
            }
        }
        return ret;
    }


    /**
     * Uses the same letter, final, initial, medial, isolated column layout as contextualFormTable;
     * the shaping in reshapeArabic reads only contextualFormTable.
     */
    static LetterForms[] legacyFormTable = {
            new LetterForms('\u0630', (char) 0x00B5, (char) 0x0082, (char) 0x00B5, (char) 0x0082),
            new LetterForms('\u062F', (char) 0x00B4, (char) 0x0081, (char) 0x00B4, (char) 0x0081),
            new LetterForms('\u062C', (char) 0x009B, (char) 0x00B1, (char) 0x00F9, (char) 0x00BF),
            new LetterForms('\u062D', (char) 0x009C, (char) 0x00B2, (char) 0x00FA, (char) 0x00C0),
            new LetterForms('\u062E', (char) 0x009D, (char) 0x00B3, (char) 0x00FE, (char) 0x00C1),
            new LetterForms('\u0647', (char) 0x00AC, (char) 0x00E4, (char) 0x0093, (char) 0x00D5),
            new LetterForms('\u0639', (char) 0x00C9, (char) 0x00D3, (char) 0x008B, (char) 0x00A4),
            new LetterForms('\u063A', (char) 0x00CA, (char) 0x00DD, (char) 0x008C, (char) 0x00A5),
            new LetterForms('\u0641', (char) 0x00A6, (char) 0x00DE, (char) 0x008D, (char) 0x00CC),
            new LetterForms('\u0642', (char) 0x00A7, (char) 0x00DF, (char) 0x008E, (char) 0x00CE),
            new LetterForms('\u062B', (char) 0x00BD, (char) 0x00AF, (char) 0x00EA, (char) 0x0099),
            new LetterForms('\u0635', (char) 0x00C4, (char) 0x00C8, (char) 0x0087, (char) 0x00A0),
            new LetterForms('\u0636', (char) 0x00C5, (char) 0x00CB, (char) 0x0088, (char) 0x00A1),
            new LetterForms('\u0637', (char) 0x00C6, (char) 0x00CD, (char) 0x00CD, (char) 0x00A2),
            new LetterForms('\u0643', (char) 0x00CF, (char) 0x00E0, (char) 0x008F, (char) 0x00A8),
            new LetterForms('\u0645', (char) 0x00D2, (char) 0x00E2, (char) 0x0091, (char) 0x00AA),
            new LetterForms('\u0646', (char) 0x00D4, (char) 0x00E3, (char) 0x0092, (char) 0x00AB),
            new LetterForms('\u062A', (char) 0x00BD, (char) 0x00AF, (char) 0x00EA, (char) 0x0099),
            new LetterForms('\u0627', (char) 0x00BB, (char) 0x0080, (char) 0x00BB, (char) 0x0080),
            new LetterForms('\u0644', (char) 0x00D1, (char) 0x00E1, (char) 0x0090, (char) 0x00A9),
            new LetterForms('\u0628', (char) 0x00BC, (char) 0x00AE, (char) 0x00E9, (char) 0x0098),
            new LetterForms('\u064A', (char) 0x00DC, (char) 0x00E6, (char) 0x0095, (char) 0x00DC),
            new LetterForms('\u0633', (char) 0x00C2, (char) 0x00B8, (char) 0x00B8, (char) 0x009E),
            new LetterForms('\u0634', (char) 0x00C3, (char) 0x00B9, (char) 0x00B9, (char) 0x009F),
            new LetterForms('\u0638', (char) 0x00C7, (char) 0x00CD, (char) 0x00CD, (char) 0x00C7),
            new LetterForms('\u0632', (char) 0x00B7, (char) 0x00B7, (char) 0x00B7, (char) 0x00B7),
            new LetterForms('\u0648', (char) 0x0094, (char) 0x0094, (char) 0x0094, (char) 0x0094),
            new LetterForms('\u0629', (char) 0x00DA, (char) 0x00DA, (char) 0x00DA, (char) 0x00DA),
            new LetterForms('\u0649', (char) 0x00DC, (char) 0x00E6, (char) 0x0095, (char) 0x00DC),
            new LetterForms('\u0631', (char) 0x00B6, (char) 0x00B6, (char) 0x00B6, (char) 0x00B6),
            new LetterForms('\u0624', (char) 0x00E7, (char) 0x00E7, (char) 0x00E7, (char) 0x00E7),
            new LetterForms('\u0621', (char) 0x00BA, (char) 0x00BA, (char) 0x00BA, (char) 0x00BA),
            new LetterForms('\u0626', (char) 0x00D7, (char) 0x00E8, (char) 0x0097, (char) 0x00D7),
            new LetterForms('\u0623', (char) 0x0080, (char) 0x0080, (char) 0x0080, (char) 0x0080),
            new LetterForms('\u0622', (char) 0x0080, (char) 0x0080, (char) 0x0080, (char) 0x0080),
            new LetterForms('\u0625', (char) 0x0080, (char) 0x0080, (char) 0x0080, (char) 0x0080),
            new LetterForms('\u067E', (char) 0x00BC, (char) 0x00AE, (char) 0x00E9, (char) 0x0098),
            new LetterForms('\u0686', (char) 0x009B, (char) 0x00B1, (char) 0x00F9, (char) 0x00BF),
            new LetterForms('\u0698', (char) 0x00B7, (char) 0x00B7, (char) 0x00B7, (char) 0x00B7),
            new LetterForms('\u06A9', (char) 0x00CF, (char) 0x00E0, (char) 0x008F, (char) 0x00A8),
            new LetterForms('\u06AF', (char) 0x00CF, (char) 0x00E0, (char) 0x008F, (char) 0x00A8),
            new LetterForms('\u06CC', (char) 0x00DC, (char) 0x00E6, (char) 0x0095, (char) 0x00DC),
            new LetterForms('\u06C0', (char) 0x00AC, (char) 0x00E4, (char) 0x0093, (char) 0x00D5)
    };

    /**
     * Returns the shaped, digit-converted string when shapingEnabled is true, and otherwise the
     * input unchanged. Each output character is one input character in its chosen form, so the
     * length stays the same except that each ligature replacement shortens the string by one.
     */
    public static final String reshapeArabic( String inputText )
    {
        String s = "";
        String rslt = inputText;

        if ( shapingEnabled )
        {
            // This line is reached only with shaping on, where a null input becomes empty and
            // yields ""; with shaping off, a null argument is returned as null.
            if ( null == inputText )
                inputText = "";

            char[] outbuf = new char[inputText.length()];
            char[] working = inputText.toCharArray();
            char[] shapedChars = new char[inputText.length()];  // Holds the string while we process each element
            char[] inputChars = inputText.toCharArray();

            // Each character's form is decided from its raw neighbours in inputChars, never from
            // characters already shaped, so no choice depends on the order in which positions are
            // processed.
            for ( int i = 0; i < inputText.length(); i++ )
            {
                // Only U+0621 to U+064A and the seven listed extra letters are looked up. Anything
                // else, such as spaces, digits, Latin letters and U+200C, falls to the else branch
                // and is copied unchanged.
                if ( ( ( inputChars[i] >= '\u0621' && inputChars[i] <= '\u064A' )
                        ||( inputChars[i] == '\u067E' || inputChars[i] == '\u0686' || inputChars[i] == '\u0698' || inputChars[i] == '\u06A9' || inputChars[i] == '\u06AF' || inputChars[i] == '\u06CC' ||inputChars[i] == '\u06C0' )))
                {
                    int j = 0;

                    // A linear search by letter. A code point inside the range that has no row,
                    // such as U+063B, leaves j equal to the table length and is copied as it is.
                    while ( j < contextualFormTable.length
                            && contextualFormTable[j].letter != inputChars[i] )
                    {
                        j++;
                    }

                    // The next character counts as joining when it appears in either list. The
                    // last character never has a joining neighbour ahead, and a space, digit or
                    // U+200C ahead gives false.
                    boolean lookAheadJoins =
                            ( ( i == ( inputText.length() - 1 ) )
                                    ? false
                                    : ( ( joinsToNext( inputChars[i + 1] ) || isNonConnectingLetter( inputChars[i + 1])) ? true : false ) );
                    // The previous character joins only if it is a letter that connects forward,
                    // so a U+0627 before the current letter leaves this false.
                    boolean lookBehindJoins = ( ( 0 == i ) ? false : joinsToNext( inputChars[i - 1] ) );

                    // Worked example: for U+0628 U+0628 U+0628, the first letter takes the initial
                    // form 0xFE91 and the middle one the medial form 0xFE92, since both its
                    // neighbours join. The last takes the final form 0xFE90.
                    if ( j < contextualFormTable.length )
                    {
                        /*
                            Have found the glyph to transform.
                         */

                        if ( lookBehindJoins && lookAheadJoins )
                        {
                            shapedChars[i] = contextualFormTable[j].medialForm;
                        }
                        else if ( lookBehindJoins && ! lookAheadJoins )
                        {
                            shapedChars[i] = contextualFormTable[j].finalForm;
                        }
                        else if ( ! lookBehindJoins && lookAheadJoins )
                        {
                            shapedChars[i] = contextualFormTable[j].initialForm;
                        }
                        else
                        {
                            // The isolated form is used when neither side joins, for example a
                            // single letter between spaces.
                            shapedChars[i] = contextualFormTable[j].isolatedForm;
                        }

                    }
                    else
                    {
                        /*
                            No match found, keep as is.
                         */
                        shapedChars[i] = inputChars[i];
                    }
                }
                else
                {
                    /*
                        No match found, keep as is.
                     */
                    shapedChars[i] = inputChars[i];
                }
            }

            String str = "";

            for ( int i = 0; i < shapedChars.length; i++ )
            {
                str += shapedChars[i];
            }

            // U+200C is in neither joining list, so it has already blocked joining on both sides
            // during shaping; only now is it turned into a plain space.
            s = str.replace( '\u200C', ' ' );
            // This must run after shaping because it matches shaped forms. For a word starting
            // with U+0644 U+0627, the loop yields the initial form 0xFEDF and then the final form
            // 0xFE8E, because U+0644 joins forward. That pair equals ligatureFormA and becomes the
            // single ligatureFormC.
            s = s.replace( ligatureFormA, ligatureFormC );
            // Handles the same pair when a joining letter comes before U+0644, which then takes
            // its medial form 0xFEE0.
            s = s.replace( ligatureFormB, ligatureFormD );

            // Runs whenever shaping is on, even with reorderLatinRuns false, because it also
            // performs the digit and U+FEF1, U+064A and U+FEF2 rewrites.
            s = reorderLtrRuns( s );

            rslt = s;
        }

        return rslt;
    }

    /**
     * back collects the current run and front holds the finished runs. Each change of direction
     * prepends back to front, so runs come out in reverse order while the characters inside a run
     * keep theirs. rtlFlag starts at 0, so a switch to RTL can happen only after an LTR run has
     * begun, and LTR runs start only when reorderLatinRuns is true. Characters that are neither
     * Latin, digit nor Arabic, such as spaces and punctuation below U+0621, stay with whichever
     * run is open.
     */
    private static final String reorderLtrRuns( String frm )
    {
        String retval = "";
        String front = "";
        String back = "";

        char[] chars = frm.toCharArray();
        int rtlFlag = 0; // 0 = RTL, 1 = LTR

        for ( int i = 0; i < chars.length; i++ )
        {
            // Example with reorderLatinRuns on: "ab" followed by one shaped Arabic letter L. 'a'
            // opens an LTR run, 'b' joins it, and L moves "ab" into front, so the result is L
            // followed by "ab".
            if ( isLatinOrDigit( chars[i] ) && rtlFlag != 1 && reorderLatinRuns ) // Switch to LTR
            {
                front = back + front;
                // A replaced character starts the new run empty and receives its substitute from
                // the blocks below, so it is never added twice.
                back = isReplaced( chars[i] ) ? "" : "" + chars[i];
                rtlFlag = 1;
            }
            else if ( isArabicLetter( chars[i] ) && rtlFlag != 0 ) // Switch to RTL
            {
                front = back + front;
                back = isReplaced( chars[i] ) ? "" : "" + chars[i];
                rtlFlag = 0;
            }
            else
            {
                // Digits and the two yeh forms are not copied here, nor when a run starts, because
                // the blocks below append their replacements instead.
                if ( ! isReplaced( chars[i] ))
                {
                    back = back + chars[i];
                }
            }

            // These three blocks run for every character, whichever branch was taken above, and
            // append the substitute to the current run. U+FEF1 and U+064A become U+0649, U+FEF2
            // becomes U+FEF0, and digits go through toPersianDigit.
            if ( isArabicYeh( chars[i] ) )
            {
                back = back + '\u0649';
            }

            if ( isYehInitial( chars[i] ) )
            {
                back = back + (char) 0xFEF0;
            }

            if ( isDigit( chars[i] ) )
            {
                back = back + toPersianDigit( chars[i] );
            }

        }

        // The last run ends up first. With reorderLatinRuns false, front stays empty and back
        // holds the whole converted string in its original order.
        retval = back + front;
        return retval;
    }

    /**
     * Lists 14 letters, none of which are in joinsToNext, so they never make the following letter
     * join. reshapeArabic uses this only when looking ahead, so a letter placed before one of
     * these still takes an initial or medial form.
     */
    private static final boolean isNonConnectingLetter( char c )
    {
        boolean ret = false;
        char[] letters = {
                '\u0627', '\u0623', '\u0625', '\u0622', '\u062F',
                '\u0630', '\u0631', '\u0632', '\u0648', '\u0624',
                '\u0629', '\u0649', '\u0698', '\u06C0'
        };
        for ( int i = 0; i < letters.length; i++ )
        {
            if ( c == letters[i] )
            {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * True for exactly the characters that reorderLtrRuns replaces through its substitution blocks
     * instead of copying. This list must match those blocks, otherwise characters would be doubled
     * or dropped.
     */
    private static final boolean isReplaced( char c )
    {
        return isDigit( c ) || isArabicYeh( c ) || isYehInitial( c );
    }

    private static final boolean isArabicYeh( char c )
    {
        return ( c == '\uFEF1' || c == '\u064A' ) ? true : false;
    }

    private static final boolean isYehInitial( char c )
    {
        return ( c == (char) 0xFEF2 ) ? true : false;
    }

    /**
     * Maps ASCII digits, U+0660 to U+0669 and U+06F0 to U+06F9 onto U+06F0 to U+06F9, so '7'
     * becomes U+06F7. Any other input, including other scripts' digits that Character.isDigit
     * accepts, becomes a space.
     */
    private static final char toPersianDigit( char c )
    {
        char ret = 0x20;

        switch ( c )
        {
            case '0':
            case (char) 0x0660:
            case (char) 0x06F0:
                ret = 0x06F0;
                break;

            case '1':
            case (char) 0x0661:
            case (char) 0x06F1:
                ret = 0x06F1;
                break;

            case '2':
            case (char) 0x0662:
            case (char) 0x06F2:
                ret = 0x06F2;
                break;

            case '3':
            case (char) 0x0663:
            case (char) 0x06F3:
                ret = 0x06F3;
                break;

            case '4':
            case (char) 0x0664:
            case (char) 0x06F4:
                ret = 0x06F4;
                break;

            case '5':
            case (char) 0x0665:
            case (char) 0x06F5:
                ret = 0x06F5;
                break;

            case '6':
            case (char) 0x0666:
            case (char) 0x06F6:
                ret = 0x06F6;
                break;

            case '7':
            case (char) 0x0667:
            case (char) 0x06F7:
                ret = 0x06F7;
                break;

            case '8':
            case (char) 0x0668:
            case (char) 0x06F8:
                ret = 0x06F8;
                break;

            case '9':
            case (char) 0x0669:
            case (char) 0x06F9:
                ret = 0x06F9;
                break;

            default:
                ret = 0x20;
                break;
        }

        return ret;
    }

    /**
     * True for 0x41 to 0x7A, which covers 'A' to 'Z', 'a' to 'z' and the six symbols between them
     * such as '[' and '_', plus anything Character.isDigit accepts.
     */
    private static final boolean isLatinOrDigit( char c )
    {
        return ( c <= 0x7A && c >= 0x41 ) | isDigit( c );
    }

    /**
     * Every character from U+0621 upward counts. That includes the 0xFBxx and 0xFExx forms the
     * shaper emits, as well as unrelated symbols above that point.
     */
    private static final boolean isArabicLetter( char c )
    {
        return ( c >= 0x621 );
    }

    private static final boolean isDigit( char c )
    {
        return Character.isDigit( c );
    }
}
