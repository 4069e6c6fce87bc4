package app.scan;

import android.content.Context;

import androidx.appcompat.app.t_2;

import com.ralnevio.documentreader.api.A0_2;
import com.ralnevio.documentreader.api.V0_2;

import java.lang.ref.Reference;

/**
 * Turns numeric result codes into display text for the current locale.
 */
public class ResultTextProvider {
    // Maps a result code to its localized text; unknown codes give an empty string.
    public static String getResultText(Context context, int i) {
        // Returns "" before any lookup when the context is null, so callers never receive null
        // from this guard.
        if (context == null) {
            return "";
        }
        // The reference itself may be null, and its get() can also return null once the referent
        // is cleared. Only the first case is checked here.
        Reference contextReference = A0_2.c0().e();
        if (contextReference != null) {
            t_2.a(contextReference.get());
        }
        // Only the small positive codes 1 and 2 are handled in the outer switch. Every other value
        // falls through to the nested switch.
        switch (i) {
            case 1:
                // All branches make the same call and differ only in the V0_2 key, so a new code
                // needs just one more case with its key.
                return A0_2.c0().f(context, null, V0_2.x);
            case 2:
                return A0_2.c0().f(context, null, V0_2.a);
            default:
                // Java matches switch cases by value, so the order of these cases has no effect on
                // the result. A duplicate case label would stop compilation, so each code can
                // appear only once.
                switch (i) {
                    // The codes form groups of adjacent values. For example, -2097151984 through
                    // -2097151972 are 13 consecutive codes, each mapped to its own key.
                    case -2147458430:
                        return A0_2.c0().f(context, null, V0_2.D0);
                    case -2147458429:
                        return A0_2.c0().f(context, null, V0_2.W0);
                    case -2147458112:
                        return A0_2.c0().f(context, null, V0_2.U0);
                    case -2147458111:
                        return A0_2.c0().f(context, null, V0_2.Z0);
                    case -2147456637:
                        return A0_2.c0().f(context, null, V0_2.V0);
                    case -2147456636:
                        return A0_2.c0().f(context, null, V0_2.X0);
                    case -2147456635:
                        return A0_2.c0().f(context, null, V0_2.a1);
                    case -2147456384:
                        return A0_2.c0().f(context, null, V0_2.I0);
                    case -2147456382:
                        return A0_2.c0().f(context, null, V0_2.F0);
                    case -2147456376:
                        return A0_2.c0().f(context, null, V0_2.S0);
                    case -2147456256:
                        return A0_2.c0().f(context, null, V0_2.E0);
                    case -2147352560:
                        return A0_2.c0().f(context, null, V0_2.G);
                    case -2146409536:
                        return A0_2.c0().f(context, null, V0_2.Y0);
                    case -2097151984:
                        return A0_2.c0().f(context, null, V0_2.v0);
                    case -2097151983:
                        return A0_2.c0().f(context, null, V0_2.t0);
                    case -2097151982:
                        return A0_2.c0().f(context, null, V0_2.u0);
                    case -2097151981:
                        return A0_2.c0().f(context, null, V0_2.q0);
                    case -2097151980:
                        return A0_2.c0().f(context, null, V0_2.r0);
                    case -2097151979:
                        return A0_2.c0().f(context, null, V0_2.p0);
                    case -2097151978:
                        return A0_2.c0().f(context, null, V0_2.Y);
                    case -2097151977:
                        return A0_2.c0().f(context, null, V0_2.Z);
                    case -2097151976:
                        return A0_2.c0().f(context, null, V0_2.V);
                    case -2097151975:
                        return A0_2.c0().f(context, null, V0_2.X);
                    case -2097151974:
                        return A0_2.c0().f(context, null, V0_2.U);
                    case -2097151973:
                        return A0_2.c0().f(context, null, V0_2.W);
                    case -2097151972:
                        return A0_2.c0().f(context, null, V0_2.s0);
                    case -2097151952:
                        return A0_2.c0().f(context, null, V0_2.o0);
                    case -2097151951:
                        return A0_2.c0().f(context, null, V0_2.n0);
                    case -2097151936:
                        return A0_2.c0().f(context, null, V0_2.l0);
                    case -2097151935:
                        return A0_2.c0().f(context, null, V0_2.k0);
                    case -2097151934:
                        return A0_2.c0().f(context, null, V0_2.j0);
                    case -2097151920:
                        return A0_2.c0().f(context, null, V0_2.z0);
                    case -2097151919:
                        return A0_2.c0().f(context, null, V0_2.x0);
                    case -2097151918:
                        return A0_2.c0().f(context, null, V0_2.y0);
                    case -2097151904:
                        return A0_2.c0().f(context, null, V0_2.i0);
                    // These codes step by 65536 each. For example, -2097086464 minus -2097020928
                    // is -65536. Check the step when adding a neighbour.
                    case -2097086464:
                        return A0_2.c0().f(context, null, V0_2.f0);
                    case -2097020928:
                        return A0_2.c0().f(context, null, V0_2.e0);
                    case -2096955392:
                        return A0_2.c0().f(context, null, V0_2.g0);
                    case -2096889856:
                        return A0_2.c0().f(context, null, V0_2.d0);
                    case -2096824320:
                        return A0_2.c0().f(context, null, V0_2.h0);
                    case -2096758784:
                        return A0_2.c0().f(context, null, V0_2.c0);
                    case -2096693248:
                        return A0_2.c0().f(context, null, V0_2.b0);
                    case -2096627712:
                        return A0_2.c0().f(context, null, V0_2.a0);
                    // The same 65536 step runs from -2080374784 up to -2079391744, which gives 16
                    // codes.
                    case -2080374784:
                        return A0_2.c0().f(context, null, V0_2.o);
                    case -2080309248:
                        return A0_2.c0().f(context, null, V0_2.v);
                    case -2080243712:
                        return A0_2.c0().f(context, null, V0_2.h);
                    case -2080178176:
                        return A0_2.c0().f(context, null, V0_2.g);
                    case -2080112640:
                        return A0_2.c0().f(context, null, V0_2.k);
                    case -2080047104:
                        return A0_2.c0().f(context, null, V0_2.l);
                    case -2079981568:
                        return A0_2.c0().f(context, null, V0_2.r);
                    case -2079916032:
                        return A0_2.c0().f(context, null, V0_2.i);
                    case -2079850496:
                        return A0_2.c0().f(context, null, V0_2.q);
                    case -2079784960:
                        return A0_2.c0().f(context, null, V0_2.j);
                    case -2079719424:
                        return A0_2.c0().f(context, null, V0_2.p);
                    case -2079653888:
                        return A0_2.c0().f(context, null, V0_2.m);
                    case -2079588352:
                        return A0_2.c0().f(context, null, V0_2.n);
                    case -2079522816:
                        return A0_2.c0().f(context, null, V0_2.u);
                    case -2079457280:
                        return A0_2.c0().f(context, null, V0_2.t);
                    case -2079391744:
                        return A0_2.c0().f(context, null, V0_2.s);
                    // Within each block here the codes step by one, and each block starts 256
                    // above the previous one. For example, -2046820096 is -2046820352 plus 256.
                    case -2046820352:
                        return A0_2.c0().f(context, null, V0_2.k1);
                    case -2046820351:
                        return A0_2.c0().f(context, null, V0_2.B0);
                    case -2046820096:
                        return A0_2.c0().f(context, null, V0_2.Q0);
                    case -2046820095:
                        return A0_2.c0().f(context, null, V0_2.N0);
                    case -2046820094:
                        return A0_2.c0().f(context, null, V0_2.O0);
                    case -2046820093:
                        return A0_2.c0().f(context, null, V0_2.P0);
                    case -2046819840:
                        return A0_2.c0().f(context, null, V0_2.d1);
                    case -2046819839:
                        return A0_2.c0().f(context, null, V0_2.c1);
                    case -2046819838:
                        return A0_2.c0().f(context, null, V0_2.e1);
                    case -2046819837:
                        return A0_2.c0().f(context, null, V0_2.f1);
                    case -2046819836:
                        return A0_2.c0().f(context, null, V0_2.b1);
                    case -2046819584:
                        return A0_2.c0().f(context, null, V0_2.R0);
                    case -2046819583:
                        return A0_2.c0().f(context, null, V0_2.g1);
                    case -2046819582:
                        return A0_2.c0().f(context, null, V0_2.J0);
                    case -2046819581:
                        return A0_2.c0().f(context, null, V0_2.M0);
                    case -2046819580:
                        return A0_2.c0().f(context, null, V0_2.L0);
                    case -2046819579:
                        return A0_2.c0().f(context, null, V0_2.T0);
                    case -2046819578:
                        return A0_2.c0().f(context, null, V0_2.K0);
                    case -2046819577:
                        return A0_2.c0().f(context, null, V0_2.H0);
                    case -2046819576:
                        return A0_2.c0().f(context, null, V0_2.C0);
                    case -2046819575:
                        return A0_2.c0().f(context, null, V0_2.G0);
                    // This run skips -2147418109 and -2147418105. Those codes fall to the default
                    // branch and yield "".
                    case -2147418111:
                        return A0_2.c0().f(context, null, V0_2.w);
                    case -2147418110:
                        return A0_2.c0().f(context, null, V0_2.y);
                    case -2147418108:
                        return A0_2.c0().f(context, null, V0_2.f);
                    case -2147418107:
                        return A0_2.c0().f(context, null, V0_2.A);
                    case -2147418106:
                        return A0_2.c0().f(context, null, V0_2.z);
                    case -2147418104:
                        return A0_2.c0().f(context, null, V0_2.e);
                    case -2147418103:
                        return A0_2.c0().f(context, null, V0_2.A0);
                    case -2147418102:
                        return A0_2.c0().f(context, null, V0_2.d);
                    case -2147418101:
                        return A0_2.c0().f(context, null, V0_2.b);
                    case -2147418100:
                        return A0_2.c0().f(context, null, V0_2.C);
                    case -2147352576:
                        return A0_2.c0().f(context, null, V0_2.H);
                    case -2147352575:
                        return A0_2.c0().f(context, null, V0_2.J);
                    case -2147352574:
                        return A0_2.c0().f(context, null, V0_2.D);
                    case -2147352573:
                        return A0_2.c0().f(context, null, V0_2.F);
                    case -2147352572:
                        return A0_2.c0().f(context, null, V0_2.I);
                    case -2147352571:
                        return A0_2.c0().f(context, null, V0_2.E);
                    case -2147352570:
                        return A0_2.c0().f(context, null, V0_2.s1);
                    case -2097152000:
                        return A0_2.c0().f(context, null, V0_2.B);
                    case -2097151999:
                        return A0_2.c0().f(context, null, V0_2.m0);
                    case -2097151998:
                        return A0_2.c0().f(context, null, V0_2.w0);
                    // Codes -2097151968 and -2097151967 both return the text for key T.
                    case -2097151968:
                        return A0_2.c0().f(context, null, V0_2.T);
                    case -2097151967:
                        return A0_2.c0().f(context, null, V0_2.T);
                    case -2097151966:
                        return A0_2.c0().f(context, null, V0_2.Q);
                    case -2097151965:
                        return A0_2.c0().f(context, null, V0_2.P);
                    case -2097151964:
                        return A0_2.c0().f(context, null, V0_2.R);
                    case -2097151963:
                        return A0_2.c0().f(context, null, V0_2.O);
                    case -2097151962:
                        return A0_2.c0().f(context, null, V0_2.M);
                    case -2097151961:
                        return A0_2.c0().f(context, null, V0_2.L);
                    case -2097151960:
                        return A0_2.c0().f(context, null, V0_2.S);
                    case -2097151959:
                        return A0_2.c0().f(context, null, V0_2.K);
                    case -2097151958:
                        return A0_2.c0().f(context, null, V0_2.N);
                    // Unknown codes return "", the same value as a null context, so a caller
                    // cannot tell the two cases apart from the result.
                    default:
                        return "";
                }
        }
    }
}
