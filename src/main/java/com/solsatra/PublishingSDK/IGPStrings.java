/*
 * Supplies localized text for a connectivity notice and its confirm button, chosen by an integer
 * language index. The two arrays are parallel lookup tables of 15 entries each, so one index picks
 * matching entries from both. Each getter falls back to entry 0 when the index is out of range,
 * and the getters share no state beyond these tables.
 */
package com.solsatra.PublishingSDK;

class IGPStrings
{
    /**
     * Entry 0 is the English message and is the fallback for any bad index; a new language must be
     * appended at the same position as its OK_STRINGS entry.
     */
    private static String[] ERROR_STRINGS = { "Please connect to the mighty Internet to see more great WHAT (games)!", "Merci de te connecter au puissant Internet pour d\u00e9couvrir d'autres super jeux WHAT (games) !", "Verbinde dich bitte mit dem m\u00e4chtigen Internet, um dir noch mehr tolle WHAT (games) anzusehen!", "Connettiti alla grande rete per scoprire altri fantastici giochi di WHAT (games)!", "\u00A1Haz uso del todopoderoso Internet para ver m\u00E1s juegos de WHAT (games)!", "Conecte-se \u00E0 poderosa internet para ver mais incr\u00edveis WHAT (games)!", "WHAT (games)\u3092\u3082\u3063\u3068\u30c1\u30a7\u30c3\u30af\u3059\u308b\u306b\u306f\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u306b\u63a5\u7d9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002", "\ub354 \ub9ce\uc740 WHAT (games)\uc744 \ud655\uc778\ud558\uc2dc\ub824\uba74 \uc548\uc815\uc801\uc778 \uc778\ud130\ub137\uc5d0 \uc5f0\uacb0\ud558\uc138\uc694!", "\u041f\u043e\u0434\u043A\u043B\u044E\u0447\u0438\u0442\u0435\u0441\u044C \u043A \u0418\u043D\u0442\u0435\u0440\u043D\u0435\u0442\u0443, \u0447\u0442\u043E\u0431\u044B \u0443\u0432\u0438\u0434\u0435\u0442\u044C \u0431\u043E\u043B\u044C\u0448\u0435 \u0438\u0433\u0440 WHAT (games)!", "Di\u011Fer harika WHAT (games) oyunlar\u0131n\u0131 g\u00F6rmek i\u00E7in l\u00FCtfen muazzam internete ba\u011flan!", "\u064A\u0631\u062C\u0649 \u0627\u0644\u0627\u062A\u0635\u0627\u0644 \u0628\u0627\u0644\u0625\u0646\u062A\u0631\u0646\u062A \u0644\u0644\u0627\u0633\u062A\u0645\u062A\u0627\u0639 \u0628\u0627\u0644\u0645\u0632\u064A\u062F \u0645\u0646 \u0623\u0644\u0639\u0627\u0628 (games) WHAT \u0627\u0644\u0631\u0627\u0626\u0639\u0629!", "\u8acb\u9023\u4e0a\u7db2\u8def\u4ee5\u67e5\u770b\u66f4\u591aWHAT (games)\u7684\u8d85\u68d2\u904a\u6232\uff01", "\u8BF7\u8FDE\u63A5\u5230\u7A33\u5B9A\u7684\u7F51\u7EDC\u4EE5\u67E5\u770B\u66F4\u591AWHAT (games)\u7684\u7CBE\u5F69\u6E38\u620F\uFF01", "\u0E42\u0E1B\u0E23\u0E14\u0E40\u0E0A\u0E37\u0E48\u0E2D\u0E21\u0E15\u0E48\u0E2D\u0E2D\u0E34\u0E19\u0E40\u0E17\u0E2D\u0E23\u0E4C\u0E40\u0E19\u0E47\u0E15\u0E2D\u0E31\u0E19\u0E17\u0E23\u0E07\u0E1E\u0E25\u0E31\u0E07\u0E40\u0E1E\u0E37\u0E48\u0E2D\u0E14\u0E39\u0E40\u0E01\u0E21\u0E40\u0E22\u0E35\u0E48\u0E22\u0E21 \u0E46 \u0E40\u0E01\u0E21\u0E2D\u0E37\u0E48\u0E19 \u0E46 \u0E02\u0E2D\u0E07 WHAT (games)!", "Silakan hubungkan ke Internet untuk melihat game lainnya dari WHAT (games)!" };
    /**
     * Must stay the same length and order as ERROR_STRINGS, since both getters use the same index.
     */
    private static String[] OK_STRINGS = { "OK", "OK", "OK", "OK", "Acep.", "OK", "OK", "OK", "OK", "OK", "\u0645\u0648\u0627\u0641\u0642", "OK", "OK", "\u0e15\u0e01\u0e25\u0e07", "OK" };

    static String getError(int lang)
    {
        String ret;
        // An index outside 0 to 14, such as -1 or 20, throws ArrayIndexOutOfBoundsException, which
        // is caught so the caller gets entry 0 instead of a crash.
        try { ret = ERROR_STRINGS[lang]; } catch (Exception e) { ret = ERROR_STRINGS[0]; }
        return ret;
    }

    static String getOK(int lang)
    {
        String ret;
        // Same fallback as getError: for example, getOK(15) is past the last entry and returns
        // "OK" from index 0.
        try { ret = OK_STRINGS[lang]; } catch (Exception e) { ret = OK_STRINGS[0]; }
        return ret;
    }
}
