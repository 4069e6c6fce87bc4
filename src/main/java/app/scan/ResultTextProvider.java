/*
 * Turns an integer result code into localized text through the DocumentReaderManager singleton. A
 * null context returns an empty string before the singleton is touched. Otherwise the locale is
 * first applied to the activity that the manager holds. A two-level switch then picks a StringIds2
 * key and asks the manager for that key's text. Codes 1 and 2 are matched by the outer switch and
 * every other code by the switch nested in its default branch. A code that neither switch matches
 * gives an empty string, and the class keeps no state of its own between calls.
 */
package app.scan;

import android.content.Context;

import com.ralnevio.documentreader.api.internal.utils.LocaleUtils;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.StringIds2;

import java.lang.ref.Reference;

/**
 * Callers use it statically, so no instance or setup is needed before calling getResultText.
 */
public class ResultTextProvider {
    // Maps a result code to its localized text; unknown codes give an empty string.
    public static String getResultText(Context context, int i) {
        // A null context gives the same empty string as an unknown code, so the result alone
        // cannot tell the two apart. Because this check comes first, a null context causes no
        // manager call and no locale change.
        if (context == null) {
            return "";
        }
        // The locale is applied to the activity the manager holds, not to the passed context.
        // Doing this before the lookups below means any locale it sets is already in place when
        // the text is fetched. When the manager has no activity reference, this step is skipped
        // entirely. Reference.get() can still return null once its referent is cleared, and that
        // value is passed on to applyLocale as it is.
        Reference contextReference = DocumentReaderManager.getInstance().getActivityRef();
        if (contextReference != null) {
            LocaleUtils.applyLocale(contextReference.get());
        }
        // Only codes 1 and 2 match here; every other value, including 0 and all negatives, drops
        // into default and its inner switch. Example: getResultText(ctx, 2) applies the locale,
        // matches case 2 and returns the text for StringIds2.stringLowerA. getResultText(ctx, 3)
        // falls to default, finds no case 3 inside and returns an empty string.
        switch (i) {
            case 1:
                // All branches make the same call and differ only in the StringIds2 key, so a new code
                // needs just one more case with its key.
                return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerX);
            case 2:
                return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerA);
            default:
                // This switch is reached only from the outer default, so a case 1 or 2 added here
                // would never match; such codes belong in the outer switch. Java rejects duplicate
                // labels within one switch at compile time, so each code here maps to exactly one
                // key. The labels are compared with the signed int parameter, so a code held as a
                // wider type must be narrowed to the same signed int value before the call.
                switch (i) {
                    // Example: getResultText(ctx, -2147458430) skips the outer cases, matches here
                    // and returns the text for StringIds2.stringD0. Its neighbour -2147458429
                    // picks stringW0 instead, so adjacent codes do not share text.
                    case -2147458430:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringD0);
                    case -2147458429:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringW0);
                    case -2147458112:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringU0);
                    case -2147458111:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringZ0);
                    case -2147456637:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringV0);
                    case -2147456636:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringX0);
                    case -2147456635:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerA1);
                    case -2147456384:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringI0);
                    case -2147456382:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringF0);
                    case -2147456376:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringS0);
                    case -2147456256:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringE0);
                    // The labels are not in numeric order: -2147352560 sits here, while the other
                    // codes close to it appear much further down, from -2147352576 onward. A
                    // switch matches by value, so placement does not change which key is returned.
                    // Anyone adding a code should still search the whole list, not just the nearby
                    // block, to avoid a duplicate label.
                    case -2147352560:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringG);
                    case -2146409536:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringY0);
                    // The codes -2097151984 up to -2097151972 form a run of thirteen consecutive
                    // values, each with its own key. The key names do not follow the numeric
                    // order, so the text cannot be derived from an offset into the run and needs
                    // one explicit case per code.
                    case -2097151984:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerV0);
                    case -2097151983:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerT0);
                    case -2097151982:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerU0);
                    case -2097151981:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerQ0);
                    case -2097151980:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerR0);
                    case -2097151979:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerP0);
                    case -2097151978:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringY);
                    case -2097151977:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringZ);
                    case -2097151976:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringV);
                    case -2097151975:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringX);
                    case -2097151974:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringU);
                    case -2097151973:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringW);
                    case -2097151972:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerS0);
                    // The pair at -2097151952, the runs of three starting at -2097151936 and
                    // -2097151920, and the single code -2097151904 leave gaps between them. For
                    // example, -2097151950 matches nothing and returns an empty string.
                    case -2097151952:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerO0);
                    case -2097151951:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerN0);
                    case -2097151936:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerL0);
                    case -2097151935:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerK0);
                    case -2097151934:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerJ0);
                    case -2097151920:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerZ0);
                    case -2097151919:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerX0);
                    case -2097151918:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerY0);
                    case -2097151904:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerI0);
                    // From -2097086464 to -2096627712, the codes are 65536 apart rather than 1
                    // apart: -2097086464 + 65536 = -2097020928, which is the next label. A value
                    // between two of them, such as -2097086463, matches nothing and gives an empty
                    // string.
                    case -2097086464:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerF0);
                    case -2097020928:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerE0);
                    case -2096955392:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerG0);
                    case -2096889856:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerD0);
                    case -2096824320:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerH0);
                    case -2096758784:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerC0);
                    case -2096693248:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerB0);
                    case -2096627712:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerA0);
                    // This block keeps the same 65536 spacing over sixteen codes, from -2080374784
                    // to -2079391744. The key letters follow no alphabetical order, so this table
                    // is the only place that records which code gets which text.
                    case -2080374784:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerO);
                    case -2080309248:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerV);
                    case -2080243712:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerH);
                    case -2080178176:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerG);
                    case -2080112640:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerK);
                    case -2080047104:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerL);
                    case -2079981568:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerR);
                    case -2079916032:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerI);
                    case -2079850496:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerQ);
                    case -2079784960:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerJ);
                    case -2079719424:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerP);
                    case -2079653888:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerM);
                    case -2079588352:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerN);
                    case -2079522816:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerU);
                    case -2079457280:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerT);
                    case -2079391744:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerS);
                    // Here the codes come in short runs: -2046820352 and -2046820351, then four
                    // codes from -2046820096, five from -2046819840 and ten from -2046819584.
                    // Values in the gaps between the runs, such as -2046820350, match nothing and
                    // return an empty string.
                    case -2046820352:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerK1);
                    case -2046820351:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringB0);
                    case -2046820096:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringQ0);
                    case -2046820095:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringN0);
                    case -2046820094:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringO0);
                    case -2046820093:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringP0);
                    case -2046819840:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerD1);
                    case -2046819839:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerC1);
                    case -2046819838:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerE1);
                    case -2046819837:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerF1);
                    case -2046819836:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerB1);
                    case -2046819584:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringR0);
                    case -2046819583:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerG1);
                    case -2046819582:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringJ0);
                    case -2046819581:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringM0);
                    case -2046819580:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringL0);
                    case -2046819579:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringT0);
                    case -2046819578:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringK0);
                    case -2046819577:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringH0);
                    case -2046819576:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringC0);
                    case -2046819575:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringG0);
                    // The cases from -2147418111 to -2147418100 skip -2147418109 and -2147418105,
                    // and -2147418112 has no case at all. Those values fall through to the
                    // empty-string default.
                    case -2147418111:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerW);
                    case -2147418110:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerY);
                    case -2147418108:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerF);
                    case -2147418107:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringA);
                    case -2147418106:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerZ);
                    case -2147418104:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerE);
                    case -2147418103:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringA0);
                    case -2147418102:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerD);
                    case -2147418101:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerB);
                    case -2147418100:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringC);
                    // The seven consecutive codes -2147352576 to -2147352570, together with
                    // -2147352560 higher up in the list, are the only ones between those bounds
                    // that have cases. So -2147352569 through -2147352561 return an empty string.
                    case -2147352576:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringH);
                    case -2147352575:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringJ);
                    case -2147352574:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringD);
                    case -2147352573:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringF);
                    case -2147352572:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringI);
                    case -2147352571:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringE);
                    case -2147352570:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerS1);
                    // These three codes sit just below the run that starts at -2097151984. The
                    // values between them and that run, -2097151997 to -2097151985, have no case
                    // and give an empty string.
                    case -2097152000:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringB);
                    case -2097151999:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerM0);
                    case -2097151998:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringLowerW0);
                    // Eleven consecutive codes, -2097151968 to -2097151958, close the inner
                    // switch.
                    case -2097151968:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringT);
                    // This code and -2097151968 just above both return StringIds2.stringT, so
                    // these two codes give identical text and cannot be told apart by the result.
                    case -2097151967:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringT);
                    case -2097151966:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringQ);
                    case -2097151965:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringP);
                    case -2097151964:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringR);
                    case -2097151963:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringO);
                    case -2097151962:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringM);
                    case -2097151961:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringL);
                    case -2097151960:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringS);
                    case -2097151959:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringK);
                    case -2097151958:
                        return DocumentReaderManager.getInstance().getLocalizedString(context, null, StringIds2.stringN);
                    // Example: getResultText(ctx, 0) misses the outer cases and lands here,
                    // returning an empty string without a lookup. The locale step above has still
                    // run by this point.
                    default:
                        return "";
                }
        }
    }
}
